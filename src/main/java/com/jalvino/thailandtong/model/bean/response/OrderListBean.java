/*
 * Response whose result and its order list are created up front, so a fresh bean yields an empty
 * list instead of null; not_pay_num stays a string for callers to parse.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderListBean extends BaseResponseBean {

    private Result result = new Result();

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        private String not_pay_num;
        private List<OrderBean> order = new ArrayList<>();

        public String getNot_pay_num() {
            return not_pay_num;
        }

        public List<OrderBean> getOrder() {
            return order;
        }
    }
}
