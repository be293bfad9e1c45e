/*
 * Shows HotCityBean entries as fixed-size cards. Each row inflates item_scroll_city, is sized to
 * 100 by 88 dp, and is bound with a rounded image from the bean's picture key and its Chinese and
 * English names.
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
import com.jalvino.thailandtong.model.bean.response.HotCityBean;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;

import java.util.List;

public class CityScrollAdapter extends RecyclerView.Adapter<MyHolder11> {
    private Context context;
    List<HotCityBean> items;
    private MainImageLoader imageLoader;
    // 定义监听成员变量
    private MyItemClickListener mItemClickListener;
    public CityScrollAdapter(Context context, List<HotCityBean> items) {
        this.context = context;
        this.items = items;
        imageLoader=new MainImageLoader(context,context.getClass().getName());
    }
    @Override
    public MyHolder11 onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with no parent, so its root layout params are dropped and
        // replaced just below.
        View view=LayoutInflater.from(context).inflate(R.layout.item_scroll_city,null);
        // ViewPager.LayoutParams serves only as a generic ViewGroup.LayoutParams here;
        // DisplayUtil.dip2px turns 88 dp and 100 dp into pixels for the screen density.
        ViewGroup.LayoutParams params=new ViewPager.LayoutParams();
        params.height= DisplayUtil.dip2px(context,88);
        params.width=DisplayUtil.dip2px(context,100);
        view.setLayoutParams(params);
        // The listener is read at this moment, so a listener set later through
        // setOnItemClickListener does not reach holders that were already created.
        MyHolder11 myHolder=new MyHolder11(view,mItemClickListener);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(MyHolder11 holder, int position) {
        HotCityBean itemBean=items.get(position);
        String imgUrl=itemBean.getPic_key();
        imageLoader.displayImageViewRound(imgUrl, holder.imageView,3);
        holder.tv_name_zh.setText(itemBean.getName());
        holder.tv_name_en.setText(itemBean.getEn_name());

    }
    @Override
    public int getItemCount() {
        // items comes from the constructor and is read with no null check, so a list has to be
        // passed in.
        return items.size();
    }
    // 提供setter方法便于外部访问该监
    public void setOnItemClickListener(
            MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}
