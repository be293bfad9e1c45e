/*
 * Holds one BaoBean reference set through setBaoBean, and getBaoBean returns null until that
 * setter has run.
 */
package com.jalvino.thailandtong.config.event;

import com.jalvino.thailandtong.model.bean.response.BaoBean;

public class BaoGridItemClickEvent {
    BaoBean baoBean;

    public BaoBean getBaoBean() {
        return baoBean;
    }

    public void setBaoBean(BaoBean baoBean) {
        this.baoBean = baoBean;
    }
}
