/*
 * Carries a search result grouped into six categories, each an ItemResult wrapping a list of
 * TagBean items. Callers walk from getResult() to a category getter and then to getItems(). Any of
 * these steps can return null when that part was never set, because nothing here initialises the
 * fields.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.util.List;

public class SearchResultResponse extends com.bratetra.basecomponet.umeng.BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Result and ItemResult are inner, non-static classes, so each instance holds a reference to
     * an enclosing SearchResultResponse. It cannot be created without one, for example
     * response.new Result().
     */
    public class Result {

        /**
         * The six fields are package-private with no initialisers, so a category that was never
         * set stays null rather than becoming an empty ItemResult.
         */
        ItemResult country;
        ItemResult city;
        ItemResult scenic;
        ItemResult fm_audio;
        ItemResult fm_video;
        ItemResult museum;

        public ItemResult getCountry() {
            return country;
        }

        public void setCountry(ItemResult country) {
            this.country = country;
        }



        public ItemResult getCity() {
            return city;
        }

        public void setCity(ItemResult city) {
            this.city = city;
        }

        public ItemResult getScenic() {
            return scenic;
        }

        public void setScenic(ItemResult scenic) {
            this.scenic = scenic;
        }

        public ItemResult getFm_audio() {
            return fm_audio;
        }

        public void setFm_audio(ItemResult fm_audio) {
            this.fm_audio = fm_audio;
        }

        public ItemResult getFm_video() {
            return fm_video;
        }

        public void setFm_video(ItemResult fm_video) {
            this.fm_video = fm_video;
        }

        public ItemResult getMuseum() {
            return museum;
        }

        public void setMuseum(ItemResult museum) {
            this.museum = museum;
        }
    }

    public class ItemResult{
        private List<TagBean> items;

        public List<TagBean> getItems() {
            return items;
        }

        public void setItems(List<TagBean> items) {
            this.items = items;
        }
    }


}
