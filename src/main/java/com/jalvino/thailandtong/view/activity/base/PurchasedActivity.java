/*
 * Shows a two-tab pager titled "已购" whose pages are a scenic list and a course list. initView
 * finds the tab strip and ViewPager, then initPageFragment builds titles and fragments, gives the
 * pager its adapter and attaches the tab strip only after the pager has that adapter.
 */
package com.jalvino.thailandtong.view.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.view.fragment.SimpleCourseListFragment;
import com.jalvino.thailandtong.view.fragment.SimpleScenicListFragment;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.widget.adapter.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PurchasedActivity extends BaseActivity {

    Activity activity;

    SlidingTabLayout commonTabLayout;
    SimpleScenicListFragment scenicListFragment;
    SimpleCourseListFragment courseListFragment;
    ViewPager vp;
    PagerAdapter pagerAdapter;
    ImageView iv_exit;
    TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;

        setContentView(R.layout.activity_purchased);

        initView();

        initPageFragment();
    }

    private void initView() {
        iv_exit=findViewById(R.id.iv_exit);
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_title=findViewById(R.id.tv_title);
        tv_title.setText("已购");

        commonTabLayout = (SlidingTabLayout) findViewById(R.id.commonTabLayout);
        vp = (ViewPager) findViewById(R.id.view_pager);
    }

    /**
     * Titles and fragments are matched by index: the first title goes with the scenic fragment,
     * the second with the course fragment.
     */
    List<String> titles = new ArrayList<>();
    List<Fragment> fragments=new ArrayList<>();

    private void initPageFragment() {
        // titles is appended to and never cleared, so this must run only once; a second call would
        // leave four titles against the two fragments that resetFragements keeps.
        titles.add(getResources().getString(R.string.tab_scenic_museum));
        titles.add(getResources().getString(R.string.tab_course_title));

        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), this, resetFragements(), titles);
        vp.setAdapter(pagerAdapter);
        commonTabLayout.setViewPager(vp);
    }

    private List<Fragment> resetFragements() {

        scenicListFragment = new SimpleScenicListFragment();
        courseListFragment = new SimpleCourseListFragment();

        // Clearing first keeps the list at exactly two fresh fragments, and this same list object
        // is what the adapter receives.
        fragments.clear();

        fragments.add(scenicListFragment);
        fragments.add(courseListFragment);
        return fragments;
    }
}
