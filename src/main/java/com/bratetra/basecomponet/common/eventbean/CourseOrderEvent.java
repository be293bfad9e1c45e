/*
 * Carries a boxed paid flag, set in the constructor, and an order id that stays null until
 * setOrder_id is called.
 */
package com.bratetra.basecomponet.common.eventbean;

public class CourseOrderEvent {
    private String order_id;
    /**
     * This is a boxed Boolean, so a null passed to the constructor is returned unchanged by
     * getPay.
     */
    private Boolean isPay;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public CourseOrderEvent(Boolean isPay) {
        this.isPay = isPay;
    }

    public Boolean getPay() {
        return isPay;
    }

    public void setPay(Boolean pay) {
        isPay = pay;
    }
}
