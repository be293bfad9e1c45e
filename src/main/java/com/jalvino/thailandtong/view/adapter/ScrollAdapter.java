/*
 * Shows hot countries as fixed-size cards in a RecyclerView, each with a rounded picture, a name
 * and an English name. The list and click listener come in through the constructor, and the
 * listener goes to each MyHolder as it is created. Binding reads the bean at the position and
 * fills the holder's views.
 */
package com.jalvino.thailandtong.view.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.ImageLoader.core.MainImageLoader;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.jalvino.thailandtong.model.bean.response.HotCountryBean;

import java.util.List;

public class ScrollAdapter extends RecyclerView.Adapter<MyHolder> {
    private Context context;
    private List<HotCountryBean> hotCountryList;
    private MyItemClickListener mItemClickListener;
    private MainImageLoader imageLoader;

    public ScrollAdapter(Context context, List<HotCountryBean> hotCountryList, MyItemClickListener itemClickListener) {
        this.context = context;
        this.hotCountryList = hotCountryList;
        mItemClickListener = itemClickListener;
        imageLoader = new MainImageLoader(context, this.getClass().getName());
    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // The card is inflated without a parent, so its size comes only from the params set next:
        // 159 by 89 dp, converted to pixels for the screen density.
        View view = LayoutInflater.from(context).inflate(R.layout.viable_country_item, null);

        ViewPager.LayoutParams params = new ViewPager.LayoutParams();
        params.width = DisplayUtil.dip2px(context, 159);
        params.height = DisplayUtil.dip2px(context, 89);
        view.setLayoutParams(params);
        MyHolder myHolder = new MyHolder(view, mItemClickListener);
        return myHolder;
    }


    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        HotCountryBean bean = hotCountryList.get(position);
        String imgUrl = "";
        // A missing picture url becomes an empty string before it reaches the loader.
        if (bean.getPic_url() != null) {
            imgUrl = bean.getPic_url();
        }
        // Loads through the base component's static loader with a corner radius of 3.
        com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader.displayImageViewRound_dp3(context, imgUrl, holder.imageView, 3);
        holder.nameTv.setText(bean.getName());
        holder.enNameTv.setText(bean.getEn_name());

    }


    @Override
    public int getItemCount() {
        // The constructor's list must be non-null.
        return hotCountryList.size();
    }
}
