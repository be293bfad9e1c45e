/*
 * Carries the cart count as a string; nothing here sets it.
 */
package com.jalvino.thailandtong.model.bean.eventbean;

/**
 * Number of goods in the shopping cart.
 */
public class CartUpdateEvent {

    private String num;

    public String getNum() {
        return num;
    }
}
