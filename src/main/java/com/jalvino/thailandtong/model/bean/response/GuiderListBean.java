/*
 * Response whose result holds a list of GuiderBean in the field scenics; result or the list may be
 * null when absent.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;
import java.util.List;

public class GuiderListBean extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        private List<GuiderBean> scenics;

        public List<GuiderBean> getScenics() {
            return scenics;
        }
    }
}
