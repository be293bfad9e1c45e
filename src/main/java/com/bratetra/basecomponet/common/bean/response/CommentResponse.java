/*
 * A response whose result reports an operation through op_status and op_msg text and may carry the
 * FmCommentItemBean it concerns.
 */
package com.bratetra.basecomponet.common.bean.response;

import com.bratetra.basecomponet.audioPlayer.FmCommentItemBean;
import com.bratetra.basecomponet.umeng.BaseResponseBean;
import java.io.Serializable;

public class CommentResponse extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        private String op_status;
        private String op_msg;
        /**
         * Returned by reference, so edits made through getComment change this result.
         */
        private FmCommentItemBean comment;

        public String getOp_status() {
            return op_status;
        }

        public String getOp_msg() {
            return op_msg;
        }

        public FmCommentItemBean getComment() {
            return comment;
        }
    }
}
