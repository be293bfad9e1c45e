/*
 * Response whose result splits into three package groups: a city package with cities and scenics,
 * a country package, and a single package with scenics. Each group is its own nested type, and any
 * group or list may be null when the response left it out.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * The scenics an order unlocks, grouped by package kind.
 */
public class OrderCityBean extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        private CityPackage city_package;
        private CountryPackage country_package;
        private SinglePackage single_package;

        public CityPackage getCity_package() {
            return city_package;
        }

        public CountryPackage getCountry_package() {
            return country_package;
        }

        public SinglePackage getSingle_package() {
            return single_package;
        }
    }

    public static class CityPackage implements Serializable {

        private List<CityEntity> citys;
        private List<ScenicBean> scenics;

        public List<CityEntity> getCitys() {
            return citys;
        }

        public List<ScenicBean> getScenics() {
            return scenics;
        }
    }

    public static class CountryPackage implements Serializable {

        /**
         * Despite the field name countrys, the country package holds ScenicBean items, the same
         * type as the other groups.
         */
        private List<ScenicBean> countrys;

        public List<ScenicBean> getCountrys() {
            return countrys;
        }
    }

    public static class SinglePackage implements Serializable {

        private List<ScenicBean> scenics;

        public List<ScenicBean> getScenics() {
            return scenics;
        }
    }
}
