/*
 * Shows a list of scenic spots for a country, province or city, with a static map preview and
 * numbered markers, a horizontal area selector, optional sales-package rows and an optional
 * listen-channel entry. getPassedArguments, run from onCreate, sets the ids, keyword and whether a
 * map is needed. onCreateView builds the views and then calls loadData, which for country 5695
 * without a province first resolves a city name through CityManager. Each ScenicListManager
 * response is cached through AcacheManager, and checkDBData merges local download state into it on
 * a background thread. showUI then draws the result and rebuilds the list headers and map markers.
 * Paging goes through the list footer: showUI marks a full page of 20 rows with last index -1, and
 * onLoadMore requires that before asking for more.
 */
package com.jalvino.thailandtong.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.jalvino.thailandtong.MyApplication;
import com.jalvino.thailandtong.R;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.jalvino.thailandtong.model.bean.ActivateScenicBean;
import com.jalvino.thailandtong.model.bean.Good;
import com.jalvino.thailandtong.model.bean.SalesPackage;
import com.jalvino.thailandtong.model.bean.response.CartBean;
import com.jalvino.thailandtong.model.bean.response.CityEntity;
import com.jalvino.thailandtong.model.bean.response.ScenicCoordinateBean;
import com.jalvino.thailandtong.model.bean.response.ScenicMapBean;
import com.jalvino.thailandtong.model.bean.response.SenicListBean;
import com.jalvino.thailandtong.model.bean.response.SingleCountryBean;
import com.jalvino.thailandtong.presenter.Interface.IGetData;
import com.jalvino.thailandtong.presenter.base.AcacheManager;
import com.jalvino.thailandtong.presenter.scenic.AMapManager;
import com.jalvino.thailandtong.presenter.scenic.CityManager;
import com.jalvino.thailandtong.presenter.scenic.ScenicListManager;
import com.jalvino.thailandtong.presenter.scenic.TransformScenicbean;
import com.jalvino.thailandtong.view.activity.discover.GoodListActivity;
import com.jalvino.thailandtong.view.activity.scenic.CityListenActivity;
import com.jalvino.thailandtong.view.activity.scenic.CitySelectActivity;
import com.jalvino.thailandtong.view.activity.scenic.DiscriptionMapActivity;
import com.jalvino.thailandtong.view.activity.user.LoginActivity;
import com.jalvino.thailandtong.view.activity.user.shoppingcart.CountOrderActivity;
import com.jalvino.thailandtong.view.adapter.RecommendBaseAdapter;
import com.jalvino.thailandtong.view.widget.FixListView;
import com.jalvino.thailandtong.view.widget.layout.ListenAreaLayout;
import com.jalvino.thailandtong.view.widget.layout.SelectCityHorizontal;
import com.jalvino.thailandtong.view.widget.slidebar.DensityUtil;
import com.bratetra.basecomponet.common.bean.response.CityInfoBean;
import com.bratetra.basecomponet.common.tips.LoadingDialog;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.widget.ImageCheckBox;
import com.bratetra.basecomponet.common.view.widget.listView.FListView;
import com.bratetra.basecomponet.download.bean.ScenicZipInfo;
import com.bratetra.basecomponet.download.database.ScenicZipDao;
import com.bratetra.basecomponet.user.presenter.SmuserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Implements the touch, item-click and page-change callbacks without acting on them (the touch
 * handler only logs); the list's load-more callback is the one that drives paging.
 */
public class ScenicListFragment extends BaseFragment implements View.OnTouchListener, AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener, FListView.IXListViewListener{
    private View mView;
    private LinearLayout ll_city_select;

    public static final int CHANGE_BANNER = 1001;

    public static final int BANNER_MODE_NONE = 0;
    public static final int BANNER_MODE_HOME = 1;
    //sort mode
    public static final int SORT_MODE_HOT = 1;
    public static final int SORT_MODE_NEWEST = 2;


    /**
     * Transparent list header built by showUI, kept so the next showUI call can remove it before
     * adding a fresh one.
     */
    View view;


    public static final int COME_FROM_NAVIGATE = 112;
    public static final int DEFAULT_CITY_ID   = 0;

    //recommendation

    private int countryId = 0;
    private String countryName = "";
    /**
     * Set when onLoadMore issues a request and cleared by the list callback's onSuccess, so
     * repeated footer taps do not start overlapping page requests.
     */
    private boolean isLoading = false;
    private ScenicListManager scenicListManager;
    private FListView pListView;
    private AcacheManager acacheManager;

    /**
     * Latest response; setListenLayout reads the channel fields from it.
     */
    private SenicListBean senicListBean;


