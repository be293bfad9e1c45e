/*
 * Lists museums in two sections, nearby ones first and globally promoted ones after, in one paged
 * pull-to-refresh XListView fed by MuseumManager.getMuseumList(cur_id, isCity). The IMuseumList
 * callback converts ScenicBean items into ActivateScenicBean through TransformScenicbean and
 * appends them to scenics, which RecommendBaseAdapter renders. Nearby museums are added only on
 * the first page, and the index of the last nearby row is passed to the adapter. A city selection
 * event, or the CityManager lookup it can start, changes cur_id and triggers onRefresh. On the
 * first page a header view is added when no nearby museum or no stored location exists, and paging
 * stops once page_fromme is set to -1.
 */
package com.jalvino.thailandtong.view.activity.museum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.MyApplication;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.config.event.CitySelectEvent;
import com.jalvino.thailandtong.model.bean.ActivateScenicBean;
import com.jalvino.thailandtong.model.bean.response.MuseumListResponse;
import com.jalvino.thailandtong.model.bean.response.ScenicBean;
import com.jalvino.thailandtong.presenter.Interface.IGetData;
import com.jalvino.thailandtong.presenter.scenic.CityManager;
import com.jalvino.thailandtong.presenter.scenic.MuseumManager;
import com.jalvino.thailandtong.presenter.scenic.TransformScenicbean;
import com.jalvino.thailandtong.view.adapter.RecommendBaseAdapter;
import com.bratetra.basecomponet.common.bean.response.CityInfoBean;
import com.bratetra.basecomponet.common.utils.DialogUtil;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.widget.listView.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 博物馆列表（附近的博物馆与推荐博物馆）
 */
public class MuseumListActivity extends BaseActivity implements XListView.IXListViewListener {
    private XListView pListView;
    private ImageView iv_back;
    RelativeLayout rl_search;
    private Activity activity;
    View headerView;

    MuseumManager manager;


    /**
     * Shared with the adapter and changed in place; on the first page, nearby rows come before
     * promoted ones.
     */
    private List<ActivateScenicBean> scenics = new ArrayList<>();
    protected RecommendBaseAdapter adapter = null;

    private TransformScenicbean transformScenicbean = new TransformScenicbean();


    /**
     * City id sent with each museum request; it stays null until a city event or a city lookup
     * sets it, and that decides which header a refresh may add.
     */
    String cur_id = null;
    /**
     * Sent alongside cur_id to getMuseumList; taken from the event's isFromCity flag.
     */
    boolean isCity = true;


