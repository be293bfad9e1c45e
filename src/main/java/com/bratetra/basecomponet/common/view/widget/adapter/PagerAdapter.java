/*
 * Hands fragments to a ViewPager by position and takes titles from a parallel list. The fragment
 * list alone decides the page count, while the title list may be shorter or null.
 */
package com.bratetra.basecomponet.common.view.widget.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the given fragments with the given tab titles, in the same order.
 */
public class PagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final List<String> titles;

    public PagerAdapter(FragmentManager fm, Context context, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing title, such as position 3 with only two titles, shows as an empty string
        // instead of failing.
        return titles != null && position < titles.size() ? titles.get(position) : "";
    }
}
