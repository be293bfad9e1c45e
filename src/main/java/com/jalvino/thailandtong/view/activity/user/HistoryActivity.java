/*
 * Shows recently viewed items in two tabs, scenic spots and audio, inside a ViewPager tied to a
 * TabLayout. loadHistory reads the lists saved under "recent_click_scenic" and
 * "recent_click_audio" from SharedPreference. It hands each list to its fragment as the "beans"
 * argument and then sets the adapter. After that, an intent extra "from" equal to "fm" moves the
 * pager to the audio tab.
 */
package com.jalvino.thailandtong.view.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.ActivateScenicBean;
import com.jalvino.thailandtong.view.adapter.PagerAdapter.CommentPagerAdapter;
import com.jalvino.thailandtong.view.fragment.AudioListFragment;
import com.jalvino.thailandtong.view.fragment.SearchScenicListFragment;
import com.bratetra.basecomponet.audioPlayer.FmAudioItemBean;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;

import java.io.Serializable;
import java.util.List;

public class HistoryActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTitle;
    private ImageView mBackIv;
    CommentPagerAdapter pagerAdapter;
    private ViewPager vp;
    private Activity activity;
    /**
     * Tab titles in page order. Its length sets the page count, so getItem must cover every index
     * below it.
     */
    public final int[] TITLES_RESOURCE = {R.string.tab_indicator_scenic, R.string.tab_indicator_fm};
    private TabLayout tabLayout;
    private SearchScenicListFragment scenicListFragment;
    private AudioListFragment audioListFragment;
    private LinearLayout mNothingRl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_history);
        initView();
    }

    private void initView() {
        mNothingRl = (LinearLayout) findViewById(R.id.rl_nothing);
        // Created before loadHistory, which sets its arguments, while the audio fragment is
        // created inside loadHistory.
        scenicListFragment = new SearchScenicListFragment();
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setPadding(0,0,0,0);
        mBackIv = (ImageView) findViewById(R.id.iv_exit);
        mBackIv.setOnClickListener(this);
        mTitle.setText("浏览记录");

        vp = (ViewPager) findViewById(R.id.vp);
        tabLayout = (TabLayout) findViewById(R.id.table_layout);
        // Fixed mode spreads both tabs across the width instead of letting them scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Must run before the "from" check, because setCurrentItem needs the adapter to be in
        // place.
        loadHistory();
        if(getIntent() != null){
            from = getIntent().getStringExtra("from");
            // Any other value, or no extra at all, keeps the first (scenic) tab.
            if(from != null && from.equals("fm")){
                vp.setCurrentItem(1);
            }
        }
    }

    String from ;
    private void loadHistory() {
        // Unchecked cast of the stored object, which is then passed on as Serializable, so the
        // stored list must implement Serializable.
        List<ActivateScenicBean> beans = (List<ActivateScenicBean>) SharedPreference.getObject(activity, "recent_click_scenic");
        Bundle scenic_bundle = new Bundle();
        scenic_bundle.putSerializable("beans", (Serializable) beans);
        scenicListFragment.setArguments(scenic_bundle);


        List<FmAudioItemBean> audioBeans = (List<FmAudioItemBean>) SharedPreference.getObject(activity, "recent_click_audio");
        audioListFragment = new AudioListFragment();
        Bundle fm_bundle = new Bundle();
        // Only the audio fragment gets "transfer_audio_list"; the scenic fragment's bundle holds
        // just "beans".
        fm_bundle.putBoolean("transfer_audio_list", true);
        fm_bundle.putSerializable("beans", (Serializable) audioBeans);
        audioListFragment.setArguments(fm_bundle);

        // The adapter is set only after both fragments have their arguments, since getItem returns
        // these fields directly.
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(myPagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles.
        tabLayout.setupWithViewPager(vp);
    }


    private void initPageFragment() {
            MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
            vp.setAdapter(myPagerAdapter);
            tabLayout.setupWithViewPager(vp);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.iv_exit:
                finish();
                break;
        }
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 returns the audio fragment, and the same two instances are
            // returned each time.
            return position == 0 ? scenicListFragment : audioListFragment;
        }

        @Override
        public int getCount() {
            return TITLES_RESOURCE.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Maps the position to a string resource: 0 to tab_indicator_scenic and 1 to
            // tab_indicator_fm.
            return getResources().getString(TITLES_RESOURCE[position]);

        }
    }

}
