/*
 * Holds FM video list request parameters on BaseRequestBean, a different base than the other FM
 * requests: page, page size and pay status, all write-only.
 */
package com.bratetra.fmmodule.model;

import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;

public class FmVideoRequest extends BaseRequestBean {

    private int page;
    private int page_size;
    private String pay_status;

    public void setPage(int page) {
        this.page = page;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }
}
