/*
 * Lists the scenic spots or countries inside one order, with an optional horizontal city filter
 * for multi-city orders. setConfig must supply the type and order id before onResume, which clears
 * the list and requests the first page from OrderManager. The success listener chooses the single,
 * city or country package by type, wraps each ScenicBean in its own OrderBean and appends it to
 * orderBeens, the list ActivateAdapter shows. Picking a city clears the list and reloads with the
 * city filter, and load-more requests again with the current listtype and cityId. The listener
 * touches pListView, rl_nothing and adapter, so onCreateView must have run before the first
 * response arrives.
 */
package com.jalvino.thailandtong.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.request.OrderCityRequest;
import com.jalvino.thailandtong.model.bean.response.CityEntity;
import com.jalvino.thailandtong.model.bean.response.OrderBean;
import com.jalvino.thailandtong.model.bean.response.OrderCityBean;
import com.jalvino.thailandtong.model.bean.response.ScenicBean;
import com.jalvino.thailandtong.presenter.user.order.OrderManager;
import com.jalvino.thailandtong.view.adapter.ActivateAdapter;
import com.jalvino.thailandtong.view.widget.layout.SelectCityHorizontal;
import com.bratetra.basecomponet.common.tips.LoadingDialog;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.widget.ImageCheckBox;
import com.bratetra.basecomponet.common.view.widget.listView.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择界面
 */
