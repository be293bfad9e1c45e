/*
 * Carries one sell price kept as text, so formatting and parsing fall to callers.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public class GoodInfo implements Serializable {

    private String sell_price;

    public String getSell_price() {
        return sell_price;
    }
}
