/*
 * Shows the signed-in user's saved favourites in six tabs, with one list fragment per tab inside a
 * ViewPager. onCreate either builds the six fragments or recovers the ones the pager already
 * holds, then wires the adapter and tab strip. It then sends six asynchronous requests to the same
 * collect-list URL, each with a different type code. Each request's callback hands its list to one
 * of the tab fragments. The fragment fields are shared by the adapter's getItem and the callbacks,
 * so both must see the same instances. initView must run before any load, because it fills
 * access_token.
 */
package com.jalvino.thailandtong.view.activity.user;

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
import com.jalvino.thailandtong.model.bean.request.MyCollectRequest;
import com.jalvino.thailandtong.model.bean.response.CourseListBean;
import com.jalvino.thailandtong.model.bean.response.FavActivityResponse;
import com.jalvino.thailandtong.model.bean.response.GuiderListBean;
import com.jalvino.thailandtong.model.bean.response.SenicListBean;
import com.jalvino.thailandtong.view.fragment.AudioListFragment;
import com.jalvino.thailandtong.view.fragment.CourseCollectListFragment;
import com.jalvino.thailandtong.view.fragment.SearchScenicListFragment;
import com.jalvino.thailandtong.view.fragment.SearchStategyFragment;
import com.jalvino.thailandtong.view.fragment.SpotListFragment;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.audioPlayer.FmAudioListResponse;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.presenter.EncryptionManager;
import com.bratetra.basecomponet.common.tips.LoadingDialog;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;

public class MyCollectActivity extends BaseActivity implements View.OnClickListener{

    private TextView mTitle;
    private ImageView mBackIv;

    private LinearLayout mResultLl;
    private LinearLayout mNothingRl;

    private SearchScenicListFragment scenicListFragment;
    private SearchScenicListFragment museumListFragment;
    private SearchStategyFragment searchStategyFragment;
    private AudioListFragment audioListFragment;
    CourseCollectListFragment  courseCollectListFragment;
    SpotListFragment  spotListFragment;

    private SenicListBean senicListBean;
    private String access_token;
    private FavActivityResponse activityListResponse;
    private int loadCount = 0;
    /**
     * Matches the type string "1" that loadSenicData sends, while TYPE_COLLECT matches the "5"
     * sent by loadStategyData.
     */
    public static final int TYPE_SECIC = 1;
    public static final int TYPE_COLLECT = 5;
    /**
     * Both values are sent as strings, and only by the scenic, museum, spot and course requests;
     * the strategy and FM requests use the two-argument MyCollectRequest constructor without
     * paging.
     */
    private String page_size = "30";
    private String page = "1";
    private TabLayout tabLayout;
    private ViewPager vp;

