/*
 * Plant recognition response: the fields of BaseResponseBean plus a result list that starts out
 * empty.
 */
package com.bratetra.aimodule;

import com.bratetra.basecomponet.umeng.BaseResponseBean;

import java.util.ArrayList;
import java.util.List;

public class RecognizePlantResponse extends BaseResponseBean {
    public List<RecognizePlantResultBean> result = new ArrayList<>();

    public List<RecognizePlantResultBean> getResult() {
        return result;
    }
}
