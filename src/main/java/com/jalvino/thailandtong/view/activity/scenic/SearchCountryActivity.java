/*
 * Builds a search screen for destinations and media. On create it fetches a catalogue of countries
 * and cities over HTTP and fills a default panel with recent-search and hot-city tags, while
 * sorting countries into continent lists. Pressing Enter in the text box, or tapping a history or
 * city tag, sends the keyword and the static `from` value to SearchManager. Its callback fills six
 * result sections (country, city, scenic, audio, video, museum), each shown as a three-row preview
 * with an unfold link. The nested HintAdapter sends a tapped hint either to a detail screen or to
 * a scenic or strategy search, depending on the hint's tag. Views must be bound in initView and
 * adapters built in initAdapter before any network callback touches them.
 */
package com.jalvino.thailandtong.view.activity.scenic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.base.ACache;
import com.jalvino.thailandtong.component.utils.data.SharedPreferencesUtil;
import com.bratetra.basecomponet.common.utils.KeyBoardUtil;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.jalvino.thailandtong.model.bean.response.ActivityListResponse;
import com.jalvino.thailandtong.model.bean.response.CityTags;
import com.jalvino.thailandtong.model.bean.response.CountryTags;
import com.jalvino.thailandtong.model.bean.response.HotCityBean;
import com.jalvino.thailandtong.model.bean.response.HotCountryBean;
import com.jalvino.thailandtong.model.bean.response.ResponseHint;
import com.jalvino.thailandtong.model.bean.response.ScenicTags;
import com.jalvino.thailandtong.model.bean.response.SearchHintResponse;
import com.jalvino.thailandtong.model.bean.response.SearchResultResponse;
import com.jalvino.thailandtong.model.bean.response.SearchTagsResponse;
import com.jalvino.thailandtong.model.bean.response.SenicListBean;
import com.jalvino.thailandtong.model.bean.response.SingleCountryBean;
import com.jalvino.thailandtong.model.bean.response.TagBean;
import com.jalvino.thailandtong.model.bean.response.ViableCountryBean;
import com.jalvino.thailandtong.presenter.scenic.ScenicListManager;
import com.jalvino.thailandtong.presenter.scenic.SearchManager;
import com.jalvino.thailandtong.presenter.scenic.StrategyListManager;
import com.jalvino.thailandtong.presenter.view.KeyboardViewManager;
import com.jalvino.thailandtong.view.activity.discover.WherePlayActivity;
import com.jalvino.thailandtong.view.adapter.SearchResultAdapter;
import com.jalvino.thailandtong.view.fragment.ScenicStategyFragment;
import com.jalvino.thailandtong.view.widget.layout.FlowLayout;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.tips.LoadingDialog;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.widget.NoScrollListview;
import com.bratetra.fmmodule.view.activity.AlbumDetailActivity;
import com.bratetra.fmmodule.view.activity.AudioDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索目的地（国家和城市）
 */
