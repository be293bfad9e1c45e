/*
 * Builds the navigation screen: a pull-to-refresh list of destinations grouped into sections,
 * topped by horizontal strips of domestic and abroad hot cities. On start it fills the list from a
 * cached response keyed by the request URL, then fetches the same URL and replaces the data on
 * success. Both paths end in the same sequence: copy countries and provinces into shared lists,
 * regroup them in sortCountrys into allLists, hand allLists to the adapter and rebuild the
 * hot-city headers from result. It also listens for audio events from EventBus to animate the play
 * button, and refreshes the located city name when the screen is shown again.
 */
package com.jalvino.thailandtong.view.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.ImageLoader.core.MainImageLoader;
import com.jalvino.thailandtong.component.utils.base.ACache;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.jalvino.thailandtong.model.bean.response.HotCityBean;
import com.jalvino.thailandtong.model.bean.response.SingleCountryBean;
import com.jalvino.thailandtong.model.bean.response.ViableCountryBean;
import com.jalvino.thailandtong.view.activity.base.MainActivity;
import com.jalvino.thailandtong.view.activity.scenic.ScenicStategyActiviy;
import com.jalvino.thailandtong.view.activity.scenic.SearchCountryActivity;
import com.jalvino.thailandtong.view.activity.user.DownloadActivity;
import com.jalvino.thailandtong.view.adapter.CityScrollAdapter;
import com.jalvino.thailandtong.view.adapter.CountryAdapter;
import com.jalvino.thailandtong.view.adapter.MyItemClickListener;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent;
import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.ScreenUtil;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.widget.listView.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * description：导航
 */

public class NavigateFragment extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener, View.OnClickListener {
    private XListView pListView;
    private CountryAdapter adapter;
    //原始数据
    private ACache aCache;
    /**
     * Last response body, from cache or network; the hot-city headers read from it, so it has to
     * be set before addHotCity runs.
     */
    private ViableCountryBean.Result result;
    /**
     * Request URL and also the cache key, so cached and fetched data live under the same entry.
     */
    private String url;

    /**
     * Countries fed to sortCountrys; after a network result these exclude status "2", while
     * allCountries keeps every country returned.
     */
    private List<SingleCountryBean> viableCountries = new ArrayList<>();
    private List<SingleCountryBean> allCountries = new ArrayList<>();
    /**
     * Section lists passed to the adapter by reference; sortCountrys clears and refills this same
     * instance, so the adapter must be notified after each regroup.
     */
    private List<List<SingleCountryBean>> allLists = new ArrayList<>();

    /**
     * One list per continent code 1 to 6, filled in sortCountrys; mProvinces holds the response's
     * provinces and is placed ahead of them.
     */
    private List<SingleCountryBean> mAsians = new ArrayList<>();
    private List<SingleCountryBean> mEuropes = new ArrayList<>();
    private List<SingleCountryBean> mAmericas = new ArrayList<>();
    private List<SingleCountryBean> mAricas = new ArrayList<>();
    private List<SingleCountryBean> mOceanias = new ArrayList<>();
    private List<SingleCountryBean> mAntarctica = new ArrayList<>();
    private List<SingleCountryBean> mProvinces = new ArrayList<>();

    private ImageView noMoreAnim;
    private MainImageLoader imageLoader;
    /**
     * True while a refresh-triggered request is in flight; onRefresh checks it to avoid a second
     * request, and the success, failure and cancel callbacks clear it.
     */
    private boolean isLoading = false;

    ImageView iv_play;

    private DisplayMetrics metrics;

    private int mImageWidth = 0;


