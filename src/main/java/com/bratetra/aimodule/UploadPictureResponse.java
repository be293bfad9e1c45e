/*
 * Carries a server reply whose result holds one path string, read through getResult().getPath();
 * either level can be null.
 */
package com.bratetra.aimodule;

import com.bratetra.basecomponet.umeng.BaseResponseBean;
import java.io.Serializable;

public class UploadPictureResponse extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        private String path;

        public String getPath() {
            return path;
        }
    }
}
