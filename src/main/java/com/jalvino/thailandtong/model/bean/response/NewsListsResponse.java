/*
 * Wraps an ItemResult that holds a list of ActivityEntity items and an FmPagination. result itself
 * is null until set.
 */
package com.jalvino.thailandtong.model.bean.response;

import com.bratetra.basecomponet.audioPlayer.FmPagination;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewsListsResponse extends BaseResponseBean implements Serializable {

    public ItemResult getResult() {
        return result;
    }

    public void setResult(ItemResult result) {
        this.result = result;
    }

    ItemResult result;


    /**
     * A non-static inner class, so an instance needs an enclosing NewsListsResponse.
     */
    public class ItemResult implements Serializable {
        public List<ActivityEntity> getItems() {
            return items;
        }

        public void setItems(List<ActivityEntity> items) {
            this.items = items;
        }

        /**
         * items starts as an empty list while pagination starts null, so a fresh ItemResult has
         * zero items and no paging data.
         */
        public List<ActivityEntity> items = new ArrayList<>();

        public FmPagination getPagination() {
            return pagination;
        }

        public void setPagination(FmPagination pagination) {
            this.pagination = pagination;
        }

        private FmPagination pagination;
    }

}
