/*
 * Wraps a guider home payload in nested layers: result holds my_info and my_scenic, and each of
 * these wraps its own result. Reaching the guider list takes
 * getResult().getMy_scenic().getResult().getItems(), and any layer may be null if the response
 * left it out.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;
import java.util.List;

public class GuiderHomeResponse extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        private MyInfo my_info;
        private MyScenic my_scenic;

        public MyInfo getMy_info() {
            return my_info;
        }

        public MyScenic getMy_scenic() {
            return my_scenic;
        }
    }

    /**
     * Adds one wrapping level, so the profile sits at my_info.result.
     */
    public static class MyInfo implements Serializable {

        private GuiderInfoBean result;

        public GuiderInfoBean getResult() {
            return result;
        }
    }

    public static class MyScenic implements Serializable {

        private MyScenicResult result;

        public MyScenicResult getResult() {
            return result;
        }
    }

    public static class MyScenicResult implements Serializable {

        private List<GuiderBean> items;

        public List<GuiderBean> getItems() {
            return items;
        }
    }
}
