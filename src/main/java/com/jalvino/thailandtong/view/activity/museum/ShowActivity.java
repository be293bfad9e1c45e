/*
 * Shows the detail screen for one exhibition, fetched by the "id" extra that open() puts on the
 * intent. onCreate registers a MuseumManager callback, shows a loading dialog and requests
 * getShowDetail(id). The callback hands the response to refreshUI, which fills the exhibition
 * details, the must-listen strip, the AR button and the related-show list from separate parts of
 * the same response. scenicBean, the museum record, stays null until that response arrives, so the
 * share, navigation, hall, "more" and AR handlers do nothing before then. showAllInfo is shared by
 * the WebView touch handler and the ll_intro_more click, which both switch the intro between a
 * capped height and its full content height.
 */
package com.jalvino.thailandtong.view.activity.museum;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.DPoint;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.view.AMapUtil;
import com.jalvino.thailandtong.model.bean.response.BroadCastPointBean;
import com.jalvino.thailandtong.model.bean.response.MuseumResponse;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;
import com.jalvino.thailandtong.model.bean.response.ShowBean;
import com.jalvino.thailandtong.model.bean.response.ShowDetailBean;
import com.jalvino.thailandtong.presenter.audio.AudioPlayManager;
import com.jalvino.thailandtong.presenter.scenic.MuseumManager;
import com.jalvino.thailandtong.presenter.user.PayManager;
import com.jalvino.thailandtong.view.activity.base.AiActivity;
import com.jalvino.thailandtong.view.activity.base.WebActivity;
import com.jalvino.thailandtong.view.activity.scenic.scenicdetails.SpotPlayActivity;
import com.jalvino.thailandtong.view.adapter.MyItemClickListener;
import com.jalvino.thailandtong.view.adapter.ScrollAdapter2;
import com.jalvino.thailandtong.view.adapter.ShowListAdapter;
import com.jalvino.thailandtong.view.widget.customdialog.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.common.bean.response.MuseumBean;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;
import com.bratetra.basecomponet.common.view.widget.NoScrollListview;
import com.bratetra.basecomponet.download.core.Constants;
import com.bratetra.basecomponet.umeng.ShareDialog;
import com.bratetra.basecomponet.umeng.ShareInfoAll;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 展览详细
 */
