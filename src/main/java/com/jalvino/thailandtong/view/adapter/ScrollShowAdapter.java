/*
 * Shows shows as 200 by 127 dp cards in a RecyclerView, each with a rounded main picture, a name,
 * and optional time and tag labels. The list comes from the constructor and the click listener
 * from setOnItemClickListener; the listener goes to each MyHolder4 when it is created, so it must
 * be set first. Binding shows each label only when its text is non-empty.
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
import com.jalvino.thailandtong.model.bean.response.ShowBean;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;

import java.util.List;

public class ScrollShowAdapter extends RecyclerView.Adapter<MyHolder4> {
    private Context context;
    List<ShowBean> items;
    private MyItemClickListener mItemClickListener;
    private MainImageLoader imageLoader;

    public ScrollShowAdapter(Context context, List<ShowBean> items) {
        this.context = context;
        this.items = items;
        // The loader is created with the context's class name.
        imageLoader = new MainImageLoader(context, context.getClass().getName());
    }


    @Override
    public MyHolder4 onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without a parent, so the size comes only from the params below.
        View view = LayoutInflater.from(context).inflate(R.layout.item_hot_show, null);

        ViewPager.LayoutParams params = new ViewPager.LayoutParams();
        params.height = DisplayUtil.dip2px(context, 127);
        params.width = DisplayUtil.dip2px(context, 200);
        view.setLayoutParams(params);

        MyHolder4 myHolder = new MyHolder4(view, mItemClickListener);
        return myHolder;
    }


    @Override
    public void onBindViewHolder(MyHolder4 holder, int position) {
        ShowBean itemBean = items.get(position);
        String imgUrl = itemBean.getMain_pic();
        imageLoader.displayImageViewRound(imgUrl, holder.imageView, 3);
        holder.tv_name.setText(itemBean.getName());

        // Visibility is set both ways so a recycled card does not keep an old label; a null or
        // empty time text hides the view.
        if(itemBean.getTime_desc()!=null&&!itemBean.getTime_desc().equals("")){
            holder.tv_desc.setVisibility(View.VISIBLE);
            holder.tv_desc.setText(itemBean.getTime_desc());
        }else{
            holder.tv_desc.setVisibility(View.GONE);
        }

        // Same rule for the tag: shown only when it has text.
        if(itemBean.getTag()!=null&&!itemBean.getTag().equals("")){
            holder.tv_tag.setVisibility(View.VISIBLE);
            holder.tv_tag.setText(itemBean.getTag());
        }else{
            holder.tv_tag.setVisibility(View.GONE);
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
