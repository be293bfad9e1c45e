/*
 * Builds the home screen as a LinearLayout: it inflates the item_main_new layout, sets up the
 * banner, the shortcut tiles and the horizontal RecyclerView sections, then asks a
 * NearbyScenicManager for home data. When the manager calls loadHomeDataSuccess, the response is
 * kept in mhomeResponseBean and refreshHomeUI hands each section's list to its adapter, then tells
 * the optional IRefresh listener. Clicks either open activities directly or post EventBus events
 * for other code to act on. The constructor must call initView, initListener and loadHomeData in
 * that order, because the load needs the manager and its callback needs the adapters.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.data.SPUtil;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.jalvino.thailandtong.config.event.TabClickEvent;
import com.jalvino.thailandtong.model.bean.ActivateScenicBean;
import com.jalvino.thailandtong.model.bean.response.ActivityEntity;
import com.jalvino.thailandtong.model.bean.response.BaoBean;
import com.jalvino.thailandtong.model.bean.response.BigShotBean;
import com.jalvino.thailandtong.model.bean.response.GuiderInfoBean;
import com.jalvino.thailandtong.model.bean.response.HomeResponseBean;
import com.jalvino.thailandtong.model.bean.response.HotCourseBean;
import com.jalvino.thailandtong.model.bean.response.ScenicBean;
import com.jalvino.thailandtong.model.bean.response.SenicListBean;
import com.jalvino.thailandtong.presenter.scenic.NearbyScenicManager;
import com.jalvino.thailandtong.presenter.scenic.TransformScenicbean;
import com.jalvino.thailandtong.view.activity.bao.BaoGalleryActivity;
import com.jalvino.thailandtong.view.activity.bao.BaoListActivity;
import com.jalvino.thailandtong.view.activity.base.AiActivity;
import com.jalvino.thailandtong.view.activity.base.PlantRecognizeActivity;
import com.jalvino.thailandtong.view.activity.base.PurchasedActivity;
import com.jalvino.thailandtong.view.activity.course.CourseDetailActivity;
import com.jalvino.thailandtong.view.activity.course.TuanDetailActivity;
import com.jalvino.thailandtong.view.activity.museum.MuseumListActivity;
import com.jalvino.thailandtong.view.activity.scenic.ScenicStategyActiviy;
import com.jalvino.thailandtong.view.activity.user.LoginActivity;
import com.jalvino.thailandtong.view.adapter.AvatarScrollAdapter;
import com.jalvino.thailandtong.view.adapter.BigShotAdapter;
import com.jalvino.thailandtong.view.adapter.CourseBigScrollAdapter;
import com.jalvino.thailandtong.view.adapter.CourseScrollAdapter2;
import com.jalvino.thailandtong.view.adapter.FmScrollAdapter;
import com.jalvino.thailandtong.view.adapter.MyItemClickListener;
import com.jalvino.thailandtong.view.adapter.ScenicScrollAdapter;
import com.jalvino.thailandtong.view.adapter.ShowScrollAdapter;
import com.jalvino.thailandtong.view.widget.customdialog.DialogInputActivecode;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.audioPlayer.FmAudioItemBean;
import com.bratetra.basecomponet.bgabanner.BGABanner;
import com.bratetra.basecomponet.bgabanner.BannerModel;
import com.bratetra.basecomponet.common.eventbean.ActivityEvent;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;
import com.bratetra.basecomponet.common.view.widget.NoScrollListview;
import com.bratetra.basecomponet.common.view.widget.bannerview.BannerBean;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;
import com.bratetra.basecomponet.download.core.Constants;
import com.bratetra.basecomponet.user.presenter.SmuserManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click handler, banner delegate and banner adapter, so all taps and banner
 * image binding come back to methods of this class.
 */
