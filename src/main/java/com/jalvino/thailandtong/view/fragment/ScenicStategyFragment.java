/*
 * Hosts a two-tab pager, with scenic results in tab 0 and strategy results in tab 1, and a
 * TabLayout titled from TITLES_RESOURCE. Both child fragments are created or recovered in
 * onCreate, before the view exists, so a parent can push search results to them through the two
 * pass methods. Passing strategy results also switches the pager to the strategy tab.
 */
package com.jalvino.thailandtong.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.ActivityEntity;
import com.jalvino.thailandtong.model.bean.response.SenicListBean;

import java.util.List;

public class ScenicStategyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The order fixes the tab positions, and the length sets the page count.
     */
    public static final int[] TITLES_RESOURCE = {R.string.tab_indicator_scenic,R.string.tab_indicator_stategy};
    private TabLayout tabLayout;
    private ViewPager vp;
    private LinearLayout mNothingRl;
    private LinearLayout mResultLl;
    private SearchScenicListFragment scenicListFragment;
    private SearchStategyFragment searchStategyFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=new Bundle();
        // On restore the pager's child fragments come back through the child fragment manager,
        // so reuse them and only create the ones that are missing.
        if (savedInstanceState != null) {
            scenicListFragment = (SearchScenicListFragment) getChildFragmentManager().findFragmentByTag(makePageTag(0));
            searchStategyFragment = (SearchStategyFragment) getChildFragmentManager().findFragmentByTag(makePageTag(1));
        }
        if (scenicListFragment == null) {
            scenicListFragment = new SearchScenicListFragment();
        }
        if (searchStategyFragment == null) {
            searchStategyFragment = new SearchStategyFragment();
        }
    }

    /**
     * Builds the tag FragmentPagerAdapter gives an attached page from the container id and
     * position; with the pager id R.id.vp, page 1 becomes "android:switcher:" + R.id.vp + ":1".
     * Reusing those fragments matters because the adapter calls getItem only for positions with no
     * tagged fragment, so a fresh instance would be held here but never shown.
     */
    private static String makePageTag(int position) {
        return "android:switcher:" + R.id.vp + ":" + position;
    }
    public void passSearchSenicArgument(SenicListBean.Result result){
        if(scenicListFragment!=null){
            scenicListFragment.passSearchArgument(result);
        }
    }
    public void passSearchStategyArgument(List<ActivityEntity> result){
        // Uses vp, so it must not run before onCreateView.
        searchStategyFragment.passSearchStategyArgument(result);
        vp.setCurrentItem(1);
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_senic_stategy, null);
        vp= (ViewPager) view.findViewById(R.id.vp);
        tabLayout= (TabLayout) view.findViewById(R.id.table_layout);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The child fragment manager keeps the pages nested in this fragment and is where onCreate
        // looks them up.
        MyPagerAdapter adapter=new MyPagerAdapter(getChildFragmentManager());
        vp.setAdapter(adapter);
        tabLayout.setupWithViewPager(vp);
        mResultLl= (LinearLayout) view.findViewById(R.id.ll_result);
        mNothingRl= (LinearLayout) view.findViewById(R.id.rl_nothing);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the held instances, so the pass methods reach the same fragments the pager
            // shows.
            return position == 0 ? scenicListFragment : searchStategyFragment;
        }

        @Override
        public int getCount() {
            return TITLES_RESOURCE.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getResources().getString(TITLES_RESOURCE[position]);
        }
    }
}
