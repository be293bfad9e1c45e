/*
 * Gives the cart count as a string, not a number.
 */
package com.jalvino.thailandtong.model.bean.response;

public class CartCountResponse extends BaseResponseBean {

    private String result;

    public String getResult() {
        return result;
    }
}
