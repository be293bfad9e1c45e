/*
 * Holds one order's price_type as a string, null when absent.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public class OrderInfoBean implements Serializable {

    private String price_type;

    public String getPrice_type() {
        return price_type;
    }
}
