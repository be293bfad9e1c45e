/*
 * Response carrying two lists of the same shape, bowen_list and zhanlan_list, each a NewsList
 * wrapping ActivityEntity items plus an FmPagination. A caller reaches articles through
 * getResult().getBowen_list().getResult().getItems(), checking each level for null.
 */
package com.jalvino.thailandtong.model.bean.response;

import com.bratetra.fmmodule.model.FmPagination;
import java.io.Serializable;
import java.util.List;

/**
 * Articles (bowen) and exhibitions (zhanlan) of a museum.
 */
public class NewsResponse extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        private NewsList bowen_list;
        private NewsList zhanlan_list;

        public NewsList getBowen_list() {
            return bowen_list;
        }

        public NewsList getZhanlan_list() {
            return zhanlan_list;
        }
    }

    public static class NewsList implements Serializable {

        private NewsListResult result;

        public NewsListResult getResult() {
            return result;
        }
    }

    /**
     * Each NewsListResult carries its own pagination object, separate from the other list's.
     */
    public static class NewsListResult implements Serializable {

        private List<ActivityEntity> items;
        private FmPagination pagination;

        public List<ActivityEntity> getItems() {
            return items;
        }

        public FmPagination getPagination() {
            return pagination;
        }
    }
}