public class ShowActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds this instance as the Context for dialogs, intents, layout params and dp conversions.
     */
    private Activity activity;
    /**
     * Filled from the "id" extra in onCreate and passed unchanged to getShowDetail.
     */
    String id = "";


    RecyclerView rv_precious;
    private ImageView mBackIv;
    private TextView mTitle;
    WebView webView;
    ImageView iv_ar_float;
    /**
     * Last measured intro height, read only in the handler when it compares against the collapsed
     * cap.
     */
    private int webviewheight = 0;
    LinearLayout layout_other_show;
    NoScrollListview lv_other_show;
    MuseumManager manager;
    ShowDetailBean showDetailBean;
    TextView tv_title_main;
    TextView tv_check_all;
    LinearLayout ll_intro_more;
    LinearLayout layout_precious;
    ImageView iv_share;
    TextView tv_map;
    ImageView iv_nav;
    TextView ticket_price;
    /**
     * Starts empty and is replaced by the must-listen items in refreshPreciousUI;
     * SpaceItemDecoration2 reads this outer field at layout time, so it sees the replaced list.
     */
    List precious_list = new ArrayList<>();
    ImageView iv_header_pic2;
    /**
     * False means the intro is collapsed; each toggle flips it and calls the matching show method.
     */
    boolean showAllInfo = false;
    /**
     * Collapsed intro height in dp, converted to pixels with DisplayUtil.dip2px wherever it is
     * used.
     */
    int intro_height_limit = 100;
    ShareInfoAll shareInfoAll;
    ScenicDetailBean scenicBean;
    ScrollAdapter2 scrollAdapter2;
    /**
     * Copied from scenicBean.getId() and passed to AudioPlayManager.play and SpotPlayActivity.open
     * on item clicks.
     */
    int scenic_id;
    PayManager payManager;
    LinearLayout hot_show_more;
    TextView tv_time;
    TextView tv_hall_name;
    TextView tv_address;
    ShowListAdapter adapter_other_show;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = ShowActivity.this;
        setContentView(R.layout.activity_show);
        id = getIntent().getStringExtra("id");
        // The listener must be registered before getShowDetail is called below so the response
        // reaches refreshUI.
        manager = new MuseumManager(ShowActivity.this, 0);
        manager.setiMuseum(new MuseumManager.IMuseum() {
            @Override
            public void onSuccess(MuseumResponse museumResponse) {
                // The dialog is dismissed on every callback, but a null response leaves the screen
                // unfilled.
                LoadingDialog.DDismiss();
                if (museumResponse != null)
                    refreshUI(museumResponse);

            }
        });
        // Views are bound before the request starts so refreshUI can find them when the response
        // arrives.
        initView();
        // Any exception from showing the dialog is ignored and the request still goes out.
        try {
            LoadingDialog.DShow(activity);
        } catch (Exception e) {

        }
        manager.getShowDetail(id);
    }

    private void initView() {
        // Created before any response so the unpaid branch of a must-listen click can show the pay
        // dialog.
        payManager = new PayManager(activity);
        ticket_price = (TextView) findViewById(R.id.ticket_price);
        tv_map = (TextView) findViewById(R.id.tv_map);
        iv_nav = (ImageView) findViewById(R.id.iv_nav);
        tv_map.setOnClickListener(this);
        iv_nav.setOnClickListener(this);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_hall_name = (TextView) findViewById(R.id.tv_hall_name);
        tv_hall_name.setOnClickListener(this);
        tv_address = (TextView) findViewById(R.id.tv_address);
        layout_other_show = (LinearLayout) findViewById(R.id.layout_other_show);
        lv_other_show = (NoScrollListview) findViewById(R.id.lv_other_show);
        iv_ar_float = (ImageView) findViewById(R.id.iv_ar_float);
        iv_ar_float.setOnClickListener(this);
        layout_precious = (LinearLayout) findViewById(R.id.layout_precious);
        hot_show_more = (LinearLayout) findViewById(R.id.hot_show_more);
        hot_show_more.setOnClickListener(this);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        // The share icon is always visible, but its click does nothing until shareInfoAll is set
        // from a response.
        iv_share.setVisibility(View.VISIBLE);
        iv_share.setOnClickListener(this);
        tv_title_main = (TextView) findViewById(R.id.tv_title_main);
        tv_check_all = (TextView) findViewById(R.id.tv_check_all);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mBackIv = (ImageView) findViewById(R.id.iv_exit);
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitle.setText("展览详情");
        iv_header_pic2 = (ImageView) findViewById(R.id.iv_header_pic2);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // Toggles the intro on ACTION_UP; returning true consumes every touch, so the WebView
        // itself receives no touch events.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (!showAllInfo) {
                        showAllInfo = true;
                        showAllIntro();
                    } else {
                        showAllInfo = false;
                        showLimitIntro();
                    }
                }
                return true;
            }
        });
        ll_intro_more = (LinearLayout) findViewById(R.id.ll_intro_more);
        ll_intro_more.setOnClickListener(this);
        rv_precious = (RecyclerView) findViewById(R.id.rv_precious);
        rv_precious.setFocusable(false);
        //设置布局管理器
        rv_precious.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        //设置分隔线
        rv_precious.addItemDecoration(new SpaceItemDecoration2(DisplayUtil.dip2px(activity, 12), precious_list));
        rv_precious.setSelected(true);
    }

    /**
     * refreshPreciousUI must run before refreshARBtn because it sets scenicBean, which
     * refreshARBtn reads.
     */
    private void refreshUI(MuseumResponse museumResponse) {
        try {
            // Any null along this chain throws, and the outer catch skips every refresh step
            // below.
            showDetailBean = museumResponse.getResult().getZhanlan_detail().getResult();
            if (showDetailBean != null)
                shareInfoAll = showDetailBean.getShare_info();
            refreshDetailUI();
        refreshPreciousUI(museumResponse);
        // refreshARBtn has no catch of its own; an exception there is caught by the outer catch
        // and skips refreshOtherShowUI.
        refreshARBtn();
        refreshOtherShowUI(museumResponse);
        } catch (Exception e) {

        }
    }

    private void refreshOtherShowUI(final MuseumResponse museumResponse) {
        try {
            // A missing part of the response throws here and the catch leaves the related-show
            // section unchanged.
            final List<ShowBean> items = museumResponse.getResult().getZhanlan_relate().getResult().getItems();
            adapter_other_show = new ShowListAdapter(activity);
            adapter_other_show.setBeans(items);
            lv_other_show.setAdapter(adapter_other_show);
            lv_other_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Opens another ShowActivity for the tapped related show, stacked on top of
                    // this one.
                    open(activity, items.get(position).getId());
                }
            });
            // The section is only made visible when there is at least one item; nothing here hides
            // it.
            if (items != null && items.size() > 0) {
                layout_other_show.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshPreciousUI(final MuseumResponse museumResponse) {
        try {
            // Museum record used later by clicks, navigation and the AR button; its coordinates
            // are adjusted in place right after.
            scenicBean = museumResponse.getResult().getMuseum_detail().getResult();
            if (scenicBean != null) {
                scenic_id = scenicBean.getId();
                // decryptCoordinate changes the bean's lat and lng in place, so it must run once
                // per bean; a second call would subtract the offset again.
                decryptCoordinate();
            }
            final List<BroadCastPointBean> beans = museumResponse.getResult().getMust_listen().getResult().getItems();
            // Swapped in so the item decoration can find the last item of the current list.
            precious_list = beans;
            int hasPay = 0;
            // hasPay stays 0 when scenicBean is null, because the exception is swallowed.
            try {
               hasPay = scenicBean.getHas_pay();
            } catch (Exception e) {

            }
            if (beans != null) {
               scrollAdapter2 = new ScrollAdapter2(this, beans,hasPay);
                scrollAdapter2.setOnItemClickListener(new MyItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        BroadCastPointBean preciousSpotBean = beans.get(position);
                        // Marks the point as a museum-online point before it is handed to the
                        // player.
                        preciousSpotBean.setIs_museum_online("1");
                        if (scenicBean != null) {
                            // A paid museum plays any point; otherwise only points with can_listen
                            // 1 play, and the rest open the pay dialog.
                            if (scenicBean.getHas_pay() == 1) {
                                AudioPlayManager.play(activity, "play", 0, scenic_id, 0, scenicBean.getName(), preciousSpotBean);
                                SpotPlayActivity.open(activity, SpotPlayActivity.OPENTYPE_FROM_MUSEUM_DETAIL, scenic_id, 0);
                            } else {
                                if (preciousSpotBean.getCan_listen() == 1) {
                                    AudioPlayManager.play(activity, "play", 0, scenic_id, 0, scenicBean.getName(), preciousSpotBean);
                                    SpotPlayActivity.open(activity, SpotPlayActivity.OPENTYPE_FROM_MUSEUM_DETAIL, scenic_id, 0);
                                } else {
                                    payManager.showPayDialog(scenicBean);
                                }
                            }
                        }
                    }
                });
                rv_precious.setAdapter(scrollAdapter2);

            } else {
                // Only a null list hides the section; an empty list still shows it with an empty
                // adapter.
                layout_precious.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void decryptCoordinate() {
        // offset equals city_id times (1 + id); for city_id 2 and id 10 it is 2 + 2*10 = 22, so a
        // stored lat of 35.5 becomes 13.5.
        int offset = scenicBean.getCity_id() + scenicBean.getCity_id() * scenicBean.getId();
        if (scenicBean.getMap_type() == 1) {
            // For map_type 1 the shifted pair is passed through AMapUtil.getDPoint and its result
            // replaces both values; any other map_type keeps the shifted values as they are.
            DPoint dPoint2 = AMapUtil.getDPoint(activity, scenicBean.getLat() - offset, scenicBean.getLng() - offset);
            scenicBean.setLat(dPoint2.getLatitude());
            scenicBean.setLng(dPoint2.getLongitude());
        } else {
            scenicBean.setLng(scenicBean.getLng() - offset);
            scenicBean.setLat(scenicBean.getLat() - offset);
        }
    }

    private void refreshDetailUI() {
        try {
            // Steps run in order, and an exception in any one of them skips the rest.
            tv_title_main.setText(showDetailBean.getName());
            ImageLoader.getInstance().displayImage(showDetailBean.getMain_pic(), iv_header_pic2, DisplayImageOption.getSquareImageOptions());
            refreshWebView();
            refreshTimeWhereUI();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void refreshTimeWhereUI() {
        if (showDetailBean != null) {
            tv_time.setText(showDetailBean.getExhibition_time());
            tv_hall_name.setText(showDetailBean.getExhibition_address());
            tv_address.setText(showDetailBean.getScenic_address());
            // All four fields are shown as strings straight from the bean, with no formatting.
            ticket_price.setText(showDetailBean.getTicket_price());
        }
    }

    private void refreshARBtn() {
        if (scenicBean != null) {
            MuseumBean kudan_info = scenicBean.getKudan_info();
            // As in onARBtnClick, a null kudan_info leaves the AR button hidden.
            if (kudan_info != null && "1".equals(kudan_info.getIs_kudan_available()))
                iv_ar_float.setVisibility(View.VISIBLE);
        }
    }

    private void refreshWebView() {
        try {
            // The intro arrives URL-encoded; URLDecoder also turns '+' into spaces, and any decode
            // failure leaves the WebView unchanged.
            String output = URLDecoder.decode(showDetailBean.getIntro(), "UTF-8");//说明此处返回的json字符串是使用url进行了编码的
            XLog.i("ycc","gaowlgwwal=="+output);
            // Form data, history and cache are cleared before the new HTML is loaded.
            webView.clearFormData();
            webView.clearHistory();
            webView.clearCache(true);
            // Loaded with a null base URL, so the intro HTML is not tied to any page address.
            webView.loadDataWithBaseURL(null, output, "text/html", "UTF-8", null);
            webView.reload();
        } catch (Exception e) {
        }


    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id; tv_map and iv_nav share the same navigation action.
        switch (v.getId()) {
            case R.id.ll_intro_more:
                if (!showAllInfo) {
                    showAllInfo = true;
                    showAllIntro();
                } else {
                    showAllInfo = false;
                    showLimitIntro();
                }
                break;
            case R.id.iv_exit:
                finish();
                break;
            case R.id.iv_share:
                if (shareInfoAll != null) {
                    // Opened with blank text arguments; the content to share comes from
                    // setShareInfoAll.
                    ShareDialog shareDialog = new ShareDialog(activity, 301, "", "", "", "");
                    shareDialog.setShareInfoAll(shareInfoAll);
                    shareDialog.show();
                }
                break;
            case R.id.hot_show_more:
                if (scenicBean != null) {
                    // Passes the museum id as a string with false as the third argument.
                    MuseumDetailActivity.open(activity, scenicBean.getId() + "", false);
                }
                break;
            case R.id.iv_ar_float:
                onARBtnClick();
                break;
            case R.id.tv_hall_name:
                if (scenicBean != null) {
                    // Tapping the hall name opens the museum by the same id as a string.
                    MuseumActivity.open(activity, scenicBean.getId() + "");
                }
                break;
            case R.id.iv_nav:
                navigate();
                break;
            case R.id.tv_map:
                navigate();
                break;
        }
    }

    private void navigate() {
        if (scenicBean != null) {
            // Passes the museum record, with its coordinates already adjusted by
            // decryptCoordinate, to WebActivity with OPENTYPE 1.
            Intent googleIntent = new Intent(this, WebActivity.class);
            googleIntent.putExtra("OPENTYPE", 1);
            googleIntent.putExtra("scenicDetailBean", scenicBean);
            startActivity(googleIntent);
        }
    }

    private void onARBtnClick() {
        if (scenicBean != null) {
            MuseumBean kudan_info = scenicBean.getKudan_info();
            // When is_kudan_available is "0", QR-code recognition (where 4) is tried first, then
            // text recognition (where 5), else a toast says AR is not open.
            if (kudan_info != null && kudan_info.getIs_kudan_available().equals("0")) {
                if (kudan_info.getIs_ocr_code_available().equals("1")) {  // ar 识别二维码
                    // When Constants.isInAIActiivty is set, this screen finishes instead of
                    // starting another AiActivity.
                    if (!Constants.isInAIActiivty) {
                        Intent intent = new Intent(activity, AiActivity.class);
                        intent.putExtra("scenic_id", "0");
                        intent.putExtra("scenic_name", "");
                        intent.putExtra("where", 4);
                        intent.putExtra("bean", scenicBean.getKudan_info());
                        activity.startActivity(intent);
                    } else {
                        finish();
                    }

                } else if (kudan_info.getIs_ocr_available().equals("1")) {   // 识别文字
                    if (!Constants.isInAIActiivty) {
                        Intent intent = new Intent(activity, AiActivity.class);
                        intent.putExtra("scenic_id", "0");
                        intent.putExtra("scenic_name", "");
                        intent.putExtra("where", 5);
                        intent.putExtra("bean", scenicBean.getKudan_info());
                        activity.startActivity(intent);
                    } else {
                        finish();
                    }
                } else {   // 对不起  ar 不开放
                    Toast.makeText(activity, R.string.txt_museum_no_ar,
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                // Reached for any is_kudan_available other than "0", including "1"; launches
                // AiActivity with where 0 when kudan_info exists.
                if (scenicBean.getKudan_info() != null) {
                    if (!Constants.isInAIActiivty) {
                        Intent intent = new Intent(activity, AiActivity.class);
                        intent.putExtra("scenic_id", "0");
                        intent.putExtra("scenic_name", "");
                        intent.putExtra("where", 0);
                        intent.putExtra("bean", scenicBean.getKudan_info());
                        activity.startActivity(intent);
                    } else {
                        finish();
                    }
                }
            }
        }
    }


    /**
     * Static launcher; the "id" extra it sets is the one onCreate reads.
     */
    public static void open(Activity activity, String id) {
        Intent intent = new Intent(activity, ShowActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    private void showAllIntro() {
        tv_check_all.setText("收起");
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_up_arrow);
        // setCompoundDrawables draws using the drawable's bounds, so they are set to its minimum
        // size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_check_all.setCompoundDrawables(null, null, drawable, null);  //只放右边
        // Label and arrow change first, then the WebView height is released to its content.
        showAllWebView();
    }

    private void showLimitIntro() {
        tv_check_all.setText("查看全部");
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_down_arrow);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_check_all.setCompoundDrawables(null, null, drawable, null);  //只放右边
        // Mirror of showAllIntro: restores the label and down arrow, then caps the height.
        showLimitView();
    }


    private void showAllWebView() {
        WindowManager wm1 = activity.getWindowManager();
        // Width is the screen width minus 10 dp, matching the 5 dp left and right margins set
        // below.
        int width1 = wm1.getDefaultDisplay().getWidth() - DisplayUtil.dip2px(activity, 10);
        // The height is WRAP_CONTENT so the expanded intro takes its full content height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width1, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DisplayUtil.dip2px(activity, 5), 0, DisplayUtil.dip2px(activity, 5), 0);
        webView.setLayoutParams(layoutParams);
    }

    private void showLimitView() {
        WindowManager wm1 = activity.getWindowManager();
        int width1 = wm1.getDefaultDisplay().getWidth() - DisplayUtil.dip2px(activity, 10);
        // Caps the height at intro_height_limit dp, the same cap the handler uses.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width1, DisplayUtil.dip2px(activity, intro_height_limit));
        layoutParams.setMargins(DisplayUtil.dip2px(activity, 5), 0, DisplayUtil.dip2px(activity, 5), 0);
        webView.setLayoutParams(layoutParams);
    }

    /**
     * Handles only what 9090; any other message is ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9090:
                    // getMeasuredHeight returns the size from the last measure pass, and 0 if the
                    // view has not been measured yet.
                    webviewheight = webView.getMeasuredHeight();
                    // Only content taller than the cap shows the "more" toggle and clamps the
                    // WebView to the cap; shorter content is left as laid out.
                    if (webviewheight > DisplayUtil.dip2px(activity, intro_height_limit)) {
                        XLog.i("ycc","ghaogewioa==111");
                        ll_intro_more.setVisibility(View.VISIBLE);
                        WindowManager wm1 = activity.getWindowManager();
                        int width1 = wm1.getDefaultDisplay().getWidth() - DisplayUtil.dip2px(activity, 10);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width1,
                                DisplayUtil.dip2px(activity, intro_height_limit));
                        // (左 上 右 下）
                        layoutParams.setMargins(DisplayUtil.dip2px(activity, 5), 0, DisplayUtil.dip2px(activity, 5), 0);
                        webView.setLayoutParams(layoutParams);
                    }
                    break;
            }
        }

        ;
    };


    /**
     * 适配器 间隔--------------------------------------------------------------------------------------
     */
    public class SpaceItemDecoration2 extends RecyclerView.ItemDecoration {
        /**
         * Gap in pixels applied to the left and bottom of every item and to the right of the last
         * item only.
         */
        private int space;
        List list;

        public SpaceItemDecoration2(int space, List list) {
            this.space = space;
            this.list = list;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // With left gaps on all items plus a right gap on the last, each pair of neighbours is
            // one gap apart and both ends get a gap; with three items only the third gets a right
            // gap.
            outRect.left = this.space;
            outRect.bottom = this.space;
            //为最后一项添加右SPACE（）
            if (parent.getChildPosition(view) == precious_list.size() - 1)
                outRect.right = this.space;
        }
    }
}
