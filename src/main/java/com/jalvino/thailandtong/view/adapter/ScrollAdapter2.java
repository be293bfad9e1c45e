/*
 * Shows broadcast points as 100 by 114 dp tiles, each with a rounded icon and a name. The hasPay
 * flag from the constructor and each point's can_listen value pick the branch that sets the lock
 * and mask overlays. The click listener is handed to each MyHolder3 as it is created, so
 * setOnItemClickListener must run before rows are built.
 */
package com.jalvino.thailandtong.view.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvino.thailandtong.R;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.jalvino.thailandtong.model.bean.response.BroadCastPointBean;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;

import java.util.List;

public class ScrollAdapter2 extends RecyclerView.Adapter<MyHolder3> {
    private Context context;
    List<BroadCastPointBean> items;
    private MyItemClickListener mItemClickListener;
    private MainImageLoader imageLoader;

    public ScrollAdapter2(Context context, List<BroadCastPointBean> items, int hasPay) {
        this.context = context;
        this.items = items;
        // The loader is created with the context's class name.
        imageLoader = new MainImageLoader(context, context.getClass().getName());
        this.hasPay = hasPay;
    }
    /**
     * Set by the constructor; only the value 1 takes the first branch in onBindViewHolder.
     */
    int hasPay = 0;

    @Override
    public MyHolder3 onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the size comes only from the params below.
        View view = LayoutInflater.from(context).inflate(R.layout.item_precious, null);

        ViewPager.LayoutParams params = new ViewPager.LayoutParams();
        params.height = DisplayUtil.dip2px(context, 114);
        params.width = DisplayUtil.dip2px(context, 100);
        view.setLayoutParams(params);

        MyHolder3 myHolder = new MyHolder3(view, mItemClickListener);
        return myHolder;
    }


    @Override
    public void onBindViewHolder(MyHolder3 holder, int position) {
        BroadCastPointBean itemBean = items.get(position);
        String imgUrl = itemBean.getIcon_url();
        // Rounds the icon corners with radius 3.
        imageLoader.displayImageViewRound(imgUrl, holder.imageView, 3);
        holder.textView.setText(itemBean.getName());

        // Every branch, including the can_listen check, sets both overlays to GONE; an exception
        // there is caught and leaves them as the recycled row had them.
        if (hasPay == 1) {
            holder.lock.setVisibility(View.GONE);
            holder.mask.setVisibility(View.GONE);
        } else {
            try {
                if (itemBean.getCan_listen() == 1) {
                    holder.lock.setVisibility(View.GONE);
                    holder.mask.setVisibility(View.GONE);
                } else {
                    holder.lock.setVisibility(View.GONE);
                    holder.mask.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
        }

    }


    @Override
    public int getItemCount() {
        // The constructor's list must be non-null.
        return items.size();
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}
