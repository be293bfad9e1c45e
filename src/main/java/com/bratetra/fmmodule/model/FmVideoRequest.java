package com.bratetra.fmmodule.model;

public class FmVideoRequest extends BaseRequest {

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
