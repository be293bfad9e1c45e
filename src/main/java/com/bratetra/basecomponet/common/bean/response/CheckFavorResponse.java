/*
 * Wraps the result of the favourite check; is_fav() reads the boolean, which is false when the
 * field was never set.
 */
package com.bratetra.basecomponet.common.bean.response;

import com.bratetra.basecomponet.umeng.BaseResponseBean;
import java.io.Serializable;

public class CheckFavorResponse extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        private boolean is_fav;

        public boolean is_fav() {
            return is_fav;
        }
    }
}
