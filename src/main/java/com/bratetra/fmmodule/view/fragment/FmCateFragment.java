/*
 * Shows a paged, filterable list of radio albums or audio tracks, filtered by rows of tag chips
 * that are built from the menus returned with each response. The fragment keeps the chosen type,
 * sort, category, sub-category, city and country ids in fields. Every chip click, refresh or
 * public entry call resets paging and data through clearData, updates those ids and the matching
 * chip highlight, and then calls getCateList. The reply arrives in the FmManager callback set up
 * in onCreateView, which appends results to albumList or audioList depending on type, swaps the
 * list adapter when the kind changes, and builds chip rows not built yet. A pinned copy of the
 * chip header can be shown over the list once it scrolls out of view, and EventBus audio events
 * update the matching audio row.
 */
package com.bratetra.fmmodule.view.fragment;

import android.database.DataSetObserver;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratetra.basecomponet.audioPlayer.FmAudioItemBean;
import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent;
import com.bratetra.basecomponet.audioPlayer.audio.AudioPlayManager;
import com.bratetra.basecomponet.common.tips.LoadingDialog;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.widget.NoScrollListview;
import com.bratetra.basecomponet.common.view.widget.listView.XListView;
import com.bratetra.basecomponet.download.core.Constants;
import com.bratetra.fmmodule.R;
import com.bratetra.fmmodule.model.CateBean;
import com.bratetra.fmmodule.model.FmAlbumItemBean;
import com.bratetra.fmmodule.model.FmCateResponse;
import com.bratetra.fmmodule.presenter.FmManager;
import com.bratetra.fmmodule.view.adapter.CateNameAdapter;
import com.bratetra.fmmodule.view.adapter.FmAlbumAdapter;
import com.bratetra.fmmodule.view.audio.AudioListAdapter;
import com.bratetra.fmmodule.view.audio.AudioListItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own XListView listener, so pull-to-refresh and load-more arrive in onRefresh and
 * onLoadMore below.
 */
public class FmCateFragment extends BaseFragment implements XListView.IXListViewListener{

    /**
     * Inflated filter header holding every chip row; the same instance is added as a header to the
     * main list, the pinned list and the popup list.
     */
    View view;
    View topline;
    RecyclerView rv_fm_type;
    RecyclerView rv_sort_type;
    RecyclerView rv_cate_type;
    RecyclerView rv_homeland_type;
    RecyclerView rv_abord_type;
    RecyclerView rv_sub_cate_type;
    LinearLayout layout_cate;
    LinearLayout layout_sub_cate;
    /**
     * One adapter per chip row. setCateData creates each of these only once and afterwards they
     * are just re-highlighted; sub_cate_adapter is the exception, as setSubCate rebuilds it on
     * every call.
     */
    CateNameAdapter fm_cate_adapter;
    CateNameAdapter sort_cate_adapter;
    CateNameAdapter cate_adapter;
    CateNameAdapter sub_cate_adapter;
    CateNameAdapter homeland_cate_adapter;
    CateNameAdapter abord_cate_adapter;

    /**
     * Beans of the current selection in each row; setCateData joins their titles into the summary
     * text shown on tv_cate_text.
     */
    CateBean cur_type_bean;
    CateBean cur_sort_bean;
    CateBean cur_cate_bean;
    CateBean cur_sub_cate_bean;
    CateBean cur_city_bean;
    CateBean cur_country_bean;
    String cur_fm_type;

    /**
     * Query ids passed by getCateList. A type of 1 makes replies fill the album list and any other
     * value the audio list; a zero sort, cate, city or country id makes a newly built adapter
     * highlight the first entry of its row.
     */
    int type = 1;
    int sort = 0;
    int cate = 0;
    int sub_cate = 0;
    int city_id = 0;
    int country_id = 0;
    int pcid  = 0;
    int scid = 0;
    private XListView pListView;
    /**
     * These lists accumulate pages across load-more calls; clearData empties both before each new
     * query so results of different filters never mix.
     */
    private List<FmAlbumItemBean> albumList = new ArrayList<FmAlbumItemBean>();
    private List<FmAudioItemBean> audioList = new ArrayList<FmAudioItemBean>();
    FmAlbumAdapter fmAlbumAdapter;
    AudioListAdapter audio_adapter;
    FmManager fmManager;
    FmCateResponse.MenuList menuList;
    FrameLayout pop_line_layout;
    TextView tv_cate_text;

    private LinearLayout empty_layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from creation until onDestroy unregisters it, so onEventMainThread receives
        // AudioEvent posts for that whole span.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fm_cate, container, false);

