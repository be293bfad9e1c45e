/*
 * Shows the recommend page: a pull-to-refresh list fed by MainAdapter, a search bar, a download
 * button and a play button whose icon animates while audio plays. onCreate registers with EventBus
 * and reads the cached ViableCountryBean.Result stored under the viable-country URL, which the
 * search bar later passes to SearchCountryActivity. A pull-to-refresh or an outside call to
 * refresh() asks the adapter to reload, and the adapter's IRefresh callback ends the refresh and
 * restores the scroll offset. AudioEvents arriving on the main thread switch the play icon between
 * the animated drawable and the static one. A user drag on the list posts a ScrollEvent to any
 * other subscribers.
 */
package com.jalvino.thailandtong.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalvino.thailandtong.MyApplication;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.base.ACache;
import com.jalvino.thailandtong.component.utils.base.MyErrorHandler;
import com.jalvino.thailandtong.config.event.ScrollEvent;
import com.jalvino.thailandtong.model.bean.response.ViableCountryBean;
import com.jalvino.thailandtong.view.activity.base.MainActivity;
import com.jalvino.thailandtong.view.activity.scenic.SearchCountryActivity;
import com.jalvino.thailandtong.view.activity.user.DownloadActivity;
import com.jalvino.thailandtong.view.adapter.MainAdapter;
import com.jalvino.thailandtong.view.widget.layout.NewMainItemLayout;
import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.widget.listView.XListView;

import de.greenrobot.event.EventBus;

