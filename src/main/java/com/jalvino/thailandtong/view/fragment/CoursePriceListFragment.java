/*
 * Loads a paged list of HotCourseBean for the course id taken from the arguments and shows it in
 * an XListView with pull-to-refresh, load-more and an empty-state view. CourseManager fetches each
 * page, and the ICourseList callback set in onCreate appends items, updates the refresh and footer
 * state, and switches between the list and the empty view. Paging lives in courseManager's
 * page_fromme: onCreateView and onRefresh reset it to 1, the callback sets it to -1 once the last
 * page is reached, and onLoadMore does nothing while it is -1. The beans list is shared with the
 * adapter, so every change to it is followed by notifyDataSetChanged.
 */
package com.jalvino.thailandtong.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.CourseListResponse;
import com.jalvino.thailandtong.model.bean.response.HotCourseBean;
import com.jalvino.thailandtong.presenter.course.CourseManager;
import com.jalvino.thailandtong.view.adapter.CoursePriceListAdapter;
import com.bratetra.basecomponet.common.view.widget.listView.XListView;

import java.util.ArrayList;
import java.util.List;

public class CoursePriceListFragment extends BaseFragment implements XListView.IXListViewListener {

    private XListView pListView;

    CoursePriceListAdapter adapter;
    CourseManager courseManager;
    /**
     * Course id from the "id" argument: "0" when the key is missing, null when there is no
     * arguments bundle at all.
     */
    String id;

    /**
     * The same list instance is handed to the adapter, so it must be changed in place and never
     * reassigned.
     */
    List<HotCourseBean> beans = new ArrayList<HotCourseBean>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPassedArguments();
        courseManager = new CourseManager(getActivity());
        // The callback uses pListView, adapter and ll_nothing, which only exist after
        // onCreateView; requests are only issued from onCreateView onward, so responses come after
        // the views exist.
        courseManager.setiCourseList(new CourseManager.ICourseList() {
            @Override
            public void onSuccess(CourseListResponse courseListResponse) {
                // A pull-down result replaces the list, so old items are cleared again before this
                // page is appended.
                if (pListView.ismPullRefreshing()) {
                    pListView.stopRefresh();
                    if (beans != null) {
                        beans.clear();
                    }
                }
                // Sets the footer to the "more data" state first; the page check below may switch
                // it to "no more".
                pListView.noMoreData(false, true);
                int total_page = 0;
                try {
                    // If any link in this chain is missing, total_page stays 0, and the check
                    // below then treats the response as the last page.
                    total_page = courseListResponse.getResult().getCourse().getResult().getPagination().getTotal_pages();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Ends paging when the page value reaches total_page + 1; for example, with 3
                // total pages a value of 4 ends it, and a value of 2 chooses the first noMoreData
                // variant.
                if (courseListResponse == null || courseManager.getPage_fromme() >= total_page + 1) {

                    if (courseManager.getPage_fromme() - 1 == 1) {
                        pListView.noMoreData(true, false);
                    } else {
                        pListView.noMoreData(true, true);
                    }
                    // -1 marks the list as exhausted; onLoadMore checks for this value.
                    courseManager.setPage_fromme(-1);
                }

                try {
                    if (courseListResponse != null) {

                        List<HotCourseBean> itemBeans = null;
                        try {
                            itemBeans = courseListResponse.getResult().getCourse().getResult().getItems();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A null or empty page leaves the list and the adapter unchanged.
                        if (itemBeans != null && itemBeans.size() > 0) {
                            beans.addAll(itemBeans);
                            adapter.notifyDataSetChanged();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The empty view replaces the list whenever nothing has been loaded, including
                // after a failed or empty first page.
                if (beans == null || beans.size() <= 0) {
                    ll_nothing.setVisibility(View.VISIBLE);
                    pListView.setVisibility(View.GONE);
                } else {
                    ll_nothing.setVisibility(View.GONE);
                    pListView.setVisibility(View.VISIBLE);
                }


            }
        });
    }

    public void getPassedArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getString("id", "0");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private LinearLayout ll_nothing;
    private boolean isLoading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_audio_list, null);
        ll_nothing = (LinearLayout) rootView.findViewById(R.id.rl_nothing);
        pListView = (XListView) rootView.findViewById(R.id.xlistview);
        if (pListView.getmFooterView() != null) {
            pListView.getmFooterView().setFooter_text_view("点击加载更多");//设置加载更多的文字
        }
        pListView.setPullRefreshEnable(true);
        pListView.setPullLoadEnable(true);
        pListView.setAutoLoadEnable(true);
        pListView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        pListView.setXListViewListener(this);
        pListView.setHeaderDividersEnabled(false);
        adapter = new CoursePriceListAdapter(getActivity(), beans, 1);
        pListView.setAdapter(adapter);

        // Every new view starts from page 1 with an empty list, so a recreated view does not keep
        // items from the previous one.
        courseManager.setPage_fromme(1);
        beans.clear();
        adapter.notifyDataSetChanged();
        courseManager.getCourseList(id);
        return rootView;


    }

    @Override
    public void onRefresh() {
        courseManager.setPage_fromme(1);
        beans.clear();
        adapter.notifyDataSetChanged();
        // Resets the footer before the first page is requested again, undoing any earlier "no
        // more" state.
        pListView.noMoreData(false, false);
        courseManager.getCourseList(id);


    }

    @Override
    public void onLoadMore() {
        // Skips the request while one is already running or once paging has been marked finished
        // with -1.
        if (!courseManager.isLoading() && courseManager.getPage_fromme() != -1) {
            courseManager.getCourseList(id);
        }
    }

    @Override
    public void onNoMore() {

    }


    @Override
    public void notifyAdapter() {
    }


}
