/*
 * Hosts three child fragments in a ViewPager. Page index 0, 1 and 2 also indexes the tabs array
 * that selectTab recolors. Tab clicks and EventBus events move the pager. The first time the
 * category page is selected, FmHintActivity starts with code 2, and the first time the fragment is
 * unhidden it starts with code 1, each made one-time by a SharedPreference flag. Search, history
 * and download clicks post ActivityEvent "open" requests instead of starting screens here. The
 * fragment stays on the default EventBus from onCreate to onDestroy.
 */
package com.bratetra.fmmodule.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetra.basecomponet.common.eventbean.ActivityEvent;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.download.core.Constants;
import com.bratetra.fmmodule.R;
import com.bratetra.fmmodule.model.TagEvent;
import com.bratetra.fmmodule.model.VideoEvent;
import com.bratetra.fmmodule.view.activity.FmHintActivity;

import de.greenrobot.event.EventBus;

/**
 * The FM tab: recommend, category and video pages under one tab bar, with search, listening
 * history and downloads at the top.
 */
public class FmMainFragment extends BaseFragment implements View.OnClickListener {
    /**
     * These indexes are also the positions in tabs and in FmPagerAdapter.getItem, so reordering
     * one set means reordering all three.
     */
    private static final int PAGE_RECOM = 0;
    private static final int PAGE_CATE = 1;
    private static final int PAGE_VIDEO = 2;

    private ViewPager viewPager;
    private TextView[] tabs;
    private FmRecomFragment fmRecomFragment;
    private FmCateFragment fmCateFragment;
    private FmVideoFragment fmVideoFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before any view exists and lasts past view teardown, which is why
        // both event handlers check viewPager for null.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fm_main, container, false);
        rootView.findViewById(R.id.rl_search).setOnClickListener(this);
        rootView.findViewById(R.id.iv_history).setOnClickListener(this);
        rootView.findViewById(R.id.iv_go_download).setOnClickListener(this);
        // The tab order must follow PAGE_RECOM, PAGE_CATE, PAGE_VIDEO, because selectTab colors
        // tabs[i] as page i.
        tabs = new TextView[]{(TextView) rootView.findViewById(R.id.tv_tab_recom),
                (TextView) rootView.findViewById(R.id.tv_tab_cate),
                (TextView) rootView.findViewById(R.id.tv_tab_video)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }

        // These instances can be replaced in instantiateItem by fragments the child manager
        // restores, so code should go through the fields instead of keeping its own references.
        fmRecomFragment = new FmRecomFragment();
        fmCateFragment = new FmCateFragment();
        fmVideoFragment = new FmVideoFragment();
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        // A limit of 2 with three pages keeps every page alive, so fmCateFragment stays created
        // while the pager shows another page.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FmPagerAdapter(getChildFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                // The flag is checked first and saved right after the hint activity is started, so
                // once it is set the category hint never shows again.
                if (position == PAGE_CATE && !SharedPreference.isFmCateHintShowed(getActivity())) {
                    showHint(2);
                    SharedPreference.saveFmCateHint(getActivity(), true);
                }
            }
        });
        // ViewPager does not call onPageSelected for the initial page, so the first tab is colored
        // here.
        selectTab(PAGE_RECOM);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged only fires on show or hide transactions, so the recommend hint appears
        // on the first time the fragment is unhidden, not when it is first created.
        if (!hidden && !SharedPreference.isFmRecomHintShowed(getActivity())) {
            showHint(1);
            SharedPreference.saveFmRemHint(getActivity(), true);
        }
    }

    /**
     * The codes are read by FmHintActivity.getHint: 1 gives the recommend hint and 2 the category
     * hint.
     */
    private void showHint(int from) {
        Intent intent = new Intent(getActivity(), FmHintActivity.class);
        intent.putExtra("from", from);
        startActivity(intent);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            // The selected page's tab gets colorPrimary and all others text_color_95. A position
            // outside 0..2 leaves every tab in text_color_95.
            tabs[i].setTextColor(getResources().getColor(i == position ? R.color.colorPrimary : R.color.text_color_95));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_search) {
            // The search screen is requested with "fm" as param1. The receiver of ActivityEvent
            // decides what to open.
            ActivityEvent activityEvent = new ActivityEvent("open", "SearchCountryActivity");
            activityEvent.setParam1("fm");
            EventBus.getDefault().post(activityEvent);
        } else if (id == R.id.iv_history) {
            EventBus.getDefault().post(new ActivityEvent("open", "HistoryActivity"));
        } else if (id == R.id.iv_go_download) {
            EventBus.getDefault().post(new ActivityEvent("open", "DownloadActivity"));
        } else if (id == R.id.tv_tab_recom) {
            viewPager.setCurrentItem(PAGE_RECOM);
        } else if (id == R.id.tv_tab_cate) {
            viewPager.setCurrentItem(PAGE_CATE);
        } else if (id == R.id.tv_tab_video) {
            viewPager.setCurrentItem(PAGE_VIDEO);
        }
    }

    /**
     * Type 1: the home page's "more audio" (MainActivity has set MAINPAGE_TYPE_AUDIO_CLICK), the
     * category page opens on audio. Type 3: a category block's "more", the category page opens on
     * that category.
     */
    public void onEventMainThread(TagEvent tagEvent) {
        XLog.i("ycc", "FmMainFragment TagEvent type==" + tagEvent.getType());
        // An event can arrive before onCreateView has run, and then it is dropped.
        if (viewPager == null) {
            return;
        }
        // Only types 1 and 3 are handled. Any other type is ignored after logging.
        if (tagEvent.getType() == 1) {
            viewPager.setCurrentItem(PAGE_CATE);
            // The static flag is reset before onRecommAudioClick runs, so a repeated type-1 event
            // does not repeat it. If the category fragment has no view yet, the flag stays set.
            if (fmCateFragment.getView() != null && Constants.MAINPAGE_TYPE_AUDIO_CLICK) {
                Constants.MAINPAGE_TYPE_AUDIO_CLICK = false;
                fmCateFragment.onRecommAudioClick();
            }
        } else if (tagEvent.getType() == 3) {
            viewPager.setCurrentItem(PAGE_CATE);
            // The event's id is passed to the category page after switching to it.
            fmCateFragment.onCateClick(tagEvent.getId());
        }
    }

    /**
     * Any VideoEvent switches to the video page. The event's contents are not read.
     */
    public void onEventMainThread(VideoEvent videoEvent) {
        if (viewPager != null) {
            viewPager.setCurrentItem(PAGE_VIDEO);
        }
    }

    /**
     * getItem returns the fragments held in the fields, never new instances, so the manager always
     * gets the same three pages.
     */
    private class FmPagerAdapter extends FragmentPagerAdapter {

        FmPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == PAGE_CATE) {
                return fmCateFragment;
            } else if (position == PAGE_VIDEO) {
                return fmVideoFragment;
            }
            return fmRecomFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a restore the child manager hands back its own page instances: keep those.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Written back to the fields so that getItem and the event handlers use the fragment
            // the manager actually shows.
            if (position == PAGE_CATE) {
                fmCateFragment = (FmCateFragment) fragment;
            } else if (position == PAGE_VIDEO) {
                fmVideoFragment = (FmVideoFragment) fragment;
            } else {
                fmRecomFragment = (FmRecomFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must equal the number of PAGE_ constants.
            return 3;
        }
    }
}
