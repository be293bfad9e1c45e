/*
 * Shows a list of HotCourseBean items as fixed-size cards, each inflated from item_hot_course and
 * sized to 157 by 127 dp. Binding loads the cover image with rounded display and puts the title
 * into the holder's text view. The click listener is read only when a holder is created and is
 * handed to its constructor, so setOnItemClickListener has to be called before the list first
 * creates its holders.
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
import com.jalvino.thailandtong.model.bean.response.HotCourseBean;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;

import java.util.List;

public class CourseScrollAdapter extends RecyclerView.Adapter<MyHolder5> {
    private Context context;
    /**
     * Held by reference, so changes the caller makes to this list show up on the next bind or
     * count; it must be non-null because getItemCount calls size() on it directly.
     */
    List<HotCourseBean> items;
    private MyItemClickListener mItemClickListener;


    private MainImageLoader imageLoader;

    public CourseScrollAdapter(Context context, List<HotCourseBean> beans) {
        this.context = context;
        this.items = beans;

        // The loader is tagged with the class name of the passed context, not of this adapter.
        imageLoader = new MainImageLoader(context, context.getClass().getName());
    }

    @Override
    public MyHolder5 onCreateViewHolder(ViewGroup parent, int viewType) {
       // Inflated with no parent, so the root's own layout size is not applied and the params
       // below set it instead.
       View view= LayoutInflater.from(context).inflate(R.layout.item_hot_course,null);
        ViewPager.LayoutParams params=new ViewPager.LayoutParams();
        // dip2px turns the dp sizes into pixels for the screen density, so the card keeps the same
        // physical size on every screen.
        params.height=DisplayUtil.dip2px(context, 127);
        params.width=DisplayUtil.dip2px(context, 157);
        view.setLayoutParams(params);
        MyHolder5 myHolder = new MyHolder5(view, mItemClickListener);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(MyHolder5 holder, int position) {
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