public class OrderCityFragment extends BaseFragment
        implements XListView.IXListViewListener
{

    public  static int TYPE_SCENIC = 1;  // 景点
    public  static int TYPE_CITY=2;   //多城市
    public  static int TYPE_COUNTRY=3;   //多国家
    private Activity activity;
    private OrderManager orderManager;
    private ActivateAdapter adapter;
    private XListView pListView;
    private LinearLayout rl_nothing;
    private View mView;
    private LinearLayout ll_city_select;
    private SelectCityHorizontal selectCityHorizontal;
    private RecyclerView recyclerView;
    private ImageCheckBox icb_check_box;
    private TextView tv_select_city;
    private int type;  //如果是景点传1 如果是城市多景点传2,如果是国家,传3
    private String orderId;
    private List<OrderBean> orderBeens =new ArrayList<>();
    private List<ScenicBean> scenicBeens;
    /**
     * Empty until a TYPE_CITY response sets it to "2"; it is sent with cityId on load-more and on
     * selecting any city but the first.
     */
    private  String listtype="";
    private  String cityId;   //选中城市id
    @Override

    public void notifyAdapter() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        //传带参城市
        XLog.i("ycc","gaoonpmoqoooe==222");
        // Passes -1 where the fresh loads pass 1, along with the current filter; cityId stays null
        // until a city has been selected.
        orderManager.getOrderCity(-1,orderId,listtype,cityId);
    }

    @Override
    public void onNoMore() {
        XLog.i("ycc","gaoonpmoqoooe==222==nomoreaga");
    }

    /**
     * Both values are read later: orderId by every request, and type by the response listener to
     * pick a package.
     */
    public void setConfig(int type, String orderId){
        XLog.i("ycc","gaooyuuyoe==222");

        this.type = type;
        this.orderId = orderId;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        orderManager = new OrderManager(activity);
        orderManager.setOrderCityListener(new OrderManager.OrderCityListener() {
            @Override
            public void onSuccess(OrderCityBean orderCityBean) {
                // Closes the dialog that a city selection opens.
                LoadingDialog.DDismiss();
                pListView.noMoreData(false,true);
                XLog.i("ycc","gaaatyqogik==111=="+new Gson().toJson(orderCityBean));

                // Reset before the package checks, so a response lacking the matching package adds
                // nothing.
                scenicBeens = new ArrayList<>();
                pListView.stopLoadMore();
                if(orderCityBean!=null&&orderCityBean.getResult()!=null) {
                    XLog.i("ycc","gaaatyqogik==222=="+new Gson().toJson(orderCityBean));
                    if (type==TYPE_SCENIC) {
                        if(orderCityBean.getResult().getSingle_package()!=null) {
                            scenicBeens = orderCityBean.getResult().getSingle_package().getScenics();
                        }
                    }else if (type==TYPE_CITY) {
                        if(orderCityBean.getResult().getCity_package()!=null) {
                            scenicBeens = orderCityBean.getResult().getCity_package().getScenics();
                            // The city list drives the horizontal selector, which becomes visible
                            // only once a city package arrives.
                            List<CityEntity> cityEntities = orderCityBean.getResult().getCity_package().getCitys();
                            selectCityHorizontal.refresh(cityEntities);
                            ll_city_select.setVisibility(View.VISIBLE);
                        }
                        // Set for every TYPE_CITY response, even one without a city package.
                        listtype="2";
                    }else if (type==TYPE_COUNTRY){
                        if(orderCityBean.getResult().getCountry_package()!=null) {
                            scenicBeens = orderCityBean.getResult().getCountry_package().getCountrys();
                        }
                    }
                    XLog.i("ycc","gaowoyygogolla=="+new Gson().toJson(scenicBeens));
                    if (scenicBeens != null) {
                        // Each bean becomes a separate OrderBean holding a one-element list; three
                        // returned beans add three rows to whatever is already in orderBeens.
                        for (ScenicBean scenicBean : scenicBeens) {
                            List<ScenicBean> s = new ArrayList<>();
                            s.add(scenicBean);
                            OrderBean orderBean = new OrderBean();
                            orderBean.setObj_info(s);
                            if (type==TYPE_SCENIC|| type==TYPE_CITY){
                                // Scenic and city rows get a map_pic of "a" and the "scenic" type,
                                // while country rows get the "country" type.
                                scenicBean.setMap_pic("a");
                                orderBean.setObj_type("scenic");
                            }else if (type==TYPE_COUNTRY){
                                orderBean.setObj_type("country");
                            }
                            orderBeens.add(orderBean);
                        }
                    }
                    // A page shorter than page_size is treated as the last: with no rows gathered
                    // at all, the empty view shows and the adapter is left untouched; with earlier
                    // rows kept, only the footer hides.
                    if (scenicBeens == null || scenicBeens.size() < OrderCityRequest.page_size) {
                        if (orderBeens == null || orderBeens.size() == 0) {
                            rl_nothing.setVisibility(View.VISIBLE);
                            return;
                        }
                        pListView.setFooterViewVisible(false);

                    }

                    // The adapter always receives the whole accumulated list, not just this page.
                    adapter.setBeens(orderBeens);
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        XLog.i("ycc","gaowoyMMMMMOAa==");
        // Each resume starts over from page 1 with no city filter, although listtype and cityId
        // keep their last values for later load-more calls.
        orderBeens.clear();
        orderManager.getOrderCity(1,orderId,"","");
    }

    @Override
    public void onDestroy() {
        // Dismissed before super so a dialog opened by a pending city request does not outlive the
        // fragment.
        LoadingDialog.DDismiss();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order_city, null);
        mView =  rootView.findViewById(R.id.view);
        ll_city_select = (LinearLayout) rootView.findViewById(R.id.ll_city_select);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_city_list);
        icb_check_box = (ImageCheckBox) rootView.findViewById(R.id.icb_check_box);
        tv_select_city = (TextView) rootView.findViewById(R.id.tv_select_city);
        // The selector is given the container, list, divider view, check box and label, which it
        // drives itself.
        selectCityHorizontal = new SelectCityHorizontal(getActivity(),ll_city_select,recyclerView,mView,icb_check_box,tv_select_city);
        selectCityHorizontal.setSelectListener(new SelectCityHorizontal.SelectListener() {
            @Override
            public void onSelected(int position, CityEntity cityEntity) {
                LoadingDialog.DShow(activity);
                orderBeens.clear();
                   cityId = cityEntity.getId()+"";
                       // 点击加载更多
                pListView.setFooterViewVisible(true);
                if (position==0){
                    orderManager.getOrderCity(1,orderId,"","");
                }else {
                    orderManager.getOrderCity(1,orderId,listtype,cityId);
                }

            }
        });

        pListView = (XListView) rootView.findViewById(R.id.list_view);

        // The footer label is set only when the list has created a footer view.
        if(pListView.getmFooterView()!=null){
            pListView.getmFooterView().setFooter_text_view("点击加载更多");
        }
        pListView.setPullRefreshEnable(true);  //设置是否可刷新 和是否可下拉加载数据时需设置setXListViewListener
        pListView.setAutoLoadEnable(true);
        pListView.setPullLoadEnable(true);
        pListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        pListView.setScrollBarStyle(XListView.SCROLLBARS_OUTSIDE_OVERLAY);
        pListView.setXListViewListener(this);
        pListView.setDividerHeight(0);
        pListView.setHeaderDividersEnabled(false);
        pListView.setFooterDividersEnabled(false);

        // Created here rather than in onCreate, so responses must arrive after the view exists.
        adapter = new ActivateAdapter(activity);
        pListView.setAdapter(adapter);
        rl_nothing = (LinearLayout) rootView.findViewById(R.id.rl_nothing);

        return rootView;
    }

}
