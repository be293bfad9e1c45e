/*
 * Text recognition response: the base response fields plus a Result holding the matched
 * RecognizeResultBean list and two tip strings, read through getters only.
 */
package com.bratetra.basecomponet.common.bean.response;

import com.bratetra.basecomponet.umeng.BaseResponseBean;
import java.io.Serializable;
import java.util.List;

public class RecognizeTextResponse extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        /**
         * Has no initializer, unlike the museum list, so getScenic_list returns null whenever the
         * field was never assigned; check before iterating.
         */
        private List<RecognizeResultBean> scenic_list;
        private String tips1;
        private String tips2;

        public List<RecognizeResultBean> getScenic_list() {
            return scenic_list;
        }

        public String getTips1() {
            return tips1;
        }

        public String getTips2() {
            return tips2;
        }
    }
}
