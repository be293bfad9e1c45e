/*
 * Loads one course by its id extra and fills a header and two tabs: a WebFragment with the brief
 * and a CourseListFragment with the chapters, opening on the chapter tab. onCreate runs initView,
 * initPageFragment and initListener before calling getCourseDetail, because the listener created
 * there fills the views and fragments when the reply arrives. The favourite button toggles the
 * state through CollectManager, and isCollected is shared by the detail reply, the collect
 * callbacks and the icon.
 */
package com.jalvino.thailandtong.view.activity.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetra.basecomponet.collect.BaseListener;
import com.bratetra.basecomponet.collect.CollectManager;
import com.bratetra.basecomponet.collect.CollectRequest;
import com.bratetra.basecomponet.common.tips.LoadingDialog;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.widget.adapter.PagerAdapter;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;
import com.bratetra.basecomponet.umeng.BaseResponseBean;
import com.flyco.tablayout.SlidingTabLayout;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.TuanDetailBean;
import com.jalvino.thailandtong.model.bean.response.TuanResponse;
import com.jalvino.thailandtong.presenter.course.CourseManager;
import com.jalvino.thailandtong.view.fragment.CourseListFragment;
import com.jalvino.thailandtong.view.fragment.WebFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情 of a course the user has joined, opened by album id ("id"): the intro and the chapters,
 * each of which opens ChapterDetailActivity, and the favourite button.
 */
public class CourseDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "CourseDetailActivity";

    /**
     * The album id from the intent, used only for getCourseDetail; favourites use the id from the
     * loaded detail.
     */
    String id;
    /**
     * Null until the detail reply is parsed; refreshUI and collect do nothing while it is null, so
     * the favourite button has no effect until then.
     */
    TuanDetailBean detailBean;
    CourseManager manager;
    CollectManager collectManager;
    /**
     * Set from the server's has_fav after loading, then flipped only when an add or cancel request
     * succeeds.
     */
    boolean isCollected = false;

    ImageView iv_exit, iv_fav, iv_pic;
    TextView tv_title, tv_course_title, tv_update_status;
    SlidingTabLayout commonTabLayout;
    ViewPager vp;
    WebFragment infoFragment;
    CourseListFragment courseListFragment;
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    MainImageLoader imageLoader;

    public static void open(Activity activity, String album_id) {
        Intent intent = new Intent(activity, CourseDetailActivity.class);
        intent.putExtra("id", album_id);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        id = getIntent().getStringExtra("id");
        imageLoader = new MainImageLoader(this, getClass().getName());
        initView();
        initPageFragment();
        initListener();
        // The loading dialog is dismissed in the detail listener's onSuccess.
        LoadingDialog.DShow(this);
        manager.getCourseDetail(id);
    }

    private void initView() {
        iv_exit = (ImageView) findViewById(R.id.iv_exit);
        iv_exit.setOnClickListener(this);
        iv_fav = (ImageView) findViewById(R.id.iv_fav);
        iv_fav.setOnClickListener(this);
        iv_pic = (ImageView) findViewById(R.id.iv_pic);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_course_title = (TextView) findViewById(R.id.tv_course_title);
        tv_update_status = (TextView) findViewById(R.id.tv_update_status);
        commonTabLayout = (SlidingTabLayout) findViewById(R.id.commonTabLayout);
        vp = (ViewPager) findViewById(R.id.view_pager);
    }

    private void initPageFragment() {
        titles.add(getResources().getString(R.string.tab_course_info));
        titles.add(getResources().getString(R.string.tab_course_list));
        infoFragment = new WebFragment();
        courseListFragment = new CourseListFragment();
        fragments.add(infoFragment);
        fragments.add(courseListFragment);
        vp.setAdapter(new PagerAdapter(getSupportFragmentManager(), this, fragments, titles));
        commonTabLayout.setViewPager(vp);
        // Index 1 is the chapter list, so the screen opens on it rather than on the intro.
        vp.setCurrentItem(1);
    }

    private void initListener() {
        manager = new CourseManager(this);
        manager.setiTuanDetail(new CourseManager.ITuanDetail() {
            @Override
            public void onSuccess(TuanResponse response) {
                LoadingDialog.DDismiss();
                // A null anywhere along response.getResult().getDetail().getResult() throws inside
                // this try and is only logged, which leaves the screen unfilled.
                try {
                    detailBean = response.getResult().getDetail().getResult();
                    refreshUI();
                } catch (Exception e) {
                    XLog.e(TAG, "course detail: " + e);
                }
            }
        });

        collectManager = new CollectManager(this);
        collectManager.setAddListener(new BaseListener<BaseResponseBean, String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseResponseBean successResult) {
                // The state flips only after the server confirms; on error, the icon and the flag
                // stay as they were.
                isCollected = true;
                setCollectView();
                ToastUtil.showLongToast(CourseDetailActivity.this, R.string.collect_success);
            }

            @Override
            public void onCancel(String cancelResult) {
            }

            @Override
            public void onError(String eroorResult) {
                ToastUtil.showLongToast(CourseDetailActivity.this, R.string.collect_failed);
            }
        });
        collectManager.setCancelListener(new BaseListener<BaseResponseBean, String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseResponseBean successResult) {
                isCollected = false;
                setCollectView();
                ToastUtil.showLongToast(CourseDetailActivity.this, R.string.cancel_collect_success);
            }

            @Override
            public void onCancel(String cancelResult) {
            }

            @Override
            public void onError(String eroorResult) {
                ToastUtil.showLongToast(CourseDetailActivity.this, R.string.cancel_collect_failed);
            }
        });
    }

    private void refreshUI() {
        if (detailBean == null) {
            return;
        }
        tv_title.setText(detailBean.getTitle());
        tv_course_title.setText(detailBean.getTitle());
        tv_update_status.setText(detailBean.getUpdate_status());
        if (detailBean.getCover_img() != null) {
            imageLoader.displayImageViewRound(detailBean.getCover_img(), iv_pic, 5);
        }
        // A has_fav of exactly 1 means favourited; any other value shows the empty icon.
        isCollected = detailBean.getHas_fav() == 1;
        setCollectView();
        infoFragment.passArgument(detailBean.getBrief());
        courseListFragment.passSearchArgument(detailBean.getCourse_list(), detailBean.getHas_pay(), true);
    }

    private void setCollectView() {
        iv_fav.setImageResource(isCollected ? R.mipmap.icon_favered : R.mipmap.icon_faver);
    }

    private void collect() {
        if (detailBean == null) {
            return;
        }
        // parseInt throws NumberFormatException if the detail id is not a whole number.
        int courseId = Integer.parseInt(detailBean.getId());
        // Each tap sends one request based on the current flag; a second tap before the reply
        // arrives sends the same request again, because the flag changes only on success.
        if (isCollected) {
            collectManager.cancelCollect(courseId, CollectRequest.TYPE_COURSE);
        } else {
            collectManager.addCollect(courseId, CollectRequest.TYPE_COURSE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_exit:
                finish();
                break;
            case R.id.iv_fav:
                collect();
                break;
        }
    }
}
