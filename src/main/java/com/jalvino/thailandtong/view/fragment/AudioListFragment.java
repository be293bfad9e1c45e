/*
 * Shows an audio list in one of two modes, chosen from the arguments or by passData: a paged list
 * fetched through DiggManager, or a fixed list of FmAudioItemBean handed in directly. In paged
 * mode, onCreateView resets the page counter and asks for the first page. Later pages come from
 * the scroll listener or onLoadMore, and the DiggManager callback appends each result to
 * comment_list and hands that list to the adapter. A page counter of -1 marks the end and blocks
 * further requests. Playback events arrive through EventBus, which is registered in onCreate and
 * unregistered in onDestroy, and are passed to the visible rows they concern.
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
import com.jalvino.thailandtong.presenter.user.DiggManager;
import com.bratetra.basecomponet.audioPlayer.FmAudioItemBean;
import com.bratetra.basecomponet.audioPlayer.FmCommentItemBean;
import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent;
import com.bratetra.basecomponet.audioPlayer.audio.AudioPlayManager;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.widget.listView.XListView;
import com.bratetra.fmmodule.model.FmCommentListResponse;
import com.bratetra.fmmodule.view.audio.AudioListAdapter;
import com.bratetra.fmmodule.view.audio.AudioListItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AudioListFragment extends BaseFragment implements XListView.IXListViewListener {
    private LinearLayout mNothingRl;
    private XListView pListView;
    private boolean isLoading=false;

    private DiggManager diggManager;
    /**
     * Stays -1 only when no arguments bundle is passed; if a bundle lacks the key, Bundle.getInt
     * yields 0 instead.
     */
    int obj_type_id = -1;
    AudioListAdapter adapter;
    /**
     * Accumulates every page received in paged mode. The same list is handed to the adapter after
     * each page, and it is cleared on refresh and whenever the view is built.
     */
    List<FmCommentItemBean> comment_list = new ArrayList<>();
    int current_index = 1;
    private List<FmAudioItemBean> beans;
    /**
     * True selects the fixed-list mode, in which onScroll, onRefresh and onLoadMore all skip their
     * paging requests.
     */
    boolean isSetAudioList=false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        getPassedArguments();
        XLog.e("isSetAudioList",isSetAudioList+"");
        diggManager = new DiggManager(getActivity());
        // Runs for each page DiggManager delivers. It uses pListView, mNothingRl and adapter, so
        // it relies on onCreateView having run before any response arrives.
        diggManager.setiFmAudioDiggList(new DiggManager.IFmAudioDiggList() {
            @Override
            public void onSuccess(FmCommentListResponse bean) {
                if(bean!=null){
                    int scroll = pListView.getScrollY();
                    // A response without a result returns here, before visibility, footer and
                    // refresh state are touched, so those stay as they were.
                    if(bean.getResult()==null)
                        return;
                    comment_list.addAll(bean.getResult().getItems());
                    adapter.setFmCommentItemBeans(comment_list);
                    adapter.notifyDataSetChanged();
                }
                if(comment_list!=null&&comment_list.size()>0) {
                    mNothingRl.setVisibility(View.GONE);
                    pListView.setVisibility(View.VISIBLE);
                }else {
                    mNothingRl.setVisibility(View.VISIBLE);
                    pListView.setVisibility(View.GONE);
                }
                pListView.noMoreData(false,true);
                // The list ends once the counter is at least total_pages + 1; with 3 total pages,
                // a counter of 4 or more ends paging. A null bean short-circuits before getResult
                // is read. A counter of 2 (one page only) gets noMoreData(true,false), any other
                // gets noMoreData(true,true).
                if(bean==null||diggManager.getPage_fromme()>= bean.getResult().getPagination().getTotal_pages()+1) {//判断当前是最后一页
                    if(diggManager.getPage_fromme()-1==1) {
                        pListView.noMoreData(true,false);
                    }else {
                        pListView.noMoreData(true,true);
                    }
                    XLog.i("ycc","Gjoaoglwaaa==111");
                    // -1 is the marker that onScroll and onLoadMore test before asking for another
                    // page.
                    diggManager.setPage_fromme(-1);
                }
                if(pListView.ismPullRefreshing())
                    pListView.stopRefresh();
            }
        });

    }

    /**
     * Must run before onCreateView, because the mode and the adapter argument are chosen there;
     * onCreate calls it first.
     */
    public void getPassedArguments(){
        Bundle bundle = getArguments();
        if(bundle!=null){
            obj_type_id = bundle.getInt("obj_type_id");
            current_index= bundle.getInt("current_index");
            isSetAudioList = bundle.getBoolean("transfer_audio_list",false);
            if(isSetAudioList){
                // The list is read only when transfer_audio_list is true; otherwise beans stays
                // null until passData fills it.
                beans = (List<FmAudioItemBean>) bundle.getSerializable("beans");
            }
        }
    }
    /**
     * Switches the fragment to fixed-list mode for good and copies the given items into beans. It
     * uses pListView and mNothingRl, so it needs onCreateView to have run first. A null or empty
     * list shows the empty-state layout.
     */
    public void passData(List<FmAudioItemBean> beans_data){
        isSetAudioList=true;
        if(beans==null){
            beans=new ArrayList<>();
        }
        beans.clear();
        if(beans_data!=null){
            beans.addAll(beans_data);
        }
        if(beans!=null&&beans.size()>0) {
            // Each call builds a new adapter with the same 999 argument onCreateView uses in
            // fixed-list mode, replacing whatever adapter the list had.
            adapter=new AudioListAdapter(getActivity(),999);
            pListView.setAdapter(adapter);
            adapter.setBeans(beans);
            adapter.notifyDataSetChanged();
            mNothingRl.setVisibility(View.GONE);
            pListView.setVisibility(View.VISIBLE);
        }else {
            mNothingRl.setVisibility(View.VISIBLE);
            pListView.setVisibility(View.GONE);
        }
        pListView.noMoreData(false,false);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_audio_list, null);
        mNothingRl = (LinearLayout) rootView.findViewById(R.id.rl_nothing);
        pListView = (XListView)rootView.findViewById(R.id.xlistview);
        pListView.setPullRefreshEnable(false);
        pListView.setPullLoadEnable(true);
        pListView.setAutoLoadEnable(false);
        pListView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        pListView.setXListViewListener(this);
        pListView.setHeaderDividersEnabled(false);
        // Fixed-list mode passes 999, paged mode passes current_index from the arguments.
        if(isSetAudioList)
            adapter = new AudioListAdapter(getActivity(), 999);
        else
            adapter = new AudioListAdapter(getActivity(), current_index);

        pListView.setAdapter(adapter);
        pListView.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {

            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int scroll, int screen, int all) {
                XLog.i("ycc","gaoslal=="+scroll+"##"+screen+"##"+all);
                if(!isSetAudioList) {
                    // (scroll + screen) > all - 2 holds once the last visible row is within two of
                    // the end; with scroll 8, screen 5 and all 14, 13 > 12 triggers a request. The
                    // isLoading check stops a second request while one is pending, and -1 means
                    // the last page has already arrived.
                    if ((!diggManager.isLoading() && diggManager.getPage_fromme() != -1) && (scroll + screen) > all - 2) {//当滚至倒数第二项时。
                        XLog.i("ycc", "gaoslal==222==" + scroll + "##" + screen + "##" + all);
                        diggManager.getDiggList(obj_type_id,
                                current_index);
                    }
                }
            }
        });
        // Paging restarts from page 1 with an empty list each time the view is built, so a
        // recreated view does not append to old pages.
        diggManager.setPage_fromme(1);
        comment_list.clear();
        XLog.e("isSetAudioListXX",isSetAudioList+"");
        if(isSetAudioList) {
            if (beans != null && beans.size() > 0) {
                adapter.setBeans(beans);
                adapter.notifyDataSetChanged();
            } else {
                mNothingRl.setVisibility(View.VISIBLE);
                pListView.setVisibility(View.GONE);
            }
            // Fixed-list mode has nothing more to load, so the footer is reset here and paging is
            // never started.
            pListView.noMoreData(false, false);
        }else {
            diggManager.getDiggList(obj_type_id,
                    current_index);
        }
        return rootView;
    }

    @Override
    public void onRefresh() {
        // Restarts paging from page 1 with an empty list; in fixed-list mode it does nothing.
        if(!isSetAudioList) {
            diggManager.setPage_fromme(1);
            comment_list.clear();
            pListView.noMoreData(false, false);
            diggManager.getDiggList(obj_type_id,
                    current_index);
        }
    }

    @Override
    public void notifyAdapter() {

    }

    @Override
    public void onLoadMore() {
        if(!isSetAudioList) {
            // Same guards as the scroll listener: no request while one is pending or after the end
            // marker -1 is set.
            if(!diggManager.isLoading()&&diggManager.getPage_fromme()!=-1)
            diggManager.getDiggList(obj_type_id,
                    current_index);
        }
    }

    @Override
    public void onNoMore() {

    }

    /**
     * Handles only events whose type is AudioPlayManager.FMAUDIO_TYPE. Each broadcast id is looked
     * up in the adapter's position map and shifted by 1 to a list position. For example, map
     * position 2 gives list position 3, and with first visible position 1 that is child 2.
     */
    public void onEventMainThread(AudioEvent audioEvent) {//播放音频主题回调
        int type=audioEvent.getExplainAudioBean().getType();
        if(type== AudioPlayManager.FMAUDIO_TYPE){
            XLog.e("getPositionMap===========",""+adapter.getPositionMap().size());
            XLog.e("prePositionXX===========",""+audioEvent.getExplainAudioBean().getPreAudioBroadcastId());
            XLog.e("audioid===========",""+audioEvent.getExplainAudioBean().getBroadcastId());
            // getChildAt counts visible children only, so the first visible position is
            // subtracted; rows scrolled off screen have no child view and are skipped.
            int position=adapter.getPositionMap().get(audioEvent.getExplainAudioBean().getBroadcastId())+1;
            AudioListItem item=(AudioListItem) pListView.getChildAt(position-pListView.getFirstVisiblePosition());
            if(item!=null)
                item.dealAudioEvent(audioEvent);
            XLog.e("position===========",""+position);
            // The row of the previous broadcast gets the same event, so the row that was playing
            // before can update as well.
            int prePosition=adapter.getPositionMap().get(audioEvent.getExplainAudioBean().getPreAudioBroadcastId())+1;
            AudioListItem preItem=(AudioListItem) pListView.getChildAt(prePosition-pListView.getFirstVisiblePosition());
            if(preItem!=null)
                preItem.dealAudioEvent(audioEvent);
            XLog.e("prePosition=========",""+prePosition);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
