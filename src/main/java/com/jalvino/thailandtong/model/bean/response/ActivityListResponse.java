/*
 * Response body for an activity list: a Result holding the list of ActivityEntity tips and the
 * list of CityEntity cities.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityListResponse extends com.bratetra.basecomponet.umeng.BaseResponseBean {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Prints only result; fields inherited from BaseResponseBean are not included.
     */
    @Override
    public String toString() {
        return "ActivityListResponse{" +
                "result=" + result +
                '}';
    }

    /**
     * A non-static inner class, so each Result is tied to an enclosing ActivityListResponse
     * instance; both lists start empty rather than null, though the setters can store null.
     */
    public class Result implements Serializable {
        private List<ActivityEntity> tips = new ArrayList<>();
        private List<CityEntity> all_citys = new ArrayList<>();

        public List<ActivityEntity> getTips() {
            return tips;
        }

        public void setTips(List<ActivityEntity> tips) {
            this.tips = tips;
        }

        public List<CityEntity> getAll_citys() {
            return all_citys;
        }

        public void setAll_citys(List<CityEntity> all_citys) {
            this.all_citys = all_citys;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "tips=" + tips +
                    ", all_citys=" + all_citys +
                    '}';
        }
    }
}
