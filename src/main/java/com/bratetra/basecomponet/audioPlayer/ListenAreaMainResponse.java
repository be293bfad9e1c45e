/*
 * Models the main reply for a listening area: banners in ad_info, entries in menu_list, a paged
 * audio list, and extras holding a text value. Unlike FmAudioListResponse, result starts as an
 * empty Result, so getResult stays non-null until setResult(null). Inside it, ad_info and
 * menu_list start empty, but audio_list and extras start null. Reading the text goes from result
 * to extras, navigation_bar and text, and every step after result can be null.
 */
package com.bratetra.basecomponet.audioPlayer;

import com.bratetra.basecomponet.common.view.widget.bannerview.BannerBean;
import com.bratetra.basecomponet.umeng.BaseResponseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListenAreaMainResponse extends BaseResponseBean {
    private Result result = new Result();

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public class Result implements Serializable {
        private List<BannerBean> ad_info = new ArrayList<>();
        private List<MenuItem> menu_list = new ArrayList<>();

        public List<BannerBean> getAd_info() {
            return ad_info;
        }

        public void setAd_info(List<BannerBean> ad_info) {
            this.ad_info = ad_info;
        }

        public List<MenuItem> getMenu_list() {
            return menu_list;
        }

        public void setMenu_list(List<MenuItem> menu_list) {
            this.menu_list = menu_list;
        }

        public ResultList getAudio_list() {
            return audio_list;
        }

        public void setAudio_list(ResultList audio_list) {
            this.audio_list = audio_list;
        }

        /**
         * audio_list and extras are package-private fields declared after their accessors with no
         * default, so their getters return null until set.
         */
        ResultList audio_list;

        public Extra getExtras() {
            return extras;
        }

        public void setExtras(Extra extras) {
            this.extras = extras;
        }

        Extra extras;
    }

    public class Extra implements Serializable {
        Info navigation_bar;

        public Info getNavigation_bar() {
            return navigation_bar;
        }

        public void setNavigation_bar(Info navigation_bar) {
            this.navigation_bar = navigation_bar;
        }
    }

    public class Info implements Serializable {
        String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Unlike FmAudioListResponse.ResultList, this one also carries a pagination, which starts
     * null.
     */
    public class ResultList implements Serializable {
        private List<FmAudioItemBean> items = new ArrayList<>();
        private FmPagination pagination;

        public List<FmAudioItemBean> getItems() {
            return items;
        }

        public void setItems(List<FmAudioItemBean> items) {
            this.items = items;
        }

        public FmPagination getPagination() {
            return pagination;
        }

        public void setPagination(FmPagination pagination) {
            this.pagination = pagination;
        }
    }
}
