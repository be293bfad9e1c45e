/*
 * An event with one boxed flag, isRecharge, which starts false until setIsRecharge changes it.
 */
package com.bratetra.basecomponet.common.eventbean;

public class RechargeEvent {

    private Boolean isRecharge = false;

    public Boolean getIsRecharge() {
        return isRecharge;
    }

    public void setIsRecharge(Boolean recharge) {
        isRecharge = recharge;
    }
}