public class NewMainItemLayout extends LinearLayout implements ViewPager.OnPageChangeListener , View.OnClickListener, BGABanner.Delegate<ImageView, String>, BGABanner.Adapter<ImageView, String> {
    private BGABanner banner_main;
    /**
     * Banner entries from the last response, in the same order as the images given to the banner,
     * so a banner click position can index this list directly.
     */
    private List<BannerBean> bannerBeens = new ArrayList<>();
    /**
     * Optional listener told after each successful home load; it stays null until setiRefresh is
     * called.
     */
    private IRefresh iRefresh;

    RecyclerView rv_recomm_course;
    CourseScrollAdapter2 courseScrollAdapter;
    CourseBigScrollAdapter newCourseScrollAdapter;
    RecyclerView rv_scenic;
    ScenicScrollAdapter scenicScrollAdapter;
    RecyclerView rv_museum;
    ScenicScrollAdapter museumScrollAdapter;
    RecyclerView rv_guiders;
    AvatarScrollAdapter avatarScrollAdapter;
    RecyclerView rv_new_course;
    RecyclerView rv_show;
    ShowScrollAdapter showScrollAdapter;
    RecyclerView rv_fm;
    FmScrollAdapter fmScrollAdapter;
    NoScrollListview lv_big_shot;
    BigShotAdapter bigShotAdapter;

    /**
     * The section lists start as empty lists so the spacing decorations have a non-null list to
     * size-check before the first load; the refresh methods later replace them with the lists from
     * the response.
     */
    List hot_course_list = new ArrayList<>();
    List new_course_list = new ArrayList<>();
    /**
     * Both stay at their defaults (null and -1) until refreshBaoUI succeeds, so until then the
     * treasure card ignores taps and its "more" link shows the upgrade toast.
     */
    BaoBean baoBean;
    int is_lock_bao=-1;

    List guider_list = new ArrayList<>();
    ImageView iv_cover_bao;
    TextView tv_name_bao;
    TextView tv_from_bao;
    /**
     * Last home response, or null before the first successful load; every section refresh reads
     * from it.
     */
    HomeResponseBean mhomeResponseBean;
    List scenic_list = new ArrayList<>();
    List museum_list = new ArrayList<>();
    List show_list = new ArrayList<>();
    List fm_list = new ArrayList<>();
    List bigshot_list = new ArrayList<>();

    FrameLayout ll_bao;
    LinearLayout main_ai;
    LinearLayout main_activate;
    LinearLayout main_plant;
    LinearLayout main_paid;
    TextView tv_scenic_more;
    TextView tv_museum_more;
    TextView tv_fm_more;
    TextView tv_course_more;
    TextView tv_bao_more;
    TextView tv_scenic_list;
    TextView tv_museum_list;
    private NearbyScenicManager nearbyScenicManager;

    Activity activity;
    /**
     * The layout is built and the first load is started here, so a caller cannot set the IRefresh
     * listener before loading begins; if that load finishes before setiRefresh is called, no
     * listener is told.
     */
    public NewMainItemLayout(Activity c) {
        super(c);
        this.activity = c;
        initView();
        initListener();
        loadHomeData();
    }

