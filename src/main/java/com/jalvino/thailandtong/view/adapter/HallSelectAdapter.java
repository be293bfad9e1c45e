/*
 * RecyclerView adapter for choosing a hall. Position 0 is an "全部" entry tagged 0, and each later
 * position shows a hall tagged with its id. The entry that matches cur_id is coloured colorPrimary
 * and all the others get text_color. setCur_id and setHalls only store values, so the caller must
 * notify the adapter for the highlight or the list to change. The click listener is passed to
 * holders only when they are created.
 */
package com.jalvino.thailandtong.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.InsideScenicBean;
import com.bratetra.basecomponet.common.utils.data.XLog;

import java.util.ArrayList;
import java.util.List;

public class HallSelectAdapter extends RecyclerView.Adapter<MyHolder6> {
    private Context context;
    private List<InsideScenicBean> halls = new ArrayList<>();
    private MyItemClickListener mItemClickListener;
    /**
     * 0 selects the "all" entry, so a hall whose id is also 0 would be highlighted together with
     * it.
     */
    private int cur_id = 0;


    public HallSelectAdapter(Context context) {
        this.context = context;
    }

    public int getCur_id() {
        return cur_id;
    }

    public void setCur_id(int cur_id) {
        this.cur_id = cur_id;
    }

    public List<InsideScenicBean> getHalls() {
        return halls;
    }

    public void setHalls(List<InsideScenicBean> halls) {
        this.halls = halls;
    }

    @Override
    public MyHolder6 onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setTextSize(12);
        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(context.getResources().getColor(R.color.text_color));
        MyHolder6 myHolder = new MyHolder6(textView, mItemClickListener);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(MyHolder6 holder, int position) {
        XLog.i("ycc", "gvy8RRRRio==111==");
        // position 0 is the "all" entry, so halls are shifted by one
        int i = position-1;
        if (position == 0) {
            holder.textView.setText("全部");
            if (cur_id == 0) {
                holder.textView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            } else {
                holder.textView.setTextColor(context.getResources().getColor(R.color.text_color));
            }
            holder.textView.setTag(0);
        } else {
            holder.textView.setText(halls.get(i).getName());
            // The colour is reset before the id check because holders are recycled; otherwise a
            // row highlighted earlier would keep colorPrimary after it is bound to another hall.
            holder.textView.setTextColor(context.getResources().getColor(R.color.text_color));
            // The tag carries the hall id, not the position, so click handling can read the
            // selected id straight from the view.
            holder.textView.setTag(halls.get(i).getId());
            if (halls.get(i).getId() == cur_id){
                holder.textView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            }

        }
    }

    @Override
    public int getItemCount() {
        // One extra row is added for the "all" entry. For example, 3 halls give 4 rows and
        // position 2 shows halls.get(1). With no halls the list is empty, and the "all" entry is
        // hidden as well.
        return halls.size()==0 ? 0 : halls.size() + 1;
    }


    /**
     * 回调接口
     **/
    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }
}
