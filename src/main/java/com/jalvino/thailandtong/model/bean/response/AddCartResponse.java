/*
 * Gives the add-to-cart result as one string.
 */
package com.jalvino.thailandtong.model.bean.response;

public class AddCartResponse extends BaseResponseBean {

    private String result;

    public String getResult() {
        return result;
    }
}