    DialogUtil mDialogUtil;
    private CityManager cityManager;
    boolean isFromLocate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        setContentView(R.layout.activity_museum_list);
        initView();
    }

    private void initView() {

        mDialogUtil = new DialogUtil(activity);
        cityManager = new CityManager(activity);
        // Receives the result of the city-name lookup started by onEventMainThread. On success it
        // stores the city id both globally and in cur_id and then refreshes. On failure it
        // refreshes with the cur_id the event already set. A null result does nothing.
        cityManager.setiGetData(new IGetData() {
            @Override
            public void onSuccess(Object object) {
                CityInfoBean cityInfoBean = (CityInfoBean) object;
                if (object != null && cityInfoBean.getResult() != null) {
                    // The id string must be numeric. It is cached in MyApplication.locationCityId,
                    // so later located selections skip the lookup.
                    int cityId = Integer.parseInt(cityInfoBean.getResult().getId());
                    MyApplication.locationCityId = cityId;
                    cur_id=cityInfoBean.getResult().getId();
                    onRefresh();
                }
            }

            @Override
            public void onFailed(Object object) {
                onRefresh();
            }
        });

        rl_search= (RelativeLayout) findViewById(R.id.rl_search);

        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MuseumListActivity.this,SearchMuseumActivity.class);
                startActivity(intent);
            }
        });

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pListView= (XListView) findViewById(R.id.xlistview);

        if(pListView.getmFooterView()!=null){
            pListView.getmFooterView().setFooter_text_view("点击加载更多");
        }
        pListView.setPullRefreshEnable(true);
        pListView.setPullLoadEnable(true);
        pListView.setAutoLoadEnable(true);
        pListView.setScrollBarStyle(XListView.SCROLLBARS_OUTSIDE_OVERLAY);
        pListView.setXListViewListener(this);

        adapter=new RecommendBaseAdapter(this, scenics);
        adapter.setFromMuseum(true);
        pListView.setAdapter(adapter);

        manager = new MuseumManager(this,0);
        manager.setiMuseumList(new MuseumManager.IMuseumList() {
            @Override
            public void onSuccess(MuseumListResponse museumListResponse) {
                if (pListView.ismPullRefreshing()) {
                    pListView.stopRefresh();
                }

                // page_fromme == 2 is read as the first page having just arrived, so old rows are
                // dropped only on the initial load or a refresh; later pages append.
                if (manager.getPage_fromme() == 2 && scenics != null) {  // 刷新才执行
                    scenics.clear();
                }

                pListView.noMoreData(false,true);

                // The dialog is shown only by onEventMainThread; the dismiss call is wrapped so an
                // exception from it does not stop the list update.
                try{
                    mDialogUtil.dismiss();
                }catch (Exception e){
                }

                List<ScenicBean> distance_list = new ArrayList<>();
                List<ScenicBean> recommend_list = new ArrayList<>();
                int total_page = 0;
                // Assignments stop at the first missing level, so an earlier list may be filled
                // while later ones stay empty and total_page stays 0.
                try {
                    distance_list = museumListResponse.getResult().getMuseum_list_by_distance().getResult().getItems();  //当前位置
                    recommend_list = museumListResponse.getResult().getMuseum_list_by_global_promote().getResult().getItems();  //推荐
                    total_page = museumListResponse.getResult().getMuseum_list_by_global_promote().getResult().getPagination().getTotal_pages();

                }catch (Exception e){
                    e.printStackTrace();
                }


                try{
                    // Nearby museums are added only on the first page. The adapter gets the index
                    // of the last nearby row; for example, 4 nearby items give 3. clearData resets
                    // this index to -1.
                    if (distance_list != null && distance_list.size() > 0 && manager.getPage_fromme() - 1 == 1) {
                        List<ActivateScenicBean> activateScenicBeen_dis = transformScenicbean.ScenicToActivateList(distance_list);
                        if (activateScenicBeen_dis != null && activateScenicBeen_dis.size() > 0) {
                            scenics.addAll(activateScenicBeen_dis);
                        }
                        adapter.setPosition_museum_local(distance_list.size()-1);
                    }

                    // On the first page the header is rebuilt. With a city id, the no-museum
                    // header appears only when the nearby list is empty. Without a city id, a
                    // header with the location-failed text appears when the stored latitude and
                    // longitude are both 0.
                    if(manager.getPage_fromme() == 2){  // 刷新才执行
                        if(cur_id != null){
                            if(headerView != null){
                                pListView.removeHeaderView(headerView);
                            }
                            if(distance_list == null || distance_list.size() == 0){
                                headerView = getLayoutInflater().inflate(R.layout.nomuseum_layout, null);
                                pListView.addHeaderView(headerView);
                            }
                        }else if(SharedPreference.getLocationLat() == 0 && SharedPreference.getLocationLng() == 0){
                            headerView = getLayoutInflater().inflate(R.layout.nomuseum_layout, null);
                            TextView tv_title = (TextView) headerView.findViewById(R.id.tv_title);
                            tv_title.setText("定位失败，为您推荐以下博物馆");
                            pListView.addHeaderView(headerView);
                        }
                    }

                    // Promoted museums are appended on every page, after any nearby ones.
                    if (recommend_list != null && recommend_list.size() > 0) {
                        List<ActivateScenicBean> activateScenicBeen_recom = transformScenicbean.ScenicToActivateList(recommend_list);
                        if (activateScenicBeen_recom != null && activateScenicBeen_recom.size() > 0) {
                            scenics.addAll(activateScenicBeen_recom);
                        }
                    }
                    // The adapter is notified even when nothing was added, since a refresh may
                    // have just cleared scenics.
                    adapter.notifyDataSetChanged();
                }catch (Exception e){
                }
                // Only the promoted list's pagination counts here. For example, with total_pages
                // 2, paging stops when page_fromme reaches 3; with a single page the check fires
                // at 2, and noMoreData then receives false as its second argument.
                if (museumListResponse == null || manager.getPage_fromme() >= total_page + 1) {
                    if(manager.getPage_fromme()-1 == 1){
                        pListView.noMoreData(true, false);
                    }else{
                        pListView.noMoreData(true, true);
                    }
                    XLog.i("devlog","Gjoaoglwaaa==111");
                    // -1 blocks further onLoadMore requests until clearData resets paging.
                    manager.setPage_fromme(-1);
                }
            }
        });

        // Initial load, with cur_id still null and isCity true.
        manager.getMuseumList(cur_id,isCity);
    }

    @Override
    public void onRefresh() {
        clearData();
        manager.getMuseumList(cur_id,isCity);
    }

    /**
     * Resets paging, the footer and the nearby-section boundary; scenics is cleared when the first
     * page's response arrives, not here.
     */
    private void clearData() {
        manager.setPage_fromme(1);
        pListView.noMoreData(false,false);
        adapter.setPosition_museum_local(-1);
    }

    @Override
    public void onLoadMore() {
        // Ignored while a request is running or once page_fromme is -1.
        if (!manager.isLoading() && manager.getPage_fromme() != -1) {
            manager.getMuseumList(cur_id,isCity);
        }
    }

    @Override
    public void notifyAdapter() {

    }

    @Override
    public void onNoMore() {

    }


    /**
     * Handles a CitySelectEvent; a null city bean is ignored. It shows the dialog, stores the
     * chosen id and city flag, and refreshes. For a located selection it uses the cached
     * MyApplication.locationCityId instead; while that is still 0, it first looks the city up by
     * name and lets the CityManager callback do the refresh.
     */
    public void onEventMainThread(CitySelectEvent event){
        CityInfoBean.CityBean cityBean = event.getCityBean();
        if(cityBean != null){
            mDialogUtil.show();
            isFromLocate=event.isFromLocate();
            cur_id=cityBean.getId();
            isCity = event.isFromCity();
            if(isFromLocate){
                if(MyApplication.locationCityId == 0){
                    cityManager.getCityInfo(cityBean.getName());
                    return;
                }else {
                    cur_id=""+ MyApplication.locationCityId;
                }
            }
            onRefresh();
        }
    }


}
