/*
 * Wraps several country and city lists under one result; each getter returns its list as stored,
 * which may be null.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * The countries and cities that have content.
 */
public class ViableCountryBean extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        /**
         * SingleCountryBean is used for both all_countrys and provinces, so one type serves both
         * levels.
         */
        private List<SingleCountryBean> all_countrys;
        private List<HotCountryBean> hot_countrys;
        /**
         * Four city lists use HotCityBean: all cities, hot cities, and hot cities split into
         * domestic and abroad. Nothing here derives the split lists from the full ones or keeps
         * them consistent.
         */
        private List<HotCityBean> all_citys;
        private List<HotCityBean> hot_citys;
        private List<HotCityBean> hot_citys_domestic;
        private List<HotCityBean> hot_citys_abroad;
        private List<SingleCountryBean> provinces;

        public List<SingleCountryBean> getAll_countrys() {
            return all_countrys;
        }

        public List<HotCountryBean> getHot_countrys() {
            return hot_countrys;
        }

        public List<HotCityBean> getAll_citys() {
            return all_citys;
        }

        public List<HotCityBean> getHot_citys() {
            return hot_citys;
        }

        public List<HotCityBean> getHot_citys_domestic() {
            return hot_citys_domestic;
        }

        public List<HotCityBean> getHot_citys_abroad() {
            return hot_citys_abroad;
        }

        public List<SingleCountryBean> getProvinces() {
            return provinces;
        }
    }
}