    /**
     * The order here must match getItem and the indices passed to findPagerFragment (0 scenic
     * through 5 strategy); the array length, six, is the page count.
     */
    public static final int[] TITLES_RESOURCE = new int[]{R.string.tab_indicator_scenic,R.string.tab_indicator_museum,R.string.tab_indicator_spot, R.string.tab_indicator_course,R.string.tab_indicator_fm, R.string.tab_indicator_stategy};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);

        // Fragments are only created on a fresh start. After a restore the pager's existing
        // fragments are looked up, so the load callbacks have fragments to pass data to.
        if (savedInstanceState == null) {
            scenicListFragment = new SearchScenicListFragment();
            searchStategyFragment = new SearchStategyFragment();
            audioListFragment = new AudioListFragment();
            museumListFragment = new SearchScenicListFragment();
            spotListFragment = new SpotListFragment();
            courseCollectListFragment  = new CourseCollectListFragment();
        } else {
            // After a restore the pager's fragment manager already holds the old fragments; the
            // new instance is used only if no fragment carries the tag for that position.
            scenicListFragment = (SearchScenicListFragment) findPagerFragment(0, new SearchScenicListFragment());
            museumListFragment = (SearchScenicListFragment) findPagerFragment(1, new SearchScenicListFragment());
            spotListFragment = (SpotListFragment) findPagerFragment(2, new SpotListFragment());
            courseCollectListFragment = (CourseCollectListFragment) findPagerFragment(3, new CourseCollectListFragment());
            audioListFragment = (AudioListFragment) findPagerFragment(4, new AudioListFragment());
            searchStategyFragment = (SearchStategyFragment) findPagerFragment(5, new SearchStategyFragment());
        }

        // Must come before the loads: it reads the access token every request sends and attaches
        // the adapter.
        initView();

        // Six requests run in parallel and finish in any order. Only the scenic request shows the
        // loading dialog, and only its success or failure dismisses it.
        loadSenicData();
        loadStategyData();
        loadFmData();
        loadMuseumData();
        loadSpotData();

        loadCourseData();
    }

    private void initView() {

        mTitle = (TextView) findViewById(R.id.tv_title);
        mBackIv = (ImageView) findViewById(R.id.iv_exit);
        mBackIv.setOnClickListener(this);
        mTitle.setText(R.string.my_collect);

        mResultLl = (LinearLayout) findViewById(R.id.ll_result);
        mNothingRl = (LinearLayout) findViewById(R.id.rl_nothing);

        // Read once here; all six requests use this same value.
        access_token = EncryptionManager.getAccessToken();

        vp = (ViewPager) findViewById(R.id.vp);
        tabLayout = (TabLayout) findViewById(R.id.table_layout);
        // Scrollable mode lets six tabs overflow the screen width instead of being squeezed.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        initPageFragment();

    }

    private void initPageFragment() {
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        tabLayout.setupWithViewPager(vp);
        // A limit of 6 keeps every page alive, so all six fragments exist and can take data from
        // callbacks even when their tab is not showing.
        vp.setOffscreenPageLimit(6);
    }

    /**
     * getItem returns the activity's own fragment fields and never creates one.
     * FragmentPagerAdapter only asks for a fragment when none is stored under that page's tag, so
     * after a restore the fields must be looked up by tag to match what is shown.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 4 are mapped explicitly; any other position, including 5, returns the
            // strategy fragment.
            return position == 0 ? scenicListFragment : position == 1 ? museumListFragment :position==2? spotListFragment : position == 3 ? courseCollectListFragment :position == 4 ? audioListFragment :searchStategyFragment;
        }

        @Override
        public int getCount() {
            return TITLES_RESOURCE.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes TITLES_RESOURCE directly, so only positions 0 to 5 are valid, which getCount
            // guarantees.
            return getResources().getString(TITLES_RESOURCE[position]);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private Fragment findPagerFragment(int position, Fragment fallback) {
        // Builds the tag FragmentPagerAdapter gives each page, for example "android:switcher:" +
        // the pager id + ":3" for the course tab. If none is found, the caller's fresh fragment is
        // returned.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + position);
        return fragment != null ? fragment : fallback;
    }


    private void loadSenicData() {
        // Only this loader checks the network; when offline it shows a toast and returns before
        // showing the dialog, while the other five requests are still sent.
        if (!NetUtils.isConnected()) {
            ToastUtil.showLongToast(this, R.string.network_unusable);
            return;
        }
        LoadingDialog.DShow(this);

        // Type "1" with page "1" and page size "30".
        MyCollectRequest bean = new MyCollectRequest(access_token, "1", page, page_size);
        // The empty anonymous subclass keeps SenicListBean as a type argument in the class
        // signature, where it remains readable at runtime for parsing.
        JsonAbsRequest<SenicListBean> request = new JsonAbsRequest<SenicListBean>(APIURL.URL_COLLECT_LIST(), bean) {
        };

        request.setHttpListener(new HttpListener<SenicListBean>() {
            @Override
            public void onSuccess(SenicListBean senicListBean, Response<SenicListBean> response) {
                super.onSuccess(senicListBean, response);
                // Dismissed before the result is inspected, so the dialog closes even when the
                // result is null.
                LoadingDialog.DDismiss();
                XLog.i("ycc", "scccjjjddd--" + senicListBean.toString());
                // A null result leaves the fragment untouched and shows no empty state.
                if(senicListBean.getResult() != null){
                    scenicListFragment.passSearchArgument(senicListBean.getResult());
                }
            }

            @Override
            public void onFailure(HttpException e, Response<SenicListBean> response) {
                super.onFailure(e, response);
                LoadingDialog.DDismiss();
            }
        });

        LiteHttpUtils.getInstance().executeAsync(request);
    }


    private void loadStategyData() {


        // Type "5", with no paging arguments.
        MyCollectRequest bean = new MyCollectRequest(access_token, "5");
        JsonAbsRequest<FavActivityResponse> request = new JsonAbsRequest<FavActivityResponse>(APIURL.URL_COLLECT_LIST(), bean) {
        };

        request.setHttpListener(new HttpListener<FavActivityResponse>() {
            @Override
            public void onSuccess(FavActivityResponse activityListResponse, Response<FavActivityResponse> response) {
                super.onSuccess(activityListResponse, response);

                // Each success stores the response, bumps the counter and hands the strategy
                // list to its tab.
                MyCollectActivity.this.activityListResponse = activityListResponse;
                loadCount++;
                if (activityListResponse.getResult() != null) {
                    // A null result leaves the strategy tab as it was.
                    searchStategyFragment.passSearchStategyArgument(activityListResponse.getResult());
                }

            }

            @Override
            public void onFailure(HttpException e, Response<FavActivityResponse> response) {
                super.onFailure(e, response);
            }
        });

        LiteHttpUtils.getInstance().executeAsync(request);
    }

    private void loadFmData() {
        // Type "13", with no paging arguments.
        MyCollectRequest bean = new MyCollectRequest(access_token, "13");
        JsonAbsRequest<FmAudioListResponse> request = new JsonAbsRequest<FmAudioListResponse>(APIURL.URL_COLLECT_LIST(), bean) {
        };

        request.setHttpListener(new HttpListener<FmAudioListResponse>() {
            @Override
            public void onSuccess(FmAudioListResponse activityListResponse, Response<FmAudioListResponse> response) {
                super.onSuccess(activityListResponse, response);
                // Unlike the other loaders, a null result is passed on as null rather than
                // skipped. Any exception from reading the items or from passData is printed and
                // swallowed.
                try {
                    if (activityListResponse.getResult() == null) {
                        audioListFragment.passData(null);
                    } else {
                        audioListFragment.passData(activityListResponse.getResult().getItems());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, Response<FmAudioListResponse> response) {
                super.onFailure(e, response);
            }
        });

        LiteHttpUtils.getInstance().executeAsync(request);
    }

    private void loadMuseumData() {
        // Type "14" with the same paging; the result goes to a second SearchScenicListFragment
        // instance, separate from the scenic tab.
        MyCollectRequest bean = new MyCollectRequest(access_token, "14", page, page_size);
        JsonAbsRequest<SenicListBean> request = new JsonAbsRequest<SenicListBean>(APIURL.URL_COLLECT_LIST(), bean) {
        };

        request.setHttpListener(new HttpListener<SenicListBean>() {
            @Override
            public void onSuccess(SenicListBean senicListBean, Response<SenicListBean> response) {
                super.onSuccess(senicListBean, response);
                if(senicListBean.getResult() != null){
                    museumListFragment.passSearchArgument(senicListBean.getResult());
                }

            }

            @Override
            public void onFailure(HttpException e, Response<SenicListBean> response) {
                super.onFailure(e, response);
            }
        });

        LiteHttpUtils.getInstance().executeAsync(request);
    }


    private void loadSpotData() {
        // Type "15"; the response is a GuiderListBean, and only its scenics list reaches the spot
        // tab.
        MyCollectRequest bean = new MyCollectRequest(access_token, "15", page, page_size);
        JsonAbsRequest<GuiderListBean> request = new JsonAbsRequest<GuiderListBean>(APIURL.URL_COLLECT_LIST(), bean) {
        };

        request.setHttpListener(new HttpListener<GuiderListBean>() {
            @Override
            public void onSuccess(GuiderListBean guiderListBean, Response<GuiderListBean> response) {
                super.onSuccess(guiderListBean, response);
                if(guiderListBean.getResult() != null){
                    // Any exception while reading the scenics or passing them on is swallowed
                    // without logging.
                    try{
                        spotListFragment.passData(guiderListBean.getResult().getScenics());

                    }catch (Exception e){
                    }
                }

            }

            @Override
            public void onFailure(HttpException e, Response<GuiderListBean> response) {
                super.onFailure(e, response);
            }
        });

        LiteHttpUtils.getInstance().executeAsync(request);
    }

    @Override
    public void onClick(View view) {

        // Only the back arrow has a handler here; any other view falls through.
        switch (view.getId()) {
            case R.id.iv_exit:
                finish();
                break;
            default:
                break;
        }
    }

    private void loadCourseData() {

        // Type "17" with page "1" and size "30"; the course list inside the result goes to the
        // course tab.
        MyCollectRequest bean = new MyCollectRequest(access_token,"17",page,page_size);
        JsonAbsRequest<CourseListBean > request = new JsonAbsRequest<CourseListBean>(APIURL.URL_COLLECT_LIST(),bean) {};

        request.setHttpListener(new HttpListener<CourseListBean>() {
            @Override
            public void onSuccess(CourseListBean courseListBean, Response<CourseListBean> response) {
                super.onSuccess(courseListBean, response);
                try{
                   // A null result is skipped, and exceptions from getCourse_list or passData are
                   // printed and swallowed.
                   if(courseListBean.getResult() != null){
                       courseCollectListFragment.passData(courseListBean.getResult().getCourse_list());
                   }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, Response<CourseListBean> response) {
                super.onFailure(e, response);
            }
        });

        LiteHttpUtils.getInstance().executeAsync(request);
    }

}
