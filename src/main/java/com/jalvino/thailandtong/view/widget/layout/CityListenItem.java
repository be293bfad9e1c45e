/*
 * Builds a city-listen section: a banner carousel shown in two banner views, a row of categories
 * with an optional row of sub-categories, a tag popup, a batch-download button and an audio list.
 * setData takes a category response and fills these views: the banners only on the first call that
 * brings any, the category menu, and audio items that are appended. A category or sub-category
 * click clears the audio list, stores the chosen id in cate or sub_cate and passes the id to the
 * IListener given at construction. A banner click and the batch button post events on the default
 * EventBus.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.config.event.FmBatchEvent;
import com.bratetra.basecomponet.audioPlayer.FmAudioItemBean;
import com.bratetra.basecomponet.audioPlayer.MenuItem;
import com.bratetra.basecomponet.bgabanner.BGABanner;
import com.bratetra.basecomponet.bgabanner.BannerModel;
import com.bratetra.basecomponet.common.eventbean.ActivityEvent;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.widget.NoScrollListview;
import com.bratetra.basecomponet.common.view.widget.adapter.GridviewTagAdapter;
import com.bratetra.basecomponet.common.view.widget.bannerview.BannerAdapter;
import com.bratetra.basecomponet.common.view.widget.bannerview.BannerBean;
import com.bratetra.basecomponet.common.view.widget.bannerview.BannerControlHandler;
import com.bratetra.basecomponet.common.view.widget.bannerview.BannerView;
import com.bratetra.basecomponet.common.view.widget.bannerview.FixedSpeedScroller;
import com.bratetra.basecomponet.common.view.widget.bannerview.ZoomOutPageTransformer;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;
import com.bratetra.fmmodule.model.CateBean;
import com.bratetra.fmmodule.model.FmCateResponse;
import com.bratetra.fmmodule.view.adapter.AlbumCountryNameAdapter;
import com.bratetra.fmmodule.view.adapter.CateNameAdapter;
import com.bratetra.fmmodule.view.audio.AudioListAdapter;
import com.bratetra.fmmodule.view.item.FmMainItem;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own BGABanner delegate and adapter, so banner_main clicks and images go through
 * onBannerItemClick and fillBannerItem. The page-change callbacks are empty, and onTouch returns
 * false so the pager still gets the touch.
 */
public class CityListenItem extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnTouchListener, BGABanner.Delegate<ImageView, String>, BGABanner.Adapter<ImageView, String> {

    private PopupWindow popupWindow;
    private RecyclerView rv_album_country;
    private BannerView bannerView;
    private BannerAdapter bannerAdapter;
    private FixedSpeedScroller fixedSpeedScroller;

    /**
     * Holds banner entries in display order, and both banner views index into it by position.
     * setData fills it only while it is empty, so later responses leave the banners as they are.
     */
    private List<BannerBean> bannerBeens = new ArrayList<>();
    private MainImageLoader imageLoader;
    private BGABanner banner_main;
    private ImageView iv_down;
    private NoScrollListview ns_lv_audio;
    /**
     * Holds the audio items shown in ns_lv_audio. setData appends to it, and each category or
     * sub-category click clears it.
     */
    private List<FmAudioItemBean> beans = new ArrayList<>();
    AudioListAdapter audio_adapter;

    /**
     * Holds the tags for the popup grid. initPopupWindow builds the popup only when this is
     * non-null.
     */
    List<MenuItem> menus;
    RecyclerView rv_cate_type;
    RecyclerView rv_sub_cate_type;
    CateBean cur_cate_bean;
    CateBean cur_sub_cate_bean;
    LinearLayout layout_sub_cate;
    CateNameAdapter cate_adapter;
    CateNameAdapter sub_cate_adapter;

