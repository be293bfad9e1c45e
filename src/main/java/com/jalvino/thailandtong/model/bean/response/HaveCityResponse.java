/*
 * Wraps a Result that holds a list of CountryEntity areas. toString nests Result's own toString
 * inside the outer one.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.util.List;

public class HaveCityResponse extends com.bratetra.basecomponet.umeng.BaseResponseBean {

    private Result result;

    /**
     * This is the only constructor, so there is no no-argument constructor. Each instance starts
     * with the given result, which may be null.
     */
    public HaveCityResponse(Result result) {
        this.result = result;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "HaveCityResponse{" +
                "result=" + result +
                '}';
    }

    /**
     * A non-static inner class, so creating one needs an enclosing HaveCityResponse instance, as
     * in outer.new Result().
     */
    public class Result {

        private List<CountryEntity> areas;

        public List<CountryEntity> getAreas() {
            return areas;
        }

        public void setAreas(List<CountryEntity> areas) {
            this.areas = areas;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "areas=" + areas +
                    '}';
        }
    }
}
