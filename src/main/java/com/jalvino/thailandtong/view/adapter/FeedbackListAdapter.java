/*
 * Feeds a list with feedback entries, one ReplyListItemNew per row. Recycled rows are rebound to
 * the entry at their position. setMessageBeans swaps the whole list. The list view only redraws
 * after notifyDataSetChanged.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvino.thailandtong.model.bean.response.FeedbackListBean;
import com.jalvino.thailandtong.view.widget.layout.ReplyListItemNew;

import java.util.ArrayList;
import java.util.List;

/**
 * Feedback with its replies, one ReplyListItemNew per entry.
 */
public class FeedbackListAdapter extends BaseAdapter {
    private Activity activity;
    private List<FeedbackListBean> messageBeans = new ArrayList<>();

    public FeedbackListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces the list by reference with no copy; a null list is allowed and shows as empty.
     */
    public void setMessageBeans(List<FeedbackListBean> messageBeans) {
        this.messageBeans = messageBeans;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return messageBeans == null ? 0 : messageBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return messageBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only built when nothing can be recycled; setData below refills new and reused rows
            // alike.
            convertView = new ReplyListItemNew(activity);
        }
        ((ReplyListItemNew) convertView).setData(messageBeans.get(position));
        return convertView;
    }
}