public class SearchCountryActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Catalogue payload from the last successful loadData response; stays null if that response
     * carried no result, in which case the list fields below keep their previous contents.
     */
    private ViableCountryBean.Result result;
    /**
     * Continent buckets filled by initData from countries whose status is not "2", chosen by
     * matching getContinent() against the constants below. A continent code with no matching case,
     * such as CHINA or ANTARCTIC, leaves the country only in commonCountries. These buckets are
     * appended to and are not cleared before each pass.
     */
    private List<SingleCountryBean> mAsians = new ArrayList<>();
    private List<SingleCountryBean> mEuropes = new ArrayList<>();
    private List<SingleCountryBean> mAmericas = new ArrayList<>();
    private List<SingleCountryBean> mAricas = new ArrayList<>();
    private List<SingleCountryBean> mOceanias = new ArrayList<>();
    /**
     * Countries whose status string equals "2"; cleared and rebuilt on every initData pass, and
     * kept out of commonCountries and the continent buckets.
     */
    private List<SingleCountryBean> hideCountries = new ArrayList<>();
    private List<CityTags> mCityTagses = new ArrayList<>();
    private List<ScenicTags> mScenicTagses = new ArrayList<>();
    private List<ResponseHint> mResponseHint = new ArrayList<>();
    private List<CountryTags> mCountryTagses = new ArrayList<>();
    private List<String> mHintList = new ArrayList<>();   //自动补充文字内容
    private ArrayAdapter<String> hintAdapter;       //自动补充数据适配器
    private String hintText;
    private SearchTagsResponse.Result mResult;
    private SearchTagsResponse.Result sresult;
    private boolean isNothing = false;  //如果攻略和景点都没有，则显示nothing

    //非必须滚动的条目显示绝度值，只有大于这个值的时候，底部会显示一个“点击展开”
    int max_show_result_item = 3;
    private ACache aCache;
    /**
     * Created in initListener. searchKeyword calls it directly, so initListener must run before
     * any search can start.
     */
    SearchManager searchManager;
    // widget
    private TextView mCancelTv;
    private FlowLayout mSearchedFL, mFlowLayout1, mFlowLayout2;  // 已搜城市流式布局
    private LinearLayout mSearchHistoryLl;  //“最近搜索记录”布局
    private ImageView mDeleteIv;        //删除按钮
    /**
     * Container for the default panel. initData empties it with removeAllViews and then appends
     * heading and FlowLayout pairs, so sections appear in the order they are added.
     */
    private LinearLayout mLinearLayout;
    private RelativeLayout layout_hot_tags;//默认界面
    private LinearLayout layout_search_result;
    private RelativeLayout rl_search_result;
    private ScrollView scrollView;
    /**
     * Fragment declared in the layout and found by id. The strategy and scenic search callbacks
     * pass their results straight into it, so the layout must keep that fragment.
     */
    private ScenicStategyFragment fragment;
    private ScenicListManager scenicListManager;
    private TextView mCancleTv;
    private LinearLayout mTellUsLl, mNothingLl; //“没有搜到更多信息”


    /**
     * Alias of this, set first in onCreate, because initView already needs it as a Context for
     * dip2px.
     */
    private Activity activity;//上下文对象
    /**
     * Full result lists for each section. An adapter may hold only a three-item subList view of
     * one of them until its unfold link is tapped.
     */
    List<TagBean> beans_country = new ArrayList<>();
    List<TagBean> beans_city = new ArrayList<>();
    List<TagBean> beans_scenic = new ArrayList<>();
    List<TagBean> beans_fm = new ArrayList<>();
    List<TagBean> beans_video = new ArrayList<>();
    List<TagBean> beans_museum = new ArrayList<>();
    /**
     * Built in initAdapter with section codes 0 to 5, in the order country, city, scenic, fm,
     * video, museum.
     */
    SearchResultAdapter adapter_country;
    SearchResultAdapter adapter_city;
    SearchResultAdapter adapter_scenic;
    NoScrollListview lv_country, lv_city, lv_scenic;//非滚动的listview
    LinearLayout layout_country, layout_city, layout_scenic;//国家，城市，景点
    TextView tv_unfold_country, tv_unfold_city, tv_unfold_scenic;//国家展开，城市展开，景点展开

    /**
     * all_countrys from the catalogue; initData iterates it to split countries into hidden, common
     * and continent lists.
     */
    private List<SingleCountryBean> viableCountries = new ArrayList<>();
    private List<SingleCountryBean> commonCountries = new ArrayList<>();
    private List<SingleCountryBean> searchCountries = new ArrayList<>();
    private List<HotCityBean> searchCitys = new ArrayList<>();
    private List<HotCityBean> allCitys = new ArrayList<>();
    private List<HotCountryBean> hotCountryBeanList = new ArrayList<>();
    private List<String> searchList = new ArrayList<>();
    private List<HotCityBean> hotCityBeanList = new ArrayList<>();
    /**
     * Read from the "countryId" extra and defaults to 0 when the extra is absent.
     */
    private int mCountryId;
    /**
     * Five dp converted to pixels in initView. Tags use it horizontally and half of it vertically;
     * headings get four times it on top and twice it below. At a density of 2 it is about 10 px,
     * giving tags 10 by 5 px padding and headings 40 px top and 20 px bottom.
     */
    int padding;
    /**
     * Continent codes compared with SingleCountryBean.getContinent() in initData; only codes 1 to
     * 5 have a bucket.
     */
    public static final int ASIAN = 1;  //亚洲
    public static final int EUROPE = 2; //欧洲
    public static final int AMERICA = 3; //美洲
    public static final int ARICA = 4;   //非洲
    public static final int OCEANIAS = 5; //大洋洲
    public static final int ANTARCTIC = 6; //南极洲
    public static final int CHINA = 0;
    public static final int ALL = 1102;  // 所有国家
    public static final int COME_FROM_HOME = 1103;
    public static final int COME_FROM_HRAE = 1104;
    public static final int COME_FROM_COUNTRY = 1105;
    /**
     * Static, so one value is shared by every instance of this activity. onCreate overwrites it
     * from the "from" extra, which sets it to null when the extra is missing. It picks the hint
     * text and is passed to every SearchManager.search call.
     */
    public static String from;
    /**
     * HintAdapter reads result.get(position) from this on each row tap. Its list must line up row
     * for row with the strings the adapter shows.
     */
    private SearchHintResponse searchHintResponse;
    private String mUrl;
    private AutoCompleteTextView mAutoText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_country);
        activity = this;
        mAutoText = (AutoCompleteTextView) findViewById(R.id.autotext);
        // A threshold of 1 lets AutoCompleteTextView offer suggestions after a single typed
        // character.
        mAutoText.setThreshold(1);
        mCountryId = getIntent().getIntExtra("countryId", 0);
        if (getIntent() != null)
            from = getIntent().getStringExtra("from");
        // "fm" and "museum" each switch the hint text; any other value, or null, keeps the
        // layout's default hint.
        if (from != null && from.equals("fm"))
            mAutoText.setHint(R.string.input_search_fm);
        if (from != null && from.equals("museum"))
            mAutoText.setHint(R.string.input_search_museum_txt);
        // initView binds the views that every later step touches. initListener attaches the search
        // callback, whose body uses adapters that initAdapter creates; the callback only fires
        // after a search, so this order holds. loadData comes last because its callback builds
        // tags into mLinearLayout.
        initView();
        initListener();
        initAdapter();
        XLog.i("devlog", "adfa==recnewsssssqo2");
        loadData();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        View activityRootView = findViewById(R.id.activityRoot);
        KeyboardViewManager keyboardViewManager = new KeyboardViewManager();
        keyboardViewManager.doShowHide(activityRootView);
        mSearchedFL = (FlowLayout) findViewById(R.id.fl_searched);
        mFlowLayout1 = (FlowLayout) findViewById(R.id.fl_hot_city);
        mFlowLayout2 = (FlowLayout) findViewById(R.id.fl_have_city);
        padding = DisplayUtil.dip2px(activity, 5.0F);
        mLinearLayout = (LinearLayout) findViewById(R.id.ll_default);
        mAutoText = (AutoCompleteTextView) findViewById(R.id.autotext);
        mCancleTv = (TextView) findViewById(R.id.tv_cancel);
        mNothingLl = (LinearLayout) findViewById(R.id.rl_nothing);
        mTellUsLl = (LinearLayout) findViewById(R.id.ll_tell_us);
        // Both views route to this activity's onClick, which switches on the view id.
        mTellUsLl.setOnClickListener(this);
        mCancleTv.setOnClickListener(this);
        fragment = (ScenicStategyFragment) getSupportFragmentManager().findFragmentById(R.id.senic_and_stategy);
        rl_search_result = (RelativeLayout) findViewById(R.id.rl_search_result);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        layout_hot_tags = (RelativeLayout) findViewById(R.id.layout_hot_tags);
        layout_search_result = (LinearLayout) findViewById(R.id.layout_search_result);

        layout_country = (LinearLayout) findViewById(R.id.layout_country);
        tv_unfold_country = (TextView) findViewById(R.id.tv_unfold_country);
        // Unfold handlers for each section swap the adapter from its three-row preview to the full
        // list and then hide the link. For example, seven country results show three rows, and one
        // tap shows all seven.
        tv_unfold_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (beans_country != null) {
                    adapter_country.setBeans(beans_country);
                    tv_unfold_country.setVisibility(View.GONE);
                    adapter_country.notifyDataSetChanged();
                }
            }
        });
        layout_city = (LinearLayout) findViewById(R.id.layout_city);
        tv_unfold_city = (TextView) findViewById(R.id.tv_unfold_city);
        tv_unfold_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (beans_city != null) {
                    adapter_city.setBeans(beans_city);
                    tv_unfold_city.setVisibility(View.GONE);
                    adapter_city.notifyDataSetChanged();
                }
            }
        });
        layout_scenic = (LinearLayout) findViewById(R.id.layout_scenic);
        tv_unfold_scenic = (TextView) findViewById(R.id.tv_unfold_scenic);
        tv_unfold_scenic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (beans_scenic != null) {
                    adapter_scenic.setBeans(beans_scenic);
                    tv_unfold_scenic.setVisibility(View.GONE);
                    adapter_scenic.notifyDataSetChanged();
                }
            }
        });
        // The fm, video and museum widgets and adapters are fields declared at the end of the
        // class and are handled exactly like the country, city and scenic ones above.
        layout_fm = (LinearLayout) findViewById(R.id.layout_fm);
        tv_unfold_fm = (TextView) findViewById(R.id.tv_unfold_fm);
        tv_unfold_fm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (beans_fm != null) {
                    adapter_fm.setBeans(beans_fm);
                    tv_unfold_fm.setVisibility(View.GONE);
                    adapter_fm.notifyDataSetChanged();
                }
            }
        });
        layout_video = (LinearLayout) findViewById(R.id.layout_video);
        tv_unfold_video = (TextView) findViewById(R.id.tv_unfold_video);
        tv_unfold_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (beans_video != null) {
                    adapter_video.setBeans(beans_video);
                    tv_unfold_video.setVisibility(View.GONE);
                    adapter_video.notifyDataSetChanged();
                }
            }
        });
        layout_museum = (LinearLayout) findViewById(R.id.layout_museum);
        tv_unfold_museum = (TextView) findViewById(R.id.tv_unfold_museum);
        tv_unfold_museum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (beans_museum != null) {
                    adapter_museum.setBeans(beans_museum);
                    tv_unfold_museum.setVisibility(View.GONE);
                    adapter_museum.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Each NoScrollListview gets its own SearchResultAdapter. The adapters hold no beans until the
     * first search callback calls resetBeans.
     */
    private void initAdapter() {
        lv_country = (NoScrollListview) findViewById(R.id.lv_country);
        adapter_country = new SearchResultAdapter(activity, 0);
        lv_country.setAdapter(adapter_country);
        lv_city = (NoScrollListview) findViewById(R.id.lv_city);
        adapter_city = new SearchResultAdapter(activity, 1);
        lv_city.setAdapter(adapter_city);
        lv_scenic = (NoScrollListview) findViewById(R.id.lv_scenic);
        adapter_scenic = new SearchResultAdapter(activity, 2);
        lv_scenic.setAdapter(adapter_scenic);

        lv_fm = (NoScrollListview) findViewById(R.id.lv_fm);
        adapter_fm = new SearchResultAdapter(activity, 3);
        lv_fm.setAdapter(adapter_fm);
        lv_video = (NoScrollListview) findViewById(R.id.lv_video);
        adapter_video = new SearchResultAdapter(activity, 4);
        lv_video.setAdapter(adapter_video);
        lv_museum = (NoScrollListview) findViewById(R.id.lv_museum);
        adapter_museum = new SearchResultAdapter(activity, 5);
        lv_museum.setAdapter(adapter_museum);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XLog.i("devlog", "asdfmmmin==des==aaaaaaa111");

        // System.gc() only asks the runtime to collect; it does not force collection.
        System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Sends an async request for the catalogue. On success it copies four lists from the result
     * and calls initData. initData also runs when the result is null; the list fields then keep
     * what they held, which on first load is empty, so only recent-search history can appear. On
     * failure the response is only logged and the default panel stays empty.
     */
    private void loadData() {
        XLog.i("netlog", "数据来自网络aaaaaa");
        final String url = APIURL.URL_VIABLE_CONNTRY_V2();
        JsonAbsRequest<ViableCountryBean> request = new JsonAbsRequest<ViableCountryBean>(url) {
        };
        request.setHttpListener(new HttpListener<ViableCountryBean>() {
            @Override
            public void onStart(AbstractRequest<ViableCountryBean> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(ViableCountryBean viableCountryBean, Response<ViableCountryBean> response) {
                super.onSuccess(viableCountryBean, response);
                // The Gson dump that follows exists only for logging.
                result = viableCountryBean.getResult();
                XLog.i("devlog", "vaioaoqp==" + new Gson().toJson(viableCountryBean));
                if (result != null) {
                    viableCountries = result.getAll_countrys();
                    hotCityBeanList = result.getHot_citys();
                    hotCountryBeanList = result.getHot_countrys();
                    allCitys = result.getAll_citys();
                }
                initData();
            }

            @Override
            public void onFailure(HttpException e, Response<ViableCountryBean> response) {
                XLog.i("devlog", "vaioaoqpfailll==" + response.toString());
                super.onFailure(e, response);
            }

            @Override
            public void onCancel(ViableCountryBean viableCountryBean, Response<ViableCountryBean> response) {
                super.onCancel(viableCountryBean, response);
            }

            @Override
            public void onLoading(AbstractRequest<ViableCountryBean> request, long total, long len) {
                super.onLoading(request, total, len);
            }
        });
        LiteHttpUtils.getInstance().executeAsync(request);
    }

    private void initListener() {
        // Runs only when the callback carries a KeyEvent with KEYCODE_ENTER; calls with a null
        // event do nothing. The trimmed text is saved to history and then searched, even when it
        // is empty. Returning false leaves the event to the view's default handling.
        mAutoText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String keyword = mAutoText.getText().toString().trim();
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    SharedPreferencesUtil.saveSearchHistory(keyword);
                    XLog.i("devlog", "gaowllww==" + keyword);
                    searchKeyword(keyword);
                }
                return false;
            }
        });

        searchManager = new SearchManager(this);
        searchManager.setListener(new SearchManager.Listener() {
            @Override
            public void onSuccess(SearchResultResponse recognizeResponse) {
                // Dismisses the dialog that searchKeyword showed before the request.
                LoadingDialog.DDismiss();
                // Lists are cleared first, and each adapter is then pointed at its emptied full
                // list. No adapter keeps a subList view of a list that this search is about to
                // change, because such a view becomes invalid once its backing list changes
                // structurally.
                beans_country.clear();
                beans_city.clear();
                beans_scenic.clear();
                beans_fm.clear();
                beans_video.clear();
                beans_museum.clear();
                resetBeans(adapter_country, beans_country);
                resetBeans(adapter_city, beans_city);
                resetBeans(adapter_scenic, beans_scenic);
                resetBeans(adapter_fm, beans_fm);
                resetBeans(adapter_video, beans_video);
                resetBeans(adapter_museum, beans_museum);

                // When the response or its result is null, no section is filled and the layouts
                // keep their previous visibility. Their adapters already point at the emptied
                // lists, so the total below is zero and the no-result toast shows.
                if (recognizeResponse != null && recognizeResponse.getResult() != null) {
                    if (recognizeResponse.getResult() != null) {
                        SearchResultResponse.ItemResult country = recognizeResponse.getResult().getCountry();
                        // Same pattern for every section: no items hides the section. Up to three
                        // items shows them all with the unfold link hidden. More than three shows
                        // a three-item preview with the link visible. For example, five cities set
                        // subList(0, 3) and show the link; tapping it sets all five.
                        if (country != null && country.getItems() != null && country.getItems().size() > 0) {
                            layout_country.setVisibility(View.VISIBLE);
                            beans_country.addAll(country.getItems());
                            if (country.getItems().size() > max_show_result_item) {
                                adapter_country.setBeans(beans_country.subList(0, 3));
                                tv_unfold_country.setVisibility(View.VISIBLE);
                            } else {
                                adapter_country.setBeans(beans_country);
                                tv_unfold_country.setVisibility(View.GONE);
                            }
                            adapter_country.notifyDataSetChanged();
                        } else {
                            layout_country.setVisibility(View.GONE);
                        }

                    }
                    // Reached only when getResult() is not null.
                    SearchResultResponse.ItemResult city = recognizeResponse.getResult().getCity();
                    if (city != null && city.getItems() != null && city.getItems().size() > 0) {
                        layout_city.setVisibility(View.VISIBLE);
                        beans_city.addAll(city.getItems());
                        if (city.getItems().size() > max_show_result_item) {
                            adapter_city.setBeans(beans_city.subList(0, 3));
                            tv_unfold_city.setVisibility(View.VISIBLE);
                        } else {
                            adapter_city.setBeans(beans_city);
                            tv_unfold_city.setVisibility(View.GONE);
                        }
                        adapter_city.notifyDataSetChanged();
                    } else {
                        layout_city.setVisibility(View.GONE);
                    }

                    SearchResultResponse.ItemResult scenic = recognizeResponse.getResult().getScenic();
                    if (scenic != null && scenic.getItems() != null && scenic.getItems().size() > 0) {
                        layout_scenic.setVisibility(View.VISIBLE);
                        beans_scenic.addAll(scenic.getItems());
                        if (scenic.getItems().size() > max_show_result_item) {
                            adapter_scenic.setBeans(beans_scenic.subList(0, 3));
                            tv_unfold_scenic.setVisibility(View.VISIBLE);
                        } else {
                            adapter_scenic.setBeans(beans_scenic);
                            tv_unfold_scenic.setVisibility(View.GONE);
                        }
                        adapter_scenic.notifyDataSetChanged();
                    } else {
                        layout_scenic.setVisibility(View.GONE);
                    }

                    // The fm section is fed from getFm_audio and the video section from
                    // getFm_video.
                    SearchResultResponse.ItemResult fm = recognizeResponse.getResult().getFm_audio();
                    if (fm != null && fm.getItems() != null && fm.getItems().size() > 0) {
                        layout_fm.setVisibility(View.VISIBLE);
                        beans_fm.addAll(fm.getItems());
                        if (fm.getItems().size() > max_show_result_item) {
                            adapter_fm.setBeans(beans_fm.subList(0, 3));
                            tv_unfold_fm.setVisibility(View.VISIBLE);
                        } else {
                            adapter_fm.setBeans(beans_fm);
                            tv_unfold_fm.setVisibility(View.GONE);
                        }
                        adapter_fm.notifyDataSetChanged();
                    } else {
                        layout_fm.setVisibility(View.GONE);
                    }

                    SearchResultResponse.ItemResult video = recognizeResponse.getResult().getFm_video();
                    if (video != null && video.getItems() != null && video.getItems().size() > 0) {
                        layout_video.setVisibility(View.VISIBLE);
                        beans_video.addAll(video.getItems());
                        if (video.getItems().size() > max_show_result_item) {
                            adapter_video.setBeans(beans_video.subList(0, 3));
                            tv_unfold_video.setVisibility(View.VISIBLE);
                        } else {
                            adapter_video.setBeans(beans_video);
                            tv_unfold_video.setVisibility(View.GONE);
                        }
                        adapter_video.notifyDataSetChanged();
                    } else {
                        layout_video.setVisibility(View.GONE);
                    }

                    SearchResultResponse.ItemResult museum = recognizeResponse.getResult().getMuseum();
                    if (museum != null && museum.getItems() != null && museum.getItems().size() > 0) {
                        layout_museum.setVisibility(View.VISIBLE);
                        beans_museum.addAll(museum.getItems());
                        if (museum.getItems().size() > max_show_result_item) {
                            adapter_museum.setBeans(beans_museum.subList(0, 3));
                            tv_unfold_museum.setVisibility(View.VISIBLE);
                        } else {
                            adapter_museum.setBeans(beans_museum);
                            tv_unfold_museum.setVisibility(View.GONE);
                        }
                        adapter_museum.notifyDataSetChanged();
                    } else {
                        layout_museum.setVisibility(View.GONE);
                    }
                }
                // Sums the six full lists, not what the adapters show, so a preview-only section
                // still counts all of its items.
                if (beans_country.size() + beans_city.size()
                        + beans_scenic.size() +
                        beans_fm.size() +
                        beans_video.size() +
                        beans_museum.size() == 0) {
                    Toast.makeText(activity, "搜索没有结果", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Points the adapter at the given list and refreshes its rows; used to drop the previous
     * search's rows before new ones are added.
     */
    private void resetBeans(SearchResultAdapter adapter, List<TagBean> beans) {
        adapter.setBeans(beans);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the loading dialog and hides the default tag panel before the request. SearchManager's
     * success callback is where the dialog is dismissed.
     */
    private void searchKeyword(String keyword) {
        LoadingDialog.DShow(activity);
        layout_hot_tags.setVisibility(View.GONE);
        searchManager.search(keyword, from);
    }

    @Override
    public void onPause() {
        super.onPause();
        System.gc();
    }

    /**
     * Records a "search_keyword" analytics event through MobclickAgent, with the keyword as its
     * only attribute.
     */
    private void umengTJ(String keyword) {
        HashMap<String, String> map = new HashMap<>();
        map.put("keyword", keyword);
        MobclickAgent.onEvent(activity, "search_keyword", map);
    }

    /**
     * Reads the current box text, so callers set the text first. The strategy list is requested
     * with page 1, both -1 arguments and the text, and non-empty tips go to the fragment.
     */
    private void searchStategy() {
        final String searchText = mAutoText.getText().toString().trim();
        if (searchText != null && !searchText.equals("")) {
            scrollView.setVisibility(View.GONE);
            StrategyListManager strategyListManager = new StrategyListManager(activity);
            strategyListManager.setIStrategyList(new StrategyListManager.IStrategyList() {

                @Override
                public void onSuccess(ActivityListResponse activityListResponse) {
                    XLog.i("搜索攻略返回数据", activityListResponse.toString());
                    // hintAdapter is checked before the suggestion strings are cleared, so this
                    // step is skipped while no adapter has been assigned.
                    if (hintAdapter != null) {
                        mHintList.clear();
                        hintAdapter.notifyDataSetChanged();
                    }
                    // getResult() is read without a null check, so the response must carry a
                    // result.
                    if (activityListResponse.getResult().getTips() != null && activityListResponse.getResult().getTips().size() != 0) {
                        rl_search_result.setVisibility(View.VISIBLE);
                        mNothingLl.setVisibility(View.INVISIBLE);
                        fragment.passSearchStategyArgument(activityListResponse.getResult().getTips());
                        isNothing = false;
                    } else {
                        // The nothing panel appears only on the second empty result in a row,
                        // because the flag is tested before it is set. The first empty result only
                        // sets it to true; any non-empty result resets it. Strategy and scenic
                        // searches share the flag, so an empty strategy search followed by an
                        // empty scenic search shows the panel.
                        if (isNothing) {
                            mNothingLl.setVisibility(View.VISIBLE);
                        }
                        isNothing = true;
                    }
                }
            });
            strategyListManager.getStrategyList(1, -1, -1, searchText);
        }
    }

    /**
     * Like searchStategy, but it requests scenic spots with the box text as the only non-null,
     * non-zero argument. A non-empty scenic list goes to the fragment as the whole result object.
     */
    private void searchScenic() {
        final String searchText = mAutoText.getText().toString().trim();
        if (!searchText.equals("") && searchText != null) {
            scrollView.setVisibility(View.GONE);
            ScenicListManager scenicListManager = new ScenicListManager(activity);
            scenicListManager.setIGetScenicListData(new ScenicListManager.IGetScenicListData() {

                @Override
                public void onSuccess(SingleCountryBean country, SenicListBean senicList) {
                    if (hintAdapter != null) {
                        mHintList.clear();
                        hintAdapter.notifyDataSetChanged();
                    }
                    if (senicList.getResult() != null && senicList.getResult().getScenics() != null
                            && senicList.getResult().getScenics().size() != 0) {
                        rl_search_result.setVisibility(View.VISIBLE);
                        mNothingLl.setVisibility(View.INVISIBLE);
                        fragment.passSearchSenicArgument(senicList.getResult());
                        isNothing = false;
                    } else {
                        if (isNothing) {
                            mNothingLl.setVisibility(View.VISIBLE);
                        }
                        isNothing = true;
                    }
                }


            });
            scenicListManager.getScenicListData(null, 0, searchText, null, null);
        }

    }

    /**
     * Builds the default panel: first recent history, then hot cities, then the country split. It
     * uses the comma-separated history from SharedPreferencesUtil and takes at most the first 15
     * tokens, dropping empty ones.
     */
    private void initData() {
        searchList.clear();
        mLinearLayout.removeAllViews();
        String searchHistory = SharedPreferencesUtil.getSearchHistory();
        XLog.i("devlog", "searchdaa==" + searchHistory);
        if (!searchHistory.equals("") && searchHistory != null) {
            // String.split drops trailing empty tokens but keeps inner ones. "Bangkok,,Paris"
            // gives three tokens and two tags. Empty inner tokens still use one of the 15 slots,
            // so fewer than 15 tags can appear.
            String historyArr[] = searchHistory.split(",");
            int count = historyArr.length > 15 ? 15 : historyArr.length;
            for (int i = 0; i < count; i++) {
                if (historyArr[i].length() > 0)
                    searchList.add(historyArr[i]);
            }
        }
        if (searchList.size() > 0)
            setHistoryView("最近搜索", searchList);
        if (hotCountryBeanList.size() > 0) {
        }
        if (hotCityBeanList.size() > 0)
            setHotCityView("热门搜索", hotCityBeanList);
        // Only hideCountries is reset here, while commonCountries and the continent buckets are
        // appended to. Status is compared as the string "2".
        hideCountries.clear();
        for (SingleCountryBean country : viableCountries) {
            if (country.getStatus().equals("2")) {
                hideCountries.add(country);
            } else {
                commonCountries.add(country);
                switch (country.getContinent()) {
                    case ASIAN:
                        mAsians.add(country);
                        break;
                    case EUROPE:
                        mEuropes.add(country);
                        break;
                    case AMERICA:
                        mAmericas.add(country);
                        break;
                    case ARICA:
                        mAricas.add(country);
                        break;
                    case OCEANIAS:
                        mOceanias.add(country);
                        break;
                }
            }
        }
    }

    /**
     * Adds a bold heading and a FlowLayout holding one tag per hot city. Each city's getCountry()
     * must be non-null, since its name is read while building the tags.
     */
    private void setHotCityView(String s, List<HotCityBean> hotCityBeanList) {

        TextView textView = new TextView(activity);
        textView.setTextColor(activity.getResources().getColor(R.color.text_color_95));
        textView.setText(s);
        textView.setPadding(0, padding * 4, 0, padding * 2);
        textView.getPaint().setFakeBoldText(true);
        mLinearLayout.addView(textView);

        FlowLayout fl = new FlowLayout(activity);
        for (HotCityBean hotCityBean : hotCityBeanList) {
            setHotCityTV(fl, hotCityBean.getId(), hotCityBean.getName(), hotCityBean.getPid(), hotCityBean.getCountry().getName());
        }
        mLinearLayout.addView(fl);
    }

    /**
     * Same heading and FlowLayout layout, but each tag opens a country through setCountryTV rather
     * than running a keyword search.
     */
    private void setCountryView(String name, List<SingleCountryBean> countries) {
        TextView textView = new TextView(activity);
        textView.setTextColor(activity.getResources().getColor(R.color.text_color_95));
        textView.setText(name);
        textView.setPadding(0, padding * 4, 0, padding * 2);
        textView.getPaint().setFakeBoldText(true);
        mLinearLayout.addView(textView);

        FlowLayout fl = new FlowLayout(activity);
        for (SingleCountryBean countryBean : countries) {
            setCountryTV(fl, countryBean.getId(), countryBean.getName());
        }
        mLinearLayout.addView(fl);
    }

    /**
     * Same as setCountryView, but built from HotCountryBean items.
     */
    private void setHotCountryView(String name, List<HotCountryBean> countries) {
        TextView textView = new TextView(activity);
        textView.setTextColor(activity.getResources().getColor(R.color.text_color_95));
        textView.setText(name);
        textView.setPadding(0, padding * 4, 0, padding * 2);
        textView.getPaint().setFakeBoldText(true);
        mLinearLayout.addView(textView);

        FlowLayout fl = new FlowLayout(activity);
        for (HotCountryBean countryBean : countries) {
            setCountryTV(fl, countryBean.getId(), countryBean.getName());
        }
        mLinearLayout.addView(fl);
    }

    /**
     * Heading plus one tag per history string. The parameter holds keywords, despite its name.
     */
    private void setHistoryView(String name, List<String> countries) {
        TextView textView = new TextView(activity);
        textView.setTextColor(activity.getResources().getColor(R.color.text_color_95));
        textView.setText(name);
        textView.setPadding(0, padding * 4, 0, padding * 2);
        textView.getPaint().setFakeBoldText(true);
        mLinearLayout.addView(textView);

        FlowLayout fl = new FlowLayout(activity);
        for (String countryBean : countries) {
            setHistoryTV(countryBean, fl);
        }
        mLinearLayout.addView(fl);
    }

    /**
     * A tap logs the keyword and reruns the search. It does not save the keyword to history again,
     * since only the Enter path does that.
     */
    private void setHistoryTV(final String countryName, ViewGroup viewGroup) {
        TextView textview = new TextView(activity);
        textview.setText(countryName);
        textview.setGravity(Gravity.CENTER);
        textview.setTextSize(14);
        textview.setTextColor(getResources().getColor(R.color.text_gray_8d));
        textview.setBackgroundResource(R.drawable.text_bg);
        textview.setPadding(padding, padding / 2, padding, padding / 2);
        textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                umengTJ(countryName);
                searchKeyword(countryName);
            }
        });
        viewGroup.addView(textview);
    }

    /**
     * A tap logs the name and opens ScenicStategyActiviy with the country id, 0 and two empty
     * strings.
     */
    private void setCountryTV(ViewGroup viewGroup, final int countryId, final String countryName) {
        TextView textview = new TextView(activity);
        textview.setText(countryName);
        textview.setGravity(Gravity.CENTER);
        textview.setTextSize(14);
        textview.setTextColor(getResources().getColor(R.color.text_gray_8d));
        textview.setBackgroundResource(R.drawable.text_bg);
        textview.setPadding(padding, padding / 2, padding, padding / 2);
        textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                umengTJ(countryName);
                ScenicStategyActiviy.open(activity, countryId, 0, "", "");
            }
        });
        viewGroup.addView(textview);
    }

    /**
     * The city id, country id and country name are accepted but not used; a tap only logs the city
     * name and searches it as a keyword.
     */
    private void setHotCityTV(ViewGroup viewGroup, final int cityId, final String cityName, final int countryId, final String countryName) {
        TextView textview = new TextView(activity);
        textview.setText(cityName);
        textview.setGravity(Gravity.CENTER);
        textview.setTextSize(14);
        textview.setTextColor(getResources().getColor(R.color.text_gray_8d));
        textview.setBackgroundResource(R.drawable.text_bg);
        textview.setPadding(padding, padding / 2, padding, padding / 2);
        textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                umengTJ(cityName);
                searchKeyword(cityName);
            }
        });
        viewGroup.addView(textview);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_cancel:
                // The keyboard is hidden before finish() so it is not left open over the next
                // screen.
                KeyBoardUtil.hideSystemKeyBoard(activity);
                finish();
                break;
            case R.id.ll_tell_us:   //问我们
                intent = new Intent(activity, WherePlayActivity.class);
                activity.startActivity(intent);
                break;
        }
    }

    /**
     * ArrayAdapter whose rows each run an action on tap, chosen by the ResponseHint at the same
     * position in searchHintResponse.result, not by the hintList field. "city" and "country" open
     * ScenicStategyActiviy. "scenic" and "tip" put the name into the box and rerun the matching
     * search. "fm_audio" and "fm_album" open the audio or album detail screen. Any other tag is
     * ignored.
     */
    class HintAdapter extends ArrayAdapter {

        public List<String> txList;
        public List<ResponseHint> hintList;

        public List<ResponseHint> getHintList() {
            return hintList;
        }

        public void setHintList(List<ResponseHint> hintList) {
            this.hintList = hintList;
        }

        public HintAdapter(Context context, int textViewResourceId, List txList) {
            super(context, textViewResourceId, txList);
            this.txList = txList;

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The listener is set again on every bind, so a recycled row always acts on its
            // current position.
            View v = super.getView(position, convertView, parent);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ResponseHint responseHint = searchHintResponse.result.get(position);
                    XLog.i("devlog", "gaolxixiix==" + new Gson().toJson(responseHint));
                    if (responseHint.getTag().equals("city")) {
                        umengTJ(responseHint.getName());
                        // Ids arrive as strings and go through Integer.parseInt, so a non-numeric
                        // id throws NumberFormatException.
                        ScenicStategyActiviy.open(activity, Integer.parseInt(responseHint.getCountry_id()), Integer.parseInt(responseHint.getId()), responseHint.getName(), "");
                        KeyBoardUtil.hideSystemKeyBoard(activity);
                    } else if (responseHint.getTag().equals("country")) {
                        umengTJ(responseHint.getName());
                        KeyBoardUtil.hideSystemKeyBoard(activity);
                        ScenicStategyActiviy.open(activity, Integer.parseInt(responseHint.getId()), 0, "", "");

                    } else if (responseHint.getTag().equals("scenic")) {
                        umengTJ(responseHint.getName());
                        // The name must be in the box before searchScenic runs, because that
                        // method reads its keyword from mAutoText.
                        mAutoText.setText(responseHint.getName());
                        searchScenic();
                        KeyBoardUtil.hideSystemKeyBoard(activity);
                    } else if (responseHint.getTag().equals("tip")) {
                        XLog.i("devlog", "tttips=a==" + responseHint.getId() + "###" + responseHint.getName());
                        umengTJ(responseHint.getName());
                        mAutoText.setText(responseHint.getName());
                        searchStategy();
                        KeyBoardUtil.hideSystemKeyBoard(activity);
                    } else if (responseHint.getTag().equals("fm_audio")) {
                        // Opens the audio detail screen with the parsed audio id and the hint's
                        // album id, requesting ACTION_START on the PLAY_LIST_ONLINE list.
                        AudioDetailActivity.open(activity, Integer.parseInt(responseHint.getId()), responseHint.getAlbum_id(), AudioDetailActivity.ACTION_START, AudioDetailActivity.PLAY_LIST_ONLINE);
                        KeyBoardUtil.hideSystemKeyBoard(activity);
                    } else if (responseHint.getTag().equals("fm_album")) {
                        AlbumDetailActivity.open(activity, Integer.parseInt(responseHint.getId()));
                        KeyBoardUtil.hideSystemKeyBoard(activity);
                    }
                }
            });
            return v;
        }
    }

    /**
     * Widgets and adapters for the fm, video and museum sections. They are used with the same
     * preview and unfold rules as the country, city and scenic fields and are built in initAdapter
     * with section codes 3, 4 and 5.
     */
    NoScrollListview lv_fm, lv_video, lv_museum;
    SearchResultAdapter adapter_fm, adapter_video, adapter_museum;
    LinearLayout layout_fm, layout_video, layout_museum;
    TextView tv_unfold_fm, tv_unfold_video, tv_unfold_museum;


}