public class NewRecommendFragment extends BaseFragment implements XListView.IXListViewListener,View.OnClickListener {
    private MainAdapter mainAdapter;
    private ImageView iv_go_download;
    private ACache aCache;
    private Activity activity;
    private ImageView iv_play;
    private RelativeLayout mRlSearch;
    private String hotCountryUrl;
    private XListView pListView;
    private ViableCountryBean.Result result;
    /**
     * Static, so one value is shared by every instance of this fragment and survives view
     * recreation; onSuccess scrolls the list to it and then stores the list's current scrollY back
     * into it.
     */
    private static int y =0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; while registered, onEventMainThread
        // receives AudioEvents on the UI thread.
        EventBus.getDefault().register(this);
        hotCountryUrl = APIURL.URL_VIABLE_CONNTRY_V2();
        // ACache is fetched at most once per fragment instance.
        if (aCache == null) {
            aCache = ACache.get();
        }
        // The value is null when nothing is cached under this URL key, and it is passed as the
        // "resultData" extra to the search screen either way.
        result = (ViableCountryBean.Result) aCache.getAsObject(hotCountryUrl);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the application-wide audioPlayButton reference when this fragment goes away.
        if(MyApplication.audioPlayButton!=null) {
            MyApplication.audioPlayButton = null;
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recommend_new, container, false);
        iv_play = (ImageView) rootView.findViewById(R.id.iv_play);
        iv_play.setOnClickListener(this);
         iv_go_download = (ImageView) rootView.findViewById(R.id.iv_go_download);
        iv_go_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadActivity.open(getActivity(), 0);
            }
        });
        // Returning true consumes the long press, so the click listener does not also open
        // DownloadActivity.
        iv_go_download.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //初始化错误处理类
                MyErrorHandler.getInstance().init(getActivity());
                Toast.makeText(getActivity(), "debug mode on", Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        mRlSearch = (RelativeLayout) rootView.findViewById(R.id.rl_search);
        mRlSearch.setOnClickListener(this);

        pListView = (XListView) rootView.findViewById(R.id.list_view);
        pListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Only a touch-driven scroll posts a ScrollEvent, so flings and programmatic
                // scrolls do not; the idle state only logs positions.
                switch (i) {
                    case SCROLL_STATE_IDLE:         //停止滚动
                        XLog.i("ycc","gaosksdbbbgga==ss=="+pListView.getY()+"#"+pListView.getTop()+"#"+pListView.getScrollY());
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL: //手动滚动
                        ScrollEvent event = new ScrollEvent();
                        EventBus.getDefault().post(event);
                        break;
                }


            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        // A pull gesture reaches onRefresh through the listener set below, while load-more is
        // turned off.
        pListView.setPullRefreshEnable(true);
        pListView.setPullLoadEnable(false);
        pListView.setAutoLoadEnable(true);
        pListView.setScrollBarStyle(XListView.SCROLLBARS_OUTSIDE_OVERLAY);
        pListView.setDividerHeight(0);
        pListView.setXListViewListener(this);

        mainAdapter = new MainAdapter(getActivity());
        // When the adapter reports a successful refresh, the list stops its refresh header and
        // jumps back to the stored offset y.
        mainAdapter.setiRefresh(new NewMainItemLayout.IRefresh() {
            @Override
            public void onSuccess() {
                XLog.i("ycc","gaosksdfaasdfga=="+y);

                pListView.stopRefresh();
                pListView.scrollTo(0, y);
                y = pListView.getScrollY();

            }
        });
        XLog.i("ycc","gaossdfaksskkga==111=="+y);


        pListView.setAdapter(mainAdapter);


        return rootView;
    }


    /**
     * Builds an explicit Intent for class c from the given context and starts it from this
     * fragment.
     */
    public void startActivity(Context packageContext, Class c) {
        Intent intent = new Intent(packageContext, c);
        startActivity(intent);
    }

    /**
     * 刷新列表数据
     */
    public void refresh(){
        // The adapter exists only after onCreateView, so a call made before the view is built does
        // nothing.
        if (mainAdapter !=null) {
            XLog.i("ycc","gaoskskskkga==222");
            mainAdapter.refresh();
        }
    }

    @Override
    public void onRefresh() {


        if (mainAdapter !=null) {
            mainAdapter.refresh();
        }

    }

    @Override
    public void onLoadMore() {
            XLog.i("ycc", "mainaaonloadmore");
    }
    @Override
    public void onNoMore() {
        XLog.i("ycc", "mainaaonnomore");


    }

    @Override
    public void notifyAdapter() {
        XLog.i("ycc","gaoskskskkga==333");

        adapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View view) {
        // Play opens the shared middle-button action; search opens country search with the cached
        // result and the "recommend" origin tag.
        switch (view.getId()){
            case R.id.iv_play:
                MainActivity.onMiddleButtonClick(getActivity());
                break;
            case R.id.rl_search:
                Intent intent = new Intent(getActivity(), SearchCountryActivity.class);
                intent.putExtra("resultData", result);
                intent.putExtra("from", "recommend");
                startActivity(intent);
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    //音频播放事件
    public void onEventMainThread(AudioEvent audioEvent) {
        int playStatus = audioEvent.getCode();
        // LOADING and PLAYING start the animation, PAUSE and END restore the static icon, and any
        // other code leaves the icon unchanged.
        if(playStatus==AudioEvent.PLAY_LOADING||playStatus==AudioEvent.PLAY_PLAYING){
            startAnimation();
        }else if(playStatus==AudioEvent.PLAY_PAUSE||playStatus==AudioEvent.PLAY_END){
            endAnimation();
        }
    }
    public void startAnimation(){
        // The cast on the next line needs this resource to inflate as an AnimationDrawable.
        iv_play.setImageResource(R.drawable.audio_play_anim_white);
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_play.getDrawable();
        animationDrawable.start();
    }
    public void endAnimation(){
        Drawable bd = iv_play.getDrawable();
        // Stops the animation only when the current drawable is animated, then always swaps in the
        // static play icon.
        if(bd!=null&&bd instanceof AnimationDrawable){
            AnimationDrawable animationDrawable = (AnimationDrawable) bd;
            if(bd!=null){
                animationDrawable.stop();
            }
        }
        iv_play.setImageResource(R.mipmap.icon_play_white);
        iv_play.postInvalidate();
    }
}
