/*
 * Shows a paged list of course orders with pull-to-refresh and load-more. CourseManager fetches
 * pages and reports each response to the ICourseOrder callback. That callback appends the items,
 * stops the refresh, decides whether paging has ended and swaps between the list and the empty
 * layout. The manager's page_fromme counter is the shared paging state: clearData sets it to 1
 * before a refresh, the callback sets it to -1 once the last page is passed, and onLoadMore stops
 * requesting while it is -1.
 */
package com.jalvino.thailandtong.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.CourseOrderBean;
import com.jalvino.thailandtong.model.bean.response.CourseOrderResponse;
import com.jalvino.thailandtong.presenter.course.CourseManager;
import com.jalvino.thailandtong.view.adapter.SimpleCourseAdapter;
import com.bratetra.basecomponet.common.tips.LoadingDialog;
import com.bratetra.basecomponet.common.view.widget.listView.XListView;

import java.util.ArrayList;
import java.util.List;

public class SimpleCourseListFragment extends BaseFragment implements XListView.IXListViewListener {
    SimpleCourseAdapter adapter;
    ArrayList<CourseOrderBean> beans = new ArrayList<CourseOrderBean>();
    CourseManager manager;
    private LinearLayout nl_nothing;
    private XListView pListView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_simple_course_list, null);
        initView(rootView);
        return rootView;
    }

    private void initView(View view) {
        nl_nothing = (LinearLayout)view.findViewById(R.id.rl_nothing);
        pListView = (XListView) view.findViewById(R.id.xlistview);
        if (pListView.getmFooterView() != null) {
            pListView.getmFooterView().setFooter_text_view("点击加载更多");
        }

        pListView.setPullRefreshEnable(true);
        pListView.setPullLoadEnable(true);
        pListView.setAutoLoadEnable(true);
        pListView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        pListView.setXListViewListener(this);
        adapter = new SimpleCourseAdapter(getActivity(), beans);
        pListView.setAdapter(adapter);
        manager = new CourseManager(getActivity());
        manager.setiCourseOrder(new CourseManager.ICourseOrder() {
            @Override
            public void onSuccess(CourseOrderResponse courseOrderResponse) {
                LoadingDialog.DDismiss();
                // Old rows are cleared only when the response answers a pull refresh, so responses
                // to load-more requests append to what is already shown.
                if (pListView.ismPullRefreshing()) {
                    pListView.stopRefresh();
                    if (beans != null) {
                        beans.clear();
                    }
                }
                // Resets the no-more state on every response; the end check below sets it again
                // when paging is finished.
                pListView.noMoreData(false, true);
                try {
                    // A null response also ends paging. Otherwise, with total_pages 3, a
                    // page_fromme of 4 or more counts as past the last page.
                    if (courseOrderResponse == null || manager.getPage_fromme() >= courseOrderResponse.getResult().getPagination().getTotal_pages() + 1) {
                        // page_fromme 2 means the end came right after the first page, and only
                        // the second flag differs between the two calls.
                        if (manager.getPage_fromme() - 1 == 1) {
                            pListView.noMoreData(true, false);
                        } else {
                            pListView.noMoreData(true, true);
                        }
                        // -1 marks paging as finished; onLoadMore checks for it, and clearData
                        // replaces it with 1 on the next refresh.
                        manager.setPage_fromme(-1);
                    }
                    if (courseOrderResponse != null) {
                        try {
                            // Exceptions while reading or adding the items are ignored here, so
                            // the visibility switch below still runs on what beans already holds.
                            List<CourseOrderBean> itemBeans = courseOrderResponse.getResult().getItems();
                            beans.addAll(itemBeans);
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {

                        }
                    }
                    // The empty layout replaces the list whenever no rows are held, including
                    // after a refresh that returned nothing.
                    if (beans != null && beans.size() > 0) {
                        pListView.setVisibility(View.VISIBLE);
                        nl_nothing.setVisibility(View.GONE);
                    } else {
                        pListView.setVisibility(View.GONE);
                        nl_nothing.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                    }
        });

        // First load as soon as the views exist; every request in this class passes the same "1"
        // argument.
        manager.getCourseOrderList("1");
    }

    /**
     * Resets paging to the first page and clears the no-more state before a refresh request is
     * sent.
     */
    private void clearData() {
        manager.setPage_fromme(
                1);
        pListView.noMoreData(false, false);
    }

    @Override
    public void onRefresh() {
        clearData();
        manager.getCourseOrderList("1");
    }

    @Override
    public void notifyAdapter() {

    }

    @Override
    public void onLoadMore() {
        // Skips the call while a request is in flight, so the same page is not requested twice.
        if (manager.isLoading())
            return;
        if (manager.getPage_fromme() != -1)
            manager.getCourseOrderList("1");
    }

    @Override
    public void onNoMore() {

    }
}
