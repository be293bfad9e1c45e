/*
 * Asks for one page of courses in a category; page and page_size stay 0 until set, as int fields
 * default to zero.
 */
package com.jalvino.thailandtong.model.bean.request;

import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;

public class CourseListRequest extends BaseRequestBean {

    private String cate_id;
    private int page;
    private int page_size;

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }
}