    /**
     * Rows backing the adapter, accumulated across pages; showUI clears it only when the manager
     * reports page 2.
     */
    private List<ActivateScenicBean> scenics = new ArrayList<>();
    /**
     * Latest page after conversion; checkDBData reorders this same list in place before showUI
     * receives it.
     */
    private List<ActivateScenicBean> activateScenicBeen;

    private List<CityEntity> cityEntities;

    /**
     * Entries handed to the area selector; at country level an extra first entry named after the
     * country stands for the whole country.
     */
    private List<CityEntity> mCitys = new ArrayList<>();
    private String cityName = "";
    /**
     * Read from the arguments; when true, responses are still cached but never reach checkDBData
     * or showUI.
     */
    private boolean isRecommend = false;
    /**
     * Current city filter; 0 at country level requests every scenic of the country, as onSelected
     * does for the first entry.
     */
    private int cityId;
    private SingleCountryBean country = new SingleCountryBean();
    private SelectCityHorizontal selectCityHorizontal;
    private String keyword;
    private TransformScenicbean transformScenicbean = new TransformScenicbean();
    private  LinearLayout ll_nothing;
    private MapView mapView;
    private AMapManager aMapManager;
    /**
     * Decided by getPassedArguments before onCreateView. It is false only when there is neither a
     * province nor a country id, and then no map, markers or package rows are set up.
     */
    private boolean isNeedMap = true;
    /**
     * Markers currently on the map; addMarkers removes all of them before drawing a new set.
     */
    private List<com.jalvino.thailandtong.presenter.scenic.AMapMarkerManager> mMarkers = new ArrayList<>();

    private ImageCheckBox icb_check_box;
    private TextView tv_select_city;
    private RecyclerView recyclerView;
    /**
     * Title passed to the map, goods and channel screens. It is set from the arguments, the area
     * selector, the city picker and the first city of each response, and falls back to countryName
     * when empty.
     */
    private String currentAreaName;

    ListenAreaLayout listenAreaLayout;

    /**
     * Sales-package header, removed before each rebuild so at most one stays in the list.
     */
    private FixListView fl;
    private String province_id;
    private  CityManager cityManager;
    private Good good;

    /**
     * Coordinates of the current response; addMarkers draws them and the map screen receives the
     * same object.
     */
    private ScenicMapBean scenicMapBean;
    /**
     * Target of the last finished camera move, written by the camera listener.
     */
    private LatLng center;
    /**
     * Set once showUI has filled the area selector; for country 5695 without a province it stops
     * later responses from rebuilding the selector.
     */
    boolean alreadySetCityMenuFor5695 = false;