        topline = rootView.findViewById(R.id.topline);
        tv_cate_text = (TextView) rootView.findViewById(R.id.tv_cate_text);
        pop_line_layout = (FrameLayout) rootView.findViewById(R.id.pop_line_layout);
        // Tapping the summary bar thins the divider to 0.5dp and reveals the pinned header; the
        // popup's dismiss listener puts the divider back to 10dp.
        pop_line_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup.LayoutParams params = divider_view.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = DisplayUtil.dip2px(getActivity(), 0.5f);
                divider_view.requestLayout();
                // Remembers that the user opened the pinned header, so onScroll keeps it visible
                // while the list stays scrolled down.
                showpopupview=true;
                listview_new.setVisibility(View.VISIBLE);
            }
        });
        empty_layout = (LinearLayout) rootView.findViewById(R.id.empty_layout);
        pListView = (XListView) rootView.findViewById(R.id.xlistview);
        // The footer may be absent, so its label is set only when it exists.
        if (pListView.getmFooterView() != null) {
            pListView.getmFooterView().setFooter_text_view("点击加载更多");
        }
        pListView.setPullRefreshEnable(true);
        pListView.setPullLoadEnable(true);
        pListView.setAutoLoadEnable(true);
        pListView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        pListView.setXListViewListener(this);
        pListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A finger drag closes the pinned header and clears the flag, so it stays closed
                // until the summary bar is tapped again.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    if(listview_new!=null){
                        showpopupview=false;
                        listview_new.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Once the first visible row index reaches 2 the summary bar appears and the
                // pinned header follows showpopupview; for example index 3 shows the bar, while
                // index 1 hides both the bar and the pinned header.
                if(firstVisibleItem>=2){
                    pop_line_layout.setVisibility(View.VISIBLE);
                    if(listview_new!=null){
                        if(showpopupview){
                            listview_new.setVisibility(View.VISIBLE);
                        }else {
                            listview_new.setVisibility(View.GONE);
                        }
                    }
                }else{
                    pop_line_layout.setVisibility(View.GONE);

                    if(listview_new!=null){
                        listview_new.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Both adapters exist from the start; onSuccess switches the list between them according
        // to type.
        fmAlbumAdapter = new FmAlbumAdapter(getActivity(), false);
        audio_adapter = new AudioListAdapter(getActivity(),999);
        audio_adapter.setDividerHigher();
        view = inflater.inflate(R.layout.cate_layout, null);
        divider_view = view.findViewById(R.id.divider_view);
        layout_cate = (LinearLayout) view.findViewById(R.id.layout_cate);
        rv_fm_type = (RecyclerView) view.findViewById(R.id.rv_fm_type);
        // Each chip row scrolls horizontally and is made non-focusable, so it does not take focus
        // inside the list it sits in.
        rv_fm_type.setFocusable(false);
        rv_fm_type.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        rv_sort_type = (RecyclerView) view.findViewById(R.id.rv_sort_type);
        rv_sort_type.setFocusable(false);
        rv_sort_type.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        rv_cate_type = (RecyclerView) view.findViewById(R.id.rv_cate_type);
        rv_cate_type.setFocusable(false);
        rv_cate_type.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        rv_sub_cate_type = (RecyclerView) view.findViewById(R.id.rv_sub_cate_type);
        rv_sub_cate_type.setFocusable(false);
        rv_sub_cate_type.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        layout_sub_cate = (LinearLayout) view.findViewById(R.id.layout_sub_cate);
        rv_homeland_type = (RecyclerView) view.findViewById(R.id.rv_homeland_type);
        rv_homeland_type.setFocusable(false);
        rv_homeland_type.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        rv_abord_type = (RecyclerView) view.findViewById(R.id.rv_abord_type);
        rv_abord_type.setFocusable(false);
        rv_abord_type.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        // The header is added before setAdapter, which older platform versions require for list
        // headers.
        pListView.addHeaderView(view);
        pListView.setAdapter(fmAlbumAdapter);

        // FmManager keeps the page counter and loading flag; the callback below is the only place
        // fetched data reaches the lists.
        fmManager = new FmManager(getActivity());
        fmManager.setiFMCateList(new FmManager.IFMCateList() {
            @Override
            public void onSuccess(final FmCateResponse fmCateResponse) {
                // Every reply dismisses the loading dialog and ends a running pull-refresh,
                // whichever action started the request.
                LoadingDialog.DDismiss();
                if (pListView.ismPullRefreshing()) {
                    pListView.stopRefresh();
                }
                // Clears the end-of-data state first; the check below sets it again when this page
                // is the last.
                pListView.noMoreData(false, true);
                // The end counts as reached on an empty or incomplete reply, or when the page
                // value passes total_pages: with total_pages 3, page values of 4 and up qualify. A
                // page value of 2 then means only one page was fetched, which gets a different
                // second flag. Setting the page to -1 makes onLoadMore stop requesting until
                // clearData sets it back to 1.
                if (fmCateResponse == null || fmCateResponse.getResult() == null || fmCateResponse.getResult().getPagination() == null || fmManager.getPage_fromme() >= fmCateResponse.getResult().getPagination().getTotal_pages() + 1) {
                    if (fmManager.getPage_fromme() - 1 == 1) {
                        pListView.noMoreData(true, false);
                    } else {
                        pListView.noMoreData(true, true);
                    }
                    XLog.i("ycc", "Gjoaoglwaaa==111");
                    fmManager.setPage_fromme(-1);
                }
                // Menus are read from every reply that carries them, but setCateData skips rows
                // whose adapter already exists, so after the first reply it mostly refreshes the
                // summary text.
                if (fmCateResponse != null && fmCateResponse.getResult() != null) {

                    if(fmCateResponse.getResult().getMenus()!=null){
                        menuList = fmCateResponse.getResult().getMenus();
                        setCateData();
                    }

                    XLog.e("adapterName---", pListView.getmAdapter().getClass().getName());
                    // type decides which list grows: 1 appends albums, any other value appends
                    // audio items.
                    if (type == 1) {
                        if (fmCateResponse.getResult().getAlbum_items() != null) {
                            List<FmAlbumItemBean> albumItemBeans = fmCateResponse.getResult().getAlbum_items();
                            albumList.addAll(albumItemBeans);
                            fmAlbumAdapter.setFmAlbumItemBeen(albumList);
                            // The current adapter is compared by class name. If the list already
                            // shows the album adapter a notify is enough; otherwise the album
                            // adapter is set, as after switching back from audio.
                            if (pListView.getmAdapter().getClass().getName().equals("com.bratetra.fmmodule.view.adapter.FmAlbumAdapter")) {
                                XLog.e("FmAlbumAdapter---", "plus");
                                fmAlbumAdapter.notifyDataSetChanged();
                            } else {
                                try {
                                    pListView.setAdapter(fmAlbumAdapter);
                                } catch (Exception e) {
                                }

                            }
                            // The empty view is shown only when the accumulated list, not just
                            // this page, has no entries.
                            if (albumList!=null && albumList.size() == 0) {
                                empty_layout.setVisibility(View.VISIBLE);
                            } else {
                                empty_layout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // Audio follows the same steps: append, then notify or swap in the audio
                        // adapter.
                        if (fmCateResponse.getResult().getAudio_items() != null) {
                            List<FmAudioItemBean> audioItemBeans = fmCateResponse.getResult().getAudio_items();
                            audioList.addAll(audioItemBeans);
                            audio_adapter.setBeans(audioList);
                            if (pListView.getmAdapter().getClass().getName().equals("com.bratetra.fmmodule.view.audio.AudioListAdapter")) {
                                XLog.e("audio_adapter---", "plus");
                                audio_adapter.notifyDataSetChanged();
                            } else {
                                try {
                                    pListView.setAdapter(audio_adapter);
                                } catch (Exception e) {
                                }
                            }
                            if (audioList !=null && audioList.size() == 0) {
                                empty_layout.setVisibility(View.VISIBLE);
                            } else {
                                empty_layout.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }


        });

        // Pinned copy of the filter header drawn over the list; its visibility is driven by the
        // scroll listener and the summary bar click.
        listview_new = (NoScrollListview) rootView.findViewById(R.id.listview_new);
        listview_new.addHeaderView(view);
        // The adapter reports zero items, so this list shows nothing but the header; the observer
        // methods do nothing because the data never changes.
        listview_new.setAdapter(new ListAdapter() {
            @Override
            public boolean areAllItemsEnabled() {
                return false;
            }

            @Override
            public boolean isEnabled(int position) {
                return false;
            }

            @Override
            public void registerDataSetObserver(DataSetObserver observer) {

            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {

            }

            @Override
            public int getCount() {
                return 0;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public boolean hasStableIds() {
                return false;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return null;
            }

            @Override
            public int getItemViewType(int position) {
                return 0;
            }

            @Override
            public int getViewTypeCount() {
                return 1;
            }

            @Override
            public boolean isEmpty() {
                return false;
            }
        });

        // One-shot flag set elsewhere: it is consumed and cleared here, so only the next creation
        // of this fragment opens on type 2.
        if (Constants.MAINPAGE_TYPE_AUDIO_CLICK) {
            Constants.MAINPAGE_TYPE_AUDIO_CLICK = false;
            type = 2;
        }
        // The first fetch uses the default ids; its reply builds the chip rows through
        // setCateData.
        getCateList();
        return rootView;
    }
    /**
     * True while the user wants the pinned header open; cleared by a drag or by closePopupWindow.
     */
    boolean showpopupview = false;
    NoScrollListview listview_new;
    View divider_view;

    /**
     * Builds each chip row from menuList the first time that row's list appears, picks the
     * starting bean of each row, then rebuilds the summary text. Rows that already have an adapter
     * are left alone, so later selection changes go through setCurrent_countryid calls in the
     * click handlers and reset helpers.
     */
    private void setCateData() {
        if (menuList != null) {
            if (menuList.getType_list() != null && menuList.getType_list().size() > 0) {
                // Starting type bean: the first entry for type 1, otherwise the second if it
                // exists, matching setCurTypeAlbum and setCurTypeAudio.
                if(cur_type_bean==null){
                    if (type == 1) {
                        cur_type_bean = menuList.getType_list().get(0);
                    } else {
                        if(menuList.getType_list().size()>1){
                            cur_type_bean = menuList.getType_list().get(1);
                        }
                    }
                }
                if (fm_cate_adapter == null) {
                    // For type 1 the adapter highlights the first entry's id; otherwise it
                    // highlights the entry whose id equals type, for example 2 after the audio
                    // flag.
                    if (type == 1) {
                        fm_cate_adapter = new CateNameAdapter(getActivity(), menuList.getType_list().get(0).getId(), menuList.getType_list());
                    } else {
                        fm_cate_adapter = new CateNameAdapter(getActivity(), type, menuList.getType_list());
                    }
                    fm_cate_adapter.setListener(new CateNameAdapter.IListener() {
                        @Override
                        public void onTagClick(int id, CateBean menuitem) {
                            // A new type restarts the query and closes the pinned header; id 1
                            // hides the category block layout_cate and any other id shows it.
                            clearData();
                            closePopupWindow();
                            fmManager.setPage_fromme(1);
                            if (id == 1) {
                                layout_cate.setVisibility(View.GONE);
                            } else {
                                layout_cate.setVisibility(View.VISIBLE);
                            }
                            type = id;
                            cur_type_bean = menuitem;
                            fm_cate_adapter.setCurrent_countryid(type);
                            fm_cate_adapter.notifyDataSetChanged();
                            LoadingDialog.DShow(getActivity());
                            getCateList();
                        }
                    });
                    if (rv_fm_type != null) {
                        rv_fm_type.setAdapter(fm_cate_adapter);
                    }
                }
            }

            if (menuList.getSort_list() != null && menuList.getSort_list().size() > 0) {
                if(cur_sort_bean==null){
                    // Starting sort bean: the first entry while sort is 0, otherwise the third if
                    // present.
                    if(sort==0){
                        cur_sort_bean = menuList.getSort_list().get(0);
                    }else {
                        if(menuList.getSort_list().size()>2) {
                            cur_sort_bean = menuList.getSort_list().get(2);
                        }
                    }
                }
                if (sort_cate_adapter == null) {
                    if(sort==0){
                        sort_cate_adapter = new CateNameAdapter(getActivity(), menuList.getSort_list().get(0).getId(), menuList.getSort_list());
                    }else{
                        sort_cate_adapter = new CateNameAdapter(getActivity(), sort, menuList.getSort_list());
                    }
                    sort_cate_adapter.setListener(new CateNameAdapter.IListener() {
                        @Override
                        public void onTagClick(int id, CateBean menuitem) {
                            clearData();
                            closePopupWindow();
                            sort = id;
                            cur_sort_bean = menuitem;
                            sort_cate_adapter.setCurrent_countryid(sort);
                            sort_cate_adapter.notifyDataSetChanged();
                            LoadingDialog.DShow(getActivity());
                            getCateList();
                        }
                    });
                    if (rv_sort_type != null) {
                        rv_sort_type.setAdapter(sort_cate_adapter);
                    }
                }
            }

            //分类
            if (menuList.getCate_list() != null && menuList.getCate_list().size() > 0) {

                // Category, city and country rows always start on their first bean; the adapter
                // highlights the stored id only when it is non-zero.
                if(cur_cate_bean==null){
                    cur_cate_bean = menuList.getCate_list().get(0);
                }
                if (cate_adapter == null) {
                    if(cate==0){
                        cate_adapter = new CateNameAdapter(getActivity(), menuList.getCate_list().get(0).getId(), menuList.getCate_list());
                    }else{
                        cate_adapter = new CateNameAdapter(getActivity(), cate, menuList.getCate_list());
                    }


                    // Category chips go through the public onCateTagClick, so outside callers and
                    // chip clicks share the same steps.
                    cate_adapter.setListener(new CateNameAdapter.IListener() {
                        @Override
                        public void onTagClick(int id, CateBean menuitem) {
                            onCateTagClick(id,menuitem);
                        }
                    });
                    if (rv_cate_type != null) {
                        rv_cate_type.setAdapter(cate_adapter);
                    }
                }
            }

            //本土
             if (menuList.getCity_list() != null && menuList.getCity_list().size() > 0) {
                 if(cur_city_bean==null){
                     cur_city_bean = menuList.getCity_list().get(0);
                 }
                 if (homeland_cate_adapter == null) {

                     if(city_id==0){
                         homeland_cate_adapter = new CateNameAdapter(getActivity(), menuList.getCity_list().get(0).getId(), menuList.getCity_list());
                     }else{
                         homeland_cate_adapter = new CateNameAdapter(getActivity(), city_id, menuList.getCity_list());
                     }

                     // City chips likewise go through the public onHomeLandTagClick.
                     homeland_cate_adapter.setListener(new CateNameAdapter.IListener() {
                         @Override
                         public void onTagClick(int id, CateBean menuitem) {
                             onHomeLandTagClick(id,menuitem);
                         }
                     });

                     if (rv_homeland_type != null) {
                         rv_homeland_type.setAdapter(homeland_cate_adapter);
                     }
                 }
             }

            //国内国外
            if (menuList.getCountry_list() != null && menuList.getCountry_list().size() > 0) {
                if(cur_country_bean==null){
                    cur_country_bean = menuList.getCountry_list().get(0);
                }
                if (abord_cate_adapter == null) {
                    if(country_id==0){
                        abord_cate_adapter = new CateNameAdapter(getActivity(), menuList.getCountry_list().get(0).getId(), menuList.getCountry_list());
                    }else{
                        abord_cate_adapter = new CateNameAdapter(getActivity(), country_id, menuList.getCountry_list());
                    }

                    abord_cate_adapter.setListener(new CateNameAdapter.IListener() {
                        @Override
                        public void onTagClick(int id, CateBean menuitem) {
                            // Picking a country resets the city row via resetHomeLand, and
                            // onHomeLandTagClick resets the country row via resetAbord, so each
                            // choice returns the other row to its first entry.
                            clearData();
                            closePopupWindow();
                            resetHomeLand();
                            country_id = id;
                            cur_country_bean = menuitem;
                            abord_cate_adapter.setCurrent_countryid(country_id);
                            abord_cate_adapter.notifyDataSetChanged();
                            LoadingDialog.DShow(getActivity());
                            getCateList();
                        }
                    });
                    if (rv_abord_type != null) {
                        rv_abord_type.setAdapter(abord_cate_adapter);
                    }
                }
            }
            // Titles are joined with a middle dot, so type title A and sort title B give "A·B".
            // The category title is added only when type is 2, and category, city and country
            // titles equal to the fixed literal are left out. An empty result leaves the previous
            // text in place.
            String txt_cate_text = "";
            if(cur_type_bean!=null){
                txt_cate_text += cur_type_bean.getTitle();
            }
            if(cur_sort_bean!=null){
                txt_cate_text += "·" + cur_sort_bean.getTitle();
            }
            if(cur_cate_bean!=null && !cur_cate_bean.getTitle().equals("全部") && type == 2){
                txt_cate_text += "·" + cur_cate_bean.getTitle();
            }

            if(cur_city_bean!=null && ! cur_city_bean.getTitle().equals("全部")){
                txt_cate_text += "·" + cur_city_bean.getTitle();
            }
            if(cur_country_bean!=null && ! cur_country_bean.getTitle().equals("全部")){
                txt_cate_text += "·" + cur_country_bean.getTitle();
            }
            if(txt_cate_text!=null && !txt_cate_text.equals("")){
                tv_cate_text.setText(txt_cate_text);
            }
        }
    }


    //设置子分类
    private void setSubCate(){
        // Requires cur_cate_bean to be set; onCateTagClick calls this only after checking that the
        // bean has sub-categories. The adapter is rebuilt each time so it always lists the current
        // category's children.
        List<CateBean> sub_cate_list = cur_cate_bean.getSubcates();

        if(sub_cate_list!=null && sub_cate_list.size()>0){
            layout_sub_cate.setVisibility(View.VISIBLE);
            if(cur_sub_cate_bean==null){
                cur_sub_cate_bean = sub_cate_list.get(0);
            }
            // onCateTagClick zeroes sub_cate before calling this, so on that path the first child
            // is highlighted.
            if(sub_cate == 0){
                sub_cate_adapter = new CateNameAdapter(getActivity(), sub_cate_list.get(0).getId(), sub_cate_list);
            }else{
                sub_cate_adapter = new CateNameAdapter(getActivity(), sub_cate, sub_cate_list);
            }

            sub_cate_adapter.setType(1);
            sub_cate_adapter.setListener(new CateNameAdapter.IListener() {
                @Override
                public void onTagClick(int id, CateBean menuitem) {
                    clearData();
                    closePopupWindow();
                    sub_cate = id;
                    cur_sub_cate_bean = menuitem;
                    sub_cate_adapter.setCurrent_countryid(sub_cate);
                    sub_cate_adapter.notifyDataSetChanged();
                    LoadingDialog.DShow(getActivity());
                    getCateList();
                }
            });
            if (rv_sub_cate_type != null) {
                rv_sub_cate_type.setAdapter(sub_cate_adapter);
            }
        }else{
            layout_sub_cate.setVisibility(View.GONE);
        }

    }

    /**
     * Drops the pinned-header flag and hides the summary bar; the popup is dismissed only if it
     * was ever created.
     */
    private void closePopupWindow(){
        showpopupview=false;
        pop_line_layout.setVisibility(View.GONE);
        if(popupWindow!=null){
            popupWindow.dismiss();
        }

    }

    private void clearAlbum(){
        albumList.clear();
        audioList.clear();
    }

    private void clearAudio() {
        albumList.clear();
        audioList.clear();
    }

    /**
     * Start of every new query: the page goes back to 1, both lists are emptied, and the
     * end-of-data state is cleared so load-more works again. Adapters are not notified here; the
     * next reply's notify or setAdapter redraws the list.
     */
    private void clearData(){
        fmManager.setPage_fromme(1);
        albumList.clear();
        audioList.clear();
        pListView.noMoreData(false, false);
    }

    private void setCurTypeAudio(){
        // Selects and highlights the second type entry. With fewer than two entries type falls
        // back to 2 and the bean and highlight stay as they were. Needs menuList and
        // fm_cate_adapter from an earlier reply.
        if (menuList.getType_list() != null && menuList.getType_list().size() > 1) {
            cur_type_bean = menuList.getType_list().get(1);
            type = cur_type_bean.getId();
            fm_cate_adapter.setCurrent_countryid(type);
            fm_cate_adapter.notifyDataSetChanged();
        }else{
            type = 2;
        }
    }


    private void setCurTypeAlbum(){
        // Selects and highlights the first type entry; nothing changes when the type list is empty
        // or missing.
        if (menuList.getType_list() != null && menuList.getType_list().size() > 0) {
            cur_type_bean = menuList.getType_list().get(0);
            type = cur_type_bean.getId();
            fm_cate_adapter.setCurrent_countryid(type);
            fm_cate_adapter.notifyDataSetChanged();
        }
    }

    private void setCurSortNewest(){
        // Selects the third sort entry, or just sets sort to 3 when the list has fewer than three.
        if (menuList.getSort_list() != null && menuList.getSort_list().size() > 2) {
            cur_sort_bean = menuList.getSort_list().get(2);
            sort = cur_sort_bean.getId();
            sort_cate_adapter.setCurrent_countryid(sort);
            sort_cate_adapter.notifyDataSetChanged();
        }else{
            sort = 3;
        }
    }

    private void setCurSortRecomm(){
        // Selects the second sort entry; nothing changes with fewer than two.
        if (menuList.getSort_list() != null && menuList.getSort_list().size() > 1) {
            cur_sort_bean = menuList.getSort_list().get(1);
            sort = cur_sort_bean.getId();
            sort_cate_adapter.setCurrent_countryid(sort);
            sort_cate_adapter.notifyDataSetChanged();
        }
    }

    private void setCurSortHottest(){
        // Selects the first sort entry; nothing changes on an empty list.
        if (menuList.getSort_list() != null && menuList.getSort_list().size() > 0) {
            cur_sort_bean = menuList.getSort_list().get(0);
            sort = cur_sort_bean.getId();
            sort_cate_adapter.setCurrent_countryid(sort);
            sort_cate_adapter.notifyDataSetChanged();
        }
    }
    //推荐音频
    public void onRecommAudioClick(){
        // Shows the category block, selects the second type and second sort entry, and returns the
        // category, city and country rows to their first entries before fetching.
        clearData();
        if(layout_cate!=null){
            layout_cate.setVisibility(View.VISIBLE);
        }
        setCurTypeAudio();
        setCurSortRecomm();
        resetCate();
        resetHomeLand();
        resetAbord();
        try {
            LoadingDialog.DShow(getActivity());
        }catch (Exception e){}

        getCateList();



    }

    private void resetCate(){
        // Returns the category row to its first entry, drops any sub-category selection, hides the
        // sub-category row and scrolls the chips back to the start.
        if (menuList.getCate_list() != null && menuList.getCate_list().size() > 0) {
            cur_cate_bean = menuList.getCate_list().get(0);
            cate = cur_cate_bean.getId();
            cate_adapter.setCurrent_countryid(cate);
            cate_adapter.notifyDataSetChanged();
            sub_cate = 0;
            cur_sub_cate_bean = null;
            layout_sub_cate.setVisibility(View.GONE);
            rv_cate_type.scrollToPosition(0);
        }
    }

    private void resetHomeLand(){
        // Returns the city row to its first entry and scrolls it back to the start; resetAbord
        // below does the same for the country row.
        if (menuList.getCity_list() != null && menuList.getCity_list().size() > 0) {
            cur_city_bean = menuList.getCity_list().get(0);
            city_id = cur_city_bean.getId();
            homeland_cate_adapter.setCurrent_countryid(city_id);
            homeland_cate_adapter.notifyDataSetChanged();
            rv_homeland_type.scrollToPosition(0);
        }
    }

    private void resetAbord(){
        if (menuList.getCountry_list() != null && menuList.getCountry_list().size() > 0) {
            cur_country_bean = menuList.getCountry_list().get(0);
            country_id = cur_country_bean.getId();
            abord_cate_adapter.setCurrent_countryid(country_id);
            abord_cate_adapter.notifyDataSetChanged();
            rv_abord_type.scrollToPosition(0);
        }
    }

    //推荐专辑
    public void onRecommAlbumClick(){
        // Album counterpart of onRecommAudioClick: hides the category block and selects the first
        // type entry, with the other rows reset the same way.
        clearData();
        if(layout_cate!=null){
            layout_cate.setVisibility(View.GONE);
        }
        setCurTypeAlbum();
        setCurSortRecomm();
        resetCate();
        resetHomeLand();
        resetAbord();
        LoadingDialog.DShow(getActivity());
        getCateList();

    }

    //按分类id选中分类
    public void onCateClick(int id){
        // Selects a category from outside: audio type and third sort entry, then onCateTagClick
        // looks the bean up by id since none is passed, and clears the data itself.
        if(layout_cate!=null) {
            layout_cate.setVisibility(View.VISIBLE);
        }
        setCurTypeAudio();
        setCurSortNewest();
        onCateTagClick(id,null);
    }
    //同城收听
    public void onCityListenClick(int id,CateBean menuitem){
        // City entry point: audio type, first sort entry, category and country rows reset, then
        // onHomeLandTagClick applies the city and fetches.
        clearData();
        if(layout_cate!=null) {
            layout_cate.setVisibility(View.VISIBLE);
        }
        setCurTypeAudio();
        setCurSortHottest();
        resetCate();
        resetAbord();
        onHomeLandTagClick(id,menuitem);

        // pos counts the entries before the matching id so the city row scrolls to it: ids 10, 20,
        // 30 with id 20 give pos 1, while an unknown id leaves pos equal to the list size.
        int pos = 0;
        if (menuList.getCity_list() != null && menuList.getCity_list().size() > 0) {
            for (CateBean cateBean:menuList.getCity_list()) {
                if(cateBean.getId()==id){
                    break;
                }
                pos++;
            }

        }
        rv_homeland_type.scrollToPosition(pos);
    }

    //本土tag点击
    public void onHomeLandTagClick(int id,CateBean menuitem){
        // Applies a city: restarts the query, returns the country row to its first entry, stores
        // the id and bean, re-highlights and fetches. The bean is stored as passed, so callers
        // supply the one that matches id.
        clearData();
        closePopupWindow();
        resetAbord();
        city_id = id;
        cur_city_bean = menuitem;
        homeland_cate_adapter.setCurrent_countryid(city_id);
        homeland_cate_adapter.notifyDataSetChanged();
        LoadingDialog.DShow(getActivity());
        getCateList();
    }


    public void onCateTagClick(int id,CateBean menuitem) {
        // Applies a category id; the sub-category selection always restarts from none.
        clearData();
        closePopupWindow();
        cate = id;
        sub_cate = 0;
        cur_sub_cate_bean = null;
        cur_cate_bean = menuitem;
        // With no bean given, the category is looked up by id and pos counts the entries before
        // it, so ids 5, 7, 9 with id 9 give pos 2. With a bean given, pos stays 0 and the row
        // scrolls to its start.
        int pos = 0;
        if(menuitem == null){
            if (menuList != null && menuList.getCate_list() != null) {
                for (CateBean cateBean : menuList.getCate_list()) {
                    if (cateBean.getId() == id) {
                        cur_cate_bean = cateBean;
                        break;
                    }
                    pos++;
                }
            }
        }
        rv_cate_type.scrollToPosition(pos);

        // cate_adapter exists only after a reply carrying a category list; without it a long toast
        // appears and no highlight changes.
        if (cate_adapter != null) {
            try {
                cate_adapter.setCurrent_countryid(id);
                cate_adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showLongToast(getActivity(), "cate_adapter null");
        }
        // The sub-category row is rebuilt when the chosen category has children and hidden
        // otherwise.
        if (cur_cate_bean.getSubcates() != null && cur_cate_bean.getSubcates().size() > 0) {
            sub_cate = 0;
            cur_sub_cate_bean = null;
            setSubCate();
        } else {
            layout_sub_cate.setVisibility(View.GONE);
        }
        LoadingDialog.DShow(getActivity());
        getCateList();
    }

    /**
     * Created by initPopupWindow; closePopupWindow dismisses it when it is non-null.
     */
    public PopupWindow popupWindow;
    ListView listView;

    /**
     * Builds a popup around another list that holds the filter header and no items. Any touch on
     * that list dismisses the popup, and returning false lets the touch still reach the list.
     * Dismissal restores the divider to 10dp.
     */
    private void initPopupWindow() {
        listView = new ListView(getActivity());
        //给listView添加表头
        listView.addHeaderView(view);
        listView.setAdapter(new ListAdapter() {
            @Override
            public boolean areAllItemsEnabled() {
                return false;
            }

            @Override
            public boolean isEnabled(int position) {
                return false;
            }

            @Override
            public void registerDataSetObserver(DataSetObserver observer) {

            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {

            }

            @Override
            public int getCount() {
                return 0;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public boolean hasStableIds() {
                return false;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return null;
            }

            @Override
            public int getItemViewType(int position) {
                return 0;
            }

            @Override
            public int getViewTypeCount() {
                return 1;
            }

            @Override
            public boolean isEmpty() {
                return false;
            }
        });
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        // The popup is focusable and outside-touchable, so touches outside it can close it.
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewGroup.LayoutParams params = divider_view.getLayoutParams();
                params.width= ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = DisplayUtil.dip2px(getActivity(), 10);
                divider_view.requestLayout();
            }
        });


    }

    private void showPopupWindow(View view) {
        showAsDropDown(popupWindow, view, 0, 0);
    }

    /**
     * On Android 7.0 and later the popup height is set to the space below the anchor's visible
     * bottom: with a display 1920 px tall and the bottom at 300, the height is 1620. Earlier
     * versions keep the height given at construction.
     */
    public static void showAsDropDown(PopupWindow pw, View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            pw.setHeight(height);
            pw.showAsDropDown(anchor, xoff, yoff);
        } else {
            pw.showAsDropDown(anchor, xoff, yoff);
        }

    }

    /**
     * All six filter ids go to FmManager in one call, with 0 as the last argument; the page number
     * is kept inside FmManager.
     */
    private void getCateList() {
        fmManager.getFmCateList(type, sort, cate, sub_cate, city_id, country_id, 0);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 1 with the current filters.
        clearData();
        getCateList();
    }

    @Override
    public void onLoadMore() {
        // Skips while a request is in flight, or after the callback has set the page to -1 at the
        // end of data.
        if (!fmManager.isLoading() && fmManager.getPage_fromme() != -1) {
            try {
                getCateList();
            } catch (Exception e) {
            }
        }

    }

    @Override
    public void onNoMore() {

    }


    @Override
    public void notifyAdapter() {

    }

    public void onEventMainThread(AudioEvent audioEvent) {
        // This local type shadows the field and holds the event's audio type; only FM audio events
        // are handled.
        int type = audioEvent.getExplainAudioBean().getType();
        if (type == AudioPlayManager.FMAUDIO_TYPE) {

            XLog.e("getPositionMap===========",audio_adapter.getPositionMap().size()+"");
            XLog.e("prePositionXX===========",audioEvent.getExplainAudioBean().getPreAudioBroadcastId()+"");
            XLog.e("audioid===========",audioEvent.getExplainAudioBean().getBroadcastId()+"");
            // 加上列表头部的偏移
            Integer mapped = audio_adapter.getPositionMap().get(audioEvent.getExplainAudioBean().getBroadcastId());
            // The map gives a broadcast id's adapter index, and +2 turns it into a list position:
            // index 3 gives position 5, and with the first visible position at 4 the child index
            // is 1.
            int position = mapped == null ? -1 : mapped + 2;
            // getChildAt indexes only the rows currently laid out, hence the subtraction; a row
            // out of view gives null, or a view that is not an AudioListItem, and is skipped.
            View child = pListView.getChildAt(position - pListView.getFirstVisiblePosition());
            if (mapped != null && child instanceof AudioListItem) {
                ((AudioListItem) child).dealAudioEvent(audioEvent);
            }
            XLog.e("position===========",position+"");

            try {
                // The row of the previously playing broadcast receives the same event. If that id
                // has no entry, unboxing null throws; that exception, and a cast failure for a row
                // that is not an audio item, are caught and printed.
                int prePosition = audio_adapter.getPositionMap().get(audioEvent.getExplainAudioBean().getPreAudioBroadcastId()) + 2;
                XLog.e("prePosition=========",prePosition+"");
                ((AudioListItem) pListView.getChildAt(prePosition - pListView.getFirstVisiblePosition())).dealAudioEvent(audioEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