    private void initView() {
        // Attaches the inflated layout to this view (attachToRoot true), so the findViewById calls
        // below search this view's own children.
        LayoutInflater.from(activity).inflate(R.layout.item_main_new, this, true);
        tv_scenic_list=findViewById(R.id.tv_scenic_list);
        tv_scenic_list.setOnClickListener(this);
        tv_museum_list=findViewById(R.id.tv_museum_list);
        tv_museum_list.setOnClickListener(this);

        main_ai=findViewById(R.id.main_ai);
        main_ai.setOnClickListener(this);
        main_activate=findViewById(R.id.main_activate);
        main_activate.setOnClickListener(this);
        main_plant=findViewById(R.id.main_plant);
        main_plant.setOnClickListener(this);
        main_paid=findViewById(R.id.main_paid);
        main_paid.setOnClickListener(this);
        rv_museum=findViewById(R.id.rv_museum);
        rv_guiders=findViewById(R.id.rv_guiders);
        ll_bao=findViewById(R.id.ll_bao);
        ll_bao.setOnClickListener(this);
        iv_cover_bao=findViewById(R.id.iv_cover_bao);
        tv_name_bao=findViewById(R.id.tv_name_bao);
        tv_from_bao=findViewById(R.id.tv_from_bao);
        tv_scenic_more=findViewById(R.id.tv_scenic_more);
        tv_scenic_more.setOnClickListener(this);
        tv_museum_more=findViewById(R.id.tv_museum_more);
        tv_museum_more.setOnClickListener(this);
        tv_fm_more=findViewById(R.id.tv_fm_more);
        tv_fm_more.setOnClickListener(this);
        tv_course_more=findViewById(R.id.tv_course_more);
        tv_course_more.setOnClickListener(this);
        tv_bao_more=findViewById(R.id.tv_bao_more);
        tv_bao_more.setOnClickListener(this);

        // The section setups run after the header views are found; each one creates the adapter
        // that its later refresh method calls setData on.
        initBannner();
        initCourse();
        initGuiders();
        initRecommScenic();
        initRecommMuseum();
        initShow();
        initFm();
        initBigShot();
    }

    /**
     * Sets the listener that loadHomeDataSuccess calls after the UI has been refreshed.
     */
    public void setiRefresh(IRefresh iRefresh) {
        this.iRefresh = iRefresh;
    }

    private void initListener() {
        // The manager is created here and not in initView because refresh and loadHomeData both
        // call it, and the constructor calls loadHomeData right after this method.
        nearbyScenicManager = new NearbyScenicManager(activity);
        nearbyScenicManager.setManagerInterface(new NearbyScenicManager.ManagerInterface() {
            @Override
            public void loadScenicDataSuccess(SenicListBean senicList) {
                XLog.i("ycc","gaooynewaquoqqea==111");
            }

            @Override
            public void onlocationChange() {
                // A location change starts a new home-data load, so the sections are filled again
                // through loadHomeDataSuccess.
                nearbyScenicManager.loadHomeData();
            }

            @Override
            public void loadHomeDataSuccess(HomeResponseBean homeResponseBean) {
                // The response is stored before refreshHomeUI because every section refresh reads
                // mhomeResponseBean instead of taking a parameter.
                mhomeResponseBean=homeResponseBean;
                refreshHomeUI();
                // Null-checked because the listener is optional and is set only through
                // setiRefresh.
                if (iRefresh != null) {
                    iRefresh.onSuccess();
                }
            }
        });
    }

