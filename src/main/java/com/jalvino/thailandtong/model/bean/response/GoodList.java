/*
 * Holds a list of ScenicBean items together with one GoodInfo; items starts as an empty list,
 * while goods_info stays null until setGoods_info runs.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.util.ArrayList;
import java.util.List;

public class GoodList extends BaseResponseBean {

    private List<ScenicBean> items  = new ArrayList<>();

    public GoodInfo getGoods_info() {
        return goods_info;
    }

    public void setGoods_info(GoodInfo goods_info) {
        this.goods_info = goods_info;
    }

    private GoodInfo goods_info;

    public List<ScenicBean> getItems() {
        return items;
    }

    public void setItems(List<ScenicBean> items) {
        this.items = items;
    }

}
