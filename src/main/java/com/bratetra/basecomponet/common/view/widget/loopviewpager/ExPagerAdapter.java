/*
 * Backs a ViewPager with a list that setData replaces, and uses as each page the View that a
 * subclass's createItem returns. Every page reports POSITION_NONE, so each notifyDataSetChanged
 * makes the pager drop and rebuild all its pages.
 */
package com.bratetra.basecomponet.common.view.widget.loopviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A PagerAdapter over a list of items whose pages subclasses build in createItem.
 */
public abstract class ExPagerAdapter<T> extends PagerAdapter {

    private List<T> mList = new ArrayList<>();

    public void setData(List<T> list) {
        // A null list becomes an empty one, so getCount needs no check. A non-null list is stored
        // as given, so later changes to it by the caller change the page count.
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createItem(container, position);
    }

    /**
     * Must add the view to the container itself, because instantiateItem only returns it and
     * isViewFromObject matches that same object.
     */
    protected abstract View createItem(ViewGroup container, int position);

    @Override
    public abstract void destroyItem(ViewGroup container, int position, Object object);

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
