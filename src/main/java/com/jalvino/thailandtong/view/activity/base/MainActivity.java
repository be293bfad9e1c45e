/*
 * Hosts the app's five-tab home screen and acts as the central router for app-wide EventBus
 * events. onCreate builds the tab bar and five stacked fragments, shows one fragment at a time,
 * starts the startup checks, and posts a delayed message that later reveals the main layout. Other
 * screens post ActivityEvent, TagEvent, TabClickEvent and similar events, and the
 * onEventMainThread handlers here open activities, switch tabs or update the cart badge and the
 * floating audio button. The Handler, the phone-state listeners and several static flags in other
 * classes (AudioService, Constants, SharedPreference, DialogActiveTips) carry state between these
 * paths.
 */
package com.jalvino.thailandtong.view.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.base.ClipboardUtil;
import com.jalvino.thailandtong.component.utils.data.SPUtil;
import com.jalvino.thailandtong.config.event.ScrollEvent;
import com.jalvino.thailandtong.config.event.TabClickEvent;
import com.jalvino.thailandtong.model.bean.eventbean.CartUpdateEvent;
import com.bratetra.basecomponet.common.eventbean.UserEvent;
import com.jalvino.thailandtong.model.bean.response.CartCountResponse;
import com.jalvino.thailandtong.model.bean.response.RedPacketBean;
import com.jalvino.thailandtong.model.bean.response.SurveyResponse;
import com.jalvino.thailandtong.presenter.audio.AudioPlayManager;
import com.jalvino.thailandtong.presenter.audio.FloatingShareButton;
import com.jalvino.thailandtong.presenter.device.VersionManager;
import com.jalvino.thailandtong.presenter.user.CartManager;
import com.jalvino.thailandtong.presenter.user.FeedbackManager;
import com.jalvino.thailandtong.presenter.user.MyDataManager;
import com.jalvino.thailandtong.presenter.user.RedPacketManager;
import com.jalvino.thailandtong.presenter.user.SMYActivityManager;
import com.jalvino.thailandtong.view.activity.course.CourseDetailActivity;
import com.jalvino.thailandtong.view.activity.course.TuanDetailActivity;
import com.jalvino.thailandtong.view.activity.museum.MuseumActivity;
import com.jalvino.thailandtong.view.activity.museum.MuseumDetailActivity;
import com.jalvino.thailandtong.view.activity.scenic.CityListenActivity;
import com.jalvino.thailandtong.view.activity.scenic.SearchCountryActivity;
import com.jalvino.thailandtong.view.activity.scenic.scenicdetails.ScenicDetailActivity;
import com.jalvino.thailandtong.view.activity.scenic.scenicdetails.SpotPlayActivity;
import com.jalvino.thailandtong.view.activity.user.CommentActivity;
import com.jalvino.thailandtong.view.activity.user.DiggActivity;
import com.jalvino.thailandtong.view.activity.user.DownloadActivity;
import com.jalvino.thailandtong.view.activity.user.FeedbackActivity;
import com.jalvino.thailandtong.view.activity.user.HistoryActivity;
import com.jalvino.thailandtong.view.activity.user.LoginActivity;
import com.jalvino.thailandtong.view.fragment.CourseHomeFragment;
import com.jalvino.thailandtong.view.fragment.DiscoverFragment;
import com.jalvino.thailandtong.view.fragment.MineFragment;
import com.jalvino.thailandtong.view.fragment.NavigateFragment;
import com.jalvino.thailandtong.view.fragment.NewRecommendFragment;
import com.jalvino.thailandtong.view.widget.customdialog.DialogActiveTips;
import com.jalvino.thailandtong.view.widget.customdialog.DialogInputActivecode;
import com.jalvino.thailandtong.view.widget.customdialog.RedPacketDialog;
import com.bratetra.basecomponet.common.view.widget.CircleIndicatorViewPager;
import com.jalvino.thailandtong.view.widget.layout.ClickableLinearLayout;
import com.jalvino.thailandtong.view.widget.layout.ClickableLinearLayoutGroup;
import com.bratetra.basecomponet.audioPlayer.AudioPlayButton;
import com.bratetra.basecomponet.audioPlayer.AudioService;
import com.bratetra.basecomponet.audioPlayer.ExplainAudioBean;
import com.bratetra.basecomponet.audioPlayer.FmCommentItemBean;
import com.bratetra.basecomponet.audioPlayer.GifView;
import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent;
import com.bratetra.basecomponet.common.base.AppUtil;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.eventbean.ActivityEvent;
import com.bratetra.basecomponet.common.eventbean.ClearMyDataEvent;
import com.bratetra.basecomponet.common.eventbean.FMPlayClickEvent;
import com.bratetra.basecomponet.common.eventbean.MineNumEvent;
import com.bratetra.basecomponet.common.eventbean.OrderEvent;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.PermissionUtil;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.download.DownloadService;
import com.bratetra.basecomponet.download.core.Constants;
import com.bratetra.basecomponet.user.model.AccountInfoBean;
import com.bratetra.basecomponet.user.presenter.SmuserManager;
import com.bratetra.fmmodule.model.TagEvent;
import com.bratetra.fmmodule.model.VideoEvent;
import com.bratetra.fmmodule.view.activity.AlbumDetailActivity;
import com.bratetra.fmmodule.view.activity.AudioDetailActivity;
import com.bratetra.fmmodule.view.activity.FmHintActivity;
import com.bratetra.fmmodule.view.fragment.FmMainFragment;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Checks and unchecks the tab layouts through the listener, and handles clicks on the floating
 * audio play button through onClick.
 */
