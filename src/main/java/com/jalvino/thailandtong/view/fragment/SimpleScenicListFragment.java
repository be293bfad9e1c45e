package com.jalvino.thailandtong.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.OrderBean;
import com.jalvino.thailandtong.model.bean.response.OrderListBean;
import com.jalvino.thailandtong.presenter.user.order.OrderManager;
import com.jalvino.thailandtong.view.activity.user.DownloadActivity;
import com.jalvino.thailandtong.view.adapter.SimpleScenicAdapter;
import com.bratetra.basecomponet.common.view.widget.listView.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the user's orders as one unpaged list. OrderManager.getOrder fetches the list, and its
 * Listener callback replaces all rows and switches between the list and the empty layout. A pull
 * refresh repeats the same request. Load-more is turned off and its handler does nothing. A
 * separate text view opens DownloadActivity.
 */
public class SimpleScenicListFragment extends BaseFragment implements XListView.IXListViewListener {

    SimpleScenicAdapter adapter;
    ArrayList<OrderBean> beans = new ArrayList<OrderBean>();
    TextView tv_down_scenic;
    private LinearLayout nl_nothing;
    private XListView pListView;
    private OrderManager orderManager;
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
        View rootView = inflater.inflate(R.layout.fragment_simple_scenic, null);
        initView(rootView);
        return rootView;
    }

    private void initView(View view) {
        tv_down_scenic = (TextView) view.findViewById(R.id.tv_down_scenic);
        tv_down_scenic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadActivity.open(getActivity(), 0);
            }
        });
        nl_nothing = (LinearLayout) view.findViewById(R.id.rl_nothing);
        pListView = (XListView) view.findViewById(R.id.xlistview);
        pListView.setPullRefreshEnable(true);
        // Load-more stays off because every response carries the whole list; onLoadMore matching
        // this does nothing.
        pListView.setPullLoadEnable(false);
        pListView.setAutoLoadEnable(true);
        pListView.setScrollBarStyle(XListView.SCROLLBARS_OUTSIDE_OVERLAY);
        pListView.setXListViewListener(this);
        adapter = new SimpleScenicAdapter(getActivity(), beans);
        pListView.setAdapter(adapter);
        orderManager = new OrderManager(getActivity());
        orderManager.setListener(new OrderManager.Listener() {
            @Override
            public void onSuccess(OrderListBean orderListBean) {

                // The refresh indicator is stopped before the data is handled, so it ends even if
                // reading the response throws.
                if (pListView.ismPullRefreshing()) {
                    pListView.stopRefresh();
                }
                try {
                    // Rows are always cleared because each response replaces the whole list. A
                    // null response therefore leaves it empty and shows the empty layout.
                    if (beans != null) {
                        beans.clear();
                    }
                    if (orderListBean != null) {
                        List<OrderBean> itemBeans = orderListBean.getResult().getOrder();
                        beans.addAll(itemBeans);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {

                }
                try {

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
        orderManager.getOrder("1");
    }

    @Override
    public void onRefresh() {
        // Refresh sends the same request as the first load; the callback clears the old rows when
        // the answer arrives.
        orderManager.getOrder("1");
    }

    @Override
    public void notifyAdapter() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onNoMore() {

    }
}
