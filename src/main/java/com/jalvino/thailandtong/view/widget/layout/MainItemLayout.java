/*
 * Builds and runs the home-page content block. It inflates one layout and wires its sections. It
 * fills them from a single home response fetched through NearbyScenicManager: that manager's
 * loadHomeDataSuccess callback stores the response, runs refreshHomeUI to hand each section
 * (banner, rotating recommended scenics, audio grid, hot countries, library, videos, nearby check,
 * daily treasure) its own slice, and then notifies the IRefresh listener. The banner advances
 * itself through a Handler message loop that touch events pause and resume. State shared across
 * methods includes the banners list, the isFirst flag that lets banners load once, and three
 * rotating indexes into hotScenicList that the click handlers reuse after each refresh. Paid-order
 * and login events from the hosting BaseActivity trigger a reload.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.ImageLoader.core.MainImageLoader;
import com.jalvino.thailandtong.component.utils.base.ACache;
import com.jalvino.thailandtong.component.utils.data.SPUtil;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.jalvino.thailandtong.model.bean.ActivateScenicBean;
import com.jalvino.thailandtong.model.bean.response.AddCartResponse;
import com.jalvino.thailandtong.model.bean.response.AreaBean;
import com.jalvino.thailandtong.model.bean.response.BaoBean;
import com.jalvino.thailandtong.model.bean.response.HomeResponseBean;
import com.jalvino.thailandtong.model.bean.response.HotCountryBean;
import com.jalvino.thailandtong.model.bean.response.ScenicBean;
import com.jalvino.thailandtong.model.bean.response.SenicListBean;
import com.jalvino.thailandtong.model.bean.response.ViableCountryBean;
import com.jalvino.thailandtong.presenter.scenic.NearbyScenicManager;
import com.jalvino.thailandtong.presenter.scenic.ScenicListManager;
import com.jalvino.thailandtong.presenter.scenic.TransformScenicbean;
import com.jalvino.thailandtong.presenter.user.CartListener;
import com.jalvino.thailandtong.presenter.user.CartManager;
import com.jalvino.thailandtong.view.activity.bao.BaoGalleryActivity;
import com.jalvino.thailandtong.view.activity.bao.BaoListActivity;
import com.jalvino.thailandtong.view.activity.base.AiActivity;
import com.jalvino.thailandtong.view.activity.base.PlantRecognizeActivity;
import com.jalvino.thailandtong.view.activity.base.ScenicIntroActivity;
import com.jalvino.thailandtong.view.activity.museum.MuseumActivity;
import com.jalvino.thailandtong.view.activity.museum.MuseumListActivity;
import com.jalvino.thailandtong.view.activity.scenic.ScenicStategyActiviy;
import com.jalvino.thailandtong.view.activity.scenic.scenicdetails.ScenicDetailActivity;
import com.jalvino.thailandtong.view.activity.user.LoginActivity;
import com.jalvino.thailandtong.view.adapter.GoodPeopleAdapter;
import com.jalvino.thailandtong.view.adapter.LibraryListAdapter;
import com.jalvino.thailandtong.view.adapter.MyItemClickListener;
import com.jalvino.thailandtong.view.adapter.RecommendBaseAdapter;
import com.jalvino.thailandtong.view.adapter.ScrollAdapter;
import com.jalvino.thailandtong.view.widget.customdialog.DialogInputActivecode;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.audioPlayer.AudioPlayButton;
import com.bratetra.basecomponet.audioPlayer.FmAudioItemBean;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.eventbean.ActivityEvent;
import com.bratetra.basecomponet.common.eventbean.OrderEvent;
import com.bratetra.basecomponet.common.presenter.EncryptionManager;
import com.bratetra.basecomponet.common.presenter.EventManager;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.widget.NoScrollGridView;
import com.bratetra.basecomponet.common.view.widget.NoScrollListview;
import com.bratetra.basecomponet.common.view.widget.bannerview.BannerAdapter;
import com.bratetra.basecomponet.common.view.widget.bannerview.BannerBean;
import com.bratetra.basecomponet.common.view.widget.bannerview.BannerView;
import com.bratetra.basecomponet.common.view.widget.bannerview.FixedSpeedScroller;
import com.bratetra.basecomponet.download.core.Constants;
import com.bratetra.basecomponet.user.presenter.SmuserManager;
import com.bratetra.fmmodule.model.FmAudioResponse;
import com.bratetra.fmmodule.model.TagEvent;
import com.bratetra.fmmodule.presenter.FmManager;
import com.bratetra.fmmodule.view.activity.VideoDetailActivity;
import com.bratetra.fmmodule.view.adapter.FmAudioGridAdapter;
import com.bratetra.fmmodule.view.adapter.VideoListAdapter;
import com.bratetra.fmmodule.view.item.FmAudioGridItem;
import com.bratetra.fmmodule.view.item.VideoMainItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own page-change, touch and click listener, so banner callbacks and most section
 * clicks are routed to methods on this instance.
 */
