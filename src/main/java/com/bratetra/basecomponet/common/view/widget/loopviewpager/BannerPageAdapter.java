/*
 * Feeds a looping banner ViewPager. notifyDataSetChanged turns the list given to setmBannerList
 * into one prebuilt ImageView per banner, and createItem hands those same views back for pager
 * positions. Once there are at least two items, getCount reports Integer.MAX_VALUE and each
 * position is folded back with a modulo, so the few views are reused across the endless range.
 * Clicks report the folded index to the OnItemClick listener, while getLoopCount and getRealCount
 * expose the unexpanded count for indicators.
 */
package com.bratetra.basecomponet.common.view.widget.loopviewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.R;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;
import com.bratetra.basecomponet.common.view.widget.bannerview.BannerBean;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;

import java.util.LinkedList;
import java.util.List;

/**
 * 用于显示循环广告的adapter
 */
public class BannerPageAdapter extends ExPagerAdapter<BannerBean> implements IconPagerAdapter {

    Context mContext;
    /**
     * One view per banner, in banner order; null until notifyDataSetChanged runs with a non-null
     * list.
     */
    private LinkedList<ImageView> mViews;
    private List<BannerBean> mBannerList;

    /**
     * @type: 1 圆角加载图片  其他 矩形加载图片
     */
    private int type = 1;

    public BannerPageAdapter(Context Context) {
        mContext = Context;
        mLoader = new MainImageLoader(Context, Context.getClass().getName());
    }
    private MainImageLoader mLoader;

    @Override
    protected View createItem(ViewGroup container,int position) {
        // Folds the huge pager position onto a data index: with 3 items, position 7 gives 7 % 3 =
        // 1, the second banner.
        int realPosition = position % super.getCount();
        ImageView ADImageView = null;
        // Until views are built, nothing is added to the container and null is returned.
        if (mViews == null) {
            ADImageView = null;
        } else {
            // Each banner has exactly one ImageView, so if it is still attached for another
            // position it is detached from that parent before being added here.
            ADImageView = mViews.get(realPosition);
            if (ADImageView.getParent() != null) {
                ((ViewGroup) ADImageView.getParent()).removeView(ADImageView);
            }
            // Captures the folded index so the listener receives a banner index rather than the
            // raw pager position.
            final int clickPosition = realPosition;
            ADImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        onItemClick.onItemClick(clickPosition);
                    }
                }
            });
            container.addView(ADImageView);
        }



        return ADImageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by createItem, so this undoes the addView made there.
        container.removeView((View) object);
    }

    /**
     * 设置广告数据,调用notifyDataSetChanged后生效
     * @param data
     */
    public void setmBannerList(List<BannerBean> data) {
        mBannerList = data;
    }

    @Override
    public int getCount() {
        // With zero or one item the real count is returned, so a single banner does not scroll
        // endlessly.
        if (super.getCount() < 2) {
            return super.getCount();
        }
        // 返回极大值,做到循环播放
        return Integer.MAX_VALUE;
    }

    @Override
    public int getIconResId(int index) {
        return R.drawable.selector_indicator_round;
    }

    @Override
    public int getLoopCount() {
        // The real item count, unlike getCount, which may return Integer.MAX_VALUE.
        return super.getCount();
    }

    @Override
    public boolean isLoop() {
        return true;
    }

    /**
     * 必须调用这个方法来展现广告页
     */
    public void notifyDataSetChanged() {
        if (mBannerList != null) {
            // The view list is rebuilt on each call; a null banner list keeps the previous views,
            // and an empty one leaves none.
            mViews = new LinkedList<ImageView>();
            if (mBannerList.size() > 0) {
                for (BannerBean bean : mBannerList) {
                    ImageView optionImgV = new ImageView(mContext);
                    optionImgV.setLayoutParams(
                            new ViewGroup.LayoutParams(DisplayUtil.dip2px(mContext, 300), ViewGroup.LayoutParams.MATCH_PARENT));
                    optionImgV.setScaleType(ImageView.ScaleType.FIT_XY);
                    if(type == 1){
                        // Rounded loading through MainImageLoader with 3 as its last argument; any
                        // other type uses Universal Image Loader with rectangle options.
                        mLoader.displayImageViewRound(bean.getImg_url(), optionImgV,3);
                    }
                    else{
                        ImageLoader.getInstance().displayImage(bean.getImg_url(), optionImgV,
                                DisplayImageOption.getRectangleImageOptions(0,0, 0));
                    }

                    mViews.add(optionImgV);
                }
            }
        }
        // Runs after the views are built, so the pager re-queries its items against the new list.
        super.notifyDataSetChanged();
    }


    public OnItemClick getOnItemClick() {
        return onItemClick;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    private OnItemClick onItemClick;

    public interface OnItemClick{
        void onItemClick(int position);
    }

    /**
     * 真实的count,不含辅助页面
     */
    public int getRealCount() {
        return super.getCount();
    }
}
