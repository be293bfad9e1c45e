/*
 * Builds the course home screen as one inflated LinearLayout: a banner, a category grid, three
 * horizontal course strips and a recommended-course grid, all filled from a single
 * CourseHomeResponse. The constructor inflates the layout, wires views and adapters, then asks
 * CourseManager for data. Its ICourseHome callback stores the response in homeResponse, runs
 * refreshUI and then tells the optional IRefresh listener. Each section refresh reads its own
 * branch of the response inside its own try block, so a missing branch leaves only that section as
 * it was. refresh() repeats the request, and the same callback path redraws every section.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.jalvino.thailandtong.config.event.CourseHomeDataOkEvent;
import com.jalvino.thailandtong.model.bean.response.CourseHomeResponse;
import com.jalvino.thailandtong.model.bean.response.HotCourseBean;
import com.jalvino.thailandtong.model.bean.response.TagsBean;
import com.jalvino.thailandtong.presenter.course.CourseManager;
import com.jalvino.thailandtong.view.activity.course.CourseDetailActivity;
import com.jalvino.thailandtong.view.activity.course.CourseListActivity;
import com.jalvino.thailandtong.view.activity.course.TuanDetailActivity;
import com.jalvino.thailandtong.view.adapter.CourseCateGridAdapter;
import com.jalvino.thailandtong.view.adapter.CourseGridAdapter;
import com.jalvino.thailandtong.view.adapter.CoursePriceListAdapter;
import com.jalvino.thailandtong.view.adapter.CoursePriceScrollAdapter;
import com.jalvino.thailandtong.view.adapter.CourseScrollAdapter;
import com.jalvino.thailandtong.view.adapter.CourseVideoScrollAdapter;
import com.jalvino.thailandtong.view.adapter.MyItemClickListener;
import com.jalvino.thailandtong.view.widget.view.CircleRecyclerView;
import com.bratetra.basecomponet.bgabanner.BGABanner;
import com.bratetra.basecomponet.bgabanner.BannerModel;
import com.bratetra.basecomponet.common.eventbean.ActivityEvent;
import com.bratetra.basecomponet.common.view.widget.NoScrollGridView;
import com.bratetra.basecomponet.common.view.widget.bannerview.BannerBean;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;
import com.bratetra.basecomponet.user.presenter.SmuserManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own banner delegate and adapter: fillBannerItem loads each banner image, and
 * onBannerItemClick maps the clicked position back to bannerBeens.
 */
public class CourseHomeItem extends LinearLayout implements BGABanner.Delegate<ImageView, String>, BGABanner.Adapter<ImageView, String> {
    private BGABanner banner_main;
    NoScrollGridView gv_course, gv_course_cate;
    RecyclerView rv_hot;
    RecyclerView rv_new_course;
    CircleRecyclerView rv_today_course;
    /**
     * Banner entries from the latest response, kept in the same order as the image URLs handed to
     * the banner, so a click position indexes straight into this list.
     */
    private List<BannerBean> bannerBeens = new ArrayList<>();
    private Activity activity;
    private MainImageLoader imageLoader;
    CourseScrollAdapter courseScrollAdapter;
    CoursePriceScrollAdapter coursePriceScrollAdapter;
    CourseVideoScrollAdapter courseVideoScrollAdapter;
    TextView tv_title_hot, tv_title_new, tv_title_today, tv_title_recomm;
    CoursePriceListAdapter new_adapter;
    /**
     * hot_list, new_course_list and today_course_list start empty and are replaced by the response
     * lists. The spacing decorations read these outer fields on every layout pass, so they measure
     * against the list set by the latest refresh.
     */
    List hot_list = new ArrayList();
    List new_course_list = new ArrayList();
    List today_course_list = new ArrayList();
    int lastPos = -1;
    private CourseManager courseManager;
    /**
     * Optional listener, called after each successful load once every section has been redrawn; it
     * may stay null.
     */
    private IRefresh iRefresh;

    public interface IRefresh {
        void onSuccess();
    }

    public void setiRefresh(IRefresh iRefresh) {
        this.iRefresh = iRefresh;
    }

