/*
 * Wraps a Result that pairs a list of HintSanmao entries with a single HintGoogle entry. The
 * result and both of its fields are null until set.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.util.List;

public class MapSearchHintResponse extends com.bratetra.basecomponet.umeng.BaseResponseBean {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * A non-static inner class, so an instance needs an enclosing MapSearchHintResponse. Its two
     * fields differ in shape: one is a list and the other a single object.
     */
    public class Result {
        private List<HintSanmao> sanmao_data;

        public List<HintSanmao> getSanmao_data() {
            return sanmao_data;
        }

        public void setSanmao_data(List<HintSanmao> sanmao_data) {
            this.sanmao_data = sanmao_data;
        }

        public HintGoogle getGoogle_data() {
            return google_data;
        }

        public void setGoogle_data(HintGoogle google_data) {
            this.google_data = google_data;
        }

        private HintGoogle google_data;

    }
}
