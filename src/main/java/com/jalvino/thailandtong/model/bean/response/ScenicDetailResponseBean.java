/*
 * Wraps the scenic detail in a result object; getResult and getScenic may each return null, since
 * nothing here assigns them.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public class ScenicDetailResponseBean extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        private ScenicDetailBean scenic;

        public ScenicDetailBean getScenic() {
            return scenic;
        }
    }
}
