/*
 * Carries a server reply whose result nests a Suggest holding one reward tip text, read as
 * getResult().getSuggest().getReward_tips(). Nothing here sets the fields, so any level can be
 * null.
 */
package com.bratetra.aimodule;

import com.bratetra.basecomponet.umeng.BaseResponseBean;
import java.io.Serializable;

public class AiBasisResponse extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        private Suggest suggest;

        public Suggest getSuggest() {
            return suggest;
        }
    }

    public static class Suggest implements Serializable {

        private String reward_tips;

        public String getReward_tips() {
            return reward_tips;
        }
    }
}
