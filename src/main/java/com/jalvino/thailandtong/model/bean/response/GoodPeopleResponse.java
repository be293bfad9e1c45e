/*
 * Wraps a list of GoodPeople as the response result; the list stays null until setResult runs, and
 * the class is Serializable.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;
import java.util.List;

public class GoodPeopleResponse extends com.bratetra.basecomponet.umeng.BaseResponseBean implements Serializable {

    private List<GoodPeople> result;

    public List<GoodPeople> getResult() {
        return result;
    }

    public void setResult(List<GoodPeople> result) {
        this.result = result;
    }
}
