/*
 * Shows one guide's home page: profile, certification badge, tags, intro text, follow button and a
 * list of the guide's scenic spots. onCreate reads the guide id from the intent, builds the views
 * and listeners, then asks GuiderInfoManager for the data. The manager's IGuiderHome callback
 * passes the response to refreshUI. refreshUI fills guiderInfoBean and beans, redraws the header
 * and list, and may show a one-time hint page. Following and unfollowing go through
 * CollectManager, with isCollected as the state that both the button and the request depend on.
 */
package com.jalvino.thailandtong.view.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.base.TagUtil;
import com.jalvino.thailandtong.model.bean.response.GuiderBean;
import com.jalvino.thailandtong.model.bean.response.GuiderHomeResponse;
import com.jalvino.thailandtong.model.bean.response.GuiderInfoBean;
import com.jalvino.thailandtong.model.bean.response.TagsBean;
import com.jalvino.thailandtong.presenter.scenic.GuiderInfoManager;
import com.jalvino.thailandtong.view.activity.user.LoginActivity;
import com.jalvino.thailandtong.view.adapter.GuiderScenicListAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.collect.BaseListener;
import com.bratetra.basecomponet.collect.CollectManager;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;
import com.bratetra.basecomponet.common.view.widget.NoScrollListview;
import com.bratetra.basecomponet.umeng.BaseResponseBean;
import com.bratetra.basecomponet.umeng.ShareDialog;
import com.bratetra.basecomponet.umeng.ShareInfoAll;
import com.bratetra.basecomponet.user.presenter.SmuserManager;
import com.bratetra.fmmodule.view.activity.FmHintActivity;

import java.util.ArrayList;
import java.util.List;

