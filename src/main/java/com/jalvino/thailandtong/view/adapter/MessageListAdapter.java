/*
 * Feeds a list with messages, one MessageListItem per row. Recycled rows are rebound to the
 * message at their position. setMessageBeans swaps the whole list by reference. The list view
 * redraws only after notifyDataSetChanged.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvino.thailandtong.model.bean.response.MessageBean;
import com.jalvino.thailandtong.view.widget.layout.MessageListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * System messages, one MessageListItem per message.
 */
public class MessageListAdapter extends BaseAdapter {
    private Activity activity;
    private List<MessageBean> messageBeans = new ArrayList<>();

    public MessageListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setMessageBeans(List<MessageBean> messageBeans) {
        // No copy is made, so later edits to the caller's list are seen on the next redraw. Null
        // is allowed.
        this.messageBeans = messageBeans;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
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
            // Built only when nothing is recycled; setData below always sets the row's message.
            convertView = new MessageListItem(activity);
        }
        ((MessageListItem) convertView).setData(messageBeans.get(position));
        return convertView;
    }
}