    private RelativeLayout mSearchRl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so audio events reach onEventMainThread
        // for the fragment's whole lifetime.
        EventBus.getDefault().register(this);
        imageLoader = new MainImageLoader(getActivity(), this.getClass().getName());
        url = APIURL.URL_VIABLE_CONNTRY_V2();
        metrics = ScreenUtil.getDisplayMetrics(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_navigate, null);
        iv_play = (ImageView) rootView.findViewById(R.id.iv_play);
        iv_play.setOnClickListener(this);
        ImageView iv_go_download = (ImageView) rootView.findViewById(R.id.iv_go_download);
        iv_go_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadActivity.open(getActivity(), 0);

            }
        });

        pListView = (XListView) rootView.findViewById(R.id.list_view);
        // Only pull-to-refresh is used; load-more is off, which is why onLoadMore and onNoMore
        // stay empty.
        pListView.setPullRefreshEnable(true);
        pListView.setPullLoadEnable(false);
        pListView.setAutoLoadEnable(false);
        pListView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        pListView.setXListViewListener(this);
        pListView.setHeaderDividersEnabled(false);
        pListView.setOnItemClickListener(this);

        adapter = new CountryAdapter(getActivity());
        mSearchRl = (RelativeLayout) rootView.findViewById(R.id.rl_search);
        mSearchRl.setOnClickListener(this);
        pListView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cached data shows first so the list isn't blank while the request runs; loadData itself
        // doesn't set isLoading, so the guard in onRefresh doesn't block a refresh started right
        // after.
        loadDatafromCache();
        loadData();
        pListView.autoRefresh();

    }

    /**
     * 从缓存中读取数据
     */
    private void loadDatafromCache() {
        aCache = ACache.get();
        result = (ViableCountryBean.Result) aCache.getAsObject(url);
        // When nothing comes back for this URL, or it holds no country list, the list stays empty
        // until the network request succeeds.
        if (result != null) {
            // The local list shadows the field; this.viableCountries is the one that gets filled.
            List<SingleCountryBean> viableCountries = result.getAll_countrys();
            if (viableCountries != null) {
                XLog.i("henry", "数据来自缓存");
                this.viableCountries.clear();
                this.viableCountries.addAll(viableCountries);
                // Cached countries are copied unfiltered; sortCountrys still drops status "2" when
                // grouping.
                allCountries.addAll(this.viableCountries);
                if (mProvinces != null) {
                    mProvinces.clear();
                    if (result.getProvinces() != null) {
                        mProvinces.addAll(result.getProvinces());
                    }
                }
                sortCountrys();
                adapter.setAllLists(allLists);
                adapter.notifyDataSetChanged();
                addHotCity();
            }
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        XLog.i("henry", "数据来自网络");
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        final JsonAbsRequest<ViableCountryBean> request = new JsonAbsRequest<ViableCountryBean>(url, baseRequestBean) {

        };
        request.setHttpListener(new HttpListener<ViableCountryBean>() {
            @Override
            public void onStart(AbstractRequest<ViableCountryBean> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(ViableCountryBean viableCountryBean, Response<ViableCountryBean> response) {
                super.onSuccess(viableCountryBean, response);
                // A successful response replaces result, which both the cache write and the
                // hot-city headers below use.
                result = viableCountryBean.getResult();
                // 缓存三小时
                aCache.put(url, result, 10800);
                viableCountries.clear();
                allCountries.clear();
                allCountries.addAll(result.getAll_countrys());
                // Example: three countries with statuses "1", "2", "1" leave allCountries with 3
                // entries and viableCountries with 2.
                for (SingleCountryBean bean : allCountries) {
                    if (!bean.getStatus().equals("2")) {
                        viableCountries.add(bean);
                    }
                }

                // Provinces are replaced rather than merged, and left empty when the response has
                // none, so sortCountrys then omits that section.
                if (mProvinces != null) {
                    mProvinces.clear();
                    if (result.getProvinces() != null) {
                        mProvinces.addAll(result.getProvinces());
                    }
                }
                sortCountrys();
                adapter.setAllLists(allLists);
                adapter.notifyDataSetChanged();

                XLog.i("henry", "网络请求成功");
                // Closes the refresh header and clears the flag before the headers are rebuilt;
                // failure and cancel below do the same, so a failed or cancelled request also
                // releases the refresh state.
                pListView.stopRefresh();
                setIsLoading(false);

                addHotCity();
            }

            @Override
            public void onFailure(HttpException e, Response<ViableCountryBean> response) {
                super.onFailure(e, response);
                pListView.stopRefresh();
                setIsLoading(false);
            }

            @Override
            public void onCancel(ViableCountryBean viableCountryBean, Response<ViableCountryBean> response) {
                super.onCancel(viableCountryBean, response);
                pListView.stopRefresh();
                setIsLoading(false);
            }

            @Override
            public void onLoading(AbstractRequest<ViableCountryBean> request, long total, long len) {
                super.onLoading(request, total, len);
            }
        });

        // Runs asynchronously; the listener callbacks above fill the lists later.
        LiteHttpUtils.getInstance().executeAsync(request);
    }

    /**
     * Rebuilds the continent lists from viableCountries and assembles allLists: provinces first
     * when present, then continents 1 to 6 in order, skipping any empty list. Beans with status
     * "2" or a continent code outside 1 to 6 are dropped. Example: no provinces, two Asian beans
     * and one European bean give allLists two sections of sizes 2 and 1.
     */
    private void sortCountrys() {
        mAsians.clear();
        mEuropes.clear();
        mAmericas.clear();
        mAricas.clear();
        mOceanias.clear();
        mAntarctica.clear();

        for (SingleCountryBean bean : viableCountries) {
            if (!bean.getStatus().equals("2")) { //状态2不可显示
                switch (bean.getContinent()) {
                    case 1:
                        mAsians.add(bean);
                        break;
                    case 2:
                        mEuropes.add(bean);
                        break;
                    case 3:
                        mAmericas.add(bean);
                        break;
                    case 4:
                        mAricas.add(bean);
                        break;
                    case 5:
                        mOceanias.add(bean);
                        break;
                    case 6:
                        XLog.i("ycc", "gaolsllsop==" + new Gson().toJson(bean));
                        mAntarctica.add(bean);
                        break;
                }
            }


        }

        // Cleared and refilled in place because the adapter holds this same list.
        allLists.clear();

        if (mProvinces != null && mProvinces.size() > 0) {
            allLists.add(mProvinces);
        }

        if (mAsians.size() > 0) {
            allLists.add(mAsians);
        }
        if (mEuropes.size() > 0) {
            allLists.add(mEuropes);
        }
        if (mAmericas.size() > 0) {
            allLists.add(mAmericas);
        }
        if (mAricas.size() > 0) {
            allLists.add(mAricas);
        }
        if (mOceanias.size() > 0) {
            allLists.add(mOceanias);
        }
        if (mAntarctica.size() > 0) {
            allLists.add(mAntarctica);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


    }

    @Override
    public void notifyAdapter() {
        // Redraws rows from the current allLists without regrouping them.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // A pull while a request is already running just closes the refresh header instead of
        // sending a second request.
        if (isLoading) {
            pListView.stopRefresh();
        } else {
            setIsLoading(true);

            loadData();
        }

    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onNoMore() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_play:
                MainActivity.onMiddleButtonClick(getActivity());
                break;
            case R.id.rl_search:
                Intent intent = new Intent(getActivity(), SearchCountryActivity.class);
                startActivity(intent);
                break;
        }
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    View headerView_domestic;
    View headerView_abroad;

    //当前定位城市
    TextView tv_loc_city;

    /**
     * Domestic is built before abroad, so when both exist they are appended as list headers in
     * that order on every rebuild.
     */
    private void addHotCity() {
        addDomesticView();
        addAbroadView();
    }

    private void addDomesticView() {
        //国内热门
        if (result != null && result.getHot_citys_domestic() != null && result.getHot_citys_domestic().size() > 0) {

            // Nothing happens when the response has no domestic hot cities, leaving any earlier
            // header in place; otherwise the earlier header is removed first so repeated cache and
            // network loads don't stack duplicates.
            if (headerView_domestic != null) {
                pListView.removeHeaderView(headerView_domestic);
            }
            headerView_domestic = getLayoutInflater().inflate(R.layout.layout_hot_city, null);
            ((TextView) headerView_domestic.findViewById(R.id.tv_hot_city)).setText("国内热门城市");
            //头部显示用户当前位置城市
            TextView tv_city_txt = (TextView) headerView_domestic.findViewById(R.id.tv_city_txt);
            tv_city_txt.setVisibility(View.VISIBLE);
            tv_loc_city = (TextView) headerView_domestic.findViewById(R.id.tv_loc_city);
            tv_loc_city.setVisibility(View.VISIBLE);
            // The located city name comes from shared preferences; onResume and onHiddenChanged
            // set it again later because the header can exist before a location is saved.
            if (SharedPreference.getLocationCityName() != null) {
                tv_loc_city.setText(SharedPreference.getLocationCityName());
            }
            tv_loc_city.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty name means no location yet, so the tap is ignored.
                    if (!tv_loc_city.getText().toString().equals("")) {
                        ScenicStategyActiviy.open(getActivity(), 5695, 0, tv_loc_city.getText().toString(), "", null);

                    }
                }
            });

            final List domestic_list = result.getHot_citys_domestic();
            if (domestic_list != null) {
                RecyclerView rv_hot_citys_domestic = (RecyclerView) headerView_domestic.findViewById(R.id.rv_citys);
                rv_hot_citys_domestic.setFocusable(false);
                rv_hot_citys_domestic.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                // Passes the same list the adapter uses, so the decoration's last-item check
                // matches the adapter's item count.
                rv_hot_citys_domestic.addItemDecoration(new SpaceItemDecoration2(DisplayUtil.dip2px(getActivity(), 12), domestic_list));
                rv_hot_citys_domestic.setSelected(true);
                CityScrollAdapter adapter_domestic = new CityScrollAdapter(getActivity(), domestic_list);
                adapter_domestic.setOnItemClickListener(new MyItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {

                        // Cities without a country are ignored; domestic taps pass 0 first
                        // together with the city's province id, unlike abroad taps, which pass the
                        // country's id and no province.
                        HotCityBean bean = (HotCityBean) domestic_list.get(position);
                        SingleCountryBean countryBean = bean.getCountry();
                        if (countryBean != null) {
                            ScenicStategyActiviy.open(getActivity(), 0, bean.getId(), bean.getName(), "", bean.getProvince_id());
                        }

                    }
                });
                rv_hot_citys_domestic.setAdapter(adapter_domestic);
                pListView.addHeaderView(headerView_domestic);
            }
        }
    }

    private void addAbroadView() {

        //国际热门
        if (result != null && result.getHot_citys_abroad() != null && result.getHot_citys_abroad().size() > 0) {

            // Same build as the domestic header, including removal of the earlier header, but
            // without the located-city row.
            if (headerView_abroad != null) {
                pListView.removeHeaderView(headerView_abroad);
            }
            headerView_abroad = getLayoutInflater().inflate(R.layout.layout_hot_city, null);
            ((TextView) headerView_abroad.findViewById(R.id.tv_hot_city)).setText("国际热门城市");

            final List abroad_list = result.getHot_citys_abroad();
            if (abroad_list != null) {
                RecyclerView rv_hot_citys_abroad = (RecyclerView) headerView_abroad.findViewById(R.id.rv_citys);
                rv_hot_citys_abroad.setFocusable(false);
                rv_hot_citys_abroad.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                rv_hot_citys_abroad.addItemDecoration(new SpaceItemDecoration2(DisplayUtil.dip2px(getActivity(), 12), abroad_list));
                rv_hot_citys_abroad.setSelected(true);
                CityScrollAdapter adapter_abroad = new CityScrollAdapter(getActivity(), abroad_list);
                adapter_abroad.setOnItemClickListener(new MyItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {

                        HotCityBean bean = (HotCityBean) abroad_list.get(position);
                        SingleCountryBean countryBean = bean.getCountry();
                        if (countryBean != null) {
                            ScenicStategyActiviy.open(getActivity(), countryBean.getId(), bean.getId(), bean.getName(), "");
                        }

                    }
                });

                rv_hot_citys_abroad.setAdapter(adapter_abroad);
                pListView.addHeaderView(headerView_abroad);
            }
        }
    }

    /**
     * 每个Item添加间距，最后一项额外加右边距.
     */
    public class SpaceItemDecoration2 extends RecyclerView.ItemDecoration {
        private int space;
        List list;

        public SpaceItemDecoration2(int space, List list) {
            this.space = space;
            this.list = list;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every item gets the gap on its left and bottom, and only the last one also on its
            // right, so the strip ends with the same margin it starts with. Example: three cities
            // give the third item left, bottom and right insets of the 12 dp gap in pixels, the
            // first two only left and bottom.
            outRect.left = space;
            outRect.bottom = space;

            if (parent.getChildPosition(view) == list.size() - 1) {
                outRect.right = space;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // tv_loc_city stays null until a domestic header has been built; any exception here is
            // printed rather than thrown.
            if (tv_loc_city != null && SharedPreference.getLocationCityName() != null) {
                tv_loc_city.setText(SharedPreference.getLocationCityName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again, doing the same location refresh as
        // onResume.
        if (!hidden) {
            try {
                if (tv_loc_city != null && SharedPreference.getLocationCityName() != null) {
                    tv_loc_city.setText(SharedPreference.getLocationCityName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Called by EventBus on the main thread because of its method name. Loading or playing starts
     * the button animation, pause or end stops it, and any other code leaves the button as it is.
     */
    public void onEventMainThread(AudioEvent audioEvent) {
        int playStatus = audioEvent.getCode();
        if (playStatus != AudioEvent.PLAY_LOADING && playStatus != AudioEvent.PLAY_PLAYING) {
            if (playStatus == AudioEvent.PLAY_PAUSE || playStatus == AudioEvent.PLAY_END) {
                endAnimation();
            }
        } else {
            startAnimation();
        }
    }


    public void startAnimation() {
        // The animated drawable has to be set before getDrawable, whose result is cast to
        // AnimationDrawable and started.
        iv_play.setImageResource(R.drawable.audio_play_anim_white);
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_play.getDrawable();
        animationDrawable.start();
    }

    public void endAnimation() {

        // Stops the animation only when the current drawable is an AnimationDrawable, then always
        // swaps in the static play icon.
        Drawable bd = iv_play.getDrawable();
        if (bd != null && bd instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) bd;
            if (bd != null) {
                animationDrawable.stop();
            }
        }
        iv_play.setImageResource(R.mipmap.icon_play_white);
        iv_play.postInvalidate();

    }
}
