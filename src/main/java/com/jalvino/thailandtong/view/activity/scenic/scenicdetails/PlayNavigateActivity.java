/*
 * Shows the play or visit guide page for one scenic spot and keeps its map, header images and
 * audio button in step with the loaded detail. onCreate reads the intent extras, binds the views
 * in init() and asks ScenicDetailManager for the detail; the callback passes the response through
 * setParam into scenicdataLoadFinish, which fills the page. The scroll listener swaps header
 * bitmaps read from blur_N.jpg files under blurPicDir, a path that is set only once the detail has
 * loaded. onClick sends taps to the dialer, the browser, a map web page, the ask-way screen or
 * AudioService, and most of these paths read the loaded scenicDetailBean. The embedded MapView
 * gets each lifecycle call forwarded from the matching activity callback.
 */
package com.jalvino.thailandtong.view.activity.scenic.scenicdetails;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.data.SPUtil;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.jalvino.thailandtong.model.bean.response.AudioBean;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailResponseBean;
import com.jalvino.thailandtong.model.bean.response.ScenicInfoBean;
import com.jalvino.thailandtong.presenter.audio.AudioUtil;
import com.jalvino.thailandtong.presenter.scenic.MapDetailManager;
import com.jalvino.thailandtong.presenter.scenic.ScenicDetailManager;
import com.jalvino.thailandtong.view.activity.base.WebActivity;
import com.jalvino.thailandtong.view.activity.scenic.AskWayActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.audioPlayer.AudioPlayButton;
import com.bratetra.basecomponet.audioPlayer.AudioService;
import com.bratetra.basecomponet.common.tips.LoadingDialog;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;
import com.bratetra.basecomponet.common.view.widget.RLScrollView;

public class PlayNavigateActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener {
    private ImageView more;
    private ImageView back;
    private ImageView backIv;
    private ImageView roadCardPic;
    private MapView roadCardMapPic;
    private ImageView roadCardMapPicture;
    private ImageView iv_header_pic2;
    private ImageView requestTrafficCard;
    private TextView actionTitle;
    private TextView title;
    private TextView tv_title;
    private TextView recommendPlayTime;
    private TextView ticketInfo;
    private TextView busnessTime;
    private TextView trafficInfo;
    private TextView location;
    private TextView tips;
    private TextView tv_phone_number;
    private TextView tv_route_name;
    private TextView tv_website;
    private LinearLayout ll_website;
    private LinearLayout ll_phone;
    private LinearLayout layout_route;
    private RLScrollView play_scrollview;
    private AudioPlayButton audioPlayButton;

    private Activity activity;
    private ImageView userGuide;

    private String blurPicDir;
    /**
     * Blur step last applied to the header; it starts at 0, which is the unblurred image.
     */
    private int headpicblur = 0;
    /**
     * Exclusive upper bound for blur steps loaded from files, so only blur_1.jpg through
     * blur_12.jpg are read inside the changed-step branch.
     */
    private int blurLevel = 13;
    /**
     * Scroll distance in dp past which the roadCardPic header copy is made visible.
     */
    private int scrollImgTopHeight = 127;

    private String scenicImg;
    private String scenicPrice;
    private ScenicDetailBean scenicDetailBean;
    private AudioBean audioBean;

    private ScenicDetailManager scenicDetailManager;
    /**
     * Both ids come from intent extras with default 0; buildingId is also matched against the
     * scenic id that AudioService is playing.
     */
    private int parentId = 0;
    private int buildingId = 0;
    private AMap aMap;

    private MapDetailManager mapDetailManager;

    /**
     * Set from the "isMuseum" extra; it picks the museum or play wording for the title and the
     * route label.
     */
    boolean isFromMuseum = false;

    /**
     * Image options that skip the memory cache, keep the disk cache and show placeholder images
     * while loading and on failure.
     */
    private DisplayImageOptions options ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        //使嵌入的活动的顶部而不是在状态栏下面
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        options = new DisplayImageOptions.Builder().cacheInMemory(false)
                .cacheOnDisk(true)
                .showImageOnLoading(R.mipmap.rectangle_loading)
                .showImageOnFail(R.mipmap.square_loading_failed)
                .build();
        setContentView(R.layout.activity_play_navigate);
        // This must be read before init(), because init() chooses the route label text from this
        // flag.
        isFromMuseum = getIntent().getBooleanExtra("isMuseum", false);
        //区分是推荐路线(false)还是博物馆参观指引 (true)
        init();
        // The MapView is only found in init(), so this forwarding must come after it; the MapView
        // needs savedInstanceState here to restore its own state.
        roadCardMapPic.onCreate(savedInstanceState);//定位地图start
        back.setOnClickListener(this);
        more.setOnClickListener(this);
        roadCardPic.setOnClickListener(this);
        roadCardMapPic.setOnClickListener(this);
        requestTrafficCard.setOnClickListener(this);
        backIv.setOnClickListener(this);
        userGuide.setOnClickListener(this);