    public CourseHomeItem(Activity c) {
        super(c);
        activity = c;
        imageLoader = new MainImageLoader(activity, activity.getClass().getName());
        courseManager = new CourseManager(activity);
        // The callback is set before the request at the end of the constructor is sent, so that
        // request's response has a handler.
        courseManager.setiCourseHome(new CourseManager.ICourseHome() {
            @Override
            public void onSuccess(CourseHomeResponse courseHomeResponse) {
                // The data-ready event goes out on the default EventBus before the UI is redrawn,
                // and the IRefresh listener is called only after the redraw.
                CourseHomeDataOkEvent event = new CourseHomeDataOkEvent();
                EventBus.getDefault().post(event);
                homeResponse = courseHomeResponse;
                refreshUI();
                if (iRefresh != null) {
                    iRefresh.onSuccess();
                }

            }
        });
        // init must run first: it inflates item_course_home into this layout, and the later
        // findViewById calls only find views once that is done.
        init();
        initBannner();
        initRecyclerView();

        // Starts the first load; every section stays empty until the callback above fires.
        courseManager.getCourseHome();
    }

    /**
     * Binds the section titles and sets up the new-course and today strips. Unlike rv_hot, these
     * strips keep one adapter for the life of the view and only receive new data on refresh.
     */
    private void initRecyclerView() {
        tv_title_hot = (TextView) findViewById(R.id.tv_title_hot);
        tv_title_new = (TextView) findViewById(R.id.tv_title_new);
        tv_title_today = (TextView) findViewById(R.id.tv_title_today);
        tv_title_recomm = (TextView) findViewById(R.id.tv_title_recomm);

        rv_new_course = (RecyclerView) findViewById(R.id.rv_new_course);
        // LinearSnapHelper settles a fling on the item nearest the centre of the strip.
        LinearSnapHelper helper = new LinearSnapHelper();
        helper.attachToRecyclerView(rv_new_course);
        // Two rows scrolled sideways: items fill each column top to bottom before moving right.
        rv_new_course.setLayoutManager(new GridLayoutManager(activity, 2, LinearLayoutManager.HORIZONTAL, false));
        rv_new_course.addItemDecoration(new SpaceItemDecoration3(DisplayUtil.dip2px(activity, 12), new_course_list));
        rv_new_course.setSelected(true);
        coursePriceScrollAdapter = new CoursePriceScrollAdapter(activity);
        rv_new_course.setAdapter(coursePriceScrollAdapter);

        rv_today_course = (CircleRecyclerView) findViewById(R.id.rv_today_course);
        rv_today_course.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        rv_today_course.addItemDecoration(new SpaceItemDecoration4(DisplayUtil.dip2px(activity, 12), today_course_list));
        courseVideoScrollAdapter = new CourseVideoScrollAdapter(activity);
        rv_today_course.setAdapter(courseVideoScrollAdapter);
        rv_today_course.setHasFixedSize(true);
        rv_today_course.setFromCourse(true);

        rv_today_course.setOnScrollListener(new CircleRecyclerView.OnScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
            }

            @Override
            public void onScrollStateChanged(int newState) {
            }

            @Override
            public void onScrolled(int dx, int dy) {
            }
        });
    }

    CourseHomeResponse homeResponse;

    /**
     * Section redraws run in a fixed order. Each one does nothing when homeResponse is null and
     * catches its own exceptions, so one failing section does not stop the others.
     */
    private void refreshUI() {
        refreshBanner();
        refreshCateUI();
        refreshTodayCourseUI();
        refreshHotUI();
        refreshNewUI();
        refreshRecommCourseUI();
    }

    private void refreshRecommCourseUI() {
        if (homeResponse != null) {
            try {
                // Any null link in this chain throws and lands in the catch, leaving the grid and
                // its title as they were.
                List<HotCourseBean> hotCourseBeans = homeResponse.getResult().getGroupon_promotion().getResult().getItems();
                if (hotCourseBeans != null) {
                    CourseGridAdapter adapter = new CourseGridAdapter(activity);
                    adapter.setHotCourseBeans(hotCourseBeans);
                    // A new adapter is built on each load, replacing the previous grid contents.
                    gv_course.setAdapter(adapter);
                }
                // The title is still set when items is null, as long as the getter chain above
                // resolved.
                tv_title_recomm.setText(homeResponse.getResult().getGroupon_promotion().getResult().getTitle());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void refreshHotUI() {
        if (homeResponse != null) {
            try {
                List<HotCourseBean> hotBeans = homeResponse.getResult().getHot_course().getResult().getItems();
                if (hotBeans != null) {
                    // Replacing hot_list also changes which position SpaceItemDecoration2 treats
                    // as the last item.
                    hot_list = hotBeans;

                    // rv_hot gets a fresh adapter on every load rather than a data update.
                    courseScrollAdapter = new CourseScrollAdapter(activity, hot_list);
                    courseScrollAdapter.setOnItemClickListener(new MyItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Looks up the bean in the list captured for this adapter, so the
                            // position matches the items that adapter displays.
                            HotCourseBean bean = hotBeans.get(position);
                            if (bean != null) {
                                // Logged-out users always go to TuanDetailActivity by item id.
                                // Logged-in users go to CourseDetailActivity by album id only when
                                // has_groupon is "1", and otherwise also go to TuanDetailActivity.
                                if (!SmuserManager.isLogin()) {
                                    TuanDetailActivity.open(activity, bean.getId(), "");
                                } else {
                                    if (bean.getHas_groupon() != null && bean.getHas_groupon().equals("1")) {
                                        //是拼团课程

                                        CourseDetailActivity.open(activity, bean.getAlbum_id());


                                    } else {
                                        //不是拼团课程
                                        TuanDetailActivity.open(activity, bean.getId(), "");

                                    }
                                }
                            }

                        }
                    });
                    rv_hot.setAdapter(courseScrollAdapter);
                }
                tv_title_hot.setText(homeResponse.getResult().getHot_course().getResult().getTitle());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void refreshNewUI() {
        if (homeResponse != null) {
            try {
                List<HotCourseBean> newBeans = homeResponse.getResult().getNew_course().getResult().getItems();
                if (newBeans != null) {
                    new_course_list = newBeans;
                    // The adapter built in initRecyclerView is reused: setData followed by
                    // notifyDataSetChanged redraws the two-row strip.
                    coursePriceScrollAdapter.setData(new_course_list);
                    coursePriceScrollAdapter.notifyDataSetChanged();

                }
                tv_title_new.setText(homeResponse.getResult().getNew_course().getResult().getTitle());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void refreshTodayCourseUI() {
        if (homeResponse != null) {
            try {
                // Same reuse pattern as refreshNewUI, feeding the CircleRecyclerView strip and its
                // title.
                List<HotCourseBean> newBeans = homeResponse.getResult().getToday_course().getResult().getItems();
                if (newBeans != null) {
                    today_course_list = newBeans;
                    courseVideoScrollAdapter.setData(today_course_list);
                    courseVideoScrollAdapter.notifyDataSetChanged();

                }

                tv_title_today.setText(homeResponse.getResult().getToday_course().getResult().getTitle());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void refreshCateUI() {
        if (homeResponse != null) {
            try {
                List<TagsBean> cates = homeResponse.getResult().getCourse_cate().getResult().getItems();
                if (cates != null) {
                    CourseCateGridAdapter adapter = new CourseCateGridAdapter(activity);
                    adapter.setBeans(cates);
                    gv_course_cate.setAdapter(adapter);
                    gv_course_cate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // Index i comes from the grid built on this same cates list, so it
                            // maps straight to the tapped tag, whose id is passed to
                            // CourseListActivity.
                            TagsBean bean = cates.get(i);
                            CourseListActivity.open(activity, bean.getId());
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void refreshBanner() {
        if (homeResponse != null) {
            try {
                List<BannerBean> items = homeResponse.getResult().getAd().getResult().getItems();
                if (items != null) {
                    // The list is cleared and refilled instead of reassigned, so bannerBeens stays
                    // one list object and stays aligned with the URLs built next.
                    bannerBeens.clear();
                    bannerBeens.addAll(items);
                    BannerModel bannerModel = new BannerModel();
                    bannerModel.imgs = new ArrayList<>();
                    for (int i = 0; i < bannerBeens.size(); i++) {
                        bannerModel.imgs.add(bannerBeens.get(i).getImg_url());
                    }
                    // Autoplay is on only with more than one image; a single image gives size 1,
                    // so the banner stays still.
                    banner_main.setAutoPlayAble(bannerModel.imgs.size() > 1);
                    banner_main.setAdapter(this);
                    // Only the URL strings go to the banner; fillBannerItem receives each one as
                    // its model and loads it.
                    banner_main.setData(bannerModel.imgs, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers this view as the click delegate; the banner adapter is set later, in
     * refreshBanner, once data arrives.
     */
    private void initBannner() {
        banner_main = (BGABanner) findViewById(R.id.banner_main);
        banner_main.setDelegate(this);
    }

    /**
     * 初始化参数
     */
    private void init() {
        LayoutInflater.from(activity).inflate(R.layout.item_course_home, this, true);

        gv_course = (NoScrollGridView) findViewById(R.id.gv_course);
        gv_course_cate = (NoScrollGridView) findViewById(R.id.gv_course_cate);
        rv_hot = (RecyclerView) findViewById(R.id.rv_hot);
        rv_hot.setFocusable(false);
        rv_hot.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        rv_hot.addItemDecoration(new SpaceItemDecoration2(DisplayUtil.dip2px(activity, 12), hot_list));
        rv_hot.setSelected(true);
    }

    /**
     * 点击banner，打开对应网页
     */
    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
        // position indexes bannerBeens, which was filled in the same order as the URLs given to
        // the banner.
        BannerBean bannerBean = bannerBeens.get(position);
        // The page is requested by posting an "open" event for WebActivity on the default
        // EventBus, with the banner title and URL as its two parameters.
        ActivityEvent activityEvent = new ActivityEvent("open", "WebActivity");
        activityEvent.setParam1(bannerBean.getTitle());
        activityEvent.setParam2(bannerBean.getUrl());
        EventBus.getDefault().post(activityEvent);
    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
        // Loads the URL given to the banner into the page's ImageView with the loader created in
        // the constructor.
        imageLoader.displayImageViewRound(model, itemView, 0);
    }


    /**
     * Adds left and bottom space to every item and right space to the last one only, closing the
     * strip's trailing edge. Example: with 5 hot items, position 4 gets all three gaps; with an
     * empty list the target is -1, so no item matches. It compares against the outer hot_list,
     * which refreshHotUI replaces.
     */
    public class SpaceItemDecoration2 extends RecyclerView.ItemDecoration {
        List list;

        public SpaceItemDecoration2(int space, List list) {

            this.space = space;
            this.list = list;
        }

        private int space;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom = space;
            if (hot_list != null && parent.getChildPosition(view) == hot_list.size() - 1) {
                outRect.right = space;
            }
        }


    }

    /**
     * Same spacing rule for the two-row new-course strip, measured against new_course_list. In
     * this grid only the item at the final index gets the right gap, not the whole last column.
     */
    public class SpaceItemDecoration3 extends RecyclerView.ItemDecoration {
        List list;

        public SpaceItemDecoration3(int space, List list) {

            this.space = space;
            this.list = list;
        }

        private int space;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom = space;
            if (new_course_list != null && parent.getChildPosition(view) == new_course_list.size() - 1) {
                outRect.right = space;
            }
        }


    }

    /**
     * Same spacing rule for the today-course strip, measured against today_course_list.
     */
    public class SpaceItemDecoration4 extends RecyclerView.ItemDecoration {
        List list;

        public SpaceItemDecoration4(int space, List list) {

            this.space = space;
            this.list = list;
        }

        private int space;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom = space;
            if (today_course_list != null && parent.getChildPosition(view) == today_course_list.size() - 1) {
                outRect.right = space;
            }
        }


    }

    /**
     * Re-requests the home data; the result goes through the constructor's ICourseHome callback,
     * which redraws all sections and then notifies iRefresh.
     */
    public void refresh() {
        courseManager.getCourseHome();
    }
}
