/*
 * Paged album-list response: result bundles pagination, a menu list and album items.
 */
package com.bratetra.fmmodule.model;

import com.bratetra.basecomponet.audioPlayer.MenuItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FmAlbumResponse extends BaseResponse {
    /**
     * Not initialised, unlike most responses here, so getResult returns null until setResult runs
     * or the payload supplies it.
     */
    private FmAlbumResponse.FmAlbumResponseResult result;


    public FmAlbumResponseResult getResult() {
        return result;
    }

    public void setResult(FmAlbumResponseResult result) {
        this.result = result;
    }

    /**
     * Static nested, so instances need no enclosing FmAlbumResponse. Pagination starts null, while
     * menu_list and items start as empty lists.
     */
    public static class FmAlbumResponseResult implements Serializable{
        private FmPagination pagination;
        private List<MenuItem> menu_list=new ArrayList<>();
        private List<FmAlbumItemBean> items=new ArrayList<>();

        public FmPagination getPagination() {
            return pagination;
        }

        public void setPagination(FmPagination pagination) {
            this.pagination = pagination;
        }

        public List<FmAlbumItemBean> getItems() {
            return items;
        }

        public void setItems(List<FmAlbumItemBean> items) {
            this.items = items;
        }

        public List<MenuItem> getMenu_list() {
            return menu_list;
        }

        public void setMenu_list(List<MenuItem> menu_list) {
            this.menu_list = menu_list;
        }
    }
}
