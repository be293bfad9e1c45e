/*
 * Shows FmCommentItemBean entries as CommentListItem rows. When from is 1 or 2, the list is capped
 * at its first three comments. Before each bind, the adapter writes the row's position into the
 * bean, so the row can learn its current index from the bean.
 */
package com.bratetra.fmmodule.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bratetra.basecomponet.audioPlayer.FmCommentItemBean;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.fmmodule.view.item.CommentListItem;

import java.util.ArrayList;
import java.util.List;

public class FmCommentListAdapter extends BaseAdapter {

    private Activity activity;
    private List<FmCommentItemBean> fmCommentItemBeans = new ArrayList<>();
    int from;

    public FmCommentListAdapter(Activity activity, int from) {
        this.activity = activity;
        this.from = from;
    }

    @Override
    public int getCount() {

        if (fmCommentItemBeans == null) return 0;
        // For example, with from 1 and five comments the count is 3, and with two comments it is
        // 2. Any other value of from shows every comment.
        if (from == 1 || from == 2) {
            if (fmCommentItemBeans.size() > 3) {
                return 3;
            } else {
                return fmCommentItemBeans.size();
            }
        }
        return fmCommentItemBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return fmCommentItemBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return fmCommentItemBeans.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row also gets the adapter, from and the position of the row it was first created
            // for. Its current position reaches it through the bean instead.
            convertView = new CommentListItem(activity, position, from, this);
        }
        if (fmCommentItemBeans != null) {
            XLog.e("positionAdapter===", position + ":" + fmCommentItemBeans.get(position).getContent());
            FmCommentItemBean fmCommentItemBean = fmCommentItemBeans.get(position);
            // This changes the bean inside the caller's list, not a copy.
            fmCommentItemBean.setPosition(position);
            ((CommentListItem) convertView).setData(fmCommentItemBean);
        }
        return convertView;
    }

    public List<FmCommentItemBean> getFmCommentItemBeans() {
        return fmCommentItemBeans;
    }

    /**
     * The list is stored by reference, and the view is not notified here.
     */
    public void setFmCommentItemBeans(List<FmCommentItemBean> fmCommentItemBeans) {
        this.fmCommentItemBeans = fmCommentItemBeans;
    }
}
