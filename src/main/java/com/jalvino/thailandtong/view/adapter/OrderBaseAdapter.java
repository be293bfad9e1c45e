/*
 * Shows the user's orders as SimpleScenicItem rows. The list bean is the only store, and count,
 * item and view all read orders through getOrders, which follows bean, then result, then order
 * list. Nothing is copied, so the list view must be notified after the bean changes.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvino.thailandtong.model.bean.response.OrderBean;
import com.jalvino.thailandtong.model.bean.response.OrderListBean;
import com.jalvino.thailandtong.view.widget.layout.SimpleScenicItem;

import java.util.List;

/**
 * Orders of the user, one SimpleScenicItem per order; tapping a row opens what was bought. Reads
 * the orders of the list bean on every call, so rows added to it show after notifyDataSetChanged.
 */
public class OrderBaseAdapter extends BaseAdapter {
    private Activity activity;
    private OrderListBean orderListBean;
    private boolean showGotoDownload = false;

    public OrderBaseAdapter(Activity activity, OrderListBean orderListBean) {
        this.activity = activity;
        this.orderListBean = orderListBean;
    }

    public void setShowGotoDownload(boolean showGotoDownload) {
        this.showGotoDownload = showGotoDownload;
    }

    /**
     * Returns null if the bean or its result is missing. getCount turns that into 0, so no row is
     * asked for.
     */
    private List<OrderBean> getOrders() {
        if (orderListBean == null || orderListBean.getResult() == null) {
            return null;
        }
        return orderListBean.getResult().getOrder();
    }

    @Override
    public int getCount() {
        List<OrderBean> orders = getOrders();
        // A null order list from a present result also gives 0 rows.
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return getOrders().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Built only when nothing is recycled; setData below binds the order at this position.
            convertView = new SimpleScenicItem(activity);
        }
        ((SimpleScenicItem) convertView).setData(getOrders().get(position));
        return convertView;
    }
}