    /**
     * Unlike the other refresh methods this one has no null check on the response; any exception
     * from the getter chain, including a null mhomeResponseBean, is caught and printed, and
     * earlier fields may already be updated.
     */
    private void refreshBaoUI() {
        try {
            // baoBean is assigned before is_lock_bao, so if reading the lock flag throws, the card
            // data changes while the lock flag keeps its previous value.
            baoBean=mhomeResponseBean.getResult().getEveryday_treasure().getResult().getData();
            is_lock_bao=mhomeResponseBean.getResult().getEveryday_treasure().getResult().getIs_lock();
            MainImageLoader.displayImageViewRound_dp3(activity,baoBean.getSmall_img(),iv_cover_bao,3);
            tv_name_bao.setText(baoBean.getTitle());
            tv_from_bao.setText(baoBean.getMuseum());
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Each section method catches its own exceptions, so a missing or malformed section in the
     * response leaves only that section unchanged and the remaining sections still refresh.
     */
    private void refreshHomeUI(){
        refreshBanner();
        refreshScenicUI();
        refreshMuseumUI();
        refreshFmUI();
        refreshCourseUI();
        refreshBaoUI();
        refreshGuiderUI();
    }
    private void refreshScenicUI(){
        refreshRecommScenicUI();
        refreshBigShotUI();
    }
    private void refreshMuseumUI(){
        refreshRecommMuseumUI();
        refreshShowUI();
    }
    private void refreshCourseUI(){
        refreshRecomCourseUI();
        refreshNewCourseUI();
    }

    /**
     * The banner's adapter is set only in refreshBanner, once there is data; here only the click
     * delegate is attached.
     */
    private void initBannner() {
        banner_main = (BGABanner) findViewById(R.id.banner_main);
        banner_main.setDelegate(this);
    }

    /**
     * The recommended-course list gets no adapter here: refreshRecomCourseUI builds a new
     * CourseScrollAdapter2 on every load and sets it then.
     */
    private void initCourse() {
        rv_recomm_course=(RecyclerView)findViewById(R.id.rv_recomm_course);
        rv_recomm_course.setFocusable(false);
        rv_recomm_course.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // Spacing is converted from 12 dp to pixels for the current screen density, for example 36
        // px on a density-3 screen.
        rv_recomm_course.addItemDecoration(new SpaceItemDecoration2(DisplayUtil.dip2px(activity,12),hot_course_list));
        rv_recomm_course.setSelected(true);


        rv_new_course=(RecyclerView)findViewById(R.id.rv_new_course);
        rv_new_course.setFocusable(false);
        rv_new_course.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        rv_new_course.addItemDecoration(new SpaceItemDecoration3(DisplayUtil.dip2px(activity,12),new_course_list));
        rv_new_course.setSelected(true);
        // The new-course section keeps one adapter for the life of the view, and each refresh only
        // replaces its data.
        newCourseScrollAdapter = new CourseBigScrollAdapter(activity);
        rv_new_course.setAdapter(newCourseScrollAdapter);

    }

    private void initGuiders() {
        rv_guiders=(RecyclerView)findViewById(R.id.rv_guiders);
        rv_guiders.setFocusable(false);
        rv_guiders.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        rv_guiders.addItemDecoration(new SpaceItemDecoration4(DisplayUtil.dip2px(activity,15),guider_list));
        rv_guiders.setSelected(true);
        avatarScrollAdapter = new AvatarScrollAdapter(activity);
        rv_guiders.setAdapter(avatarScrollAdapter);
    }
    private void initRecommScenic() {
        rv_scenic=(RecyclerView)findViewById(R.id.rv_scenic);
        rv_scenic.setFocusable(false);
        rv_scenic.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // Scenic spots and museums use the same adapter class, each with its own instance and its
        // own spacing decoration.
        rv_scenic.addItemDecoration(new SpaceItemDecoration5(DisplayUtil.dip2px(activity,12),scenic_list));
        rv_scenic.setSelected(true);
        scenicScrollAdapter = new ScenicScrollAdapter(activity);
        rv_scenic.setAdapter(scenicScrollAdapter);
    }
    private void initRecommMuseum() {
        rv_museum=(RecyclerView)findViewById(R.id.rv_museum);
        rv_museum.setFocusable(false);
        rv_museum.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        rv_museum.addItemDecoration(new SpaceItemDecoration6(DisplayUtil.dip2px(activity,12),museum_list));
        rv_museum.setSelected(true);
        museumScrollAdapter = new ScenicScrollAdapter(activity);
        rv_museum.setAdapter(museumScrollAdapter);
    }
    private void initShow() {
        rv_show=(RecyclerView)findViewById(R.id.rv_show);
        rv_show.setFocusable(false);
        rv_show.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        rv_show.addItemDecoration(new SpaceItemDecoration7(DisplayUtil.dip2px(activity,12),show_list));
        rv_show.setSelected(true);
        showScrollAdapter = new ShowScrollAdapter(activity);
        rv_show.setAdapter(showScrollAdapter);
    }
    private void initFm() {
        rv_fm=(RecyclerView)findViewById(R.id.rv_fm);
        rv_fm.setFocusable(false);
        rv_fm.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        rv_fm.addItemDecoration(new SpaceItemDecoration8(DisplayUtil.dip2px(activity,12),fm_list));
        rv_fm.setSelected(true);
        fmScrollAdapter = new FmScrollAdapter(activity);
        rv_fm.setAdapter(fmScrollAdapter);
    }
    private void initBigShot() {
        // The big-shot section is a NoScrollListview with a plain list adapter, not a
        // RecyclerView, so it has no spacing decoration.
        lv_big_shot=findViewById(R.id.lv_big_shot);
        bigShotAdapter=new BigShotAdapter(activity);
        lv_big_shot.setAdapter(bigShotAdapter);
    }


    /**
     * Public entry point for a reload, for example from pull-to-refresh; the result comes back
     * through loadHomeDataSuccess and then IRefresh.onSuccess.
     */
    public void refresh(){
        nearbyScenicManager.loadHomeData();
    }

    private void loadHomeData(){
        nearbyScenicManager.loadHomeData();
    }
    /**
     * Builds a new adapter on each call instead of calling setData, so the click listener below
     * always refers to the list from the same response as the adapter it is attached to.
     */
    private  void refreshRecomCourseUI(){
        if (mhomeResponseBean!=null){
            try {
                // A missing section at any step of this chain throws, and the catch below leaves
                // the previous adapter in place.
                final List<HotCourseBean> hotBeans = mhomeResponseBean.getResult().getHot_course().getResult().getItems();
                if (hotBeans != null) {
                    hot_course_list=hotBeans;
                    courseScrollAdapter = new CourseScrollAdapter2(activity,hot_course_list);
                    courseScrollAdapter.setOnItemClickListener(new MyItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Reads from hotBeans, the list captured when this adapter was built,
                            // not from the field, which a later refresh may reassign.
                            HotCourseBean bean = hotBeans.get(position);
                            if (bean!=null){
                                // Signed-out users always go to the group detail by id; signed-in
                                // users go to the course detail by album id only when has_groupon
                                // is the string "1", and in every other case (null or any other
                                // value) to the group detail.
                                if (!SmuserManager.isLogin()){
                                    TuanDetailActivity.open(activity,bean.getId(),"");
                                }else {
                                    if (bean.getHas_groupon()!=null&&bean.getHas_groupon().equals("1")){
                                        CourseDetailActivity.open(activity,bean.getAlbum_id());
                                    }else{
                                        TuanDetailActivity.open(activity,bean.getId(),"");
                                    }
                                }

                            }
                        }
                    });
                    rv_recomm_course.setAdapter(courseScrollAdapter);

                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    private  void refreshNewCourseUI(){
        if (mhomeResponseBean!=null){
            try {
                final List<HotCourseBean> newBeans = mhomeResponseBean.getResult().getNew_course().getResult().getItems();
                if (newBeans != null) {
                    // The field is reassigned so the SpaceItemDecoration3 check for the last item
                    // uses the new list's size.
                    new_course_list=newBeans;
                    newCourseScrollAdapter.setData(new_course_list);
                    newCourseScrollAdapter.notifyDataSetChanged();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    private  void refreshGuiderUI(){
        if (mhomeResponseBean!=null){
            try {
                final List<GuiderInfoBean> newBeans = mhomeResponseBean.getResult().getGuider().getResult().getItems();

                if (newBeans != null) {
                    // Reassigning the field keeps SpaceItemDecoration4, which reads guider_list,
                    // in step with the data now in the adapter.
                    guider_list=newBeans;
                    avatarScrollAdapter.setData(guider_list);
                    avatarScrollAdapter.notifyDataSetChanged();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    private  void refreshRecommScenicUI(){
        if (mhomeResponseBean!=null){
            try {
                final List<ScenicBean> newBeans = mhomeResponseBean.getResult().getScenic().getResult().getItems();
                if (newBeans != null) {
                    // Scenic items from the response are converted to ActivateScenicBean before
                    // reaching the adapter, and scenic_list holds the converted list.
                    TransformScenicbean transformScenicbean=new TransformScenicbean();
                    List<ActivateScenicBean> activateScenicBeen = transformScenicbean.ScenicToActivateList(newBeans);
                    scenic_list=activateScenicBeen;
                    scenicScrollAdapter.setData(scenic_list);
                    scenicScrollAdapter.notifyDataSetChanged();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    private  void refreshRecommMuseumUI(){
        if (mhomeResponseBean!=null){
            try {
                // The museum section reads the response's library block and converts it through
                // the same path as the scenic spots.
                final List<ScenicBean> newBeans = mhomeResponseBean.getResult().getLibrary().getResult().getItems();
                if (newBeans != null) {
                    TransformScenicbean transformScenicbean=new TransformScenicbean();
                    List<ActivateScenicBean> activateScenicBeen = transformScenicbean.ScenicToActivateList(newBeans);
                    museum_list=activateScenicBeen;
                    museumScrollAdapter.setData(museum_list);
                    museumScrollAdapter.notifyDataSetChanged();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    private  void refreshShowUI(){
        if (mhomeResponseBean!=null){
            try {
                // Exhibitions come from the response's zhanlan_list block and go to the adapter as
                // ActivityEntity items without conversion.
                final List<ActivityEntity> newBeans = mhomeResponseBean.getResult().getZhanlan_list().getResult().getItems();
                if (newBeans != null) {
                    show_list=newBeans;
                    showScrollAdapter.setData(show_list);
                    showScrollAdapter.notifyDataSetChanged();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    private  void refreshFmUI(){
        if (mhomeResponseBean!=null){
            try {
                // FM items are handed to the adapter as FmAudioItemBean objects straight from the
                // response.
                final List<FmAudioItemBean> newBeans = mhomeResponseBean.getResult().getFm().getResult().getItems();
                if (newBeans != null) {
                    fm_list=newBeans;
                    fmScrollAdapter.setData(fm_list);
                    fmScrollAdapter.notifyDataSetChanged();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    private  void refreshBigShotUI(){
        if (mhomeResponseBean!=null){
            try {
                // The big-shot list updates the list adapter in place and then calls
                // notifyDataSetChanged so the list redraws.
                final List<BigShotBean> newBeans = mhomeResponseBean.getResult().getBig_shot().getResult().getItems();
                if (newBeans != null) {
                    bigshot_list=newBeans;
                    bigShotAdapter.setData(bigshot_list);
                    bigShotAdapter.notifyDataSetChanged();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Callback for a successful home load; it is called on the same path as loadHomeDataSuccess,
     * after every section has been refreshed.
     */
    public interface IRefresh {
        void onSuccess();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.main_ai:
                // The AI screen opens only while Constants.isInAIActiivty is false; the red-dot
                // flag is cleared before it opens.
                if (!Constants.isInAIActiivty) {
                    SPUtil.saveAIRedDot(activity, false);
                    AiActivity.open(activity, 0, "",0);
                }
                break;
            case R.id.main_activate:
                // Both activation and purchases require sign-in: without it the user gets a long
                // toast and the login screen, and the dialog or purchases screen does not open.
                if (!SmuserManager.isLogin()){
                    ToastUtil.showLongToast(activity,R.string.please_login_first);
                    Intent intent=new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                }else {
                    DialogInputActivecode dialogInputActivecode=new DialogInputActivecode(activity);
                    dialogInputActivecode.show();
                }
                break;
            case R.id.ll_bao:
                // A tap before the treasure data has loaded (baoBean null) does nothing; after
                // loading, the gallery opens only when the lock flag is 0, otherwise a toast is
                // shown.
                if (baoBean!=null){
                    if (is_lock_bao==0){
                        BaoGalleryActivity.open(activity, baoBean,null);
                    }else {
                        ToastUtil.showLongToast(activity,"请升级版本使用每日一宝");
                    }
                }

                break;
            case R.id.tv_scenic_list:
                goToScenicList();
                break;
            case R.id.tv_museum_list:
                goToMuseumList();
                break;
            case R.id.main_plant:
                PlantRecognizeActivity.open(activity, 0, "");
                break;
            case R.id.main_paid:
                if (!SmuserManager.isLogin()){
                    ToastUtil.showLongToast(activity,R.string.please_login_first);
                    Intent intent=new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                }else {
                    Intent intent=new Intent(activity, PurchasedActivity.class);
                    activity.startActivity(intent);
                }
                break;
            case R.id.tv_scenic_more:
                goToScenicList();
                break;
            case R.id.tv_museum_more:
                goToMuseumList();
                break;
            case R.id.tv_bao_more:
                // No baoBean check here: before the first load is_lock_bao is still -1, so the
                // toast branch runs.
                if (is_lock_bao==0) {
                    Intent intent2 = new Intent(activity, BaoListActivity.class);
                    activity.startActivity(intent2);
                }else {
                    ToastUtil.showLongToast(activity,"请升级版本使用每日一宝");
                }
                break;
            case R.id.tv_course_more:
                goToCourseTab();
                break;
            case R.id.tv_fm_more:
                goToFmTab();
                break;
            default:
                break;
        }
    }

    private void goToFmTab() {
        // The FM "more" link does not open an activity itself; it posts a TabClickEvent with type
        // 1 and leaves the tab switch to whatever subscriber receives it.
        TabClickEvent event=new TabClickEvent();
        event.setType(1);
        EventBus.getDefault().post(event);
    }

    private void goToCourseTab() {
        // The course "more" link works the same way with type 2.
        TabClickEvent event2=new TabClickEvent();
        event2.setType(2);
        EventBus.getDefault().post(event2);
    }

    private void goToMuseumList() {
        Intent intent2 = new Intent(activity, MuseumListActivity.class);
        activity.startActivity(intent2);
    }

    private void goToScenicList() {
        // A missing saved city becomes an empty string before it is passed to
        // ScenicStategyActiviy.open together with the fixed arguments.
        String city= SharedPreference.getLocationCityName();
        if (city==null){
            city="";
        }
        ScenicStategyActiviy.open(activity,5695,0,city,"",null);
    }

    private void refreshBanner() {
        if (mhomeResponseBean!=null){
            try {
                // bannerBeens is cleared and refilled only when the response has a non-null item
                // list, so a failed or empty section leaves the old banners and their click
                // targets in place.
                List<BannerBean> items = mhomeResponseBean.getResult().getAd().getResult().getItems();
                if (items != null) {
                    bannerBeens.clear();
                    bannerBeens.addAll(items);

                    BannerModel bannerModel = new BannerModel();
                    bannerModel.imgs = new ArrayList<>();
                    // Copies each banner's image URL in index order, which keeps image position i
                    // matched to bannerBeens entry i for onBannerItemClick.
                    for (int i = 0; i < bannerBeens.size(); i++) {
                        bannerModel.imgs.add(bannerBeens.get(i).getImg_url());
                    }

                    // Autoplay is turned on only when there is more than one image: three banners
                    // give true, a single banner gives false, so one image does not cycle by
                    // itself.
                    banner_main.setAutoPlayAble(bannerModel.imgs.size() > 1);
                    // The adapter is set again on every refresh, which is how the first load
                    // attaches it.
                    banner_main.setAdapter(this);
                    banner_main.setData(bannerModel.imgs, null);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }


    /**
     * The ViewPager page-change callbacks take no action.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
        // position indexes the banner list built in refreshBanner, which lines up with the image
        // list given to setData.
        BannerBean bannerBean = bannerBeens.get(position);
        // The web page is opened through an ActivityEvent on EventBus, carrying the banner title
        // as param1 and the link as param2; a subscriber elsewhere starts the activity.
        ActivityEvent activityEvent = new ActivityEvent("open", "WebActivity");
        activityEvent.setParam1(bannerBean.getTitle());
        activityEvent.setParam2(bannerBean.getUrl());
        EventBus.getDefault().post(activityEvent);
    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
        // The banner model is the image URL string, loaded through the shared ImageLoader instance
        // with rectangle image options.
        ImageLoader.getInstance().displayImage(model, itemView, DisplayImageOption.getRectangleImageOptions(0, 0, 0));
    }

    /**
     * 通过外部定义RecyclerView.ItemDecoration 来控制每条item中间的距离
     */
    public class SpaceItemDecoration2 extends RecyclerView.ItemDecoration {

        /**
         * Gap in pixels, used on the left and bottom of every item and on the right of the last
         * item only.
         */
        private int space;
        List list;
        public SpaceItemDecoration2(int space,List list) {
            this.space = space;
            this.list=list;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom=space;
            // The last-item test reads the outer hot_course_list at layout time, so it follows the
            // list the latest refresh assigned; with four items, only position 3 gets the right
            // gap, and an empty list gives -1, which no position matches.
            if (hot_course_list!=null&&parent.getChildPosition(view) == hot_course_list.size() - 1) {
                outRect.right = space;
            }
        }
    }
    public class SpaceItemDecoration3 extends RecyclerView.ItemDecoration {

        private int space;
        List list;
        public SpaceItemDecoration3(int space,List list) {
            this.space = space;
            this.list=list;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom=space;
            // Same rule as SpaceItemDecoration2, sized against new_course_list.
            if (new_course_list!=null&&parent.getChildPosition(view) == new_course_list.size() - 1) {
                outRect.right = space;
            }
        }
    }
    public class SpaceItemDecoration4 extends RecyclerView.ItemDecoration {

        private int space;
        List list;
        public SpaceItemDecoration4(int space,List list) {
            this.space = space;
            this.list=list;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom=space;
            // Same rule with the 15 dp gap set up in initGuiders, sized against guider_list.
            if (guider_list!=null&&parent.getChildPosition(view) == guider_list.size() - 1) {
                outRect.right = space;
            }
        }
    }
    public class SpaceItemDecoration5 extends RecyclerView.ItemDecoration {

        private int space;
        List list;
        public SpaceItemDecoration5(int space,List list) {
            this.space = space;
            this.list=list;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom=space;
            // Sized against scenic_list, which holds the converted scenic items after a refresh.
            if (scenic_list!=null&&parent.getChildPosition(view) == scenic_list.size() - 1) {
                outRect.right = space;
            }
        }
    }
    public class SpaceItemDecoration6 extends RecyclerView.ItemDecoration {

        private int space;
        List list;
        public SpaceItemDecoration6(int space,List list) {
            this.space = space;
            this.list=list;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom=space;
            // Sized against museum_list, the converted library items.
            if (museum_list!=null&&parent.getChildPosition(view) == museum_list.size() - 1) {
                outRect.right = space;
            }
        }
    }
    public class SpaceItemDecoration7 extends RecyclerView.ItemDecoration {

        private int space;
        List list;
        public SpaceItemDecoration7(int space,List list) {
            this.space = space;
            this.list=list;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom=space;
            // Sized against show_list, the exhibition items.
            if (show_list!=null&&parent.getChildPosition(view) == show_list.size() - 1) {
                outRect.right = space;
            }
        }
    }
    public class SpaceItemDecoration8 extends RecyclerView.ItemDecoration {

        private int space;
        List list;
        public SpaceItemDecoration8(int space,List list) {
            this.space = space;
            this.list=list;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom=space;
            // Sized against fm_list, so the last FM card gets the extra right gap.
            if (fm_list!=null&&parent.getChildPosition(view) == fm_list.size() - 1) {
                outRect.right = space;
            }
        }
    }
}