    private AlbumCountryNameAdapter adapter;
    private Activity activity;
    private FmMainItem.IRefresh iRefresh;
    /**
     * A cate of 0 means no category is chosen yet, so the first one is highlighted. cate is read
     * only when cate_adapter is first built, so setCate must run before the first setData to
     * change the highlight.
     */
    int cur_tag_id;
    int cate;
    int sub_cate;
    LinearLayout ll_batch_download;
    LinearLayout layout_tags;
    LinearLayout layout_select_tag;
    FmCateResponse response;
    FmCateResponse.MenuList menuList;
    AlbumCountryNameAdapter.IListener    listener;
    /**
     * The Activity serves as the context and as the image loader's owner, keyed by its class name.
     * The listener is stored after initView, but only click callbacks read it, and those run
     * later.
     */
    public CityListenItem(Activity c,AlbumCountryNameAdapter.IListener listener) {
        super(c);
        this.activity = c;
        imageLoader = new MainImageLoader(activity, activity.getClass().getName());
        initView();
        this.listener=listener;
    }

    public void setiRefresh(FmMainItem.IRefresh iRefresh) {
        this.iRefresh = iRefresh;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_city_listen, this, true);
        iv_down = (ImageView) findViewById(R.id.iv_down);
        iv_down.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built lazily on the first click. If it still doesn't exist because
                // menus was null, the click is ignored.
                if (popupWindow == null) {
                    initPopupWindow();
                }
                if (popupWindow == null) {
                    return;
                }
                // While the popup is open the tag header replaces the country row. The popup's
                // dismiss listener swaps them back.
                layout_select_tag.setVisibility(View.VISIBLE);
                rv_album_country.setVisibility(INVISIBLE);
                showPopupWindow(layout_tags);
            }
        });
        ns_lv_audio = (NoScrollListview) findViewById(R.id.ns_lv_audio);
        audio_adapter = new AudioListAdapter(activity, 999);
        ns_lv_audio.setAdapter(audio_adapter);

        rv_album_country = (RecyclerView) findViewById(R.id.rv_album_country);
        rv_album_country.setFocusable(false);
        rv_album_country.setHasFixedSize(true);
        rv_album_country.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        layout_tags = (LinearLayout) findViewById(R.id.layout_tags);
        layout_select_tag = (LinearLayout) findViewById(R.id.layout_select_tag);


        layout_sub_cate = (LinearLayout) findViewById(R.id.layout_sub_cate);
        rv_cate_type = (RecyclerView) findViewById(R.id.rv_cate_type);
        rv_cate_type.setFocusable(false);
        rv_cate_type.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        rv_sub_cate_type = (RecyclerView) findViewById(R.id.rv_sub_cate_type);
        rv_sub_cate_type.setFocusable(false);
        rv_sub_cate_type.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        ll_batch_download = (LinearLayout)

                findViewById(R.id.ll_batch_download);

        // Batch download isn't done here: the click only posts a new FmBatchEvent for any
        // subscriber to handle.
        ll_batch_download.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FmBatchEvent event = new FmBatchEvent();
                EventBus.getDefault().

                        post(event);

            }
        });


        initBannner();
    }

    private void initBannner() {
        bannerView = (BannerView) findViewById(R.id.bannerview);
        bannerView.setPageTransformer(true, new ZoomOutPageTransformer());
        bannerView.setOnTouchListener(this);
        bannerView.setOnPageChangeListener(this);
        // A single tap on the pager posts an ActivityEvent with action "open" and target
        // "WebActivity". The tapped entry's title goes in param1 and its URL in param2.
        bannerView.setOnSingleTouchListener(new BannerView.OnSingleTouchListener() {
            @Override

            public void onSingleTouch(int position) {

                BannerBean bannerBean = bannerBeens.get(position);
                XLog.i("ycc", "Gaoaolgw==" + new Gson().toJson(bannerBean));
                ActivityEvent activityEvent = new ActivityEvent("open", "WebActivity");
                activityEvent.setParam1(bannerBean.getTitle());
                activityEvent.setParam2(bannerBean.getUrl());
                EventBus.getDefault().post(activityEvent);

            }
        });

        // Reflection swaps ViewPager's private mScroller for a FixedSpeedScroller, so each page
        // change animates over 600 ms with acceleration. The field is looked up on ViewPager
        // itself because getDeclaredField doesn't search superclasses. If this fails, the error is
        // printed and the default scroller stays in place.
        try {
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            fixedSpeedScroller = new FixedSpeedScroller(activity, new
                    AccelerateInterpolator());
            fixedSpeedScroller.setmDuration(600);
            mField.set(bannerView, fixedSpeedScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        banner_main = (BGABanner) findViewById(R.id.banner_main);
        banner_main.setDelegate(this);
    }

    /**
     * Builds a full-screen, focusable popup from menus. A tap on the popup outside the grid
     * dismisses it, and choosing a tag dismisses it and passes the tag's id to listener.
     */
    private void initPopupWindow() {
        View popView = LayoutInflater.from(activity).inflate(R.layout.select_tag_popupwindow, null);
        GridView gridView = (GridView) popView.findViewById(R.id.gv_select_tag);
        popView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        if (menus != null) {
            GridviewTagAdapter gridviewTagAdapter = new GridviewTagAdapter(activity);
            gridviewTagAdapter.setmCitys(menus);
            gridviewTagAdapter.setTextviewListener(new GridviewTagAdapter.TextviewListener() {
                @Override
                public void onSelected(int i, MenuItem menuItem) {
                    popupWindow.dismiss();
                    if (listener != null) {
                        listener.onTagClick(menuItem.getId());
                    }
                }
            });
            gridView.setAdapter(gridviewTagAdapter);
            popupWindow = new PopupWindow(popView,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, true);
            popupWindow.setTouchable(true);
            popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.translucence_bg));
            // Restores the country row that the icon click hid, however the popup was closed.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    layout_select_tag.setVisibility(GONE);
                    rv_album_country.setVisibility(VISIBLE);
                }
            });
        }
    }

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
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
    public void refresh() {

    }


    /**
     * Anchors the popup under layout_tags with no offset.
     */
    private void showPopupWindow(View view) {
        showAsDropDown(popupWindow, view, 0, 0); //点击popupwindow位置
    }

    /**
     * 在anchor下方显示popupwindow；android 7.0及以上把高度限制为anchor下方的可见区域
     */
    public static void showAsDropDown(PopupWindow pw, View anchor, int xoff, int yoff) {
        // The height is the screen height minus the anchor's visible bottom edge. For example, a
        // 1920 px screen with the anchor ending at y=600 gives a 1320 px popup. Below API 24 the
        // popup keeps its constructed height, which here is MATCH_PARENT.
        if (Build.VERSION.SDK_INT >= 24) { //android 7.0
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            pw.setHeight(height);
            pw.showAsDropDown(anchor, xoff, yoff);
        } else {
            pw.showAsDropDown(anchor, xoff, yoff);
        }
    }

    public void setData(FmCateResponse listenAreaMainResponse, int country_id) {
        // If the response or its result is null, nothing changes.
        if (listenAreaMainResponse != null && listenAreaMainResponse.getResult() != null) {
            response = listenAreaMainResponse;
            if (listenAreaMainResponse.getResult() != null) {
                if (listenAreaMainResponse.getResult().getAd_info() != null) {
                    if (bannerBeens == null) {
                        bannerBeens = new ArrayList<>();
                    }
                    // Banners load only while the list is empty, so after the first load later
                    // calls keep the same banners.
                    if (bannerBeens.size() <= 0) {
                        bannerBeens.clear();
                        bannerBeens.addAll(listenAreaMainResponse.getResult().getAd_info());
                        // An empty ad_info list hides the pager rather than leaving it blank.
                        if (bannerBeens.size() > 0) {
                            bannerAdapter = new BannerAdapter(activity);
                            bannerAdapter.setType(1);
                            bannerAdapter.setmBannerList(bannerBeens);
                            bannerView.setAdapter(bannerAdapter);
                            bannerAdapter.notifyDataSetChanged();
                            // Auto-switching is started only after the adapter is set, because the
                            // handler is given that adapter.
                            switchBanner();
                            // BGABanner takes plain image URLs, so each ad entry is mapped to its
                            // img_url in the same order. That keeps the positions in
                            // onBannerItemClick aligned with bannerBeens.
                            BannerModel bannerModel = new BannerModel();
                            //遍历获取到的图片路径
                            bannerModel.imgs = new ArrayList<>();
                            for (int i = 0; i < bannerBeens.size(); i++) {
                                bannerModel.imgs.add(bannerBeens.get(i).getImg_url());
                            }
                            banner_main.setVisibility(View.VISIBLE);
                            // Auto-play runs only with two or more images; a single image stays
                            // still.
                            banner_main.setAutoPlayAble(bannerModel.imgs.size() > 1);
                            //调用这个方法给BGlaBanner设置Adapter
                            banner_main.setAdapter(this);
                            banner_main.setData(bannerModel.imgs, null);
                        } else {
                            bannerView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // When ad_info is missing entirely, the pager is hidden.
                    bannerView.setVisibility(View.GONE);
                }
                // Menus and audio are handled on every call, unlike the banners.
                menuList = listenAreaMainResponse.getResult().getMenus();
                setCateUI();

                // Audio items are appended, not replaced, so repeated calls add up entries until a
                // category click clears the list.
                beans.addAll(listenAreaMainResponse.getResult().getAudio_items());
                audio_adapter.setBeans(beans);
                audio_adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Builds the category row only once: later calls keep the existing adapter and selection even
     * if the menu changes. Requires menuList to be set, which setData does just before calling
     * this.
     */
    private void setCateUI() {
        if (menuList.getCate_list() != null) {
            if (menuList.getCate_list().size() > 0) {


                // The first category becomes the current one until the user picks another.
                if (cur_cate_bean == null) {
                    cur_cate_bean = menuList.getCate_list().get(0);
                }
                if (cate_adapter == null) {
                    // For example, with cate 0 and categories with ids 5 and 7 the adapter marks
                    // 5; after setCate(7) it marks 7.
                    if (cate == 0) {
                        cate_adapter = new CateNameAdapter(activity, menuList.getCate_list().get(0).getId(), menuList.getCate_list());
                    } else {
                        cate_adapter = new CateNameAdapter(activity, cate, menuList.getCate_list());
                    }
                    cate_adapter.setListener(new CateNameAdapter.IListener() {
                        @Override
                        public void onTagClick(int id, CateBean menuitem) {
                            //切换分类需要先清除数据
                            if (beans != null) {
                                beans.clear();
                                audio_adapter.notifyDataSetChanged();
                            }
                            // Resets the sub-category choice so the new category starts at its
                            // first sub-category.
                            sub_cate = 0;
                            cur_sub_cate_bean = null;
                            cate = id;
                            cur_cate_bean = menuitem;
                            cate_adapter.setCurrent_countryid(cate);
                            cate_adapter.notifyDataSetChanged();
                            // The sub-category row is rebuilt for a category that has
                            // sub-categories and hidden otherwise. Until the first category click,
                            // setCateUI never shows it.
                            if (cur_cate_bean.getSubcates() != null) {
                                if (cur_cate_bean.getSubcates().size() > 0) {
                                    sub_cate = 0;
                                    cur_sub_cate_bean = null;
                                    setSubCate();
                                } else {
                                    layout_sub_cate.setVisibility(View.GONE);
                                }
                            } else {
                                layout_sub_cate.setVisibility(View.GONE);
                            }
                            // The listener is called only after the state above is updated, so
                            // getCate() already returns the new id.
                            if (listener != null) {
                                listener.onTagClick(id);
                            }
                        }
                    });

                    if (rv_cate_type != null) {
                        rv_cate_type.setAdapter(cate_adapter);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the sub-category adapter on every call from cur_cate_bean, which must be non-null.
     * The only caller is the category click handler, which sets it first.
     */
    private void setSubCate() {
        List<CateBean> sub_cate_list = cur_cate_bean.getSubcates();
        if (sub_cate_list != null) {
            if (sub_cate_list.size() > 0) {
                layout_sub_cate.setVisibility(View.VISIBLE);

                // The first sub-category becomes current when none is chosen.
                if (cur_sub_cate_bean == null) {
                    cur_sub_cate_bean = sub_cate_list.get(0);
                }
                if (sub_cate == 0) {
                    sub_cate_adapter = new CateNameAdapter(activity, sub_cate_list.get(0).getId(), sub_cate_list);
                } else {
                    sub_cate_adapter = new CateNameAdapter(activity, sub_cate, sub_cate_list);
                }
                sub_cate_adapter.setType(1);
                sub_cate_adapter.setListener(new CateNameAdapter.IListener() {
                    @Override
                    public void onTagClick(int id, CateBean menuitem) {
                        if (beans != null) {
                            beans.clear();
                            audio_adapter.notifyDataSetChanged();
                        }
                        sub_cate = id;
                        cur_sub_cate_bean = menuitem;
                        sub_cate_adapter.setCurrent_countryid(sub_cate);
                        sub_cate_adapter.notifyDataSetChanged();
                        if (listener != null) {
                            listener.onTagClick(id);
                        }
                    }
                });
                if (rv_sub_cate_type != null) {
                    rv_sub_cate_type.setAdapter(sub_cate_adapter);
                }
            } else {
                layout_sub_cate.setVisibility(View.GONE);
            }

        } else {
            layout_sub_cate.setVisibility(View.GONE);
        }
    }

    /**
     * Creates a new handler on each call. setData calls this only when banners first load, so one
     * is started for each view.
     */
    private void switchBanner() {
        BannerControlHandler bannerHandler = new BannerControlHandler(bannerAdapter, bannerView);
        bannerHandler.setHandler(bannerHandler);
        // The first banner change is scheduled 6000 ms after loading.
        bannerHandler.sendEmptyMessageDelayed(BannerControlHandler.CHANGE_BANNER, 6000);
    }

    public NoScrollListview getNs_lv_audio() {
        return ns_lv_audio;
    }

    /**
     * Only replaces the reference. The list view inflated by initView keeps its own adapter and
     * stays in the layout.
     */
    public void setNs_lv_audio(NoScrollListview ns_lv_audio) {
        this.ns_lv_audio = ns_lv_audio;
    }

    public AudioListAdapter getAudio_adapter() {
        return audio_adapter;
    }

    /**
     * A replacement isn't attached to ns_lv_audio. setData and the category handlers notify
     * whichever adapter is stored here.
     */
    public void setAudio_adapter(AudioListAdapter audio_adapter) {
        this.audio_adapter = audio_adapter;
    }

    public int getCate() {
        return cate;
    }

    /**
     * Takes effect only before the first setData, because cate_adapter is built once.
     */
    public void setCate(int cate) {
        this.cate = cate;
    }

    public int getSub_cate() {
        return sub_cate;
    }

    /**
     * A category click sets sub_cate to 0 before rebuilding the sub-category row. So a value set
     * here is returned by getSub_cate but doesn't choose the highlighted sub-category.
     */
    public void setSub_cate(int sub_cate) {
        this.sub_cate = sub_cate;
    }

    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
        // The position matches bannerBeens because setData builds the image list from it in the
        // same order.
        BannerBean bannerBean = bannerBeens.get(position);
        XLog.i("ycc", "Gaoaolgw==" + new Gson().toJson(bannerBean));
        ActivityEvent activityEvent = new ActivityEvent("open", "WebActivity");
        activityEvent.setParam1(bannerBean.getTitle());
        activityEvent.setParam2(bannerBean.getUrl());
        EventBus.getDefault().

                post(activityEvent);

    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
        // model is one img_url from the list setData passed to banner_main.
        imageLoader.displayImageViewRound(model, itemView, 0);
    }

    public List<FmAudioItemBean> getBeans() {
        return beans;
    }

    /**
     * Replaces the list that setData appends to and that category clicks clear. audio_adapter gets
     * the new list only at the next setData.
     */
    public void setBeans(List<FmAudioItemBean> beans) {
        this.beans = beans;
    }
}