    @Override
    public void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Starts a fresh first-page request. For country 5695 with no province it first builds the
     * city header and resolves cityName through CityManager, whose answer supplies the country,
     * city and province ids. Every other case requests the list straight away with the ids already
     * held.
     */
    private void loadData()
    {
        if(countryId==5695&&province_id==null){
            initChinaCitySelect();
            cityManager.setiGetData(new IGetData() {
                @Override
                public void onSuccess(Object data) {
                    // The result's pid becomes the country id and its id the city id; a pid that
                    // fails to parse keeps the old country id, while a failure to parse the id is
                    // not caught.
                    CityInfoBean fooppppp=(CityInfoBean) data;
                    XLog.i("devlog","fooppppp=="+new Gson().toJson(fooppppp));
                    if(data!=null&&fooppppp.getResult()!=null){
                        try {
                            countryId = Integer.parseInt(fooppppp.getResult().getPid());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // The page is reset to 1 so the request asks for the first page again.
                        scenicListManager.setPage(1);
                        country.setId(countryId);
                        cityId = Integer.parseInt(fooppppp.getResult().getId());
                        try{
                            province_id = fooppppp.getResult().getProvince_id();
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                        // Stores the resolved city id in MyApplication's shared field.
                        MyApplication.locationCityId = cityId;
                        scenicListManager.getScenicListData(country, cityId, keyword, null,province_id);
                    }else{
                        //弹窗提示去北京
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                                .setTitle(R.string.friend_hint)
                                .setMessage(R.string.enter_go_beijing)
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancel leaves the screen on the empty view with no list
                                        // request made.
                                        pListView.setVisibility(View.GONE);
                                        ll_nothing.setVisibility(View.VISIBLE);
                                    }
                                })
                                .setPositiveButton(R.string.enter, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Confirming retries the whole lookup with the default
                                        // city name; if that also gives no result, the same dialog
                                        // appears again.
                                        cityName = "北京";
                                        loadData();
                                    }
                                })
                                .create();
                        alertDialog.show();
                    }
                }

                @Override
                public void onFailed(Object msg) {
                    // A failed lookup ends the loading dialog and shows the empty view; no list
                    // request is sent.
                    LoadingDialog.DDismiss();
                    pListView.setVisibility(View.GONE);
                    ll_nothing.setVisibility(View.VISIBLE);
                }
            });
            // On this path the list request is made only from the callback above.
            cityManager.getCityInfo(cityName);
        }else {
            // Every other case uses the ids from the arguments or an earlier lookup and restarts
            // at page 1.
            country.setId(countryId);
            scenicListManager.setPage(1);
            scenicListManager.getScenicListData(country, cityId, keyword, null,province_id);
        }

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        cityManager = new CityManager(getActivity());
        // Precedence for cityName, later overriding earlier: the fixed default, the saved city
        // choice, the located city (when the select-first flag is off and the located country name
        // contains the given text), and finally a cityName argument read in getPassedArguments.
        cityName = "北京";
        if(SharedPreference.getCitySelect() != null && !SharedPreference.getCitySelect().equals("")){
            cityName = SharedPreference.getCitySelect();
        }
        if(MyApplication.showSelectCityFirst == false) {
            if (SharedPreference.getLocationCountryName() != null && SharedPreference.getLocationCountryName().contains("中国") && SharedPreference.getLocationCityName() != null && SharedPreference.getLocationCityName().length() > 0) {
                cityName = SharedPreference.getLocationCityName();
            }
        }
        getPassedArguments();
        acacheManager = new AcacheManager(getActivity());
        scenicListManager = new ScenicListManager(getActivity());
        scenicListManager.setIGetScenicListData(new ScenicListManager.IGetScenicListData() {
            @Override
            public void onSuccess(SingleCountryBean country, SenicListBean senicListBean) {
                // Every callback, null or not, ends the loading dialog, clears the load-more guard
                // and stops the footer spinner.
                LoadingDialog.DDismiss();
                isLoading = false;
                pListView.stopLoadMore();
                if(senicListBean!=null) {
                    ScenicListFragment.this.senicListBean = senicListBean;
                    // Sales packages for showUI come from the goods part of the result.
                    good=ScenicListFragment.this.senicListBean.getResult().getGoods();

                    if(senicListBean!=null){
                        activateScenicBeen = transformScenicbean.ScenicToActivateList(senicListBean.getResult().getScenics());
                        if(activateScenicBeen!=null&&activateScenicBeen.size()>0){
                            // The country name used by the selector, the cart and the goods screen
                            // comes from the first converted scenic; an empty page keeps the
                            // previous name.
                            countryName = activateScenicBeen.get(0).getCountryName();
                        }
                        // Scenic records are cached under the id of the country the response was
                        // for, while the city list is cached under the field countryId.
                        acacheManager.setActivatedScenicRecords(country.getId(),activateScenicBeen);
                        acacheManager.setActivatedCountryCitysSelector(countryId,senicListBean.getResult().getAll_citys());
                    }

                    if(senicListBean!=null){
                        // Inside a province the selector lists that province's cities; otherwise
                        // it lists all cities of the country.
                        if(province_id!=null&&!province_id.equals("")){
                            cityEntities =senicListBean.getResult().getProvince_city();
                        }else{
                            cityEntities =senicListBean.getResult().getAll_citys();
                        }
                        // The first listed area becomes the current name; an empty or null city
                        // list leaves the name unchanged, and the resulting exception is caught.
                        try{
                            currentAreaName = cityEntities.get(0).getName();
                        }catch(Exception e){
                            e.printStackTrace();
                        }


                        scenicMapBean=senicListBean.getResult().getScenic_pois();
                    }
                    // Recommendation mode stops here; otherwise the page goes through checkDBData,
                    // which calls showUI when done.
                    if(!isRecommend&&activateScenicBeen!=null) {
                        XLog.i("devlog","bbbbbaaauui==000=="+new Gson().toJson(activateScenicBeen));
                        checkDBData(activateScenicBeen);
                    }
                }
            }
        });
        XLog.i("devlog","gaowogoauui==000");
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (aMapManager != null) {
            aMapManager.destroy();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_pull_to_refresh_1, null);

        mapView = (MapView) rootView.findViewById(R.id.mv);
        mapView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        pListView = (FListView) rootView.findViewById(R.id.list_view);
        if(pListView.getmFooterView()!=null) {
            // The footer shows a tap-to-load prompt, matching auto load being turned off below.
            pListView.getmFooterView().setFooter_text_view("点击加载更多");
        }
        if(isNeedMap){
            // Zoom buttons and all gestures are turned off, so the map is a fixed preview whose
            // taps go to the click listeners that open the full map screen.
            UiSettings uiSettings = mapView.getMap().getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setAllGesturesEnabled(false);
            aMapManager = new AMapManager(container.getContext(),mapView.getMap());
            aMapManager.showGoogleTile(mapView.getMap());
            mapView.getMap().setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {

                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    center = cameraPosition.target;
                }
            });
            // The MapView is handed the saved state through onCreate before it can render.
            mapView.onCreate(savedInstanceState);

            mapView.getMap().setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // The launch is posted to a handler on the current looper so it runs after the
                    // map event has been handled; returning true marks the marker click as
                    // consumed.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(getActivity(), DiscriptionMapActivity.class);
                            // An empty area name falls back to the country name before being sent
                            // along with the map data.
                            if(currentAreaName==null||currentAreaName.equals("")){
                            currentAreaName = countryName;
                            }
                            intent.putExtra("NAME",currentAreaName);
                            intent.putExtra("SL",scenicMapBean);
                            getActivity().startActivity(intent);
                        }
                    });

                    return true;
                }
            });
            // A tap anywhere else on the map opens the same screen.
            mapView.getMap().setOnMapClickListener(new AMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(getActivity(), DiscriptionMapActivity.class);
                            if(currentAreaName==null||currentAreaName.equals("")){
                                currentAreaName = countryName;
                            }
                            intent.putExtra("NAME",currentAreaName);
                            intent.putExtra("SL",scenicMapBean);
                            getActivity().startActivity(intent);
                        }
                    });
                }
            });

        }else{
            // Without a map the list padding is zeroed.
            pListView.setPadding(0,0,0,0);
        }
        ll_nothing = (LinearLayout) rootView.findViewById(R.id.ll_nothing);
        pListView = (FListView) rootView.findViewById(R.id.list_view);
        // Load-more runs only when the footer is used, not on reaching the end, and it calls
        // onLoadMore on this fragment.
        pListView.setPullLoadEnable(true);
        pListView.setAutoLoadEnable(false);
        pListView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        pListView.setXListViewListener(this);
        pListView.setHeaderDividersEnabled(false);
        ll_city_select = rootView.findViewById(R.id.ll_city_select);
        mView = rootView.findViewById(R.id.view);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        icb_check_box =  rootView.findViewById(R.id.icb_check_box);
        tv_select_city= rootView.findViewById(R.id.tv_select_city);
        // The selector drives the bar, the recycler list, the check box and the city label found
        // above.
        selectCityHorizontal = new SelectCityHorizontal(getActivity(),ll_city_select,recyclerView,mView,icb_check_box,tv_select_city);
        selectCityHorizontal.setSelectListener(new SelectCityHorizontal.SelectListener() {
            @Override
            public void onSelected(int position, CityEntity cityEntity) {
                // At country level position 0 is the whole-area entry, so a city id of 0 requests
                // all scenics in the country; in a province it is a real city.
                if(position ==0) {

                    if(province_id!=null&&!province_id.equals("")) {
                        cityId = cityEntity.getId();
                        scenicListManager.setPage(1);
                        scenicListManager.getScenicListData(country, cityId, keyword, null, province_id);
                    }else{
                        cityId = 0;
                        scenicListManager.setPage(1);
                        scenicListManager.getScenicListData(country, 0, keyword, null, province_id);
                    }
                }
                else
                {
                    // For any other entry the chosen city's id is requested, with the province
                    // passed only when one is set.
                    if(province_id!=null&&!province_id.equals("")) {

                        cityId = cityEntity.getId();
                        scenicListManager.setPage(1);
                        scenicListManager.getScenicListData(country, cityId, keyword, null, province_id);
                    }else{

                        cityId = cityEntity.getId();
                        scenicListManager.setPage(1);
                        scenicListManager.getScenicListData(country, cityId, keyword, null, null);
                    }
                }
                // The selected name becomes the area title at once; the next response replaces it
                // with the first city of its list.
                currentAreaName = cityEntity.getName();
            }
        });

        pListView.setOnScrollListener(new FListView.OnXScrollListener() {
             @Override
             public void onXScrolling(View view) {

             }

             @Override
             public void onScrollStateChanged(AbsListView view, int scrollState) {

             }

             @Override
             public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                 int y = getScrollY();
             }
         });
        // Started last, after every view above is bound.
        loadData();

        return rootView;
    }



    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                XLog.i("发送了消息","发送");
                break;
        }
        return false;
    }

    @Override
    public void onLoadMore() {
        if(!isLoading&&adapter!=null&&adapter.getLastIndex()==-1) {
            scenicListManager.getScenicListData(country, cityId, keyword, null, province_id);
            isLoading = true;
        }
    }

    @Override
    public void onNoMore() {
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Estimates how far the list has scrolled, including the map height above it, by assuming
     * every row is as tall as the first visible child. Example: first visible position 3, child
     * height 200, child top -50, map height 600 and divider 1 give 50 + 600 + 600 + 1 = 1251. It
     * returns 0 when there are fewer than two children.
     */
    private int getScrollY() {
        View c = pListView.getChildAt(0);
        if (pListView.getChildCount() < 2) {
            return 0;
        }
        if(c == null) return 0;
        int firstVisiblePosition = pListView.getFirstVisiblePosition();
        Log.i("scrolllog","firstVisiblePosition:"+firstVisiblePosition+"--Height:"+c.getHeight()+"--top:"+c.getTop() );
        int y = -c.getTop() + firstVisiblePosition * c.getHeight() + mapView.getHeight() + pListView.getDividerHeight();
        return y;
    }

    public MapView getMapView() {
        return mapView;
    }

    public void setMapView(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * Replaces all markers with one numbered marker per usable coordinate of scenicMapBean, then
     * moves the camera: a single item is zoomed to level 15, and several are fitted into their
     * bounds after a delay.
     */
    public void addMarkers()
    {
        if(mMarkers!=null)
        {
            for(com.jalvino.thailandtong.presenter.scenic.AMapMarkerManager marker : mMarkers)
            {
                marker.getMarker().remove();
            }
        }
        mMarkers.clear();
        if(scenicMapBean==null||scenicMapBean.getItems()==null||scenicMapBean.getItems().size()==0){
            return;
        }
        LatLngBounds.Builder boundsBuilder=new LatLngBounds.Builder();
        // The label number advances only for items with both coordinates non-zero, so labels stay
        // consecutive: items A, B with zero latitude, and C give markers 1 on A and 2 on C.
        int i =1;
        for(ScenicCoordinateBean scenicCoordinateBean : scenicMapBean.getItems())
        {
            View view =null;
            // Inflation falls back to the application context when the fragment is detached.
            if(getActivity()!=null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_marker, null);
            }else{
                view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.layout_marker, null);
            }
            TextView indexText = (TextView)view.findViewById(R.id.indexText);

            indexText.setText(String.valueOf(i));
            // Items with a zero latitude or longitude are left off the map and out of the bounds.
            if(scenicCoordinateBean.getLat()!=0&&scenicCoordinateBean.getLng()!=0 )
            {
                i++;
                LatLng latLng = new LatLng(scenicCoordinateBean.getLat(), scenicCoordinateBean.getLng());
                MarkerOptions markerOptions = new MarkerOptions().zIndex(1f).title("景区").position(latLng).icon(BitmapDescriptorFactory.fromView(view)).anchor(0.5f, 0.5f);
                Marker marker = mapView.getMap().addMarker(markerOptions);
                mMarkers.add(new com.jalvino.thailandtong.presenter.scenic.AMapMarkerManager(getActivity(),-1,-1,marker));
                boundsBuilder.include(latLng);
            }
        }

        // The choice is made on the item count, not on the number of markers drawn.
        if(scenicMapBean.getItems().size()==1)
        {
            ScenicCoordinateBean scenicCoordinateBean = scenicMapBean.getItems().get(0);
            mapView.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(scenicCoordinateBean.getLat(),scenicCoordinateBean.getLng()), 15));
        }
        else {
            try {
                // Fitting the bounds with 40 px padding is delayed by 800 ms, and any exception
                // from the camera move is caught and printed.
                mapView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            mapView.getMap().animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 40));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                },800);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Copies the fragment arguments into fields; absent keys leave false, 0 or null. It runs from
     * onCreate, before onCreateView, because it decides isNeedMap.
     */
    public void getPassedArguments() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            isRecommend = bundle.getBoolean("isRecommend");
            countryId = bundle.getInt("countryId");
            cityId = bundle.getInt("cityId");
            keyword = bundle.getString("keyword");
            province_id =bundle.getString("province_id");
            String s = bundle.getString("cityName");
            // A non-empty city name becomes both the lookup name and the area title, and is saved
            // to the city history paired with the passed city id.
            if (s != null && !s.equals("")) {
                currentAreaName = s;
                cityName = s;
                CityInfoBean.CityBean mCityEntity = new CityInfoBean.CityBean();
                mCityEntity.setId(cityId+"");
                mCityEntity.setName(cityName);
                SharedPreference.setCitySelectHistory(mCityEntity);
            }
        }

        // Example: countryId 0 with no province_id turns the map off, while countryId 0 with a
        // province keeps it.
        if((province_id==null||province_id.equals(""))&&countryId==0) {
            isNeedMap = false;
        }

    }
    /**
     * Merges local download records into the page on a new cached thread pool, then passes the
     * fields to showUI on the main thread.
     */
    private void checkDBData(final List<ActivateScenicBean> sc)
    {
        new AsyncTask<Integer,Void,List<ActivateScenicBean>>(){
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected List<ActivateScenicBean> doInBackground(Integer... sort) {
                List<Integer> ids = new ArrayList<>();
                for(ActivateScenicBean activateScenicBean : sc)
                {
                    ids.add(activateScenicBean.getId());
                }
                // One query fetches the stored zip records of every scenic on the page.
                List<ScenicZipInfo> scenicZipInfos = ScenicZipDao.getInstance().queryPrivate("scenic",ids);
                List<ActivateScenicBean> result = sc;
                //判断数据库的状态
                if((sc==null&&sc.size()<1)){
                    result = new ArrayList<>();
                }else{
                    for (int i = 0; i < sc.size(); i++) {
                        ActivateScenicBean tempBean = sc.get(i);
                        if (scenicZipInfos != null && scenicZipInfos.size() > 0) {
                            for (ScenicZipInfo scenicZipInfo : scenicZipInfos) {
                                if (scenicZipInfo.getScenicId() == tempBean.getId()) {
                                    // Status 5 marks a scenic as fully downloaded at 100. Any
                                    // other stored status shows as 3, with progress in percent to
                                    // two decimals: 2500 loaded of 10000 original gives 2500 *
                                    // 10000 / 10000 = 2500, set as 25.0.
                                    if (scenicZipInfo.getDownloadStatus() == 5) {
                                        tempBean.setDownloadStatus(5);
                                        tempBean.setProgress(100.0f);
                                        break;
                                    }
                                    tempBean.setDownloadStatus(3);
                                    // A zero original length leaves the progress as it was,
                                    // avoiding a division by zero.
                                    if (scenicZipInfo.getOriginalFileLength() != 0) {
                                        int progress = (int) Math.round(scenicZipInfo.getLoadedFileLength() * 10000 / scenicZipInfo.getOriginalFileLength());
                                        tempBean.setProgress((float) progress / 100.0f);
                                    }
                                    break;
                                }
                            }
                        }
                        // Every bean is stamped with the fragment's current country id.
                        tempBean.setCountryId(countryId);

                        // Downloaded beans move to the front while the loop runs by index. Since a
                        // moved bean came from position i, the others shift without being skipped
                        // or revisited. For example, [a, b, c] with a and c downloaded ends as [c,
                        // a, b].
                        if (tempBean.getDownloadStatus() == 5) {
                            sc.remove(tempBean);
                            sc.add(0, tempBean);
                        }
                    }
                }


                return result;
            }

            @Override
            protected void onPostExecute(List<ActivateScenicBean> result) {
                // The fields are shown rather than the returned list; they hold the same reordered
                // list unless a newer response replaced them in the meantime.
                showUI(activateScenicBeen,cityEntities);
            }

        }.executeOnExecutor(Executors.newCachedThreadPool());
    }
    /**
     * Replaces the contents of the city bar with a location icon in a 54 dp box, the current city
     * name, and a link that opens CitySelectActivity with request code 1. onActivityResult handles
     * the answer. It also sets the area title to that city.
     */
    private void initChinaCitySelect(){

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ll_city_select.removeAllViews();

        TextView tv = new TextView(getActivity());
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(lp);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        tv.setPadding(DensityUtil.dipToPixels(3), 0, DensityUtil.dipToPixels(6), 0);
        tv.setTextColor(getActivity().getResources().getColor(R.color.text_color_95));
        tv.setText(cityName);
        currentAreaName = cityName;

        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tv2 = new TextView(getActivity());
        tv.setLayoutParams(lp2);
        tv2.setGravity(Gravity.CENTER);
        tv2.setText("[选择城市]");
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tv2.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CitySelectActivity.class);
                startActivityForResult(intent, 1);
            }
        });


        ImageView iv = new ImageView(getActivity());
        iv.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dipToPixels(18), DensityUtil.dipToPixels(18)));
        iv.setImageResource(R.mipmap.icon_location2);

        LinearLayout ll = new LinearLayout(getActivity());
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 54), LinearLayout.LayoutParams.MATCH_PARENT);
        ll.addView(iv);
        ll.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        ll.setLayoutParams(llp);

        ll_city_select.addView(ll);
        ll_city_select.addView(tv);
        ll_city_select.addView(tv2);


        ll_city_select.setVisibility(View.VISIBLE);
        ll_city_select.setGravity(Gravity.CENTER);

    }
    /**
     * Draws a processed page: refreshes the area selector, replaces or appends rows, sets the
     * paging state, and rebuilds the headers in a fixed order (map tap area, sales packages,
     * listen channel).
     */
    public void showUI(final List<ActivateScenicBean> scenicList, final List<CityEntity> citys){
        XLog.i("devlog","gaowogoauui==222");
        // for country 5695 without a province the city menu is only set up once
        if(countryId!=5695||province_id!=null||!alreadySetCityMenuFor5695) {
            // An empty or missing city list hides the bar.
            if(citys != null && citys.size()>0) {
                if(scenicList!=null&&scenicList.size()>0) {
                    countryName = scenicList.get(0).getCountryName();
                    if (TextUtils.isEmpty(currentAreaName)) {
                        currentAreaName = countryName;
                    }
                }
                mCitys.clear();
                mCitys.addAll(citys);
                alreadySetCityMenuFor5695 = true;
                if(province_id==null||province_id.equals("")) {
                    // At country level an entry named after the country goes first, and onSelected
                    // maps it to city id 0.
                    mCitys.add(0, new CityEntity(countryName));
                }
                selectCityHorizontal.refresh(mCitys);
                // The selector is told the current city id.
                selectCityHorizontal.setCityId(cityId);
                ll_city_select.setVisibility(View.VISIBLE);
            }
            else
            {
                ll_city_select.setVisibility(View.GONE);
            }
        }

        pListView.setVisibility(View.VISIBLE);
        ll_nothing.setVisibility(View.GONE);

        // Rows are replaced only when the manager reports page 2; at any other page the new rows
        // are appended to those shown.
        if(scenicListManager.getPage()==2){
            scenics.clear();
        }


        if(scenicList!=null) {
            scenics.addAll(scenicList);
            pListView.stopLoadMore();
            if (adapter == null) {
                adapter = new RecommendBaseAdapter(getActivity(), scenics);
                pListView.setAdapter(adapter);
            } else {
                adapter.setLastIndex(scenics.size() - 1);
                adapter.notifyDataSetChanged();
            }
        }

        // Fewer than 20 rows means there is no further page, so the last row index is stored and
        // the footer hidden. Twenty or more stores -1 and shows the footer, the state onLoadMore
        // requires.
        if(scenicList.size()<20){
            adapter.setLastIndex(scenics.size() - 1);//loadfull
            pListView.setFooterViewVisible(false);
        }else {
            adapter.setLastIndex(-1);//not full
            pListView.setFooterViewVisible(true);
        }

        XLog.i("devlog","gaowogoauui==333=="+new Gson().toJson(scenics));


        // The empty view appears when no rows have been gathered at all.
        if(scenics==null||scenics.size()==0){
            XLog.i("devlog","gaowogoauui==444=="+new Gson().toJson(scenics));
            ll_nothing.setVisibility(View.VISIBLE);
        }


        //map
        if(view!=null) {
            pListView.removeHeaderView(view);
        }
        // A fresh tap-area header that opens the full map screen replaces the one removed just
        // above.
        try{
            view = getLayoutInflater().inflate(R.layout.transparent_header_layout, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), DiscriptionMapActivity.class);
                    if(currentAreaName==null||currentAreaName.equals("")){
                        currentAreaName = countryName;
                    }
                    intent.putExtra("NAME",currentAreaName);
                    intent.putExtra("SL",scenicMapBean);
                    getActivity().startActivity(intent);
                }
            });
            pListView.addHeaderView(view);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Markers and package rows exist only when a map is used.
        if(isNeedMap){
            addMarkers();
            // Country packages are listed before city packages.
            ArrayList<SalesPackage> spkgs=new ArrayList<>();
            if(good!=null)
            {
                ArrayList<SalesPackage> countryPkg=good.getCountry_package();
                ArrayList<SalesPackage> cityPkg= good.getCity_package();
                spkgs.addAll(countryPkg);
                spkgs.addAll(cityPkg);
            }
            if(fl!=null){
                pListView.removeHeaderView(fl);
            }

            if(spkgs.size()>0)
            {

                // A detached fragment stops here, which also skips the listen header.
                if(getActivity()==null) return;
                fl=new FixListView(getActivity());
                // Each row is inflated fresh without reusing convertView; the item id is the
                // package's hash code.
                fl.setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return spkgs.size();
                    }

                    @Override
                    public Object getItem(int position) {
                        return position;
                    }

                    @Override
                    public long getItemId(int position) {
                        return spkgs.get(position).hashCode();
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.sales_pkg_list_layout,null);
                        final SalesPackage sp = spkgs.get(position);
                        TextView saleName = (TextView) rootView.findViewById(R.id.tv_sale_name);
                        TextView salePrice = (TextView) rootView.findViewById(R.id.tv_sale_price);
                        TextView saleDis = (TextView) rootView.findViewById(R.id.tv_sale_dis);
                        TextView buyNow = (TextView) rootView.findViewById(R.id.tv_sale_buy);
                        View seeList = rootView.findViewById(R.id.tv_see_scenic_list);

                        saleName.setText(sp.getProduct_name());
                        salePrice.setText("￥" + sp.getPrice());
                        saleDis.setText(sp.getDescription());
                        buyNow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //登陆
                                if(!SmuserManager.isLogin()){
                                    // Buying needs a signed-in user; otherwise the login screen
                                    // opens and nothing is ordered.
                                    LoginActivity.open(getActivity(), LoginActivity.class);
                                } else {
                                    // The country name is the one taken from the first scenic of
                                    // the last response that contained any.
                                    CartBean bean = new CartBean(String.valueOf(sp.getObj_id()),
                                            sp.getProduct_name(), "", countryName, sp.getPic_url(),
                                            sp.getPrice(), sp.getObj_type(),sp.getProduct_no());
                                    // The order screen receives a one-item cart list under the
                                    // data key.
                                    Intent intent = new Intent(getActivity(), CountOrderActivity.class);
                                    ArrayList<CartBean> list = new ArrayList<>();
                                    list.add(bean);
                                    intent.putExtra("data", list);
                                    getActivity().startActivity(intent);
                                }


                            }
                        });
                        seeList.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {


                                Intent intent = new Intent(getActivity(), GoodListActivity.class);

                                intent.putExtra("sp", sp);

                                intent.putExtra("goodType", sp.getObj_type());
                                intent.putExtra("countryName", countryName);
                                intent.putExtra("cityName",currentAreaName);
                                // Type 2 packages also carry the country id and type 3 the product
                                // number; other types carry neither.
                                if (sp.getObj_type() == 2) {
                                    intent.putExtra("countryId", sp.getCountry_id());
                                } else if (sp.getObj_type() == 3){
                                    intent.putExtra("productNo", sp.getProduct_no());
                                }
                                getActivity().startActivity(intent);


                            }
                        });
                        return rootView;
                    }
                });
                pListView.addHeaderView(fl);
            }
        }

        try{
            setListenLayout();
        }catch (Exception e){
            e.printStackTrace();
        }

    }



    /**
     * Replaces the listen-channel header: the old one is removed, and a new one is added only when
     * the response's is_fm_channel flag is 1. Tapping it opens CityListenActivity with the ids
     * passed as strings.
     */
    private void setListenLayout(){
        if(listenAreaLayout!=null){
            pListView.removeHeaderView(listenAreaLayout);
        }
        if(senicListBean!=null&&senicListBean.getResult()!=null&&senicListBean.getResult().getIs_fm_channel()==1){
            listenAreaLayout = new ListenAreaLayout(getActivity());
            pListView.addHeaderView(listenAreaLayout);
            String img_url = senicListBean.getResult().getChannel_img();
            final String title = senicListBean.getResult().getChannel_title2();
            listenAreaLayout.setData(img_url, title);
            listenAreaLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), CityListenActivity.class);
                    intent.putExtra("city_id", "" + cityId);
                    intent.putExtra("country_id", "" + countryId);
                    intent.putExtra("title", title);
                    // The province extra is added only when a province is set.
                    if (province_id != null) {
                        intent.putExtra("province_id", province_id);
                    }
                    startActivity(intent);
                }
            });
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            LoadingDialog.DShow(getActivity());
            String ss = data.getStringExtra("cityBean");
            CityInfoBean.CityBean cityBean = new Gson().fromJson(ss,CityInfoBean.CityBean.class);
            cityName = cityBean.getName();
            currentAreaName = cityName;
            // Cleared so that loadData looks the chosen city up instead of reloading the last city's province.
            province_id = null;
            // loadData takes the city lookup path only while countryId is still 5695; an earlier
            // lookup may have replaced it with the returned pid.
            loadData();
        }
    }
}