public class MainItemLayout extends LinearLayout implements ViewPager.OnPageChangeListener,
        View.OnTouchListener,View.OnClickListener {
    /**
     * Callback fired after each successful home-data load, once refreshHomeUI has updated the
     * sections.
     */
    public interface  IRefresh{
        void onSuccess();
    }
    /**
     * Invoked without a null check in the home-data success callback, so setiRefresh has to be
     * called before the first load completes.
     */
    private IRefresh iRefresh;
    LinearLayout video_more;
    RelativeLayout layout_museum;
    NoScrollListview lv_recmm_video;
    LinearLayout library_more;
    ScenicItemLinearLayout library_main;
    NoScrollListview lv_recmm_library;
    VideoListAdapter videoListAdapter;
    LibraryListAdapter libraryAdapter;
    VideoMainItem videoMainItem;
    /**
     * Latest home response; the recommended-scenics refresh button rotates through this same
     * response rather than fetching again, and it stays null until the first load succeeds.
     */
    HomeResponseBean cur_homeResponseBean;
    /**
     * ACache key under which refreshHotUI stores the scenic result and from which
     * loadHotScenicFromCache reads it back when offline.
     */
    private final String scenicCacheUrlHot = "NewRecommendFragmentScenicCacheUrlHot";
    private final String scenicCacheUrlNew = "NewRecommendFragmentScenicCacheUrlNew";
    private Activity activity;
    private MainImageLoader mainImageLoader;
    /**
     * One list shared with the banner adapter; refreshBanner and refreshHotUI clear and refill it
     * in place, and the single-touch handler indexes into it by page position.
     */
    private List<BannerBean> banners = new ArrayList<>();
    private BannerAdapter mBannerAdapter;
    private BannerView bannerView;
    /**
     * Drives banner auto-play with message 1001; it is created in init, before initBannner and the
     * refresh methods call switchBanner.
     */
    private BannerControlHandler mHandler;
    private FixedSpeedScroller mScroller;
    private ExpandListView mListView;
    private GoodPeopleAdapter mGoodAdapter;
    private ACache aCache;
    /**
     * Shared by refreshBanner and refreshHotUI: whichever runs first fills the banners and clears
     * this flag, so later reloads leave the banner list as it is.
     */
    private Boolean isFirst = true;
    private NearbyScenicManager nearbyScenicManager;

    private CartManager mCartManager;
    private TransformScenicbean transformScenicbean = new TransformScenicbean();
    private ScenicListManager scenicListManager;

    private ImageView mNewScenicIv2, mNewScenicIv3;
    private TextView mNewNameTv2, mNewNameTv3;
    private TextView mNewEnNameTv2, mNewEnNameTv3;
    private TextView mNewAddressTv2, mNewAddressTv3;
    private AudioPlayButton mNewAudioRl2, mNewAudioRl3;
    private RelativeLayout mHotExchengeLl;
    private LinearLayout mNewExchengeLl;
    private LinearLayout main_tool;
    private LinearLayout main_activate;
    private LinearLayout main_ai;
    private View red_dot;
    private View red_dot_ai;
    private TextView mNewStatusTv2, mNewStatusTv3;
    private ImageView mNewAddCartIv2, mNewAddCartIv3;
    private RecyclerView mRecyclerView;
    private ScrollAdapter scrollAdapter;
    protected RecommendBaseAdapter hotScenicAdapter = null;
    /**
     * After a refresh this holds the full recommended list; hotIndex2 and hotIndex3 index into it
     * for the two side cards, their image clicks and add-to-cart.
     */
    private List<ScenicBean> hotScenicList = new ArrayList<>();
    private List<HotCountryBean> hotCountryList = new ArrayList<>();
    /**
     * 推荐景点的下标，三条数据一轮换
     */
    private int hotIndex1 = 0;
    /**
     * hotIndex1 picks the single item shown in the grid, hotIndex2 and hotIndex3 pick the two side
     * cards; each refresh moves all three forward by three.
     */
    private int hotIndex2 = 1;
    private int hotIndex3 = 2;
    private int newIndex = 0;
    private NoScrollGridView hotScenicGridView;

    /**
     * The Activity must be a BaseActivity, because it is cast to register the order and login
     * listeners. Order matters here: init inflates the layout and finds views before initBannner
     * uses the banner, and the NearbyScenicManager exists before loadHomeData calls it.
     */
    public MainItemLayout(Activity c) {
        super(c);
        activity = c;
        fmManager = new FmManager(activity);
        // When the FM manager delivers audio items, a fresh main-type grid adapter replaces the
        // audio grid's content.
        fmManager.setiFmAudio(new FmManager.IFmAudio() {
            @Override
            public void onSuccess(FmAudioResponse fmAudioResponse) {
                FmAudioGridAdapter fmAudioGridAdapter = new FmAudioGridAdapter(activity,fmAudioResponse.getResult().getItems(), FmAudioGridItem.TYPE_MAIN);
                gv_fmaudiolist.setAdapter(fmAudioGridAdapter);
            }
        });
        aCache = ACache.get();
        ((BaseActivity)activity).setListenerOrderEvent(new BaseActivity.ListenerOrderEvent() {
            @Override
            public void onEvent(OrderEvent event) {
                // Only paid order events cause a reload; all other order events are ignored.
                if(!event.getPay())return;

                refresh();
            }
        });
        ((BaseActivity)activity).setListenerLoginAccountInfo(new BaseActivity.ListenerLoginAccountInfo() {
            @Override
            public void onEvent() {
                // Reloads the home data when the activity reports login account info.
                refresh();
            }
        });
        init();
        nearbyScenicManager = new NearbyScenicManager(activity);
        nearbyScenicManager.setManagerInterface(new NearbyScenicManager.ManagerInterface() {
            @Override
            public void loadScenicDataSuccess(SenicListBean senicList) {
                XLog.i("ycc","gaooynewaquoqqea==111");
            }

            @Override
            public void onlocationChange() {
                // A location change starts a fresh home load, which comes back through the same
                // success path below.
                nearbyScenicManager.loadHomeData();
            }

            @Override
            public void loadHomeDataSuccess(HomeResponseBean homeResponseBean) {
                // Stored before the UI update so the refresh button can later rotate through this
                // response.
                cur_homeResponseBean=homeResponseBean;
                refreshHomeUI(homeResponseBean);
                iRefresh.onSuccess();
            }
        });
        mainImageLoader = new MainImageLoader(activity,getClass().getName());
        // On a successful add, the user sees a toast and the mine count is updated through
        // EventManager.
        mCartManager = new CartManager(activity, new CartListener(){
            @Override
            public void onAddSuccess(AddCartResponse addCartResponse) {
                ToastUtil.showLongToast(activity, R.string.add_cart_success);

                EventManager.updateMineNum();
            }
        });
        initBannner();
        // Starts the first home request; its result arrives through loadHomeDataSuccess.
        loadHomeData();
    }

    public void setiRefresh(IRefresh iRefresh) {
        this.iRefresh = iRefresh;
    }

    private void loadHomeData() {
        nearbyScenicManager.loadHomeData();
    }

    private void init() {
        // Attaching the inflated item_main to this layout (attachToRoot true) makes its views
        // children here, and every later findViewById call depends on that.
        LayoutInflater.from(activity).inflate(R.layout.item_main, this, true);
        // Created with the no-argument Handler constructor, so it is bound to the Looper of the
        // thread running the constructor.
        mHandler = new BannerControlHandler();

        bao_more=(LinearLayout)findViewById(R.id.bao_more);
        bao_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // is_lock_bao is set from the home response's lock value, and only 0 opens the
                // list; until data arrives it is -1, so the upgrade toast shows.
                if(is_lock_bao==0) {
                    Intent intent = new Intent(activity, BaoListActivity.class);
                    activity.startActivity(intent);
                }else{
                    ToastUtil.showLongToast(activity, "请升级版本使用每日一宝");
                }
            }
        });

        iv_cover_bao=(ImageView)findViewById(R.id.iv_cover_bao);
        tv_name_bao=(TextView)findViewById(R.id.tv_name_bao);
        tv_from_bao=(TextView)findViewById(R.id.tv_from_bao);
        ll_bao=(FrameLayout)findViewById(R.id.ll_bao);
        ll_bao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing until refreshBaoUI has set baoBean from a home response.
                if(baoBean!=null) {
                    if (is_lock_bao == 0) {

                        BaoGalleryActivity.open(activity, baoBean, null);
                    } else {
                        ToastUtil.showLongToast(activity, "请升级版本使用每日一宝");
                    }
                }
            }
        });

        video_more=(LinearLayout)findViewById(R.id.video_more);
        video_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts a TagEvent of type 5 on the default EventBus; its subscribers decide what
                // it opens.
                TagEvent event=new TagEvent();
                event.setType(5);
                EventBus.getDefault().post(event);
            }
        });
        layout_museum=(RelativeLayout)findViewById(R.id.layout_museum);
        layout_museum.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MuseumListActivity.class);
                activity.startActivity(intent);
            }
        });
        // Goes to the same museum list screen as the museum header above.
        library_more=(LinearLayout)findViewById(R.id.library_more);
        library_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MuseumListActivity.class);
                activity.startActivity(intent);
            }
        });
        videoMainItem=(VideoMainItem)findViewById(R.id.videoMainItem);
        lv_recmm_video=(NoScrollListview)findViewById(R.id.lv_recmm_video);
        library_main=(ScenicItemLinearLayout)findViewById(R.id.library_main);
        lv_recmm_library=(NoScrollListview)findViewById(R.id.lv_recmm_library);
        red_dot=findViewById(R.id.red_dot);
        // The plant-tool red dot follows a saved flag; the tool's click clears the flag, and
        // refreshRedDot re-reads it.
        if (SPUtil.getShowPlantRedDot(activity)) {
            red_dot.setVisibility(VISIBLE);
        } else {
            red_dot.setVisibility(INVISIBLE);
        }
        red_dot_ai=findViewById(R.id.red_dot_ai);

        main_tool=(LinearLayout)findViewById(R.id.main_tool);
        main_tool.setOnClickListener(this);
        main_activate=(LinearLayout)findViewById(R.id.main_activate);
        main_activate.setOnClickListener(this);
        main_ai=(LinearLayout)findViewById(R.id.main_ai);
        main_ai.setOnClickListener(this);
        mHotExchengeLl=(RelativeLayout)findViewById(R.id.ll_refresh);
        mHotExchengeLl.setOnClickListener(this);
        mNewExchengeLl = (LinearLayout) findViewById(R.id.ll_new_refresh);
        mNewScenicIv2 = (ImageView) findViewById(R.id.iv_new_scenic2);
        mNewScenicIv3 = (ImageView) findViewById(R.id.iv_new_scenic3);
        mNewNameTv2 = (TextView) findViewById(R.id.tv_new_scenic_name2);
        mNewNameTv3 = (TextView) findViewById(R.id.tv_new_scenic_name3);
        mNewEnNameTv2 = (TextView) findViewById(R.id.tv_new_en_name2);
        mNewEnNameTv3 = (TextView) findViewById(R.id.tv_new_en_name3);
        mNewAddressTv2 = (TextView) findViewById(R.id.tv_new_scenic_address2);
        mNewAddressTv3 = (TextView) findViewById(R.id.tv_new_scenic_address3);
        mNewAudioRl2 = (AudioPlayButton) findViewById(R.id.player_new_item2);
        mNewAudioRl3 = (AudioPlayButton) findViewById(R.id.player_new_item3);
        mNewStatusTv2 = (TextView) findViewById(R.id.tv_new_status2);
        mNewStatusTv3 = (TextView) findViewById(R.id.tv_new_status3);
        mNewAddCartIv2 = (ImageView) findViewById(R.id.iv_new_add_cart2);
        mNewAddCartIv3 = (ImageView) findViewById(R.id.iv_new_add_cart3);
        // The side cards' audio buttons, the new-refresh row and the cart icons all route to
        // onClick below; the card images get their listener later, in setHotItem.
        mNewAudioRl2.setOnClickListener(this);
        mNewAudioRl3.setOnClickListener(this);
        mNewExchengeLl.setOnClickListener(this);
        mNewAddCartIv2.setOnClickListener(this);
        mNewAddCartIv3.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_month_hot);
        mRecyclerView.setFocusable(false);
        // Hot countries scroll horizontally, spaced by a 12dp decoration that gives each item left
        // and bottom gaps and only the last item a right gap.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(activity, 12)));
        mRecyclerView.setSelected(true);
        // The adapter holds the same hotCountryList that the refresh methods clear and refill, so
        // notifyDataSetChanged is enough to update it; a click reads the country at that position
        // and opens its strategy screen.
        scrollAdapter = new ScrollAdapter(activity, hotCountryList, new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                HotCountryBean hotCountryBean = hotCountryList.get(position);
                ScenicStategyActiviy.open(activity, hotCountryBean.getId(), 0, "", "");
            }
        });

        mRecyclerView.setAdapter(scrollAdapter);
        hotScenicGridView = (NoScrollGridView) findViewById(R.id.gv_hotlist);
        gv_fmaudiolist=(NoScrollGridView)findViewById(R.id.gv_fmaudiolist);
        findViewById(R.id.audio_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TagEvent event=new TagEvent();
                // A type 4 TagEvent for the audio "more" link, posted the same way as the video
                // one.
                event.setType(4);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * 重新加载首页数据
     */
    public void refresh() {
        // Every reload reports back through the manager's loadHomeDataSuccess callback, where the
        // UI update and the IRefresh notification happen.
        nearbyScenicManager.loadHomeData();
    }

    private void initBannner() {
        bannerView = (BannerView) findViewById(R.id.bannerview);
        mBannerAdapter = new BannerAdapter(activity);

        // The adapter is given the shared banners list, which is empty at this point; later
        // refills change it in place and then notify the adapter.
        mBannerAdapter.setmBannerList(banners);

        bannerView.setAdapter(mBannerAdapter);
        XLog.i("设置Banner","标记agw"+new Gson().toJson(banners));
        // Touch pauses and resumes auto-play via onTouch; page scrolls go to onPageScrolled for
        // the wrap-around jump.
        bannerView.setOnTouchListener(this);
        bannerView.setOnPageChangeListener(this);

        bannerView.setOnSingleTouchListener(new BannerView.OnSingleTouchListener() {
            @Override
            public void onSingleTouch(int position) {
                // position indexes banners directly; the tapped banner's title and URL are sent as
                // an open-WebActivity event on the EventBus.
                BannerBean bannerBean = banners.get(position);
                XLog.i("ycc","Gaoaolgw=="+new Gson().toJson(bannerBean));

                ActivityEvent event = new ActivityEvent("open", "WebActivity");
                event.setParam1(bannerBean.getTitle());
                event.setParam2(bannerBean.getUrl());
                EventBus.getDefault().post(event);
            }
        });

        // Auto-play starts here only if the adapter already reports more than one page; otherwise
        // refreshBanner starts it once banners arrive.
        if (mBannerAdapter.getCount()>1) {
            bannerView.setCurrentItem(1);
            switchBanner();
        }

    }

    @Override
    public void onClick(View view) {
        // The outer switch only guards main_activate behind login; every other click, and a
        // logged-in activate, falls through to the inner switch that does the work.
        switch (view.getId()) {
            case R.id.main_activate:
                // Not logged in: show a prompt and open login, then break so the activation dialog
                // is not shown.
                if (!SmuserManager.isLogin()) {
                    ToastUtil.showLongToast(activity, R.string.please_login_first);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    break;
                }
            // Reached directly for all other ids, and by fall-through from main_activate when the
            // user is logged in.
            default:
                switch (view.getId()) {
                    case R.id.ll_refresh:
                        // Rotates to the next group of three within the stored response; if no
                        // response has loaded yet, the null access throws inside
                        // refreshRecomScenics' try before any index changes, so nothing happens.
                        refreshRecomScenics(cur_homeResponseBean);
                        break;

                    case R.id.main_activate:
                        DialogInputActivecode dialogInputActivecode = new DialogInputActivecode(activity);
                        dialogInputActivecode.show();
                        break;
                    case R.id.main_ai:
                        // Skipped while the Constants flag says the AI screen is showing; opening
                        // it also clears the saved AI red-dot flag.
                        if (!Constants.isInAIActiivty) {
                            SPUtil.saveAIRedDot(activity, false);
                            AiActivity.open(activity, 0, "", 0);
                        }
                        break;
                    case R.id.main_tool:
                        // Clears the saved plant red-dot flag before opening the tool; the red_dot
                        // view itself only changes when refreshRedDot runs.
                        SPUtil.savePlantRedDot(activity, false);
                        PlantRecognizeActivity.open(activity, 0, "");
                        break;
                    case R.id.iv_new_scenic2:
                        // Museums whose online flag is the string "1" open the museum screen;
                        // anything else, including null, opens the scenic intro and converts the
                        // bean for recordHistory.
                        if(hotScenicList.get(hotIndex2).getIs_museum_online()!=null && hotScenicList.get(hotIndex2).getIs_museum_online().equals("1")){
                            MuseumActivity.open(activity,hotScenicList.get(hotIndex2).getId()+"");
                        }else{
                            ScenicIntroActivity.open(activity, hotScenicList.get(hotIndex2).getId() + "");
                            TransformScenicbean transformScenicbean = new TransformScenicbean();
                            recordHistory(transformScenicbean.ScenicToActivate(hotScenicList.get(hotIndex2)));
                        }
                        break;
                    case R.id.iv_new_add_cart2:
                        // Cart actions use the same index as the card, so they target the scenic
                        // currently shown there.
                        addNewCart(hotIndex2);
                        break;
                    case R.id.iv_new_scenic3:
                        if(hotScenicList.get(hotIndex3).getIs_museum_online()!=null && hotScenicList.get(hotIndex3).getIs_museum_online().equals("1")){
                            MuseumActivity.open(activity,hotScenicList.get(hotIndex3).getId()+"");
                        }else{
                            ScenicIntroActivity.open(activity, hotScenicList.get(hotIndex3).getId() + "");
                            TransformScenicbean transformScenicbean = new TransformScenicbean();
                            recordHistory(transformScenicbean.ScenicToActivate(hotScenicList.get(hotIndex3)));
                        }
                        break;
                    case R.id.iv_new_add_cart3:
                        addNewCart(hotIndex3);
                        break;
                    default:
                        break;
                }
                break;
        }
    }


    private static final int MIN_CLICK_DELAY_TIME = 3000;
    private static long lastClickTime;
    /**
     * Returns true when at least 3000 ms have passed since the previous call, and false otherwise.
     * Every call updates the static timestamp, which all instances share. Example: calls at 10000,
     * 11000 and 14500 ms return true (compared against 0), false (a 1000 ms gap) and true (a 3500
     * ms gap).
     */
    public boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }
    private void addNewCart(int position) {
        // A logged-in user adds the scenic by id with the current access token, and the
        // CartManager listener shows the success toast; anyone else is sent to the login screen.
        if (SmuserManager.isLogin()) {
            XLog.i("ycc", "gwoagoiisn==" + new Gson().toJson(hotScenicList.get(position)));
            mCartManager.addCart(EncryptionManager.getAccessToken(), hotScenicList.get(position).getId() + "");
        } else {
            ToastUtil.showLongToast(activity, R.string.please_login_first);
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        }
    }

    private void loadHotScenicFromCache(SenicListBean senicList) {
        XLog.i("ycc","gaohhyiyh==111");
        // Uses the given result when present; if there is none, it fetches page 1 when online, or
        // falls back to the ACache copy when offline.
        if (senicList != null && senicList.getResult()!=null )  {
           refreshHotUI(senicList.getResult(),true);
        } else {
            if (NetUtils.isConnected()) {
                nearbyScenicManager.loadScenicData(1, 1);
            } else {
                // The offline copy is the one refreshHotUI cached on its first run; it is rendered
                // without saving again.
                SenicListBean.Result result = (SenicListBean.Result) aCache.getAsObject(scenicCacheUrlHot);
                if (result != null && result.getScenics() != null) {
                    refreshHotUI(result,false);
                }
            }
        }
    }
    public void refreshHotUI(SenicListBean.Result result,Boolean isSave) {
        XLog.i("ycc","goquioiia==000");
        // Needs a non-empty scenic list; an empty result leaves the banners and the cards
        // untouched.
        if (result != null && result.getScenics().size() > 0) {
            XLog.i("ycc","goquioiia==111=="+new Gson().toJson(result.getBanners()));
            if (isFirst) {//一般来说只加载一次
                banners.clear();
                banners.addAll(result.getBanners());
                mBannerAdapter.setmBannerList(banners);
                mBannerAdapter.notifyDataSetChanged();
                bannerView.setCurrentItem(1);
                switchBanner();
                isFirst = false;
                ACache cache = ACache.get();
                // Cached only on this first run, with the lifetime argument 259200, under the key
                // that loadHotScenicFromCache reads.
                cache.put(scenicCacheUrlHot, result, 259200);
            }
            // Advances all three indexes by three, then wraps, so the first call already moves
            // from 0,1,2 to 3,4,5. With 7 scenics: 3,4,5, then 6,7,8, where hotIndex3 equals
            // size+1, so it becomes 6,0,1; the next step gives 9,3,4, which fails the range check
            // below and restarts at 0,1,2. With 5 scenics, 3,4,5 becomes 3,4,0.
            hotIndex1 = hotIndex1 + 3;
            hotIndex2 = hotIndex2 + 3;
            hotIndex3 = hotIndex3 + 3;
            if (hotIndex3 == result.getScenics().size()) {
                hotIndex3 = 0;
            } else if (hotIndex3 == result.getScenics().size() + 1) {
                hotIndex2 = 0;
                hotIndex3 = 1;
            } else if (hotIndex3 > result.getScenics().size() + 1) {
                hotIndex1 = 0;
                hotIndex2 = 1;
                hotIndex3 = 2;
            } else if (hotIndex3 == 1) {
                hotIndex2 = 0;
            } else if (hotIndex3 == 2) {
                hotIndex1 = 0;
                hotIndex2 = 1;
            }

            // Any index still out of range restarts the cycle at 0,1,2. With fewer than three
            // scenics some of these still point past the end, and the matching setHotItem call
            // fails inside the try below, leaving that card as it was.
            if (hotIndex1 >= result.getScenics().size() || hotIndex2 >= result.getScenics().size() || hotIndex3 >= result.getScenics().size()) {
                hotIndex1 = 0;
                hotIndex2 = 1;
                hotIndex3 = 2;
            }
            XLog.i("ycc", "gaosodkdkdk==" + result.getScenics().size() + "#" + hotIndex1 + "#" + hotIndex2 + "#" + hotIndex3);

            // hotScenicList briefly holds only the hotIndex1 item, so it can be converted for the
            // one-cell grid adapter.
            hotScenicList.clear();
            hotScenicList.add(result.getScenics().get(hotIndex1));
            TransformScenicbean transformScenicbean = new TransformScenicbean();
            List<ActivateScenicBean> activateScenicBeen = transformScenicbean.ScenicToActivateList(hotScenicList);
            hotScenicAdapter = new RecommendBaseAdapter(activity, activateScenicBeen);
            hotScenicGridView.setAdapter(hotScenicAdapter);
            hotScenicAdapter.notifyDataSetChanged();
            // Right after setAdapter the grid may not have built its child yet; then getChildAt(0)
            // is null, the exception is caught, and the status view keeps its state.
            try {
                ((ScenicItemLinearLayout) hotScenicGridView.getChildAt(0)).getLayout_status().setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Refilled with the full list before setHotItem, which reads positions from it; in the
            // other order it would index the one-item list.
            hotScenicList.clear();
            hotScenicList.addAll(result.getScenics());

            try {
                setHotItem(hotIndex2, mNewScenicIv2, mNewNameTv2, mNewEnNameTv2, mNewAddressTv2, mNewAddCartIv2, mNewStatusTv2, mNewAudioRl2);
                setHotItem(hotIndex3, mNewScenicIv3, mNewNameTv3, mNewEnNameTv3, mNewAddressTv3, mNewAddCartIv3, mNewStatusTv3, mNewAudioRl3);
            } catch (Exception e) {

            }
        }
    }
    /**
     * Fills one side card from hotScenicList at the given position and points its image clicks at
     * onClick, where the view id maps the image back to hotIndex2 or hotIndex3.
     */
    private void setHotItem(int position, ImageView mScenicIv, TextView mNameTv,
                            TextView mEnNameTv, TextView mAddressTv, ImageView mAddCartIv, TextView mStatusTv, AudioPlayButton mAudioRl) {

        ScenicBean bean = hotScenicList.get(position);

        String imgUrl = "";
        if (bean.getPicUrl() != null)
            imgUrl = bean.getPicUrl();
        // A null picture URL becomes an empty string before the image loads with rounded corners
        // of 3.
        com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader.displayImageViewRound_dp3(activity, imgUrl, mScenicIv,3);

        mScenicIv.setOnClickListener(this);
        mNameTv.setText(bean.getName());
        mEnNameTv.setText(bean.getEn_name());

        List<AreaBean> areas = bean.getAreas();
        // No areas leaves the address view with its previous text; one area shows that name; two
        // or more show only the first two joined by a middle dot, so areas A, B, C give "A·B".
        if (areas == null || areas.size() == 0) {

        } else if (areas.size() == 1) {
            mAddressTv.setText(areas.get(0).getName());
        } else {
            mAddressTv.setText(areas.get(0).getName() + "·" + areas.get(1).getName());
        }
        initAudioManager(mAudioRl, bean);

        // Paid scenics hide the cart icon and show a status: the buy string, replaced by
        // download-complete when FileUtil finds a file for the scenic id. Unpaid scenics show the
        // cart icon and hide the status.
        if (bean.getHas_pay() == 1) {
            mAddCartIv.setVisibility(View.GONE);
            mStatusTv.setVisibility(View.VISIBLE);
            mStatusTv.setText(R.string.buy);
            if (FileUtil.checkFile(bean.getId())) {
                mStatusTv.setText(R.string.download_complete);
            }
        } else {
            mAddCartIv.setVisibility(View.VISIBLE);
            mStatusTv.setVisibility(View.GONE);
        }
    }
    private void initAudioManager(AudioPlayButton audioPlayButton, ScenicBean scenicBean) {
        // Resets the button's playing state first, because the same buttons are filled again on
        // every rotation.
        audioPlayButton.initPlaying(1,"");
        // A missing or empty audio list hides the button and clears its tag; otherwise the scenic
        // is stored as the tag and clicks go to onClick.
        if (scenicBean.getAudios() == null || scenicBean.getAudios().size() <= 0) {
            audioPlayButton.setVisibility(View.GONE);
            audioPlayButton.setTag(null);
        } else {
            audioPlayButton.setVisibility(View.VISIBLE);
            audioPlayButton.setTag(scenicBean);
            audioPlayButton.setOnClickListener(this);
        }
    }
    /**
     * Last hot-country result from the network, which is also cached under the request URL.
     */
    private ViableCountryBean.Result allCountryResult;
    private FmManager fmManager;
    private void loadHotfromCache() {
        // The cache key is the request URL itself, matching what loadHotCountryData stores.
        ViableCountryBean.Result result = (ViableCountryBean.Result) aCache.getAsObject(APIURL.URL_VIABLE_CONNTRY_V2());
        if (result!=null) {
            hotCountryList.clear();
            hotCountryList.addAll(result.getHot_countrys());
            // The adapter is notified only when the cached list has entries.
            if (hotCountryList.size() > 0) {
                scrollAdapter.notifyDataSetChanged();
            }
        }else{
            loadHotCountryData();
        }
    }
    /**
     * Fetched asynchronously through LiteHttpUtils; on success the result is cached under its URL
     * with the lifetime argument 10800 and replaces the hot-country list in place.
     */
    private void loadHotCountryData(){
        JsonAbsRequest<ViableCountryBean> request=new JsonAbsRequest<ViableCountryBean>(APIURL.URL_VIABLE_CONNTRY_V2()){};
        request.setHttpListener(new HttpListener<ViableCountryBean>(){
            @Override
            public void onStart(AbstractRequest<ViableCountryBean> req) {
                super.onStart(req);
            }

            @Override
            public void onSuccess(ViableCountryBean data, Response<ViableCountryBean> response) {
                super.onSuccess(data, response);
                allCountryResult = data.getResult();
                aCache.put(APIURL.URL_VIABLE_CONNTRY_V2(), allCountryResult, 10800);
                hotCountryList.clear();
                hotCountryList.addAll(allCountryResult.getHot_countrys());
                scrollAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(HttpException e, Response<ViableCountryBean> response) {
                // A failure only reaches the default handler, and the list keeps its current
                // content.
                super.onFailure(e, response);
            }
        });
        LiteHttpUtils.getInstance().executeAsync(request);
    }


    /*
   * 设置banner自动轮播
   */
    private void switchBanner() {
        // Sends message 1001 after 6 seconds; BannerControlHandler advances one page and calls
        // this again, which forms the auto-play loop.
        mHandler.sendEmptyMessageDelayed(1001, 6 * 1000);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // Acts only once a scroll settles and there is more than one banner. A position beyond the
        // banner count is moved back to page 1 without animation, so scrolling past the end lands
        // on the first banner; with 3 banners, settling on page 4 jumps to 1.
        if (positionOffset == 0 && banners.size() > 1)//当position==0时，不需要处理
            if (position >= 1 && position > banners.size()) {//position>0 ,当滑动到出现是第1个元素
                bannerView.setCurrentItem(1, false);
                XLog.i("onPageSelected position == ", "" + bannerView.getCurrentItem());
            }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://移除自动轮播线程，防止手指按下，手指滑动发生冲突
                mHandler.removeCallbacksAndMessages(null);
                break;
            // Lifting the finger, or a cancel, schedules the next auto-advance again.
            case MotionEvent.ACTION_UP:
                switchBanner();
                break;
            case MotionEvent.ACTION_CANCEL://当点击屏幕，手指并未滑动，但焦点不在bannerview上时，会触发此消息
                switchBanner();
                break;

        }
        // Returning false leaves the touch unconsumed, so the banner still handles swipes and
        // single taps.
        return false;
    }

    /**
     * Only message 1001 does anything; other message codes are ignored.
     */
    private class BannerControlHandler extends Handler {

        @Override
        public void handleMessage(final Message message) {
            switch (message.what) {
                case 1001:
                    // Clearing all pending messages first collapses duplicate timers, because
                    // switchBanner can be called from several places before a tick fires.
                    mHandler.removeCallbacksAndMessages(null);

                    int count = mBannerAdapter.getCount();
                    // Auto-play continues only with more than two pages; with two or fewer it
                    // stops after this tick. The next page wraps by modulo: with 5 pages, page 4
                    // moves to 0.
                    if (count > 2) {
                        int position = (bannerView.getCurrentItem() + 1) % count;
                        bannerView.setCurrentItem(position, true);
                        XLog.i("Handler position == ", "" + bannerView.getCurrentItem());
                        switchBanner();
                    }
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Re-applies the saved plant flag to red_dot; onClick only clears the flag, so the dot changes
     * when this runs.
     */
    public void refreshRedDot() {
        if (SPUtil.getShowPlantRedDot(activity)) {
            red_dot.setVisibility(VISIBLE);
        } else {
            red_dot.setVisibility(INVISIBLE);
        }
    }
    /**
     * Adds spacing between items in the horizontal hot-country list.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom = space;
            // The right gap goes only on the last country, judged by the shared list's size, so
            // the row ends with the same gap it starts with.
            if (parent.getChildPosition(view) == (hotCountryList.size() - 1))
                outRect.right = space;
        }
    }
    public void recordHistory(ActivateScenicBean activateScenicBean) {
    }
    /**
     * 0 means the daily treasure is unlocked; the value is -1 until refreshBaoUI reads it from the
     * home response.
     */
    int is_lock_bao=-1;
    LinearLayout bao_more;
    ImageView iv_cover_bao;
    TextView tv_name_bao;
    TextView tv_from_bao;
    FrameLayout ll_bao;
    BaoBean baoBean;
    private NoScrollGridView gv_fmaudiolist;
    /**
     * A null response is ignored. Each section method wraps its own work in a try, so a missing
     * section in the response leaves that part unchanged without stopping the rest.
     */
    private void refreshHomeUI(HomeResponseBean homeResponseBean) {
        if(homeResponseBean!=null) {
            refreshBanner(homeResponseBean);
            refreshRecomScenics(homeResponseBean);
            refreshRecommFm(homeResponseBean);
            refreshRecommCountry(homeResponseBean);
            refreshRecommLibrary(homeResponseBean);
            refreshRecommVideo(homeResponseBean);
            checkNearByScenic(homeResponseBean);
            refreshBaoUI(homeResponseBean);
        }
    }

    /**
     * If getData returns null, baoBean becomes null, so the card ignores clicks, and the image
     * load then throws into the catch; a null earlier in the chain leaves every treasure field
     * unchanged.
     */
    private void refreshBaoUI(HomeResponseBean homeResponseBean) {
      try {
          baoBean=homeResponseBean.getResult().getEveryday_treasure().getResult().getData();
          is_lock_bao=homeResponseBean.getResult().getEveryday_treasure().getResult().getIs_lock();
          com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader.displayImageViewRound_dp3(activity,baoBean.getSmall_img(), iv_cover_bao,3);
          tv_name_bao.setText(baoBean.getTitle());
          tv_from_bao.setText(baoBean.getMuseum());
      }catch (Exception e){
          e.printStackTrace();
      }
    }

    /**
     * Hands the recommended scenic items to the manager's nearby check; the same list feeds
     * refreshRecomScenics.
     */
    private void checkNearByScenic(HomeResponseBean homeResponseBean) {
        try {
            List<ScenicBean> scenics = homeResponseBean.getResult().getScenic().getResult().getItems();
            nearbyScenicManager.checkNearByScenic(scenics);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first call with banner data, while isFirst is set, replaces the list, moves to page
     * 1 and starts auto-play; later home reloads keep the first banners.
     */
    private void refreshBanner(HomeResponseBean homeResponseBean) {
        try {
            List<BannerBean> banners = homeResponseBean.getResult().getAd().getResult().getItems();
            if (isFirst) {//一般来说只加载一次
                this.banners.clear();
                this.banners.addAll(banners);
                mBannerAdapter.setmBannerList(this.banners);
                mBannerAdapter.notifyDataSetChanged();
                bannerView.setCurrentItem(1);
                switchBanner();
                isFirst = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same rotation as refreshHotUI, but over the home response's scenic items, and also
     * runs on each press of the refresh button. Here the whole body shares one try, so a failure
     * after the grid update leaves the side cards as they were.
     */
    private void refreshRecomScenics(HomeResponseBean homeResponseBean) {
        try {
            List<ScenicBean> scenics = homeResponseBean.getResult().getScenic().getResult().getItems();
            hotIndex1 = hotIndex1 + 3;
            hotIndex2 = hotIndex2 + 3;
            hotIndex3 = hotIndex3 + 3;
            if (hotIndex3 == scenics.size()) {
                hotIndex3 = 0;
            } else if (hotIndex3 == scenics.size() + 1) {
                hotIndex2 = 0;
                hotIndex3 = 1;
            } else if (hotIndex3 > scenics.size() + 1) {
                hotIndex1 = 0;
                hotIndex2 = 1;
                hotIndex3 = 2;
            } else if (hotIndex3 == 1) {
                hotIndex2 = 0;
            } else if (hotIndex3 == 2) {
                hotIndex1 = 0;
                hotIndex2 = 1;
            }

            if (hotIndex1 >= scenics.size() || hotIndex2 >= scenics.size() || hotIndex3 >= scenics.size()) {
                hotIndex1 = 0;
                hotIndex2 = 1;
                hotIndex3 = 2;
            }

            hotScenicList.clear();
            hotScenicList.add(scenics.get(hotIndex1));
            TransformScenicbean transformScenicbean = new TransformScenicbean();
            List<ActivateScenicBean> activateScenicBeen = transformScenicbean.ScenicToActivateList(hotScenicList);
            hotScenicAdapter = new RecommendBaseAdapter(activity, activateScenicBeen, true);
            hotScenicGridView.setAdapter(hotScenicAdapter);
            hotScenicAdapter.notifyDataSetChanged();

            hotScenicList.clear();
            hotScenicList.addAll(scenics);
            setHotItem(hotIndex2, mNewScenicIv2, mNewNameTv2, mNewEnNameTv2, mNewAddressTv2, mNewAddCartIv2, mNewStatusTv2, mNewAudioRl2);
            setHotItem(hotIndex3, mNewScenicIv3, mNewNameTv3, mNewEnNameTv3, mNewAddressTv3, mNewAddCartIv3, mNewStatusTv3, mNewAudioRl3);
        } catch (Exception e) {

        }
    }
    /**
     * A new adapter is created on each load and replaces the audio grid's contents.
     */
    private void refreshRecommFm(HomeResponseBean homeResponseBean) {
        try {
            List<FmAudioItemBean> fmAudioItemBeans = homeResponseBean.getResult().getFm().getResult().getItems();
            FmAudioGridAdapter fmAudioGridAdapter = new FmAudioGridAdapter(activity ,fmAudioItemBeans, FmAudioGridItem.TYPE_MAIN);
            gv_fmaudiolist.setAdapter(fmAudioGridAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void refreshRecommCountry(HomeResponseBean homeResponseBean) {
        try {
            List<HotCountryBean> hotCountryBeans = homeResponseBean.getResult().getHot_country().getResult().getItems();
            hotCountryList.clear();
            hotCountryList.addAll(hotCountryBeans);
            // Notifies the adapter only when the new list is non-empty.
            if (hotCountryList.size() > 0) {
                scrollAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void refreshRecommLibrary(HomeResponseBean homeResponseBean) {
        try {
            List<ScenicBean> libraryBeans = homeResponseBean.getResult().getLibrary().getResult().getItems();
            TransformScenicbean transformScenicbean = new TransformScenicbean();
            List<ActivateScenicBean> activateScenicBeen = transformScenicbean.ScenicToActivateList(libraryBeans);
            // The first library item fills the featured card; an empty list throws here, and the
            // whole section keeps its previous content.
            final ActivateScenicBean main_bean=activateScenicBeen.get(0);
            library_main.setListener(new ScenicItemLinearLayout.UserOperationListener() {
                @Override
                public void onUserClick( ) {
                    // Museums flagged "1" open the museum screen; everything else opens the scenic
                    // detail screen.
                    if (main_bean.getIs_museum_online() != null && main_bean.getIs_museum_online().equals("1")) {
                        MuseumActivity.open(activity,main_bean.getId() + "");
                    } else {
                        ScenicDetailActivity.open(activity,main_bean.getId(), 0,false);
                    }
                }
            });
            library_main.setData(main_bean);
            // The featured card's status area and audio button are hidden for library entries.
            library_main.getLayout_status().setVisibility(GONE);
            library_main.getAudioPlayButton().setVisibility(GONE);

            if(activateScenicBeen.size()>1) {
                // subList is a view of the converted list, captured by the click listener, so
                // click positions match the adapter rows.
                final List<ActivateScenicBean> subList = activateScenicBeen.subList(1, activateScenicBeen.size());
                libraryAdapter = new LibraryListAdapter(activity, subList);
                lv_recmm_library.setAdapter(libraryAdapter);
                lv_recmm_library.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Routing order: an online museum first, then a simple scenic (flag 1) to
                        // the intro screen, otherwise the full detail screen.
                        if(subList.get(position).getIs_museum_online()!=null && subList.get(position).getIs_museum_online().equals("1") ){
                            MuseumActivity.open(activity,subList.get(position).getId()+"");
                        }else if (subList.get(position).getIs_simple_scenic() == 1) {
                            ScenicIntroActivity.open(activity,subList.get(position).getId() + "");
                        } else {
                            ScenicDetailActivity.open(activity, subList.get(position).getId(), 0,false);

                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshRecommVideo(HomeResponseBean homeResponseBean) {
        try {
             List<FmAudioItemBean> video_beans = homeResponseBean.getResult().getVod().getResult().getItems();
            // A response with no videos changes nothing in this section.
            if(video_beans!=null && video_beans.size()>0){

                final FmAudioItemBean fmAudioItemBean = video_beans.get(0);
                videoMainItem.setData(fmAudioItemBean);
                videoMainItem.setOnClickListener(new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // Video details open only while the network is connected; otherwise a
                        // short toast reports that it is unusable.
                        if (!NetUtils.isConnected()) {
                            Toast.makeText(activity,
                                    activity.getResources().getString(R.string.network_unusable), Toast.LENGTH_SHORT).show();
                        } else {
                            VideoDetailActivity.open(activity, fmAudioItemBean.getId());
                        }
                    }
                });
                if(video_beans.size()>1) {
                    // The videos after the first fill the list, and click positions match this
                    // sublist.
                    final List<FmAudioItemBean> subList = video_beans.subList(1, video_beans.size());
                    videoListAdapter = new VideoListAdapter(activity, subList);
                    lv_recmm_video.setAdapter(videoListAdapter);
                    lv_recmm_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (!NetUtils.isConnected()) {
                                Toast.makeText(activity,
                                        activity.getResources().getString(R.string.network_unusable), Toast.LENGTH_SHORT).show();
                            } else {
                                VideoDetailActivity.open(activity, subList.get(position).getId());
                            }
                        }
                    });
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
