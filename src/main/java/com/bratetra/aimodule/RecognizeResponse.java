/*
 * Scenic recognition response: a list of results, each holding a scenic_list of
 * RecognizeResultBean entries. RecognizeActivity reads only the first result's scenic_list. Both
 * lists start empty.
 */
package com.bratetra.aimodule;

import com.bratetra.basecomponet.common.bean.response.RecognizeResultBean;
import com.bratetra.basecomponet.umeng.BaseResponseBean;

import java.util.ArrayList;
import java.util.List;

public class RecognizeResponse extends BaseResponseBean {
    public List<RecognizeResult> result = new ArrayList<>();

    public List<RecognizeResult> getResult() {
        return result;
    }

    /**
     * One recognition result group. Its scenic_list feeds RecognizeResultAdapter.
     */
    public static class RecognizeResult {
        public List<RecognizeResultBean> scenic_list = new ArrayList<>();

        public List<RecognizeResultBean> getScenic_list() {
            return scenic_list;
        }

        public void setScenic_list(List<RecognizeResultBean> scenic_list) {
            this.scenic_list = scenic_list;
        }
    }
}
