/*
 * Response whose result gives the recharge amount, the bonus amount, a has_rechare string flag and
 * a nested MaxPurseRecharge holding the largest recharge and its bonus.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

/**
 * Wallet recharge offer: what a recharge gives.
 */
public class PurseBeanResponse extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        /**
         * Amounts are floats, so values like 0.1 are stored approximately and an absent amount
         * reads 0.0; round before display or comparison.
         */
        private float recharge_money;
        private float give_money;
        private String has_rechare;
        private MaxPurseRecharge max_purse_recharge;

        public float getRecharge_money() {
            return recharge_money;
        }

        public float getGive_money() {
            return give_money;
        }

        public String getHas_rechare() {
            return has_rechare;
        }

        public MaxPurseRecharge getMax_purse_recharge() {
            return max_purse_recharge;
        }
    }

    public static class MaxPurseRecharge implements Serializable {

        private float excharge;
        private float give;

        public float getExcharge() {
            return excharge;
        }

        public float getGive() {
            return give;
        }
    }
}
