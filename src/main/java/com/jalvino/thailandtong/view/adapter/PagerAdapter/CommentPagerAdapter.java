/*
 * Serves ViewPager pages from a fragment list and a matching title list, both kept by reference.
 * The owning screen refills both lists in place. Page count and titles come straight from those
 * lists.
 */
package com.jalvino.thailandtong.view.adapter.PagerAdapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of a fragment list that the owning screen refills in place; after notifyDataSetChanged
 * every page is rebuilt from the list.
 */
public class CommentPagerAdapter extends FragmentStatePagerAdapter {

    private FragmentActivity fragmentActivity;
    private List<Fragment> fragments;
    private List<String> titles;

    public CommentPagerAdapter(FragmentManager fm, FragmentActivity fragmentActivity, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragmentActivity = fragmentActivity;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the ViewPager destroy all current pages on
        // notifyDataSetChanged and call getItem again. Otherwise it would keep fragments that were
        // dropped from the refilled list.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // The fragment list sets the count, so titles must have at least as many entries.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexed like fragments; a shorter titles list throws for the extra pages.
        return titles.get(position);
    }
}
