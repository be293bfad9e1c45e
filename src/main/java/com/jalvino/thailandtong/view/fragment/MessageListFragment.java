/*
 * Shows a paged list of messages that MessageManager loads, one page per request, into an
 * XListView. Every response is appended to dataList, which the adapter is given again. The
 * fragment switches between the list and an empty view and updates the list footer. The manager's
 * page number is the shared state: it is reset to 1 on create and refresh, set to -1 once the last
 * page has arrived, and checked before any further request. More pages are requested from the
 * load-more callback or when scrolling comes within two rows of the end.
 */
package com.jalvino.thailandtong.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.MessageBean;
import com.jalvino.thailandtong.model.bean.response.MessageListResponse;
import com.jalvino.thailandtong.presenter.user.MessageManager;
import com.jalvino.thailandtong.view.adapter.MessageListAdapter;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.widget.listView.XListView;

import java.util.ArrayList;
import java.util.List;

public class MessageListFragment extends BaseFragment implements XListView.IXListViewListener {
    private MessageManager messageManager;
    private XListView pListView;
    private LinearLayout mNothingRl;
    private boolean isLoading = false;
    MessageListAdapter adapter;
    List<MessageBean> dataList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPassedArguments();

        messageManager = new MessageManager(getActivity());
        // The callback is registered in onCreate and touches pListView, adapter and mNothingRl. It
        // relies on onCreateView having set them, which happens before the first request.
        messageManager.setiMessageList(new MessageManager.IMessageList() {
            @Override
            public void onSuccess(MessageListResponse result) {
                if (result != null) {
                    pListView.getScrollY();
                    // Appends rather than replaces. Callers clear dataList before asking for page
                    // 1 again, so results from a fresh load are not mixed with old pages.
                    dataList.addAll(result.getResult().getItems());

                    adapter.setMessageBeans(dataList);
                    adapter.notifyDataSetChanged();
                }

                // After every response the empty view is shown only if no messages have been
                // collected at all, including when the response is null.
                if (null != dataList && dataList.size() > 0) {
                    mNothingRl.setVisibility(View.GONE);
                    pListView.setVisibility(View.VISIBLE);
                } else {
                    mNothingRl.setVisibility(View.VISIBLE);
                    pListView.setVisibility(View.GONE);
                }

                // The footer is reset before the end-of-data check below, which may set it again.
                pListView.noMoreData(false, true);
                // With total_pages 3, the end is reached once the manager's page number is 4 or
                // more. If the page number minus one is 1, meaning only one page was loaded,
                // noMoreData(true, false) is used instead of (true, true). Setting the page to -1
                // then blocks onScroll and onLoadMore.
                if (result == null || messageManager.getPage_fromme() >= result.getResult().getPagination().getTotal_pages() + 1) {

                    if (messageManager.getPage_fromme() - 1 == 1) {
                        pListView.noMoreData(true, false);
                    } else {
                        pListView.noMoreData(true, true);
                    }
                    XLog.i("ycc", "Gjoaoglwaaa==111");
                    messageManager.setPage_fromme(-1);
                }

                if (pListView.ismPullRefreshing()) {
                    pListView.stopRefresh();
                }

            }
        });
    }

    public void getPassedArguments() {
        getArguments();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_audio_list, null);

        mNothingRl = (LinearLayout) rootView.findViewById(R.id.rl_nothing);

        pListView = (XListView) rootView.findViewById(R.id.xlistview);
        pListView.setPullRefreshEnable(false);
        pListView.setPullLoadEnable(true);
        pListView.setAutoLoadEnable(false);
        pListView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        pListView.setXListViewListener(this);
        pListView.setHeaderDividersEnabled(false);

        adapter = new MessageListAdapter(getActivity());
        pListView.setAdapter(adapter);

        pListView.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                XLog.i("ycc", "gaoslal==" + firstVisibleItem + "##" + visibleItemCount + "##" + totalItemCount);
                // Skips the request while one is already loading or after the last page, so scroll
                // events that arrive quickly cannot request the same page twice.
                if (messageManager.isLoading() || messageManager.getPage_fromme() == -1) {
                    return;
                }
                // 接近列表底部时加载下一页
                if (firstVisibleItem + visibleItemCount > totalItemCount - 2) {
                    messageManager.getMessageList();
                }
            }
        });
        // The page is reset and the list cleared before the first request, so a recreated view
        // starts from page 1 with no stale rows.
        messageManager.setPage_fromme(1);
        dataList.clear();
        messageManager.getMessageList();
        return rootView;
    }

    @Override
    public void onRefresh() {
        // Same reset as in onCreateView. The footer is also cleared so loading more works again
        // after the last page had been reached.
        messageManager.setPage_fromme(1);
        dataList.clear();
        pListView.noMoreData(false, false);
        messageManager.getMessageList();

    }

    @Override
    public void notifyAdapter() {

    }


    @Override
    public void onLoadMore() {
        // Same guard as onScroll: no request while one is loading or after the page has been set
        // to -1.
        if (messageManager.isLoading() || messageManager.getPage_fromme() == -1) {
            return;
        }
        messageManager.getMessageList();
    }

    @Override
    public void onNoMore() {

    }

}
