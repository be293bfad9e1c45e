/*
 * Lists the user's course orders page by page in an XListView with pull-to-refresh and automatic
 * load-more. CourseManager holds the page counter (getPage_fromme) and fetches the pages. Its
 * ICourseOrder callback merges each page into the shared beans list, which OrderAdapter reads
 * directly. onRefresh resets the page to 1, and the callback clears beans while a refresh is
 * running; a page value of -1 marks the end and stops onLoadMore. Every request passes ALL as its
 * argument.
 */
package com.jalvino.thailandtong.view.activity.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetra.basecomponet.common.tips.LoadingDialog;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.widget.listView.XListView;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.CourseOrderBean;
import com.jalvino.thailandtong.model.bean.response.CourseOrderResponse;
import com.jalvino.thailandtong.presenter.course.CourseManager;
import com.jalvino.thailandtong.view.widget.layout.CourseOrderItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程订单: every course order of the user, paid or not (CourseOrderItem rows: a paid one opens its
 * course, an unpaid one goes on to CoursePayActivity), paged with pull-to-refresh.
 */
public class OrderCourseActivity extends BaseActivity implements XListView.IXListViewListener {
    private static final String TAG = "OrderCourseActivity";
    private static final String ALL = "-1";

    private XListView pListView;
    private LinearLayout nl_nothing;
    private CourseManager manager;
    private final List<CourseOrderBean> beans = new ArrayList<>();
    private OrderAdapter adapter;

    public static void open(Activity activity) {
        Intent intent = new Intent(activity, OrderCourseActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_course);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.course_orders_title);
        findViewById(R.id.iv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        nl_nothing = (LinearLayout) findViewById(R.id.rl_nothing);
        pListView = (XListView) findViewById(R.id.xlistview);
        pListView.setPullRefreshEnable(true);
        pListView.setPullLoadEnable(true);
        pListView.setAutoLoadEnable(true);
        pListView.setXListViewListener(this);
        adapter = new OrderAdapter();
        pListView.setAdapter(adapter);

        manager = new CourseManager(this);
        manager.setiCourseOrder(new CourseManager.ICourseOrder() {
            @Override
            public void onSuccess(CourseOrderResponse response) {
                LoadingDialog.DDismiss();
                // The list is cleared only for a pull-refresh. Load-more pages are appended, and
                // the first load, which is not a pull, starts from the empty list.
                if (pListView.ismPullRefreshing()) {
                    pListView.stopRefresh();
                    beans.clear();
                }
                pListView.noMoreData(false, true);
                try {
                    // This is the end of the data. With total_pages = 3 it holds once the page
                    // counter is 4 or more, and a null response ends it too. The second argument
                    // of noMoreData is false only when the counter is 2. The counter is then set
                    // to -1, so onLoadMore sends no more requests until onRefresh.
                    if (response == null || manager.getPage_fromme() >= response.getResult().getPagination().getTotal_pages() + 1) {
                        pListView.noMoreData(true, manager.getPage_fromme() - 1 != 1);
                        manager.setPage_fromme(-1);
                    }
                    if (response != null && response.getResult().getItems() != null) {
                        beans.addAll(response.getResult().getItems());
                    }
                } catch (Exception e) {
                    XLog.e(TAG, "course orders: " + e);
                }
                adapter.notifyDataSetChanged();
                // When there are no orders at all, the list is hidden and the rl_nothing
                // placeholder is shown instead.
                pListView.setVisibility(beans.isEmpty() ? View.GONE : View.VISIBLE);
                nl_nothing.setVisibility(beans.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
        LoadingDialog.DShow(this);
        manager.getCourseOrderList(ALL);
    }

    @Override
    public void onRefresh() {
        // This goes back to the first page. beans is not cleared here but in the callback, so the
        // old rows stay on screen until the new page arrives.
        manager.setPage_fromme(1);
        pListView.noMoreData(false, false);
        manager.getCourseOrderList(ALL);
    }

    @Override
    public void onLoadMore() {
        // No request is sent while one is already running, or after the last page has set the
        // counter to -1.
        if (!manager.isLoading() && manager.getPage_fromme() != -1) {
            manager.getCourseOrderList(ALL);
        }
    }

    @Override
    public void onNoMore() {
    }

    @Override
    public void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }

    private class OrderAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return beans.size();
        }

        @Override
        public Object getItem(int position) {
            return beans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is a CourseOrderItem view. It is reused when the list recycles a row and
            // rebound through setData to the order at this position.
            if (convertView == null) {
                convertView = new CourseOrderItem(OrderCourseActivity.this);
            }
            ((CourseOrderItem) convertView).setData(beans.get(position));
            return convertView;
        }
    }
}
