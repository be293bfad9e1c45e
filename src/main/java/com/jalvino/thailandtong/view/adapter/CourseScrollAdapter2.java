package com.jalvino.thailandtong.view.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvino.thailandtong.R;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.jalvino.thailandtong.model.bean.response.HotCourseBean;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;

import java.util.List;

public class CourseScrollAdapter2 extends RecyclerView.Adapter<MyHolder16> {
    private Context context;
    List<HotCourseBean> items;
    private MyItemClickListener mItemClickListener;

    private MainImageLoader imageLoader;

    public CourseScrollAdapter2(Context context, List<HotCourseBean> beans) {
        this.context = context;
        this.items = beans;

        imageLoader = new MainImageLoader(context, context.getClass().getName());
    }

    @Override
    public MyHolder16 onCreateViewHolder(ViewGroup parent, int viewType) {
       // No parent is given to the inflater, so the width below is the only size taken from code.
       View view= LayoutInflater.from(context).inflate(R.layout.item_hot_course2,null);
        ViewPager.LayoutParams params=new ViewPager.LayoutParams();
        params.width=DisplayUtil.dip2px(context, 100);
        view.setLayoutParams(params);
        MyHolder16 myHolder = new MyHolder16(view, mItemClickListener);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(MyHolder16 holder, int position) {
        // Position comes from the RecyclerView and stays below items.size(), because getItemCount
        // reports that same size.
        HotCourseBean itemBean = items.get(position);


        String imgUrl =itemBean.getCover_img();
        imageLoader.displayImageViewRound(imgUrl, holder.imageView, 3);

        holder.tv_name.setText(itemBean.getTitle());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * 回调接口
     **/
    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}
