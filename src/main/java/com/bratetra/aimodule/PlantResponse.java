/*
 * Carries a server reply whose result holds two tip texts and share info, each read through a
 * getter. Nothing here sets the fields, so any of them can be null.
 */
package com.bratetra.aimodule;

import com.bratetra.basecomponet.umeng.BaseResponseBean;
import com.bratetra.basecomponet.umeng.ShareInfoAll;
import java.io.Serializable;

public class PlantResponse extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        private String tips1;
        private String tips2;
        private ShareInfoAll share_info;

        public String getTips1() {
            return tips1;
        }

        public String getTips2() {
            return tips2;
        }

        public ShareInfoAll getShare_info() {
            return share_info;
        }
    }
}
