/*
 * Shows ReplyBean entries as ReplyListItem rows, reusing a recycled row and handing it the bean
 * for its position. setMessageBeans swaps the list reference without notifying the list view.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvino.thailandtong.model.bean.response.ReplyBean;
import com.jalvino.thailandtong.view.widget.layout.ReplyListItem;

import java.util.ArrayList;
import java.util.List;

public class ReplyListAdapter extends BaseAdapter {
    private List<ReplyBean> messageBeans = new ArrayList<>();
    private Activity activity;
    int from;

    public ReplyListAdapter(Activity activity) {
        this.activity = activity;
        this.from = from;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view then asks for no rows.
        return messageBeans == null ? 0 : messageBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return messageBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the bean's hashCode rather than its position.
        return messageBeans.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new ReplyListItem(activity);
        }
        if (messageBeans != null) {
            ReplyBean messageBean = messageBeans.get(position);
            // The bean's position is rewritten on every bind, before the row reads it in setData.
            messageBean.setPosition(position);
            ((ReplyListItem) convertView).setData(messageBean);
        }
        return convertView;
    }

    public List<ReplyBean> getMessageBeans() {
        return messageBeans;
    }

    public void setMessageBeans(List<ReplyBean> messageBeans) {
        this.messageBeans = messageBeans;
    }

}
