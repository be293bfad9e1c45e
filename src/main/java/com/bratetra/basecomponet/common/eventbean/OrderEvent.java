/*
 * The payment flag is fixed by the only constructor and read with getPay; order_id and
 * out_trade_no stay null unless their setters are called.
 */
package com.bratetra.basecomponet.common.eventbean;

/**
 * Result of a payment or an order change.
 */
public class OrderEvent {

    private boolean isPay;
    private String order_id;
    private String out_trade_no;

    public boolean getPay() {
        return isPay;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public OrderEvent(boolean isPay) {
        this.isPay = isPay;
    }
}