public class GuiderHomePageActivity extends BaseActivity implements
        View.OnClickListener {
    TextView intro_text;
    LinearLayout ll_follow;
    LinearLayout layout_audio;
    LinearLayout ll_tag;
    ImageView iv_audio;
    ImageView iv_exit;
    ImageView iv_share;
    ImageView iv_header_pic2;
    ImageView iv_avatar;
    ImageView iv_authentic;
    ImageView iv_icon_follow;
    TextView tv_guider_name;
    TextView tv_guider_tag;
    TextView tv_authentic;
    TextView tv_time;
    TextView tv_listen_count;
    TextView tv_follow_count;
    TextView tv_follow;
    NoScrollListview lv_spot;
    GuiderScenicListAdapter adapter;
    GuiderInfoManager manager;
    ShareInfoAll shareInfoAll;

    private DisplayImageOptions options;
    private Activity activity;
    /**
     * Guide id from the "id" intent extra. It is sent to GuiderInfoManager as a string and parsed
     * with Integer.parseInt for follow requests, so a non-numeric id throws NumberFormatException
     * when the follow button is tapped.
     */
    String id = "";

    GuiderInfoBean guiderInfoBean;
    /**
     * Spot list, shared by the adapter and the item click handler. refreshUI replaces it with the
     * response's items, and the click handler indexes into it by list position.
     */
    List<GuiderBean> beans = new ArrayList<GuiderBean>();

    private CollectManager collectManager;
    /**
     * Follow state. refreshGuiderInfo sets it from the server's is_following value, and collect()
     * flips it locally on each tap.
     */
    private boolean isCollected = false;
    /**
     * Type code passed with every add or cancel request to CollectManager.
     */
    private int collectType = 16;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // On Lollipop and later, the layout is drawn under a transparent status bar (color 0), so
        // the header image reaches the top edge. The navigation bar stays translucent because its
        // flag is added back after being cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setStatusBarColor(0);
        }

        options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .showImageOnLoading(R.mipmap.rectangle_loading)
                .showImageOnFail(R.mipmap.square_loading_failed).build();
        setContentView(R.layout.activity_guider_homepage);
        // initView must run after setContentView because every findViewById depends on the
        // inflated layout.
        id = this.getIntent().getStringExtra("id");
        initView();
        initListener();
        // manager is only created in initListener, so this request has to come after it. Otherwise
        // manager would still be null.
        manager.getGuiderInfo(id);
    }

    /**
     * 判断是否需要展示引导页
     */
    private void initHomeHint() {

        // The saved preference makes the hint page open at most once. It only runs after a
        // successful load, so the hint appears over a populated page.
        if (!SharedPreference.isGuiderHomeHintShowed(activity)) {
            Intent intent = new Intent(activity, FmHintActivity.class);
            intent.putExtra("from", 8);
            startActivity(intent);
            SharedPreference.saveGuiderHomeHint(activity,true);
        }
    }

    private void initListener() {
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        manager = new GuiderInfoManager(this);


        // The response is used only when it is non-null. Failures produce no callback here, so the
        // page simply stays empty.
        manager.setiGuiderHome(new GuiderInfoManager.IGuiderHome() {
            @Override
            public void onSuccess(GuiderHomeResponse guiderHomeResponse) {
                if (guiderHomeResponse != null) {
                    refreshUI(guiderHomeResponse);
                }
            }
        });
        collectManager = new CollectManager(activity);
        collectManager.setAddListener(new BaseListener<BaseResponseBean, String>() {

            @Override
            public void onSuccess(BaseResponseBean bean) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onError(String e) {
                // The add listener only reacts to errors, with a toast. The button and isCollected
                // were already switched in collect(), and nothing switches them back.
                ToastUtil.showLongToast(activity, R.string.follow_failed);

            }

            @Override
            public void onCancel(String cancel) {
            }
        });
        collectManager.setCancelListener(new BaseListener<BaseResponseBean, String>() {

            @Override
            public void onSuccess(BaseResponseBean bean) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onError(String e) {
                // Same pattern for cancel: only a toast on error, and the local state is left
                // unchanged.
                ToastUtil.showLongToast(activity, R.string.cancel_follow_failed);

            }

            @Override
            public void onCancel(String cancel) {
            }
        });
    }

    public void collect() {
        XLog.i("gaowl0", "Gwoxlxlxs==" + isCollected);
        // The UI changes before the server answers. For example, when isCollected is false, a tap
        // shows the followed style, sets the flag to true, then sends addCollect. The two branches
        // match the two states drawn by setCollectView.
        if (isCollected) {
            // 取消收藏
            ToastUtil.showLongToast(activity, R.string.cancel_follow_success);
            ll_follow.setBackgroundResource(R.drawable.bg_green_stroke_oval);
            iv_icon_follow.setVisibility(View.VISIBLE);
            tv_follow.setText("关注");
            tv_follow.setTextColor(getResources().getColor(R.color.colorPrimary));
            isCollected = false;
            collectManager.cancelCollect(Integer.parseInt(id), collectType);
        } else {
            // 收藏
            ToastUtil.showLongToast(activity, R.string.follow_success);
            ll_follow.setBackgroundResource(R.drawable.bg_gray_stroke_oval);
            iv_icon_follow.setVisibility(View.GONE);
            tv_follow.setText("已关注");
            tv_follow.setTextColor(getResources().getColor(R.color.text_color_95));
            isCollected = true;
            collectManager.addCollect(Integer.parseInt(id), collectType);

        }


    }

    private void refreshUI(GuiderHomeResponse guiderHomeResponse) {
        // Each extraction is in its own try, so a missing my_info does not stop the spot list from
        // loading. A field that fails keeps its previous value, which is null for guiderInfoBean
        // on the first load.
        try {
            guiderInfoBean = guiderHomeResponse.getResult().getMy_info().getResult();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            beans = guiderHomeResponse.getResult().getMy_scenic()
                    .getResult().getItems();
        } catch (Exception e) {
            e.printStackTrace();

        }

        refreshGuiderInfo();
        refreshList();
        initHomeHint();

    }

    private void refreshList() {// 刷新导游景点列表
        try {
            // A null or empty list leaves the adapter untouched, so any spots shown earlier stay
            // visible.
            if (beans != null && beans.size() > 0) {
                adapter.setBeans(beans);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void refreshGuiderInfo() {
        try {
            if (guiderInfoBean != null) {
                shareInfoAll = guiderInfoBean.getShare_info();
                ImageLoader.getInstance().displayImage(
                        guiderInfoBean.getDefault_bg(), iv_header_pic2,
                        DisplayImageOption.getSquareImageOptions());

                String headerimg = guiderInfoBean.getAvatar_url();
                if (headerimg != null) {
                    ImageLoader
                            .getInstance()
                            .displayImage(headerimg, iv_avatar,
                                    DisplayImageOption.getCircleImageOptions());
                }
                tv_guider_name.setText(guiderInfoBean.getNickname());
                tv_guider_tag.setText(guiderInfoBean.getGuider_slogan());
                tv_listen_count.setText(guiderInfoBean.getListen_cnt());
                tv_follow_count.setText(guiderInfoBean.getFans_num());

                // The badge and type text appear only when is_certificated is exactly the string
                // "1". Null or any other value hides both.
                if (guiderInfoBean.getIs_certificated() != null
                        && guiderInfoBean.getIs_certificated().equals("1")) {
                    iv_authentic.setVisibility(View.VISIBLE);
                    tv_authentic.setVisibility(View.VISIBLE);
                    tv_authentic.setText(guiderInfoBean.getType());
                } else {
                    iv_authentic.setVisibility(View.GONE);
                    tv_authentic.setVisibility(View.GONE);
                }
                // Only the value 1 counts as followed. Any other value means not followed.
                if (guiderInfoBean.getIs_following() == 1) {
                    //收藏
                    isCollected = true;
                } else {
                    isCollected = false;
                }
                setCollectView();

                // Old tag views are cleared first, so a repeated refresh rebuilds the row instead
                // of appending duplicates.
                ll_tag.removeAllViews();
                List<TagsBean> tags = guiderInfoBean.getTags();
                if (tags != null && tags.size() > 0) {
                    for (int i = 0; i < tags.size(); i++) {
                        TagUtil.setTextView(activity, tags.get(i).getTitle(),
                                ll_tag);
                    }
                }

                // The whole block is in one try, so an exception partway through leaves the
                // remaining views as they were.
                intro_text.setText(guiderInfoBean.getGuider_tips());
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Redraws the follow button from isCollected alone and sends no request. The styles are the
     * same as in collect().
     */
    private void setCollectView() {
        if (isCollected) {
            ll_follow.setBackgroundResource(R.drawable.bg_gray_stroke_oval);
            iv_icon_follow.setVisibility(View.GONE);
            tv_follow.setText("已关注");
            tv_follow.setTextColor(getResources().getColor(R.color.text_color_95));
        } else {
            ll_follow.setBackgroundResource(R.drawable.bg_green_stroke_oval);
            iv_icon_follow.setVisibility(View.VISIBLE);
            tv_follow.setText("关注");
            tv_follow.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    private void initView() {
        intro_text = (TextView) findViewById(R.id.intro_text);
        iv_exit = (ImageView) findViewById(R.id.iv_exit);
        iv_exit.setOnClickListener(this);
        ll_follow = (LinearLayout) findViewById(R.id.ll_follow);
        ll_follow.setOnClickListener(this);
        iv_header_pic2 = (ImageView) findViewById(R.id.iv_header_pic2);
        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        iv_authentic = (ImageView) findViewById(R.id.iv_authentic);
        iv_icon_follow = (ImageView) findViewById(R.id.iv_icon_follow);
        tv_guider_name = (TextView) findViewById(R.id.tv_guider_name);
        tv_guider_tag = (TextView) findViewById(R.id.tv_guider_tag);
        tv_authentic = (TextView) findViewById(R.id.tv_authentic);
        tv_listen_count = (TextView) findViewById(R.id.tv_listen_count);
        tv_follow_count = (TextView) findViewById(R.id.tv_follow_count);
        tv_follow = (TextView) findViewById(R.id.tv_follow);
        ll_tag = (LinearLayout) findViewById(R.id.ll_tag);

        lv_spot = (NoScrollListview) findViewById(R.id.lv_spot);
        // The adapter starts empty and is filled later by refreshList.
        adapter = new GuiderScenicListAdapter(activity);
        lv_spot.setAdapter(adapter);
        lv_spot.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // position indexes beans directly, which relies on the adapter having been given
                // this same list.
                GuiderBean bean = beans.get(position);
                SpotDetailActivity.open(activity, bean.getId(), false);

            }
        });

    }

    /**
     * Entry point for other screens. The id is stored under "id", the key onCreate reads.
     */
    public static void open(Activity activity, String id) {
        Intent intent = new Intent(activity, GuiderHomePageActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_exit:
                this.finish();
                break;
            case R.id.iv_share:
                // Sharing only works once guide info has loaded and supplied share data. Before
                // that, the tap does nothing.
                if (shareInfoAll != null) {
                    ShareDialog shareDialog2 = new ShareDialog(activity,
                            301, "", "", "", "");
                    shareDialog2.setShareInfoAll(shareInfoAll);
                    shareDialog2.show();
                }

                break;
            case R.id.ll_follow:
                onFavBtnClick();
                break;
        }
    }

    private void onFavBtnClick() {
        // A user who is not logged in is sent to LoginActivity with no follow performed, so they
        // must tap again after logging in.
        if (id != null) {
            if (!SmuserManager.isLogin()) {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
            } else {
                collect();
            }
        }
    }

}
