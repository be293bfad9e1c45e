/*
 * Builds a full-size ImageView whenever the ViewPager asks for a page and removes it when the page
 * is dropped. The object the ViewPager tracks for a page is that ImageView itself. setType chooses
 * the loading path and setmBannerList supplies the data; both are read in instantiateItem, so they
 * apply to pages created afterwards.
 */
package com.bratetra.basecomponet.common.view.widget.bannerview;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bratetra.basecomponet.common.view.base.DisplayImageOption;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * One page per banner, showing its image: type 1 with rounded corners, otherwise as a plain
 * rectangle.
 */
public class BannerAdapter extends PagerAdapter {

    private final Activity activity;
    private final MainImageLoader imageLoader;
    private List<BannerBean> mBannerList;
    /**
     * 1 selects the rounded loader; any other value uses the shared ImageLoader with rectangle
     * options.
     */
    private int type = 0;

    public BannerAdapter(Activity activity) {
        this.activity = activity;
        this.imageLoader = new MainImageLoader(activity, activity.getClass().getName());
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setmBannerList(List<BannerBean> bannerList) {
        mBannerList = bannerList;
    }

    @Override
    public int getCount() {
        return mBannerList == null ? 0 : mBannerList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        // Stretches the image to fill the whole page, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        String url = mBannerList.get(position).getImg_url();
        if (type == 1) {
            imageLoader.displayImageViewRound(url, imageView, 3);
        } else {
            ImageLoader.getInstance().displayImage(url, imageView, DisplayImageOption.getRectangleImageOptions());
        }
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reports every page as gone on notifyDataSetChanged, so all pages are rebuilt and a
        // replaced banner list shows at once.
        return POSITION_NONE;
    }
}