        // A missing extra gives 0, and that 0 is passed straight to getScenicDetail.
        parentId = getIntent().getIntExtra("parentId", 0);
        buildingId = getIntent().getIntExtra("buildingId", 0);
        initScenicDetailManager();
        // The result comes back through the callback set in initScenicDetailManager, so the
        // manager has to be built and wired before this request.
        scenicDetailManager.getScenicDetail(parentId, buildingId);//获取景区详情
    }

    /**
     * Registers the detail callback; a null response, or one with a null result, is dropped here
     * and never reaches scenicdataLoadFinish.
     */
    protected void initScenicDetailManager() {
        scenicDetailManager = new ScenicDetailManager(this);
        scenicDetailManager.setIGetScenicDetail(new ScenicDetailManager.IGetScenicDetail() {
            @Override
            public void onFinish(ScenicDetailResponseBean scenicDetailResponseBean) {
                if (scenicDetailResponseBean != null && scenicDetailResponseBean.getResult() != null) {
                    scenicdataLoadFinish(scenicDetailResponseBean);
                }
            }
        });
    }

    /**
     * Stores the scenic bean and price from a response, and shows an error toast when the scenic
     * part is missing.
     */
    private void setParam(ScenicDetailResponseBean scenicDetailResponseBean) {

        // The loading dialog is dismissed before the pageAlive check, so it closes even when the
        // page is no longer alive.
        LoadingDialog.DDismiss();

        // When the page is gone, scenicDetailBean is left unchanged, so on a first load the caller
        // sees null and stops.
        if (!pageAlive)
            return;
        if (scenicDetailResponseBean != null && scenicDetailResponseBean.getResult() != null && scenicDetailResponseBean.getResult().getScenic() != null) {
            scenicPrice = scenicDetailResponseBean.getResult().getScenic().getPrice();
            scenicDetailBean = scenicDetailResponseBean.getResult().getScenic();
        } else {
            ToastUtil.showLongToast(activity, R.string.load_data_error);
        }
    }

    /**
     * Fills the whole page from a response, using setParam to store the bean first; nothing is
     * drawn when no bean is stored.
     */
    private void scenicdataLoadFinish(ScenicDetailResponseBean scenicDetailResponseBean) {
        setParam(scenicDetailResponseBean);
        if (scenicDetailBean == null) {
            return;
        }
        //顶部图片设置处理
        blurPicDir = activity.getExternalFilesDir("scenics") + "/scenic/play_blurpic/" + scenicDetailBean.getId() + "/";
        scenicImg = scenicDetailBean.getIntro_pic_id();

        // The manager gets the loaded bean and the same directory that the scroll listener later
        // reads from.
        mapDetailManager=new MapDetailManager(activity,scenicDetailBean);
        mapDetailManager.PlayNavigateTopPicture(blurPicDir);

        ScenicInfoBean scenicInfo = scenicDetailBean.getInfo();
        actionTitle.setText(scenicDetailBean.getName());

        // The museum mode appends a fixed Chinese suffix, while the play mode takes its suffix
        // from a string resource.
        if(isFromMuseum){
            title.setText(scenicDetailBean.getName()+"参观指引");
        }else{
            title.setText(scenicDetailBean.getName()+getResources().getString(R.string.play_navigate));
        }

        // scenicInfo may be absent, so each text taken from it is set only when it is present.
        if (scenicInfo != null) {
            recommendPlayTime.setText(scenicInfo.getRecommend_play_time());
        }
        // Any exception thrown while reading or setting the ticket price is ignored, so the rest
        // of the page still fills.
        try {
            ticketInfo.setText(scenicDetailBean.getNormal_price());
        } catch (Exception e) {

        }
        if (scenicInfo != null) {
            busnessTime.setText(scenicInfo.getBusiness_time());
            trafficInfo.setText(scenicInfo.getTraffic_line());
        }
        tv_title.setText(scenicDetailBean.getName());

        // Non-empty English and Thai addresses are added on new lines; for address "A", English
        // "B" and an empty Thai one, the text is "A\r\nB".
        String address = scenicDetailBean.getAddress();
        if(scenicDetailBean.getEn_address()!=null&&!scenicDetailBean.getEn_address().equals("")){
            address = address+"\r\n"+ scenicDetailBean.getEn_address();
        }
        if(scenicDetailBean.getTh_address()!=null&&!scenicDetailBean.getTh_address().equals("")){
            address = address+"\r\n"+ scenicDetailBean.getTh_address();
        }
        location.setText(address);

        if (scenicInfo != null) {
            tips.setText(scenicInfo.getTips());
        }

        // When the stored guide flag reads false, the overlay is shown and
        // saveAppInformationPlayNav is called with true; otherwise the overlay stays hidden.
        if(SPUtil.getAppInformationPlayNavGuide(this)){
            //不显示引导层
            userGuide.setVisibility(View.GONE);
        }else{
            //显示引导层
            userGuide.setVisibility(View.VISIBLE);
            SPUtil.saveAppInformationPlayNav(this, true);
        }

        // The button switches to its playing state only when audio exists for this scenic, the
        // service's current scenic id equals buildingId and the player is playing.
        audioBean = AudioUtil.getAudioBean(scenicDetailBean.getAudios(), scenicDetailBean.getId());
        if (AudioService.mMediaPlayer != null && audioBean != null && AudioService.mMediaPlayer.getScenic_id() == buildingId) {
            if (AudioService.mMediaPlayer.isPlaying()) {
                audioPlayButton.initPlaying(2, scenicImg);
            }
        }

        if (scenicImg != null && scenicImg.startsWith("file://")) {
            String tempdir = scenicImg.replace("file://", "");
            iv_header_pic2.setImageBitmap(BitmapFactory.decodeFile(tempdir));
        } else {
            ImageLoader.getInstance()
                    .displayImage(scenicImg, iv_header_pic2, DisplayImageOption.getSquareImageOptions());
        }

        // The live map replaces the static location picture once coordinates are known.
        roadCardMapPic.setVisibility(View.VISIBLE);
        roadCardMapPicture.setVisibility(View.GONE);
        aMap = roadCardMapPic.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);//去除高德地图缩放按钮
        // The camera only recentres on the scenic's latitude and longitude; the zoom level is left
        // as it is.
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(scenicDetailBean.getLat(), scenicDetailBean.getLng())));//移动地图中心点

        // The marker icon is built from an inflated layout, and zIndex 1 places it above markers
        // with a lower index.
        MarkerOptions markerOptions = new MarkerOptions().zIndex(1.0f).title(scenicDetailBean.getName()).position(new LatLng(scenicDetailBean.getLat(), scenicDetailBean.getLng())).icon(BitmapDescriptorFactory.fromView(LayoutInflater.from(this).inflate(R.layout.layout_marker, null)));
        // The anchor (0.5, 1.0) puts the bottom centre of the icon on the coordinate.
        markerOptions.anchor(0.5f,1.0f);
        aMap.addMarker(markerOptions);// 添加marker

        // A tap anywhere on the map opens WebActivity with OPENTYPE 1 and a reduced bean that
        // carries only in_china, lat, lng and en_name.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                //to me 景区地图
                ScenicDetailBean simplifyBean=new ScenicDetailBean();
                simplifyBean.setIn_china(scenicDetailBean.getIn_china());
                simplifyBean.setLat(scenicDetailBean.getLat());
                simplifyBean.setLng(scenicDetailBean.getLng());
                simplifyBean.setEn_name(scenicDetailBean.getEn_name());

                Intent googleIntent = new Intent(PlayNavigateActivity.this, WebActivity.class);//打开google地图
                googleIntent.putExtra("OPENTYPE", 1);
                googleIntent.putExtra("scenicDetailBean", simplifyBean);
                startActivity(googleIntent);
            }
        });

        // The phone and website rows are shown only for non-empty values; without scenicInfo both
        // keep the visibility set in the layout.
        if (scenicInfo != null) {
            if (scenicInfo.getTel() != null && !scenicInfo.getTel().equals("")) {
                tv_phone_number.setText(scenicInfo.getTel());
                ll_phone.setVisibility(View.VISIBLE);
            } else {
                ll_phone.setVisibility(View.GONE);
            }
            if (scenicInfo.getWebsite() != null && !scenicInfo.getWebsite().equals("")) {
                tv_website.setText(scenicInfo.getWebsite());
                ll_website.setVisibility(View.VISIBLE);
            } else {
                ll_website.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Static launcher; the three extra keys must match the ones onCreate reads.
     */
    public static void open(Activity activity, int parentId, int buildingId, boolean isMuseum) {
        Intent intent = new Intent(activity, PlayNavigateActivity.class);
        intent.putExtra("parentId", parentId);
        intent.putExtra("buildingId", buildingId);
        intent.putExtra("isMuseum", isMuseum);
        activity.startActivity(intent);
    }

    /**
     * Binds the views and attaches the click and scroll listeners, so it must run after
     * setContentView.
     */
    private void init() {
        tv_route_name = (TextView) findViewById(R.id.tv_route_name);
        tv_website = (TextView) findViewById(R.id.tv_website);
        ll_website = (LinearLayout) findViewById(R.id.ll_website);
        ll_website.setOnClickListener(this);
        tv_phone_number = (TextView) findViewById(R.id.tv_phone_number);
        ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
        ll_phone.setOnClickListener(this);
        layout_route = (LinearLayout) findViewById(R.id.layout_route);
        layout_route.setOnClickListener(this);
        back=(ImageView)findViewById(R.id.iv_actionbar_back);
        more=(ImageView)findViewById(R.id.iv_actionbar_more);
        actionTitle=(TextView)findViewById(R.id.tv_actionbar_title);
        title=(TextView)findViewById(R.id.tv_nav_title);
        recommendPlayTime=(TextView)findViewById(R.id.tv_recommend_time);
        ticketInfo=(TextView)findViewById(R.id.tv_ticket_info);
        busnessTime=(TextView)findViewById(R.id.tv_busness_time);
        trafficInfo=(TextView)findViewById(R.id.tv_traffic_info);
        location=(TextView)findViewById(R.id.tv_location);
        requestTrafficCard=(ImageView)findViewById(R.id.iv_request_traffic_info);
        roadCardPic=(ImageView)findViewById(R.id.iv_header);
        tv_title=(TextView)findViewById(R.id.tv_title);
        iv_header_pic2=(ImageView)findViewById(R.id.iv_header_pic2);
        roadCardMapPic=(MapView)findViewById(R.id.iv_location_pic);
        roadCardMapPicture=(ImageView)findViewById(R.id.iv_location_picture);
        play_scrollview=(RLScrollView)findViewById(R.id.play_scrollview);
        // Header blur follows the scroll offset t in pixels, but only inside the first 200dp of
        // scrolling.
        play_scrollview.setOnScrollListener(new RLScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                if (t < DisplayUtil.dip2px(activity, 200)) {
                    //mhhb:模糊等级：0到blurlevel
                    int newheadpicblur = t / DisplayUtil.dip2px(activity, 15);
                    if (newheadpicblur != headpicblur) {
                        headpicblur = newheadpicblur;
                        XLog.i("ycc", "headddd==mhhbb==" + headpicblur);

                        if (headpicblur > 0 && headpicblur < blurLevel) {
                            String dir_name = blurPicDir + "blur_" + headpicblur + ".jpg";
                            Bitmap bm = BitmapFactory.decodeFile(dir_name);
                            roadCardPic.setImageBitmap(bm);
                            iv_header_pic2.setImageBitmap(bm);
                        }
                    }
                    // This runs on each scroll event while the step is 0, not only when the step
                    // changes, so the unblurred image is restored after scrolling back to the top.
                    if (headpicblur == 0) {
                        //头部图片不模糊
                        XLog.i("ycc", "headddd==mhhbb==AAA");
                        String dir_name = blurPicDir + "blur_0" + ".jpg";
                        Bitmap bm = BitmapFactory.decodeFile(dir_name);
                        roadCardPic.setImageBitmap(bm);
                        iv_header_pic2.setImageBitmap(bm);
                    }
                }
                //超过顶部图片
                if (t > DisplayUtil.dip2px(activity, scrollImgTopHeight)) {
                    roadCardPic.setVisibility(View.VISIBLE);
                } else {
                    roadCardPic.setVisibility(View.GONE);
                }
            }
        });

        audioPlayButton=(AudioPlayButton)findViewById(R.id.player);

        tips=(TextView)findViewById(R.id.tv_tips);
        backIv = (ImageView)findViewById(R.id.iv_exit);
        userGuide = (ImageView)findViewById(R.id.nav_user_guide);

        tv_route_name = (TextView) findViewById(R.id.tv_route_name);
        // Chooses between the museum and the play wording for the route label, using the flag read
        // in onCreate.
        if(isFromMuseum){
            tv_route_name.setText("参观路线推荐");
        }else{
            tv_route_name.setText("游玩路线推荐");
        }
    }

    @Override
    public void onClick(View v) {
        // Both the action bar back button and the exit icon close the activity.
        switch (v.getId()) {
            case R.id.iv_actionbar_back:
            case R.id.iv_exit:
                finish();
                break;
            case R.id.ll_phone:
                if (scenicDetailBean != null) {
                    ScenicInfoBean scenicInfo = scenicDetailBean.getInfo();
                    if (scenicInfo != null && scenicInfo.getTel() != null && !scenicInfo.getTel().equals("")) {
                        call(scenicInfo.getTel());
                    }
                }
                break;
            // Opens the map web page and passes only the English name, under the "enName" key.
            case R.id.iv_location_pic:
            case R.id.iv_location_picture:
                XLog.i("ycc","Gagaoaooa677");
                Intent googleIntent = new Intent(this, WebActivity.class);//打开google地图
                googleIntent.putExtra("OPENTYPE", 1);
                googleIntent.putExtra("enName", scenicDetailBean.getEn_name());
                startActivity(googleIntent);
                break;
            // The route row only shows a toast.
            case R.id.layout_route:
                Toast.makeText(activity, "路线正在建设，敬请期待",Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_website:
                if (scenicDetailBean != null) {
                    ScenicInfoBean scenicInfo = scenicDetailBean.getInfo();
                    if (scenicInfo != null &&  scenicInfo.getWebsite() != null && !scenicInfo.getWebsite().equals("")) {
                        openBrowser(scenicInfo.getWebsite());
                    }
                }
                break;
            // Sends AskWayActivity a copy that holds only the name, address, coordinate and info
            // fields it needs.
            case R.id.iv_request_traffic_info://打开交通路线页面
                if (scenicDetailBean == null) {
                    break;
                }
                ScenicDetailBean simplifyBean=new ScenicDetailBean();
                simplifyBean.setName(scenicDetailBean.getName());
                simplifyBean.setAddress(scenicDetailBean.getAddress());
                simplifyBean.setEn_address(scenicDetailBean.getEn_address());
                simplifyBean.setTh_address(scenicDetailBean.getTh_address());
                simplifyBean.setIn_china(scenicDetailBean.getIn_china());
                simplifyBean.setLat(scenicDetailBean.getLat());
                simplifyBean.setLng(scenicDetailBean.getLng());
                simplifyBean.setEn_name(scenicDetailBean.getEn_name());
                simplifyBean.setTh_name(scenicDetailBean.getTh_name());
                simplifyBean.setInfo(scenicDetailBean.getInfo());
                simplifyBean.setIntro_pic_id(scenicDetailBean.getIntro_pic_id());

                Intent askIntent = new Intent(this, AskWayActivity.class);
                askIntent.putExtra("scenicBean", simplifyBean);
                startActivity(askIntent);
                break;
            // Starts AudioService with the audio URL, header image, scenic id and type 1; from
            // Android O on, a service started in the background must go through
            // startForegroundService.
            case R.id.player:
                Intent intent = new Intent(this, AudioService.class);
                intent.putExtra("audio_url", audioBean.getAudio_url());
                intent.putExtra("image_url", scenicImg);
                intent.putExtra("scenic_id", scenicDetailBean.getId());
                intent.putExtra("type", 1);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity.startForegroundService(intent);
                } else {
                    activity.startService(intent);
                }
                break;
            // A tap on the guide overlay hides it for this screen only.
            case R.id.nav_user_guide:
                //隐藏引导层
                userGuide.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * call
     *
     * @param phone 电话号码
     */
    private void call(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // FLAG_ACTIVITY_NEW_TASK starts the dialer as a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 浏览器打开
     *
     * @param url
     */
    private void openBrowser(String url) {
        // Any failure, such as no app being able to open the URI, is caught and only printed.
        try {
            Uri uri = Uri.parse(url);
            // 创建Intent对象
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Location updates are received but not acted on.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs onResume, onPause and onSaveInstanceState forwarded from the activity
        // to keep its rendering and state in step.
        roadCardMapPic.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        roadCardMapPic.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        roadCardMapPic.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before super.onDestroy so its resources are released while the
        // activity is still valid.
        roadCardMapPic.onDestroy();
        super.onDestroy();
    }
}
