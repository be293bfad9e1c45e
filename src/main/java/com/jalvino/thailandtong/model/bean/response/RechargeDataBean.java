/*
 * Response pairing the current wallet balance, in purse.money, with the recharge options in
 * purse_recharge, each a money amount and its donate_money bonus.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;
import java.util.List;

public class RechargeDataBean extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        private Purse purse;
        /**
         * The options list may be null, so check it before iterating.
         */
        private List<PurseRechargeBean> purse_recharge;

        public Purse getPurse() {
            return purse;
        }

        public List<PurseRechargeBean> getPurse_recharge() {
            return purse_recharge;
        }
    }

    public static class Purse implements Serializable {

        /**
         * Balances and amounts are floats, so they are approximate and read 0.0 when absent.
         */
        private float money;

        public float getMoney() {
            return money;
        }
    }

    public static class PurseRechargeBean implements Serializable {

        private float money;
        private float donate_money;

        public float getMoney() {
            return money;
        }

        public float getDonate_money() {
            return donate_money;
        }
    }
}
