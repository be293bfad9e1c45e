/*
 * Holds three tag lists, for cities, scenic spots and countries, inside a static nested Result
 * reached through the public result field.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;
import java.util.List;

public class SearchTagsResponse extends com.bratetra.basecomponet.umeng.BaseResponseBean {

    public Result result;

    @Override
    public String toString() {
        return "SearchTagsResponse{" +
                "result=" + result +
                '}';
    }

    /**
     * This Result is static, so it can be created on its own. Serializing it succeeds only if
     * every element in its lists is serializable too.
     */
    public static class Result implements Serializable{
        public List<CityTags> city_tags;
        public List<ScenicTags> scenic_tags;
        public List<CountryTags> country_tags;

        @Override
        public String toString() {
            return "Result{" +
                    "city_tags=" + city_tags +
                    ", scenic_tags=" + scenic_tags +
                    ", country_tags=" + country_tags +
                    '}';
        }


    }


}