public class MainActivity extends BaseActivity implements ClickableLinearLayout.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Fragment tags are derived from class names so initFragment can find the same instances again
     * after the activity is recreated.
     */
    public static final String RECOMMEND_FRAG_TAG = NewRecommendFragment.class.getName();
    /**
     * This tag comes from DiscoverFragment's class name, but initFragment and addFragment attach
     * it to fmMainFragment, so lookups under it return an FmMainFragment.
     */
    public static final String DISCOVER_FRAG_TAG = DiscoverFragment.class.getName();
    public static final String NAVIGATE_FRAG_TAG = NavigateFragment.class.getName();
    public static final String MINE_FRAG_TAG = MineFragment.class.getName();
    public static final String COURSE_FRAG_TAG = CourseHomeFragment.class.getName();

    private RelativeLayout root_view;

    private GifView mGifView;
    private ImageView bg_launcher;
    private ClickableLinearLayoutGroup group;
    private ClickableLinearLayout recommendCL , navigateCL , discoverCL , mineCL,courseCL;
    private RelativeLayout share_btn;
    private FloatingShareButton floatShareButton = null;
    private AudioPlayButton audioPlayButton;
    private SMYActivityManager smyActivityManager;

    /**
     * Set from outside before launching. initShowFragment reads it once in onCreate and then
     * resets it to -1, so a value applies to only one launch.
     */
    public static int checkIndex = -1; //启动时要选中的tab

    private FragmentManager fragmentManager;
    private NewRecommendFragment recommendFragment;
    private FmMainFragment fmMainFragment;
    private NavigateFragment navigateFragment;
    private CourseHomeFragment courseFragment;
    private MineFragment mineFragment;
    /**
     * Keeps the transaction that addFragment committed. onDestroy uses this reference again.
     */
    private FragmentTransaction transaction;

    private LayoutInflater inflater;

    public Activity activity;

    private CircleIndicatorViewPager viewPager;
    private ArrayList<View> pageViews;

    private TextView tv_isdebug;

    /**
     * Handles two request codes. Any other code falls through the switch and is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode , String[] permissions , int[] grantResults) {
        super.onRequestPermissionsResult(requestCode , permissions , grantResults);
        switch (requestCode) {
            // Shows one long toast for each denied permission, naming the permission, so several
            // denials produce several toasts in a row.
            case 27:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {//权限请求失败
                            String permission = permissions[i];
                            ToastUtil.showLongToast(activity , permission + "权限被拒绝，请在设置中打开权限，以免影响正常使用。");
                        }
                    }
                }
                break;
            // Opens the "install unknown apps" settings screen unless the first result is a grant.
            // This also happens when the result arrays are empty, because the check then fails.
            // onActivityResult only passes 333 on to super.
            case 222: {
                // 未授予安装权限时，跳转到允许安装未知应用的设置页
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    startActivityForResult(intent , 333);
                }
                break;
            }
        }
    }

    /**
     * Startup order matters here. The views must exist before the fragments are shown and the tabs
     * are checked. The recommend tab is checked and its fragment shown before initShowFragment can
     * jump to another tab that was requested through checkIndex.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        // Constructs ClipboardUtil only for its side effects. onResume later reads the static
        // ClipboardUtil.msg.
        new ClipboardUtil();
        smyActivityManager = new SMYActivityManager(activity);
        setContentView(R.layout.activity_main);

        initView();
        // 初始化Fragment
        fragmentManager = getSupportFragmentManager();
        initFragment();
        addFragment();
        // 初始化UI
        recommendCL.setChecked();
        RedPacketManager redPacketManager = new RedPacketManager(this);
        // The red-packet image URL is stored in a static field on RedPacketDialog. Nothing is
        // stored when the result or its pic_url is null, so any earlier value is kept.
        redPacketManager.setRedPacketInterface(new RedPacketManager.RedPacketInterface() {
            @Override
            public void onGetSuccess(RedPacketBean bean) {
                if (bean.getResult() != null && bean.getResult().getPic_url() != null) {
                    RedPacketDialog.imgUrl = bean.getResult().getPic_url();
                }
            }
        });
        redPacketManager.getRedPacket();

        // The share button is hidden right after construction and shown again after the
        // start-count call, so it ends up visible on the recommend tab.
        floatShareButton = new FloatingShareButton(activity , share_btn);
        floatShareButton.hide();

        SPUtil.getUserInformationStartCount(this);
        floatShareButton.show();

        PermissionUtil.getPermission(activity);
        // The guide ViewPager is hidden at startup. The guide-page click listener below removes it
        // entirely.
        viewPager.setVisibility(View.GONE);

        // 版本检查更新
        VersionManager versionManager = new VersionManager(activity);
        versionManager.checkUpdateFirst();
        smyActivityManager.checkRedPacket();
        smyActivityManager.checkActivity();
        smyActivityManager.checkLoginActivity();
        initRecomHint();
        // Repeats the transaction that recommendCL.setChecked() may already have caused, so the
        // recommend fragment is visible even if checking the tab does not fire onChecked.
        fragmentManager.beginTransaction().show(recommendFragment).hide(navigateFragment).hide(fmMainFragment).hide(mineFragment).hide(courseFragment).commit();

        TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        // This listener only logs the call state. MyPhoneListener, registered below, is the one
        // that pauses and resumes audio.
        tm.listen(new MyPhoneStateListener() , PhoneStateListener.LISTEN_CALL_STATE);
        // Must run after the fragments are added, because it switches tabs by clicking them.
        initShowFragment(); //初始化显示的fragment


        /**  下面的处理，是在app创建的时候，显示默认背景，1.5秒后消失，开始加载界面*/
        Message msg1 = Message.obtain();
        handler.sendMessageDelayed(msg1 , 1500);


        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        telephonyManager.listen(new MyPhoneListener() , PhoneStateListener.LISTEN_CALL_STATE);

        //处理外部跳转进应用
        try {
            // When the launching intent carries no data, url_outside is null and toString()
            // throws. The catch then skips posting the event, so a normal launch routes nothing.
            Uri url_outside = getIntent().getData();
            // Param2 holds the raw URI string. The ActivityEvent handler below decodes it and
            // sends it through jumpSmy, so opening from an external link takes the same path as an
            // in-app "WebActivity" event.
            ActivityEvent activityEvent = new ActivityEvent("open" , "WebActivity");
            activityEvent.setParam1("");
            activityEvent.setParam2(url_outside.toString());
            EventBus.getDefault().post(activityEvent);

        } catch (Exception e) {
            e.printStackTrace();
        }

        initJPushAlias();

        // After 15 s, message 200 collapses the floating share button to half, the same as a
        // ScrollEvent does.
        handler.sendEmptyMessageDelayed(200 , 15 * 1000);
        // Restores the last played audio into SharedPreference.audioData_saved. saveLastPlayAudio
        // in onDestroy writes it back.
        setLastPlayAudio();
    }

    /**
     * Shows the hint screen only the first time. The flag is saved right after startActivity, so
     * later calls, including the one from the guide-page button, do nothing.
     */
    private void initRecomHint() {
        boolean isShowed = SharedPreference.isHomeHintShowed(activity);
        if (!isShowed) {
            Intent intent = new Intent(activity , FmHintActivity.class);
            intent.putExtra("from" , 11);
            startActivity(intent);
            SharedPreference.saveHomeHint(activity , true);
        }
    }

    /**
     * Registers the logged-in user's uid as the push alias. Nothing is registered when no account
     * is stored, and the callback ignores the result.
     */
    private void initJPushAlias() {
        AccountInfoBean account = SharedPreference.getUserInfo();
        if (null != account) {
            JPushInterface.setAlias(getApplicationContext() , account.getUid() , new TagAliasCallback() {
                @Override
                public void gotResult(int i , String s , Set<String> set) {
                }
            });
        }
    }


    /**
     * Reuses fragments that the FragmentManager restored under their tags, for example after a
     * configuration change. Otherwise it creates new ones, so each tab keeps a single instance.
     */
    private void initFragment() {
        if (fragmentManager.findFragmentByTag(RECOMMEND_FRAG_TAG) == null) {
            recommendFragment = new NewRecommendFragment();
        } else {
            recommendFragment = (NewRecommendFragment) fragmentManager.findFragmentByTag(RECOMMEND_FRAG_TAG);
        }
        if (fragmentManager.findFragmentByTag(DISCOVER_FRAG_TAG) == null) {
            fmMainFragment = new FmMainFragment();
        } else {
            fmMainFragment = (FmMainFragment) fragmentManager.findFragmentByTag(DISCOVER_FRAG_TAG);
        }
        if (fragmentManager.findFragmentByTag(NAVIGATE_FRAG_TAG) == null) {
            navigateFragment = new NavigateFragment();
        } else {
            navigateFragment = (NavigateFragment) fragmentManager.findFragmentByTag(NAVIGATE_FRAG_TAG);
        }
        if (fragmentManager.findFragmentByTag(MINE_FRAG_TAG) == null) {
            mineFragment = new MineFragment();
        } else {
            mineFragment = (MineFragment) fragmentManager.findFragmentByTag(MINE_FRAG_TAG);
        }
        if (fragmentManager.findFragmentByTag(COURSE_FRAG_TAG) == null) {
            courseFragment = new CourseHomeFragment();
        } else {
            courseFragment = (CourseHomeFragment) fragmentManager.findFragmentByTag(COURSE_FRAG_TAG);
        }
    }

    /**
     * Adds only the fragments that are not yet attached, all into R.id.fragment_group in one
     * commit. This keeps restored fragments from being added twice. All five stay attached, and
     * onChecked only shows and hides them.
     */
    private void addFragment() {
        transaction = fragmentManager.beginTransaction();
        if (!recommendFragment.isAdded()) {
            transaction.add(R.id.fragment_group , recommendFragment , RECOMMEND_FRAG_TAG);
        }
        if (!navigateFragment.isAdded()) {
            transaction.add(R.id.fragment_group , navigateFragment , NAVIGATE_FRAG_TAG);
        }
        if (!fmMainFragment.isAdded()) {
            transaction.add(R.id.fragment_group , fmMainFragment , DISCOVER_FRAG_TAG);
        }
        if (!mineFragment.isAdded()) {
            transaction.add(R.id.fragment_group , mineFragment , MINE_FRAG_TAG);
        }
        if (!courseFragment.isAdded()) {
            transaction.add(R.id.fragment_group , courseFragment , COURSE_FRAG_TAG);
        }
        transaction.commit();
    }

    /**
     * Only replaces the stored intent. The deep-link routing in onCreate is not rerun here, so
     * data on a new intent is not opened by this method.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        XLog.i("ycc" , "goqmaingan==newintent");
    }

    private void jumpSmy(String title , Uri uri) {
        if (uri != null) {
            XLog.i("aoglddkdk==" , "ah9999kdk==111");
            //支持的跳转：
            //fm/album/?id=111             专辑
            //fm/audio/?id=111&album_id=222 音频
            //scenic/map/?id=111           景区
            //h5/go/?url=...               网页
            //vote/                        点赞
            //comment/                     评论
            //article/index/?url=...       文章
            //fm/story/?city_id=333&country_id=666 畅听活动
            //course/groupon/?id=11&batch_no=1 拼团
            //course/album/?id=11          课程
            //http(s)链接                   网页
            String param = uri.getQueryParameter("id");
            // The album branch requires id, host "fm" and first segment "album". Integer.parseInt
            // throws on a non-numeric id, and a URI with no path segments makes get(0) throw.
            if (null != param && uri.getHost().equals("fm") && uri.getPathSegments().get(0).equals("album")) {
                String album_id = uri.getQueryParameter("id");
                AlbumDetailActivity.open(activity , Integer.parseInt(album_id));
            } else if (null != uri.getQueryParameter("id") && null != uri.getQueryParameter("album_id") && uri.getHost().equals("fm") && uri.getPathSegments().get(0).equals("audio")) {
                String id = uri.getQueryParameter("id");
                String album_id = uri.getQueryParameter("album_id");
                AudioDetailActivity.open(activity , Integer.parseInt(id) , Integer.parseInt(album_id) , AudioDetailActivity.ACTION_START , AudioDetailActivity.PLAY_LIST_ONLINE);
            } else if (null != uri.getQueryParameter("id") && uri.getHost().equals("scenic") && uri.getPathSegments().get(0).equals("map")) {
                String id = uri.getQueryParameter("id");
                ScenicDetailActivity.open(activity , Integer.parseInt(id) , 0 , false);
            } else if (null != uri.getQueryParameter("url") && uri.getHost().equals("h5") && uri.getPathSegments().get(0).equals("go")) {
                //从网页跳入
                String url = uri.getQueryParameter("url");
                // Opens the page given in the url query parameter with an empty title and open
                // type 0, unlike the article branch, which uses OPENTYPE_STRATEGY.
                WebActivity.open(activity , "" , url , 0);
            } else if (uri.getHost().equals("vote")) {
                //点赞播放
                boolean isLogin = SmuserManager.isLogin();
                if (!isLogin) {
                    ToastUtil.showLongToast(activity , R.string.please_login_first);
                    Intent intent = new Intent(activity , LoginActivity.class);
                    activity.startActivity(intent);
                } else {
                    ActivityEvent activityEvent = new ActivityEvent("open" , "DiggActivity");
                    activityEvent.setParam1("1");
                    EventBus.getDefault().post(activityEvent);
                }
            } else if (uri.getHost().equals("comment")) {
                //评论
                boolean isLogin = SmuserManager.isLogin();
                if (!isLogin) {
                    ToastUtil.showLongToast(activity , R.string.please_login_first);
                    Intent intent = new Intent(activity , LoginActivity.class);
                    activity.startActivity(intent);
                } else {
                    ActivityEvent activityEvent = new ActivityEvent("open" , "CommentActivity");
                    activityEvent.setParam1("1");
                    EventBus.getDefault().post(activityEvent);
                }
            } else if (uri.getHost().equals("article") && uri.getPathSegments().get(0).equals("index") && null != uri.getQueryParameter("url")) {
                //文章
                String url = uri.getQueryParameter("url");
                WebActivity.open(activity , "" , url , WebActivity.OPENTYPE_STRATEGY);
            } else if (uri.getHost().equals("fm") && uri.getPathSegments().get(0).equals("story")) {
                //城市畅听
                String city_id = uri.getQueryParameter("city_id");
                String country_id = uri.getQueryParameter("country_id");
                Intent intent = new Intent(activity , CityListenActivity.class);
                // String concatenation turns a missing query parameter into the text "null", so
                // CityListenActivity always receives non-null extras.
                intent.putExtra("city_id" , "" + city_id);
                intent.putExtra("country_id" , "" + country_id);
                intent.putExtra("title" , "");

                startActivity(intent);
            } else if (uri.getHost().equals("course") && uri.getPathSegments().get(0).equals("groupon")) {
                //拼团
                String id = uri.getQueryParameter("id"); //商品课程表
                String batch_no = uri.getQueryParameter("batch_no"); //批次号，指的是开团编号

                // id and batch_no are passed on as strings without checks and may be null if they
                // are missing from the URI.
                TuanDetailActivity.open(activity , id , batch_no);
            } else if (uri.getHost().equals("course") && uri.getPathSegments().get(0).equals("album")) {
                //课程详情
                String album_id = uri.getQueryParameter("id");
                CourseDetailActivity.open(activity , album_id);
            } else if (uri.getScheme().equals("https") || uri.getScheme().equals("http")) {
                // The fallback keeps the whole URI as the page URL and uses the title from the
                // event.
                WebActivity.open(activity , title , uri + "" , 0); //外部跳入
            }
        }
    }

    /**
     * A paid order first notifies the optional order listener and then posts ClearMyDataEvent, so
     * the "mine" data cache is cleared and possibly reloaded by the handler below. Unpaid orders
     * do nothing.
     */
    public void onEventMainThread(OrderEvent orderEvent) {
        XLog.i("ycc", "maingioall==" + new Gson().toJson(orderEvent));
        if (orderEvent.getPay() && null != listenerOrderEvent) {
            listenerOrderEvent.onEvent(orderEvent);
        }
        if (orderEvent.getPay() == true) {
            ClearMyDataEvent clearMyDataEvent = new ClearMyDataEvent();
            EventBus.getDefault().post(clearMyDataEvent);
        }
    }

    /**
     * Builds a new MyDataManager for each event. It reloads from the network only when the event
     * asks for it. Any exception is shown as a toast and reported as the analytics event
     * "ClearDataEvent" with the message and a millisecond timestamp. The inner try keeps a failure
     * in reporting from escaping.
     */
    public void onEventMainThread(ClearMyDataEvent clearMyDataEvent) {
        XLog.e("ClearMyDataEvent" , "received");
        try {
            //我的页面数据清空后重新加载
            MyDataManager myDataManager = new MyDataManager(this);
            myDataManager.clearMyDataCache();
            if (clearMyDataEvent.isReloadData())
                myDataManager.loadNetAsync();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Toast.makeText(activity , e.getMessage() , Toast.LENGTH_LONG).show();
                HashMap<String , String> m = new HashMap<String , String>();
                m.put("exception" , e.getMessage());
                m.put("timestamp" , "" + System.currentTimeMillis());
                MobclickAgent.onEvent(activity , "ClearDataEvent" , m);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Requests survey type 2 first. Error codes 508 and 509 show the server's message. Any other
     * code opens FeedbackActivity with object_id parsed as an int, so a non-numeric id throws
     * inside the callback. onError does nothing.
     */
    private void setFeedbackNew(final String object_id) {
        FeedbackManager feedbackManager = new FeedbackManager(activity);
        feedbackManager.setiGetSurvey(new FeedbackManager.IGetSurvey() {
            @Override
            public void onSuccess(SurveyResponse surveyResponse) {
                if (!(surveyResponse.getErrorCode().equals("509") || surveyResponse.getErrorCode().equals("508"))) {
                    FeedbackActivity.open(activity , 0 , Integer.parseInt(object_id));

                } else {
                    ToastUtil.showLongToast(activity , surveyResponse.getErrorMsg());
                }
            }

            @Override
            public void onError() {

            }
        });
        feedbackManager.getSurvey(2);
    }

    /**
     * Dispatches "open" events by activity name. Any other action, or an unknown name, is ignored.
     * Param fields are strings, so branches that need numbers parse them and throw on non-numeric
     * text.
     */
    public void onEventMainThread(ActivityEvent activityEvent) {

        if (activityEvent.getAction().equals("open")) {
            if (activityEvent.getActivity().equals("LoginActivity")) {
                LoginActivity.open(activity , LoginActivity.class);
            } else if (activityEvent.getActivity().equals("DownloadActivity")) {
                DownloadActivity.open(activity , 1);
            } else if (activityEvent.getActivity().equals("FeedbackActivity")) {
                // Feedback needs a login. Logged-out users are sent to LoginActivity, and the
                // survey check is skipped.
                boolean isLogin = SmuserManager.isLogin();
                if (!isLogin) {
                    LoginActivity.open(activity , LoginActivity.class);
                } else {
                    //调取反馈接口
                    XLog.i("ycc", "goalfffkdkdkkd==oeventaa" + new Gson().toJson(activityEvent));
                    String object_id = activityEvent.getParam1();
                    setFeedbackNew(object_id);
                }
            } else if (activityEvent.getActivity().equals("WebActivity")) {
                String title = activityEvent.getParam1();
                String url = activityEvent.getParam2();
                Uri uri = Uri.parse(Uri.decode(url));
                jumpSmy(title , uri);

            } else if (activityEvent.getActivity().equals("SearchCountryActivity")) {
                Intent intent = new Intent(activity , SearchCountryActivity.class);
                intent.putExtra("from" , activityEvent.getParam1());
                startActivity(intent);
            } else if (activityEvent.getActivity().equals("AudioCommentActivity")) {
                AudioCommentActivity.open(activity , activityEvent.getParam1() , activityEvent.getParam2());
            } else if (activityEvent.getActivity().equals("CommentDetailActivity")) {
                // getObject() is cast to FmCommentItemBean, so the poster must attach that type or
                // a ClassCastException follows.
                CommentDetailActivity.open(activity , (FmCommentItemBean) activityEvent.getObject());
            } else if (activityEvent.getActivity().equals("Web2Activity")) {
                //需要自设标题的webview页面
                WebActivity.open(activity , activityEvent.getParam1() , activityEvent.getParam2() , WebActivity.OPENTYPE_STRATEGY);
            } else if (activityEvent.getActivity().equals("CommentActivity")) {
                //评论
                CommentActivity.open(activity , activityEvent.getParam1());
            } else if (activityEvent.getActivity().equals("DiggActivity")) {
                //点赞
                DiggActivity.open(activity , activityEvent.getParam1());
            }  else if (activityEvent.getActivity().equals("RecognizeActivity2")) {
                //拍照识别跳转
                RecognizeActivity2.open(activity , activityEvent.getParam1() , activityEvent.getParam2() , activityEvent.getParam3() , activityEvent.getParam4() , Integer.parseInt(activityEvent.getParam5()));
            } else if (activityEvent.getActivity().equals("RecognizeActivity3")) {
                //拍照识别跳转
                RecognizeActivity3.open(activity , activityEvent.getParam1() , activityEvent.getParam2() , activityEvent.getParam3() , activityEvent.getParam4() , Integer.parseInt(activityEvent.getParam5()) , activityEvent.getParam6());
            } else if (activityEvent.getActivity().equals("HistoryActivity")) {
                //收听历史
                Intent intent = new Intent(activity , HistoryActivity.class);
                intent.putExtra("from" , "fm");
                startActivity(intent);
            } else if (activityEvent.getActivity().equals("ScenicDetailActivity")) {
                //从小地图进入景区
                ScenicDetailActivity.open(activity , Integer.parseInt(activityEvent.getParam1()) , Integer.parseInt(activityEvent.getParam2()) , Integer.parseInt(activityEvent.getParam3()) , Integer.parseInt(activityEvent.getParam4()) , Integer.parseInt(activityEvent.getParam5()) , false);
            }
            else if (activityEvent.getActivity().equals("MuseumActivity")) {
                MuseumActivity.open(activity , activityEvent.getParam1()); //不弹窗
            } else if (activityEvent.getActivity().equals("MuseumDetailActivity_Pay")) {
                MuseumDetailActivity.open(activity , activityEvent.getParam1() , true); //true是弹窗
            }
        }
    }

    /**
     * Only an update request triggers a cart-count call. The badge shows the count when the result
     * parses to 1 or more, and is hidden for null, 0 or negative results. A non-numeric result
     * makes parseInt throw.
     */
    public void onEventMainThread(MineNumEvent mineNumEvent) {

        if (mineNumEvent.getIsUpdate()) {
            //获取购物车数量
            CartManager cartManager = new CartManager(activity);
            cartManager.setiGetCartCount(new CartManager.IGetCartCount() {
                @Override
                public void onSuccess(CartCountResponse resp) {
                    if (resp != null && resp.getResult() != null && Integer.parseInt(resp.getResult()) >= 1) {
                        mineCL.setBuycarnum(resp.getResult());
                        mineCL.setBuycarnumVisible(true);
                    } else {
                        mineCL.setBuycarnumVisible(false);
                    }
                }

                @Override
                public void onError() {

                }
            });
            cartManager.updateCartCount();
        }

    }

    /**
     * Updates the badge only while Constants.showRedDot_main is true. onChecked sets it to false
     * when the mine tab opens, and this handler never turns it back on. An empty or null count
     * hides the badge.
     */
    public void onEventMainThread(CartUpdateEvent event) {
        if (Constants.showRedDot_main) {
            if (event != null && event.getNum() != null && !event.getNum().equals("")) {
                mineCL.setBuycarnum(event.getNum());
                mineCL.setBuycarnumVisible(true);
            } else {
                mineCL.setBuycarnumVisible(false);
            }
        }
    }

    @Override
    public void onPanelClosed(int featureId , Menu menu) {
        super.onPanelClosed(featureId , menu);
    }

    /**
     * Binds the views and joins the five tabs into one ClickableLinearLayoutGroup, with this
     * activity as each tab's check listener. Then it primes the floating play button with the
     * saved last-played voice, so it shows a paused state with that icon, position and duration.
     */
    private void initView() {
        root_view = (RelativeLayout) findViewById(R.id.root_view);
        mGifView = (GifView) findViewById(R.id.gif_view);
        mGifView.setMovieResource(R.mipmap.welcome_museum);

        bg_launcher = (ImageView) findViewById(R.id.bg_launcher);
        share_btn = (RelativeLayout) findViewById(R.id.floating_share_button_rl);
        inflater = getLayoutInflater();
        viewPager = (CircleIndicatorViewPager) findViewById(R.id.guidePages);
        // Configures the guide pager's indicator: colors are ARGB, the points sit at 31/32 of the
        // height, and setNoIndicatorNum(5) is passed as given.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPointColor(0xfff0f0f0);
        viewPager.setSelectedPointColor(0xff34ce7b);
        viewPager.setPointLocationY(31f / 32f);
        viewPager.setNoIndicatorNum(5);
        group = new ClickableLinearLayoutGroup();
        recommendCL = (ClickableLinearLayout) findViewById(R.id.tab_recommend);
        navigateCL = (ClickableLinearLayout) findViewById(R.id.tab_navigate);
        discoverCL = (ClickableLinearLayout) findViewById(R.id.tab_discover);
        mineCL = (ClickableLinearLayout) findViewById(R.id.tab_mine);
        courseCL = (ClickableLinearLayout) findViewById(R.id.tab_course);
        tv_isdebug = (TextView) findViewById(R.id.tv_isdebug);

        group.addClickableLinearLayout(recommendCL);
        group.addClickableLinearLayout(navigateCL);
        group.addClickableLinearLayout(discoverCL);
        group.addClickableLinearLayout(mineCL);
        group.addClickableLinearLayout(courseCL);
        recommendCL.setOnCheckedChangeListener(this);
        navigateCL.setOnCheckedChangeListener(this);
        discoverCL.setOnCheckedChangeListener(this);
        mineCL.setOnCheckedChangeListener(this);
        courseCL.setOnCheckedChangeListener(this);

        audioPlayButton = (AudioPlayButton) findViewById(R.id.player_audio_btn);
        audioPlayButton.setOnClickListener(this);
        audioPlayButton.initPlaying(2 , AudioPlayManager.getPreAudioImageurl());
        ExplainAudioBean explainAudioBean = SharedPreference.getLastPlayedVoice();
        XLog.i("ycc","gaoppwoogo==1111=="+AudioPlayManager.getPreAudioImageurl());
        if(explainAudioBean!=null)
        audioPlayButton.update(AudioEvent.PLAY_PAUSE, explainAudioBean.getIconUrl(), explainAudioBean.getPosition(), explainAudioBean.getDuration());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.player_audio_btn:
                onMiddleButtonClick(activity);
                break;
        }
    }

    /**
     * Static so it can also serve FMPlayClickEvent. Checks run in a fixed order: an FM-type voice
     * opens AudioDetailActivity. A voice with a non-default URL opens SpotPlayActivity for guider,
     * online museum (is_museum_online "1") or the detail view, or toggles default audio for course
     * free listen. With no saved voice, or the default URL, it toggles the default audio.
     */
    public static void onMiddleButtonClick(Activity activity) {
        ExplainAudioBean explainAudioBean = SharedPreference.getLastPlayedVoice();
        if(explainAudioBean!=null&&explainAudioBean.getType() ==
                ExplainAudioBean.FM_TYPE){
            AudioDetailActivity.open(activity, explainAudioBean.getBroadcastId(), explainAudioBean.getSpotId(), AudioDetailActivity.ACTION_START, AudioDetailActivity.PLAY_LIST_ONLINE);
            return;
        }

        // getAudioUrl() is compared with equals, so a saved voice with a null URL throws here.
        if(explainAudioBean!=null&&!explainAudioBean.getAudioUrl().equals(APIURL.DEFAULT_AUDIO_URL())){
            if (explainAudioBean.isFromGuider()) {
                SpotPlayActivity.open(activity, SpotPlayActivity.OPENTYPE_FROM_GUIDER, explainAudioBean.getParentId(), explainAudioBean.getBuildingId(), true);//from_guider
            } else if (explainAudioBean.getIs_museum_online()!=null && explainAudioBean.getIs_museum_online().equals("1")) {
                SpotPlayActivity.open(activity, SpotPlayActivity.OPENTYPE_FROM_MUSEUM_DETAIL, explainAudioBean.getParentId(), explainAudioBean.getBuildingId(), true);
            }else  if(explainAudioBean!=null&&explainAudioBean.getType()==com.bratetra.basecomponet.audioPlayer.audio.AudioPlayManager.TYPE_COURSE_FREE_LISTEN){
                //课程试听
                AudioPlayManager.play(activity,"toggle",-1,-1,-1,-1,-1,
                        "简介","简介","","",APIURL.DEFAULT_AUDIO_URL(),ExplainAudioBean.SCENIC_TYPE);
            }else{
                SpotPlayActivity.open(activity, SpotPlayActivity.SHOW_INTO_DETAIL, explainAudioBean.getParentId(), explainAudioBean.getBuildingId());
            }
        }else{
            AudioPlayManager.play(activity,"toggle",-1,-1,-1,-1,-1,
                    "简介","简介","","",APIURL.DEFAULT_AUDIO_URL(),ExplainAudioBean.SCENIC_TYPE);//无音频时，播放默认音频
        }
    }

    /**
     * Back is passed to super only when AppUtil.canExit allows it. Otherwise it is consumed by
     * returning true, so the activity stays open.
     */
    @Override
    public boolean onKeyDown(int keyCode , KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean b = AppUtil.canExit(this);
            if (b)
                return super.onKeyDown(keyCode , event);
            else
                return true;
        }
        return super.onKeyDown(keyCode , event);
    }

    /**
     * Checks the clipboard text for an activation code each time the screen resumes. The static
     * DialogActiveTips.SHOWING flag stops a second dialog while one is open. Which code clears the
     * flag is not part of this method.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //处理激活码相关
        String activateCode = ClipboardUtil.msg;
        XLog.i("ycc" , "mmm333ss==");
        String activateCode2 = DialogInputActivecode.getActivateCode(activateCode);
        if (activateCode2 != null && !activateCode2.equals("")) {
            if (!DialogActiveTips.SHOWING) { //如果当前不弹窗
                XLog.i("ycc" , "MainActivity==onResume==222g==");
                DialogActiveTips dialogActiveTips = new DialogActiveTips(this);
                dialogActiveTips.setActivateCode(activateCode2);
                dialogActiveTips.show();
                DialogActiveTips.SHOWING = true;
            }
        }
        XLog.i("ycc" , "gaoollliso==" + APIURL.get_smapi_host_api());
        //如果为当前为测试模式，需显示
        tv_isdebug.setVisibility(View.GONE);
        if (SharedPreference.getUserPreferenceIsdebug()) {
            tv_isdebug.setVisibility(View.VISIBLE);
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode , int resultCode , Intent data) {
        super.onActivityResult(requestCode , resultCode , data);
    }

    /**
     * The Handler's queue is cleared so the repeating 9060 message and any pending 200/300/400
     * messages do not run after destruction. The last audio is saved after the fields are cleared,
     * and it reads only SharedPreference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        smyActivityManager = null;
        handler.removeCallbacksAndMessages(null);
        transaction.remove(fmMainFragment);
        transaction.remove(navigateFragment);
        transaction.remove(mineFragment);
        transaction.remove(recommendFragment);
        transaction.remove(courseFragment);
        transaction = null;
        fragmentManager = null;

        saveLastPlayAudio();//保存最后播放的音频
    }

    /**
     * Serves the views in pageViews by position. isViewFromObject works because instantiateItem
     * returns the view itself as the key.
     */
    class GuidePageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view , Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container , int position) {
            container.addView(pageViews.get(position));
            XLog.i("ycc" , "gaocckckxixix==111==" + position);
            // Only the fourth page (position 3) holds the enter button, so its listener is
            // attached when that page is created.
            if (position == 3) {
                TextView tv_enter = (TextView) container.findViewById(R.id.tv_enter);
                tv_enter.setOnClickListener(Button_OnClickListener);
            }
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container , int position , Object object) {
            container.removeView(pageViews.get(position));
        }

    }

    /**
     * Finishes the guide. It saves start count 1 and detaches the pager, then runs the same
     * startup checks as onCreate. Because viewPager becomes null, later code must not touch it.
     */
    private View.OnClickListener Button_OnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            XLog.i("ycc" , "gaocckckxixix==111");
            SPUtil.saveUserInformationStartCount(MainActivity.this , 1);
            PermissionUtil.getPermission(activity);

            RelativeLayout root_view = (RelativeLayout) MainActivity.this.findViewById(R.id.root_view);
            root_view.removeView(viewPager);
            viewPager = null;
            // 版本检查更新
            VersionManager versionManager = new VersionManager(activity);
            versionManager.checkUpdateFirst();
            smyActivityManager.checkRedPacket();
            smyActivityManager.checkActivity();
            floatShareButton.show();
            SPUtil.saveAppInformationVersionCode(MainActivity.this);
            initRecomHint();
        }
    };


    /**
     * Logs the call state only and has no effect on playback.
     */
    class MyPhoneStateListener extends PhoneStateListener {
        /* 当通话状态改变时被自动调用
         * @see android.telephony.PhoneStateListener#onCallStateChanged(int, java.lang.String)
         */
        @Override
        public void onCallStateChanged(int state , String incomingNumber) {
            String stateString = "";
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    stateString += " 手机空闲起来了  ";
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    stateString += " 电话被挂起了 ";
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    stateString += "  手机铃声响了，来电号码:" + incomingNumber + "";
                    break;
            }
            XLog.i("ycc" , "gaollllyy==" + stateString);
            super.onCallStateChanged(state , incomingNumber);
        }
    }

    /**
     * 来电话时暂停音频，通话结束后恢复
     *
     */
    private final class MyPhoneListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state , String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    if (AudioService.stopBySystem && AudioService.mMediaPlayer != null && !AudioService.mMediaPlayer.isPlaying()) {
                        AudioService.stopBySystem = false;
                        AudioService.mMediaPlayer.start();
                    }
                    XLog.i("ycc" , "gqolalgg==out");
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    XLog.i("ycc" , "gqolalgg==ing");
                    if (AudioService.mMediaPlayer != null && AudioService.mMediaPlayer.isPlaying()) {
                        AudioService.stopBySystem = true;
                        AudioService.mMediaPlayer.pause();
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 缓存点击的音频
     */
    private void saveLastPlayAudio() {
        try {
            if (SharedPreference.audioData_saved != null && !SharedPreference.audioData_saved.equals("")) {
                SharedPreferences setting = getSharedPreferences("userPreference" , 0);
                SharedPreferences.Editor editor = setting.edit();
                editor.putString("lastAudio" , SharedPreference.audioData_saved);
                editor.commit();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置最后播放的音频
     */
    private void setLastPlayAudio() {
        try {

            SharedPreferences setting = getSharedPreferences("userPreference" , 0);
            String lastAudio = setting.getString("lastAudio" , "");
            if (lastAudio != null && !lastAudio.equals("")) {
                SharedPreference.audioData_saved = lastAudio;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs after an account is posted, such as after login. It rechecks the share red packet and
     * the login activity, then notifies the optional login listener.
     */
    public void onEventMainThread(AccountInfoBean account) {
        // 检查分享红包
        smyActivityManager.checkRedPacket();
        smyActivityManager.checkLoginActivity();
        if (null != listenerLoginAccountInfo) {
            listenerLoginAccountInfo.onEvent();
        }
    }

    /**
     * Events whose bean type is 9999 only refresh the floating button. All others are forwarded to
     * the registered eventBusListener list first. In both cases the position and duration come
     * from AudioService.mMediaPlayer, not from the event.
     */
    public void onEventMainThread(AudioEvent audioEvent) {

        int type = audioEvent.getExplainAudioBean().getType();
        XLog.i("ycc" , "gjoalmainngna==111==" + audioEvent.getExplainAudioBean().getBroadcastId() + "###" + audioEvent.getExplainAudioBean().getType() + "###" + audioEvent.getExplainAudioBean().getName());

        if (type == 9999) {
            XLog.i("ycc" , "gjoalmainngna==" + audioEvent.getExplainAudioBean().getBroadcastId() + "###" + audioEvent.getExplainAudioBean().getType() + "###" + audioEvent.getExplainAudioBean().getName());
            audioPlayButton.update(audioEvent.getCode(), audioEvent.getExplainAudioBean().getIconUrl(), AudioService.mMediaPlayer.getCurrentPosition(), AudioService.mMediaPlayer.getDuration());
        } else {
            if (eventBusListener != null && eventBusListener.size() > 0) {
                for (EventBusListener eb : eventBusListener) { //转发给注册的监听
                    eb.onEvent(audioEvent);
                }
            }
            audioPlayButton.update(audioEvent.getCode(), audioEvent.getExplainAudioBean().getIconUrl(), AudioService.mMediaPlayer.getCurrentPosition(), AudioService.mMediaPlayer.getDuration());

        }
    }

    /**
     * Each tab commits a transaction that shows its fragment and hides the other four. Recommend,
     * navigate and mine show the share button unless FloatingShareButton.initGone is set. Discover
     * and course always hide it. Opening mine also hides the cart badge and stops CartUpdateEvent
     * from showing it again.
     */
    @Override
    public void onChecked(ClickableLinearLayout clickableLinearLayout) {
        switch (clickableLinearLayout.getId()) {
            case R.id.tab_recommend:
                fragmentManager.beginTransaction().show(recommendFragment).hide(navigateFragment).hide(fmMainFragment).hide(mineFragment).hide(courseFragment).commit();
                XLog.i("ycc" , "gaoskskskadd==111");
                if (floatShareButton != null && !FloatingShareButton.initGone) {
                    XLog.i("ycc" , "gaoskskskadd==222");
                    floatShareButton.show();
                }
                break;
            case R.id.tab_navigate:
                fragmentManager.beginTransaction().show(navigateFragment).hide(recommendFragment).hide(fmMainFragment).hide(mineFragment).hide(courseFragment).commit();

                if (floatShareButton != null && !FloatingShareButton.initGone) {
                    floatShareButton.show();
                }
                break;
            case R.id.tab_discover:
                fragmentManager.beginTransaction().show(fmMainFragment).hide(navigateFragment).hide(recommendFragment).hide(mineFragment).hide(courseFragment).commit();
                if (floatShareButton != null) {
                    floatShareButton.hide();
                }
                break;
            case R.id.tab_course:
                fragmentManager.beginTransaction().show(courseFragment).hide(recommendFragment).hide(fmMainFragment).hide(mineFragment).hide(navigateFragment).commit();
                if (floatShareButton != null) {
                    floatShareButton.hide();
                }
                break;
            case R.id.tab_mine:

                fragmentManager.beginTransaction().show(mineFragment).hide(navigateFragment).hide(fmMainFragment).hide(recommendFragment).hide(courseFragment).commit();
                if (floatShareButton != null && !FloatingShareButton.initGone) {
                    floatShareButton.show();
                }
                mineCL.setBuycarnumVisible(false);
                Constants.showRedDot_main = false;
                break;
        }
    }

    /**
     * Maps checkIndex 1 to 4 to recommend, navigate, discover and mine. Any other value above -1,
     * including 0 and 5, falls to mine. The course tab cannot be chosen here. The switch relies on
     * the tab's click handling to fire onChecked.
     */
    private void initShowFragment() { //跳转到指定的tab
        if (checkIndex > -1) {
            switch (checkIndex) {
                case 1:
                    findViewById(R.id.tab_recommend).performClick();
                    break;
                case 2:
                    findViewById(R.id.tab_navigate).performClick();
                    break;
                case 3:
                    findViewById(R.id.tab_discover).performClick();
                    break;
                case 4:
                    findViewById(R.id.tab_mine).performClick();
                    break;
                default:
                    findViewById(R.id.tab_mine).performClick();
                    break;
            }
            checkIndex = -1; //执行一次后，需要清空
        }

    }

    @Override
    public void onUnChecked(ClickableLinearLayout clickableLinearLayout) {

    }

    /**
     * Any scroll reported on the bus collapses the floating share button to half.
     */
    public void onEventMainThread(ScrollEvent scrollEvent) {
        showHalf_FB();
    }

    /**
     * Dispatches by message code. 200 collapses the share button. 300 and 400 post follow-up
     * events after a tab switch. Any other code, such as the what == 0 startup message or 9060,
     * lands in the last branch.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message m) {
            super.handleMessage(m);
            if (m.what == 200) {
                showHalf_FB();
            } else if (m.what == 300) { //电台落地页，自动播放最后选中的主题
                TagEvent tagEvent = new TagEvent();
                // This TagEvent of type 1 also reaches onEventMainThread(TagEvent) here, which
                // ignores type 1, so it does not loop back.
                tagEvent.setType(1);
                EventBus.getDefault().post(tagEvent);

            } else if (m.what == 400) {
                VideoEvent videoEvent = new VideoEvent();
                EventBus.getDefault().post(videoEvent);

            } else {
                // Every message reaching this branch schedules another 9060 message 1.5 s later.
                // This makes a self-repeating System.gc() loop that stops only when onDestroy
                // clears the queue.
                Message msg1 = Message.obtain();
                msg1.what = 9060;
                handler.sendMessageDelayed(msg1 , 1500);
                if (m.what == 9060) {
                    System.gc();
                } else {
                    XLog.i("ycc" , "gaowlllls==222");
                    bg_launcher.setVisibility(View.GONE);
                    root_view.setVisibility(View.VISIBLE);
                    if (NetUtils.isConnected()) {
                        Intent intentDownloadService = new Intent(activity , DownloadService.class);
                        intentDownloadService.setAction("9");
                        startService(intentDownloadService); //onStartCommand
                    }
                    MuseumDetailActivity.open(activity , "2193" , false);
                }
            }
        }

    };

    /**
     * A null check is needed because the Handler and ScrollEvent can call this before or without
     * the button.
     */
    private void showHalf_FB() {
        if (floatShareButton != null) {
            floatShareButton.showHalf();
        }
    }

    /**
     * Type 4 sets the audio-click flag, switches to the discover tab, then posts message 300 after
     * 600 ms. Type 5 does the same with message 400. The delay lets the tab switch be processed
     * before the follow-up event is posted. Other types are ignored.
     */
    public void onEventMainThread(TagEvent tagEvent) {
        int type = tagEvent.getType();
        if (type == 4) {
            Constants.MAINPAGE_TYPE_AUDIO_CLICK = true;
            findViewById(R.id.tab_discover).performClick();
            handler.sendEmptyMessageDelayed(300 , 600);
        } else if (type == 5) {
            findViewById(R.id.tab_discover).performClick();
            handler.sendEmptyMessageDelayed(400 , 600);
        }

    }

    /**
     * Lets other screens switch tabs through the bus: 1 opens discover, 2 opens course, and other
     * values do nothing.
     */
    public void onEventMainThread(TabClickEvent event) {
        int type = event.getType();
        if (type == 1) {  //跳到电台
            findViewById(R.id.tab_discover).performClick();
        } else if (type == 2) {  //跳到课程
            findViewById(R.id.tab_course).performClick();
        }
    }

    /**
     * Behaves like a tap on the floating play button, using the same static routing.
     */
    public void onEventMainThread(FMPlayClickEvent event) {
        onMiddleButtonClick(activity);
    }

    public void onEventMainThread(UserEvent tagEvent) {

    }

}
