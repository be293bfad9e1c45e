/*
 * Wraps a Result whose sorted_city list holds CityListInfoBean entries, reached through getResult
 * then getSorted_city; no sorting is done here.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;
import java.util.List;

public class CityInfoBean2 extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        private List<CityListInfoBean> sorted_city;

        public List<CityListInfoBean> getSorted_city() {
            return sorted_city;
        }
    }
}
