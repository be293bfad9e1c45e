/*
 * Serializable holder for two lists, GoogleData under google_data and ScenicBean under
 * sanmao_data. Neither is initialized, so both getters return null until their setter runs, and
 * nothing links the two lists.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;
import java.util.List;

public class MarkerBean implements Serializable {

    private List<GoogleData> google_data;
    private List<ScenicBean> sanmao_data;

    public List<GoogleData> getGoogle_data() {
        return google_data;
    }

    public void setGoogle_data(List<GoogleData> google_data) {
        this.google_data = google_data;
    }

    public List<ScenicBean> getSanmao_data() {
        return sanmao_data;
    }

    public void setSanmao_data(List<ScenicBean> sanmao_data) {
        this.sanmao_data = sanmao_data;
    }

}
