/*
 * Models a paged audio list reply on top of BaseResponseBean. result carries a pagination, the
 * main items and a separate promote_audio_list. result starts null, so getResult needs a null
 * check, while the item lists start empty.
 */
package com.bratetra.basecomponet.audioPlayer;

import com.bratetra.basecomponet.umeng.BaseResponseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FmAudioListResponse extends BaseResponseBean {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public class Result {
        private FmPagination pagination;
        public List<FmAudioItemBean> items = new ArrayList<>();
        /**
         * promote_audio_list is public and starts null, unlike items.
         */
        public ResultList promote_audio_list;


        public FmPagination getPagination() {
            return pagination;
        }

        public void setPagination(FmPagination pagination) {
            this.pagination = pagination;
        }

        public List<FmAudioItemBean> getItems() {
            return items;
        }

        public void setItems(List<FmAudioItemBean> items) {
            this.items = items;
        }

        public ResultList getPromote_audio_list() {
            return promote_audio_list;
        }

        public void setPromote_audio_list(ResultList promote_audio_list) {
            this.promote_audio_list = promote_audio_list;
        }
    }

    /**
     * A non-static inner class: it needs an enclosing response to be built, and its list starts
     * empty but can be replaced through setItems.
     */
    public class ResultList implements Serializable {
        private List<FmAudioItemBean> items = new ArrayList<>();

        public List<FmAudioItemBean> getItems() {
            return items;
        }

        public void setItems(List<FmAudioItemBean> items) {
            this.items = items;
        }
    }
}
