/*
 * Shows a video list that can be refreshed by pulling and extended by loading more. onCreateView
 * builds the list and creates a VideoManager that fetches pages. Each response comes back through
 * the IVideoList callback, which appends the items to the beans list shared with the adapter. A
 * refresh resets the manager's page counter to 1. The old rows are dropped when the next response
 * arrives while the refresh header is still active. Load-more fetches only when no request is
 * running and the counter is not -1, which is written once the last page has been passed.
 */
package com.bratetra.fmmodule.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.bratetra.basecomponet.audioPlayer.FmAudioItemBean;
import com.bratetra.basecomponet.audioPlayer.FmAudioListResponse;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.widget.listView.XListView;
import com.bratetra.fmmodule.R;
import com.bratetra.fmmodule.model.VideoItemBean;
import com.bratetra.fmmodule.presenter.VideoManager;
import com.bratetra.fmmodule.view.activity.VideoDetailActivity;
import com.bratetra.fmmodule.view.adapter.AdapterVideoList;

import java.util.ArrayList;
import java.util.List;

public class FmVideoFragment extends BaseFragment implements XListView.IXListViewListener {

    private XListView pListView;
    /**
     * The same list instance is handed to AdapterVideoList and is never reassigned, so rows change
     * by mutating it and then calling notifyDataSetChanged.
     */
    ArrayList<FmAudioItemBean> beans = new ArrayList<FmAudioItemBean>();
    VideoManager manager;
    AdapterVideoList adapterVideoList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fm_video, container, false);
        pListView = (XListView) rootView.findViewById(R.id.xlistview);
        // The footer view may be absent, so its label is set only when one exists.
        if (pListView.getmFooterView() != null) {
            pListView.getmFooterView().setFooter_text_view("点击加载更多");
        }
        pListView.setPullRefreshEnable(true);
        pListView.setPullLoadEnable(true);
        pListView.setAutoLoadEnable(true);
        pListView.setScrollBarStyle(XListView.SCROLLBARS_OUTSIDE_OVERLAY);
        pListView.setXListViewListener(this);
        adapterVideoList = new AdapterVideoList(getActivity(), beans);
        pListView.setAdapter(adapterVideoList);
        pListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!NetUtils.isConnected()) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.network_unusable), Toast.LENGTH_SHORT).show();
                } else {
                    // the list has a refresh header at position 0
                    int pos = position - 1;
                    // Rejects taps on the header and past the last item: position 0 gives pos -1,
                    // and with 10 beans a tap at position 11 gives pos 10, so both are ignored.
                    if (pos >= 0 && beans.size() > pos) {
                        FmAudioItemBean bean = beans.get(pos);
                        VideoDetailActivity.open(getActivity(),bean.getId());
                    }
                }
            }
        });
        manager = new VideoManager(getActivity());
        manager.setiVideoList(new VideoManager.IVideoList() {
            @Override
            public void onSuccess(FmAudioListResponse fmAudioListResponse) {
                // A response that arrives while the pull-refresh header is active replaces the old
                // rows, which are cleared here before the append below; any other response is
                // appended to the end.
                if (pListView.ismPullRefreshing()) {
                    pListView.stopRefresh();
                    if (null != beans)
                        beans.clear();
                }
                pListView.noMoreData(false, true);
                // The end is reached when no response came back, or when the manager's page
                // counter has reached total_pages + 1; with 3 total pages this fires when the
                // counter is 4. noMoreData gets different arguments when the counter minus one
                // equals 1.
                if (fmAudioListResponse == null || manager.getPage_fromme() >= fmAudioListResponse.getResult().getPagination().getTotal_pages() + 1) {
                    if (manager.getPage_fromme() - 1 == 1) {
                        pListView.noMoreData(true, false);
                    } else {
                        pListView.noMoreData(true, true);
                    }
                    XLog.i("ycc", "Gjoaoglwaaa==111");
                    // -1 marks the end of the data: onLoadMore refuses to fetch while it holds,
                    // and clearData on refresh sets it back to 1.
                    manager.setPage_fromme(-1);
                }
                if (fmAudioListResponse != null) {
                    // An exception while reading or appending the items is caught and ignored, so
                    // the adapter is not notified for that response.
                    try {
                        List<FmAudioItemBean> itemBeans = fmAudioListResponse.getResult().getItems();
                        beans.addAll(itemBeans);
                        adapterVideoList.notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                }
            }
        });
        // The first page is requested as soon as the view exists, before any pull or scroll.
        manager.getVideoList();
        return rootView;
    }

    private void loadTestData(){
        for (int i = 0; i < 10; i++) {
            VideoItemBean bean = new VideoItemBean();
            bean.setTitle("test" + i);
            bean.setVideo_thumb("http://p.qpic.cn/videoyun/0/2449_43b6f696980311e59ed467f22794e792_1/640");
            bean.setVideo_url("http://videos.example/sample.mp4");
        }
        adapterVideoList.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        clearData();
        manager.getVideoList();
    }

    /**
     * This resets only the paging and footer state; the rows themselves are cleared later in
     * onSuccess, when the refresh response arrives.
     */
    private void clearData() {
        manager.setPage_fromme(1);
        pListView.noMoreData(false, false);
    }

    @Override
    public void onLoadMore() {
        // Skips the request while one is already running, so repeated scroll triggers do not fetch
        // twice. It also skips once the counter is -1 after the last page.
        if (!manager.isLoading() && manager.getPage_fromme() != -1) {
            manager.getVideoList();
        }
    }

    @Override
    public void notifyAdapter() {

    }

    @Override
    public void onNoMore() {

    }
}
