/*
 * Shows loaded items in a three-column grid, one page at a time. onCreate makes the status bar
 * transparent, builds the views and a BaoManager, and then requests the current month formatted as
 * yyyy-MM. Each successful response appends its groups, refreshes the adapter, keeps the
 * response's date as the key for the next page, and moves startLoadMorePos to the total item
 * count. Scrolling to that position requests the next page when none is pending. A
 * BaoGridItemClickEvent opens a gallery over the flattened list of items.
 */
package com.jalvino.thailandtong.view.activity.bao;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.config.event.BaoGridItemClickEvent;
import com.jalvino.thailandtong.model.bean.response.BaoBean;
import com.jalvino.thailandtong.model.bean.response.BaoListDataBean;
import com.jalvino.thailandtong.model.bean.response.BaoListResponse;
import com.jalvino.thailandtong.presenter.scenic.BaoManager;
import com.jalvino.thailandtong.view.adapter.section.BaoListAdapter;
import com.jalvino.thailandtong.view.adapter.section.SectionedSpanSizeLookup;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BaoListActivity extends BaseActivity {
    Activity activity;
    BaoListAdapter baoListAdapter;
    private ImageView mBackIv;
    private TextView mTitle;
    private List<BaoListDataBean> baoListDataBeans = new ArrayList<>();
    RecyclerView rv_bao_list;
    BaoManager manager;

    String loadmoreDate;
    /**
     * Starts true, so no scroll can request a page before the first response clears it. It is set
     * to true again whenever a next page is requested.
     */
    boolean loadingMore = true;
    GridLayoutManager layoutManager;
    String cur_month;
    /**
     * The adapter position the last visible item must reach to request another page. It starts at
     * 10 and is replaced after each non-empty page.
     */
    int startLoadMorePos = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // On Lollipop and later, lays the content out under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        boolean isTranslate = true;//是否透明
        boolean isDarkText = true;//图标是否黑色

        // On Marshmallow and later, this call replaces the earlier visibility flags with a light
        // status bar, which gives dark icons, and a fullscreen layout. With both flags true, the
        // bar stays transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            decorView.setSystemUiVisibility((isDarkText ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0) |
                    (isTranslate ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN : 0));
            window.setStatusBarColor(isTranslate ? Color.TRANSPARENT : Color.WHITE);
        }
        setContentView(R.layout.activity_bao_list);
        initView();
        initListener();
        //当前月
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        // Formats the current year and month in the default locale and time zone; this is the key
        // the first request sends.
        cur_month = sdf.format(new Date());
        XLog.e("thisMonth", cur_month);
        getBaoList(cur_month);
    }

    private void initListener() {
        manager = new BaoManager(activity);
        manager.setiBaoList(new BaoManager.IBaoList() {
            @Override
            public void onSuccess(BaoListResponse baoListResponse) {
                List<BaoListDataBean> tmpBeans = null;
                try {
                    // If getResult() is null, the exception skips the remaining lines. loadingMore
                    // then stays true and tmpBeans stays null, so nothing is appended.
                    loadmoreDate = baoListResponse.getResult().getDate();     //时间点
                    loadingMore = false;
                    tmpBeans = baoListResponse.getResult().getData();
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                // An empty page appends nothing and leaves startLoadMorePos unchanged.
                // loadmoreDate has already been updated, though, so the next qualifying scroll
                // asks for that date.
                if (tmpBeans != null && tmpBeans.size() > 0) {
                    if (null != baoListDataBeans) {
                        baoListDataBeans.addAll(tmpBeans);
                        baoListAdapter.notifyDataSetChanged();
                        try {
                            // The threshold becomes the total number of items across all groups.
                            // For example, two groups holding 6 and 5 items give 11.
                            startLoadMorePos = generateBaoList().size();
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                }
            }
        });
    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.tv_title);
        mBackIv = (ImageView) findViewById(R.id.iv_exit);
        mTitle.setTextColor(activity.getResources().getColor(R.color.text_color_4f));
        mBackIv.setImageResource(R.mipmap.icon_back_black);
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTitle.setText("全部宝贝");
        initRecyclerView();
    }

    private void initRecyclerView() {
        rv_bao_list = (RecyclerView) findViewById(R.id.rv_bao_list);
        baoListAdapter = new BaoListAdapter(activity, baoListDataBeans);
        // Three spans per row. The span size of each position comes from SectionedSpanSizeLookup,
        // which is given the adapter.
        layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(baoListAdapter, layoutManager));
        rv_bao_list.setLayoutManager(layoutManager);
        rv_bao_list.setAdapter(baoListAdapter);
        rv_bao_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked only when the scroll state changes, not on every scrolled pixel.
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                XLog.e("lastV", lastVisibleItemPosition + "");
                XLog.e("startLoadMorePos", startLoadMorePos + "");

                if (lastVisibleItemPosition >= startLoadMorePos) {
                    // Requires that no request is in flight and at least one group is loaded. A
                    // null or empty loadmoreDate means there is no next page.
                    if (!loadingMore && null != baoListDataBeans && baoListDataBeans.size() > 0) {
                        int curSize = baoListDataBeans.size();
                        if (null != loadmoreDate && !loadmoreDate.equals("")) {   //当前数据不为空，还有下一页
                            // Set before the request, so further scroll events wait until
                            // onSuccess clears the flag.
                            loadingMore = true;
                            getBaoList(loadmoreDate);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void getBaoList(String date) {
        manager.getBaoList_byMonth(date);
    }

    /**
     * Receives the click event and passes the clicked item, together with the flattened list of
     * every loaded item, to the gallery.
     */
    public void onEventMainThread(BaoGridItemClickEvent event) {
        BaoBean curBean = event.getBaoBean();
        BaoGalleryActivity.open(activity, curBean, generateBaoList());
    }

    /**
     * Builds a new list by concatenating each group's date_list in load order, skipping groups
     * whose list is null. It is used both for the load-more threshold and for the gallery.
     */
    private List<BaoBean> generateBaoList() {
        List<BaoBean> baoBeans = new ArrayList<>();
        if (null != baoListDataBeans) {
            for (int i = 0; i < baoListDataBeans.size(); i++) {
                BaoListDataBean baoListDataBean = baoListDataBeans.get(i);
                if (null != baoListDataBean.getDate_list()) {
                    baoBeans.addAll(baoListDataBean.getDate_list());
                }
            }
        }
        return baoBeans;
    }
}
