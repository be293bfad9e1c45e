package com.jalvino.thailandtong.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.ActivityEntity;
import com.jalvino.thailandtong.model.bean.response.ActivityListResponse;
import com.jalvino.thailandtong.presenter.scenic.StrategyListManager;
import com.jalvino.thailandtong.view.activity.base.WebActivity;
import com.jalvino.thailandtong.view.adapter.StategyAdapter;
import com.bratetra.basecomponet.common.view.widget.ImageCheckBox;
import com.bratetra.basecomponet.common.view.widget.listView.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads strategy entries for a type, country, city and keyword taken from the fragment arguments,
 * shows them in an XListView and opens a tapped entry in WebActivity. StrategyListManager sends
 * one request in onActivityCreated, and its IStrategyList callback appends the results, clears
 * isLoading and stops the refresh. onRefresh and onLoadMore only change the isRefresh and
 * isLoading flags and send no request. The arguments must be set before onCreate, because
 * getPassedArguments reads them without a null check.
 */
public class StategyFragment extends Fragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    /** 默认的城市ID */
    public static final int DEFAULT_CITY_ID = 0;

    /**
     * Argument key for the city id; a missing entry gives DEFAULT_CITY_ID.
     */
    public static final String AREA_MODE_CITY = "area_mode_city";

    private RecyclerView recyclerView;
    private LinearLayout ll_city_select;
    private LinearLayout ll_nothing;
    private TextView tv_select_city;
    private ImageCheckBox icb_check_box;
    private StategyAdapter stategyAdapter;
    private List<ActivityEntity> stategys;
    private StrategyListManager strategyListManager;
    private XListView pListView;
    /**
     * Filter values filled by getPassedArguments and passed unchanged to getStrategyList.
     */
    private int countryId;
    private int cityId;
    private int type;
    private String keyword;
    private View mView;
    private boolean isRefresh = true;
    /**
     * isLoading is set while a load is pending and cleared by the success callback; onRefresh and
     * onLoadMore both check it.
     */
    private boolean isLoading = false;
    /**
     * noMoreData blocks onLoadMore and changes only through setNoMoreData.
     */
    private boolean noMoreData = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPassedArguments();
        // The list must exist before onCreateView, which hands it to the adapter.
        stategys = new ArrayList<ActivityEntity>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.layout_pull_to_refresh, null);
        ll_nothing = (LinearLayout) rootView.findViewById(R.id.ll_nothing);
        pListView = (XListView) rootView.findViewById(R.id.list_view);
        pListView.setPullRefreshEnable(true);
        // Auto and pull load-more are both off, so only pull-to-refresh can start from the list.
        pListView.setAutoLoadEnable(false);
        pListView.setPullLoadEnable(false);
        pListView.setDividerHeight(0);
        pListView.setOnItemClickListener(this);
        pListView.setXListViewListener(this);
        mView = rootView.findViewById(R.id.view);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        ll_city_select  = (LinearLayout)rootView.findViewById(R.id.ll_city_select);
        icb_check_box = (ImageCheckBox) rootView.findViewById(R.id.icb_check_box);
        icb_check_box.setChecked(true);
        tv_select_city = (TextView)rootView.findViewById(R.id.tv_select_city);
        stategyAdapter = new StategyAdapter(getActivity(), stategys);
        pListView.setAdapter(stategyAdapter);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Puts the list into its refreshing state; the success callback's stopRefresh ends it.
        pListView.autoRefresh();
        // Reads the arguments again; the values match those from onCreate unless the bundle
        // changed in between.
        getPassedArguments();
        strategyListManager = new StrategyListManager(getActivity());
        strategyListManager.setIStrategyList(new StrategyListManager.IStrategyList() {
            @Override
            public void onSuccess(ActivityListResponse activityListResponse) {
                if (activityListResponse != null && activityListResponse.getResult() != null){
                    // Results are appended, not replacing earlier rows, so each further successful
                    // response adds to the list.
                    stategys.addAll(activityListResponse.getResult().getTips());
                    stategyAdapter.notifyDataSetChanged();
                }

                // Clearing the flag lets onRefresh and onLoadMore accept the next pull.
                setIsLoading(false);
                pListView.stopRefresh();
                // The empty view is shown when nothing has been loaded; the list view itself is
                // left visible.
                if(stategys==null || stategys.size() == 0){
                    ll_nothing.setVisibility(View.VISIBLE);
                }
            }
        });
        strategyListManager.getStrategyList(type,countryId,cityId,keyword);
    }

    /**
     * 获取传入参数
     */
    public void getPassedArguments() {

        // getInt returns 0 for a missing countryId or type, and a missing keyword gives null.
        countryId = getArguments().getInt("countryId");
        cityId = getArguments().getInt(AREA_MODE_CITY, DEFAULT_CITY_ID);
        type = getArguments().getInt("type", 0);
        keyword = getArguments().getString("keyword");
    }

    public void setIsRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityEntity ae = (ActivityEntity)view.findViewById(R.id.iv_stategy_bg).getTag();
        // The token is appended to the page URL, so a page_url of /tips/7 becomes
        // /tips/7?access_token=-1.
        WebActivity.open(getActivity(),ae.getName(),ae.getPage_url() + "?access_token=" +"-1",WebActivity.OPENTYPE_STRATEGY);
    }

    @Override
    public void notifyAdapter() {

    }

    @Override
    public void onRefresh() {
        // A pull during a pending load just stops the indicator. Otherwise only the flags are set,
        // and no request is sent here.
        if(isLoading)
            pListView.stopRefresh();
        else{
            this.setIsRefresh(true);
            this.setIsLoading(true);
        }
    }

    @Override
    public void onLoadMore() {
        // Only marks a load as started when more data is allowed and none is pending; no request
        // is sent here.
        if(!noMoreData&&!isLoading){
            this.setIsRefresh(false);
            this.setIsLoading(true);
        }
    }

    @Override
    public void onNoMore() {

    }
}
