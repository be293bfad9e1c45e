/*
 * Response whose result pairs one page of MessageBean items with an FmPagination; callers read
 * both through getResult(), which may return null.
 */
package com.jalvino.thailandtong.model.bean.response;

import com.bratetra.fmmodule.model.FmPagination;
import java.io.Serializable;
import java.util.List;

public class MessageListResponse extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        private List<MessageBean> items;
        private FmPagination pagination;

        public List<MessageBean> getItems() {
            return items;
        }

        public FmPagination getPagination() {
            return pagination;
        }
    }
}
