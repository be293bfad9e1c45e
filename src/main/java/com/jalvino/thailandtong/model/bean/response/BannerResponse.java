/*
 * Response holding a Result with the list of BannerBean items. Both result and items start as new
 * objects, so getResult and getItems return null only after a setter stores null.
 */
package com.jalvino.thailandtong.model.bean.response;

import com.bratetra.basecomponet.common.view.widget.bannerview.BannerBean;
import com.bratetra.fmmodule.model.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BannerResponse extends BaseResponse {

    private Result result = new Result();

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Non-static inner class, so each Result belongs to an enclosing BannerResponse instance.
     */
    public class Result implements Serializable {

        public List<BannerBean> items = new ArrayList<>();

        public List<BannerBean> getItems() {
            return items;
        }

        public void setItems(List<BannerBean> items) {
            this.items = items;
        }
    }
}
