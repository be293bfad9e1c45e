/*
 * Shows the comments of one object in one of two modes, picked by whether a parent comment is
 * passed in the arguments. Without it, onCreateView asks FmManager for page 1, and later pages
 * follow from scrolling or onLoadMore. The list callback appends each page to comment_list until
 * it sets the page counter to -1. With a parent comment, the parent and its replies are shown at
 * once with paging switched off, and refreshData inserts new replies. EventBus delivers like
 * requests, which go through FmManager and are applied by the like callback, and reply requests,
 * which open ReplyActivity.
 */
package com.jalvino.thailandtong.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.view.activity.user.ReplyActivity;
import com.bratetra.basecomponet.audioPlayer.FmCommentItemBean;
import com.bratetra.basecomponet.common.eventbean.ActivityEvent;
import com.bratetra.basecomponet.common.eventbean.CommentEvent;
import com.bratetra.basecomponet.common.eventbean.ReplyEvent;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.widget.listView.XListView;
import com.bratetra.basecomponet.umeng.BaseResponseBean;
import com.bratetra.basecomponet.user.presenter.SmuserManager;
import com.bratetra.fmmodule.model.FmCommentListResponse;
import com.bratetra.fmmodule.presenter.FmManager;
import com.bratetra.fmmodule.view.adapter.FmCommentListAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CommentListFragment extends BaseFragment implements XListView.IXListViewListener {
    private LinearLayout mNothingRl;
    private XListView pListView;
    private boolean isLoading = false;

    private FmManager fmManager;
    int obj_type_id;
    FmCommentListAdapter adapter;
    /**
     * Holds every comment shown. The list callback, the like callback and refreshData all read
     * this field, so a list set through setComment_list takes over from then on.
     */
    List<FmCommentItemBean> comment_list = new ArrayList<>();
    int current_index = 1;

    /**
     * position_digg and cur_digg_bean are set together by the CommentEvent handler and read by the
     * like callback, which applies its result to whichever pair was stored last.
     */
    int position_digg;
    /**
     * Passed to the adapter, and compared with each ReplyEvent's source to decide whether this
     * fragment opens the reply screen.
     */
    int from;
    FmCommentItemBean cur_digg_bean;
    private final int REQUEST_CODE=111;
    String obj_id;
    /**
     * Non-null switches the fragment to reply mode; it is the parent comment whose replies are
     * listed.
     */
    FmCommentItemBean bean;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPassedArguments();

        EventBus.getDefault().register(this);
        fmManager = new FmManager(getActivity());
        fmManager.setiFmCommentList(new FmManager.IFmCommentList() {
            @Override
            public void onSuccess(FmCommentListResponse bean) {
                if(bean!=null){
                    int scroll = pListView.getScrollY();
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
                // The list ends once the counter is at least total_pages + 1; with 2 total pages,
                // a counter of 3 or more ends paging. A counter of 2 (one page only) gets
                // noMoreData(true,false), any other gets noMoreData(true,true), and -1 then blocks
                // further requests.
                if(bean==null||fmManager.getPage_fromme()>= bean.getResult().getPagination().getTotal_pages()+1) {//判断当前是最后一页
                    if(fmManager.getPage_fromme()-1==1)
                        pListView.noMoreData(true,false);
                    else
                        pListView.noMoreData(true,true);
                    XLog.i("ycc","Gjoaoglwaaa==111");
                    fmManager.setPage_fromme(-1);
                }
                if(pListView.ismPullRefreshing())
                    pListView.stopRefresh();
            }
        });
        fmManager.setiFmCommentLike(new FmManager.IFmCommentLike() {
            @Override
            public void onSuccess(BaseResponseBean bean) {
                // Only error code "1" changes anything. The stored bean's vote is toggled and its
                // count adjusted: is_upvote 0 with count "5" becomes 1 with "6", and is_upvote 1
                // with "6" becomes 0 with "5". A count that is not a number makes Integer.parseInt
                // throw.
                if(bean.getErrorCode().equals("1")){
                    if(cur_digg_bean!=null){
                        int upvote_count = Integer.parseInt(cur_digg_bean.getUpvote_cnt());
                        if(cur_digg_bean.getIs_upvote()==0) {
                            upvote_count++;
                            cur_digg_bean.setIs_upvote(1);
                        }
                        else if(cur_digg_bean.getIs_upvote()==1){
                            upvote_count--;
                            cur_digg_bean.setIs_upvote(0);
                        }
                        cur_digg_bean.setUpvote_cnt(upvote_count+"");
                        // The write-back is skipped when the list has shrunk below the stored
                        // position, for example after a refresh cleared it.
                        if(comment_list.size()>position_digg){
                            comment_list.set(position_digg, cur_digg_bean);
                            getAdapter().notifyDataSetChanged();
                        }
                    }
                }

            }
        });
    }
    /**
     * Runs from onCreate, before onCreateView, since the mode and the adapter's from argument are
     * both read from these values. A bundle missing an int key yields 0.
     */
    public void getPassedArguments(){
        Bundle bundle = getArguments();
        if(bundle!=null){
            obj_type_id = bundle.getInt("obj_type_id");
            current_index= bundle.getInt("current_index");
            obj_id = bundle.getString("obj_id");
            bean = (FmCommentItemBean) bundle.getSerializable("bean");
            from = bundle.getInt("from");
        }
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_comment_list, null);
        mNothingRl = (LinearLayout) rootView.findViewById(R.id.rl_nothing);
        pListView = (XListView)rootView.findViewById(R.id.xlistview);

        pListView.setPullRefreshEnable(false);
        pListView.setPullLoadEnable(true);
        pListView.setAutoLoadEnable(false);
        pListView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        pListView.setXListViewListener(this);
        pListView.setHeaderDividersEnabled(false);
        adapter = new FmCommentListAdapter(getActivity(), from);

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
                // Loads the next page once scrolling comes within two items of the end, except in
                // reply mode. The loading flag and the -1 marker prevent duplicate or extra requests.
                if ((bean==null&&!fmManager.isLoading() && fmManager.getPage_fromme() != -1) && (scroll + screen) > all - 2) {//当滚至倒数第二项时。
                    XLog.i("ycc","gaoslal==222=="+scroll+"##"+screen+"##"+all);
                    fmManager.getCommentList(obj_type_id ,
                            current_index,obj_id);
                }
            }
        });
        // Each view creation resets the counter and empties the list, so a recreated view starts
        // over instead of appending.
        fmManager.setPage_fromme(1);
        comment_list.clear();
        if(bean==null) {
            fmManager.getCommentList(obj_type_id,
                    current_index, obj_id);
        }else {
            // Reply mode shows everything at once, so the footer is put straight into its no-more
            // state.
            pListView.noMoreData(true,false);
            ArrayList<FmCommentItemBean> tmp = new ArrayList<>(bean.getReplys());
            // Puts the parent comment at index 0, ahead of its replies, in a copy, so the bean's
            // own reply list is left as it is when the view is rebuilt.
            tmp.add(0,bean);
            comment_list.addAll(tmp);
            // The adapter gets tmp while comment_list holds the same items in its own list.
            // refreshData later hands comment_list to the adapter instead.
            adapter.setFmCommentItemBeans(tmp);
            adapter.notifyDataSetChanged();
        }
        return rootView;
    }

    @Override
    public void onRefresh() {
        refreshData(null);
    }

    @Override
    public void notifyAdapter() {

    }

    @Override
    public void onLoadMore() {
        if(bean==null&&!fmManager.isLoading()&&fmManager.getPage_fromme()!=-1)
            fmManager.getCommentList(obj_type_id,
                    current_index,obj_id);
    }

    @Override
    public void onNoMore() {

    }

    /**
     * In paged mode the argument is ignored and paging restarts from page 1. In reply mode a
     * non-null comment goes in at index 1, just after the parent: parent, r1, r2 becomes parent,
     * new, r1, r2. A null argument, as onRefresh passes, changes nothing in reply mode.
     */
    public void refreshData(FmCommentItemBean commentItemBean){//bean不为null的情况是是一二级回复的页面新增了评论
        if(bean==null) {
            fmManager.setPage_fromme(1);
            comment_list.clear();
            pListView.noMoreData(false, false);
            fmManager.getCommentList(obj_type_id,
                    current_index, obj_id);
        }else {
            if(commentItemBean!=null){
                comment_list.add(1,commentItemBean);
                adapter.setFmCommentItemBeans(comment_list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public List<FmCommentItemBean> getComment_list() {
        return comment_list;
    }

    /**
     * Replaces the list reference itself; the adapter keeps its old list until the next page or
     * refreshData hands it this one.
     */
    public void setComment_list(List<FmCommentItemBean> comment_list) {
        this.comment_list = comment_list;
    }

    public FmCommentListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(FmCommentListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The like is sent only if the event's position is still inside the list and the comment there
     * has the same id, so an event for a stale position is dropped.
     */
    public void onEventMainThread(CommentEvent commentEvent) {
        if(commentEvent.getBean()!=null){
            cur_digg_bean = commentEvent.getBean();
            position_digg = commentEvent.getPosition();
            if(comment_list.size()>position_digg&&comment_list.get(position_digg).getId().
                    equals(cur_digg_bean.getId())) {
                diggComment(cur_digg_bean);
            }
        }
    }
    /**
     * A user who is not logged in gets a request to open the login screen instead of a like.
     * Otherwise the action is 1 when the comment is not yet upvoted and 2 when it is, and
     * FmManager reports back through the like callback set in onCreate.
     */
    private void diggComment(FmCommentItemBean bean){
        boolean isLogin = SmuserManager.isLogin();
        if (!isLogin) {
            ActivityEvent activityEvent = new ActivityEvent("open","LoginActivity");
            de.greenrobot.event.EventBus.getDefault().post(activityEvent);
        }else {
            if (bean!=null) {
                if (bean.getIs_upvote()==0) {
                    fmManager.like(bean.getId(), 1, 5);
                } else if (bean.getIs_upvote()==1){
                    fmManager.like(bean.getId(), 2,5);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Only events from sources 7 or 8 that also equal this fragment's from open the reply screen,
     * so each fragment answers only its own variant.
     */
    public void onEventMainThread(ReplyEvent replyEvent) {
        if(replyEvent.getFrom()==7||replyEvent.getFrom()
                ==8){
            if(replyEvent.getFrom()==from) {
                Intent intent = new Intent(getActivity(), ReplyActivity.class);
                intent.putExtra("obj_id", replyEvent.getObj_id());
                intent.putExtra("reply_comment_id", replyEvent.getReply_comment_id());
                intent.putExtra("obj_type_id", replyEvent.getMain_obj_type_id());
                intent.putExtra("nickname", replyEvent.getNickname());
                // Started from the host activity, so the result under REQUEST_CODE goes to the
                // activity's onActivityResult rather than this fragment's.
                getActivity().startActivityForResult(intent,REQUEST_CODE);
            }
        }
    }
}
