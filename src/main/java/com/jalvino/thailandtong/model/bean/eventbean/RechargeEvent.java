/*
 * Carries a recharge outcome and its trade number; both are write-only here, set through setters
 * with no getters.
 */
package com.jalvino.thailandtong.model.bean.eventbean;

/**
 * Result of a wallet recharge.
 */
public class RechargeEvent {

    private boolean isRecharge;
    private String out_trade_no;

    public void setIsRecharge(boolean isRecharge) {
        this.isRecharge = isRecharge;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }
}
