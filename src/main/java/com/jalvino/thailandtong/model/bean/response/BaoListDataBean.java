/*
 * Groups BaoBean entries under one date string: date holds the label and date_list the entries,
 * which stay null until set.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;
import java.util.List;

public class BaoListDataBean implements Serializable {

    String date;
    private List<BaoBean> date_list;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<BaoBean> getDate_list() {
        return date_list;
    }

    public void setDate_list(List<BaoBean> date_list) {
        this.date_list = date_list;
    }
}
