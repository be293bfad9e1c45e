/*
 * Response holding two museum lists side by side, one ordered by distance and one by global
 * promotion, each wrapped as MuseumList.result with items and pagination. Reaching nearby museums
 * takes getResult().getMuseum_list_by_distance().getResult().getItems(), and every step may be
 * null.
 */
package com.jalvino.thailandtong.model.bean.response;

import com.bratetra.fmmodule.model.FmPagination;
import java.io.Serializable;
import java.util.List;

/**
 * Museums near the user and museums promoted everywhere.
 */
public class MuseumListResponse extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        private MuseumList museum_list_by_distance;
        private MuseumList museum_list_by_global_promote;

        public MuseumList getMuseum_list_by_distance() {
            return museum_list_by_distance;
        }

        public MuseumList getMuseum_list_by_global_promote() {
            return museum_list_by_global_promote;
        }
    }

    /**
     * MuseumList only adds a wrapping level; both lists share the same MuseumListResult shape, so
     * code reading one can read the other.
     */
    public static class MuseumList implements Serializable {

        private MuseumListResult result;

        public MuseumListResult getResult() {
            return result;
        }
    }

    public static class MuseumListResult implements Serializable {

        private List<ScenicBean> items;
        private FmPagination pagination;

        public List<ScenicBean> getItems() {
            return items;
        }

        public FmPagination getPagination() {
            return pagination;
        }
    }
}
