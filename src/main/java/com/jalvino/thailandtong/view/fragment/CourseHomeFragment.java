/*
 * Shows the course home list in a pull-to-refresh list, with a loading overlay, a shortcut to the
 * download screen and a play button whose image follows audio playback. The fragment stays on the
 * default EventBus from onCreate to onDestroy and receives CourseHomeDataOkEvent and AudioEvent on
 * the main thread. A pull-down asks the adapter to reload, and the refresh indicator is stopped
 * either by the adapter's IRefresh callback or by the data-ready event. Audio status codes switch
 * the play button between an animated drawable and a static icon.
 */
package com.jalvino.thailandtong.view.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.config.event.CourseHomeDataOkEvent;
import com.jalvino.thailandtong.view.activity.base.MainActivity;
import com.jalvino.thailandtong.view.activity.user.DownloadActivity;
import com.jalvino.thailandtong.view.adapter.CourseHomeAdapter;
import com.jalvino.thailandtong.view.widget.layout.CourseHomeItem;
import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent;
import com.bratetra.basecomponet.common.view.widget.listView.XListView;

import de.greenrobot.event.EventBus;

public class CourseHomeFragment extends BaseFragment implements XListView.IXListViewListener {
    LinearLayout layout_loading;
    ImageView iv_go_download;
    private XListView pListView;
    private CourseHomeAdapter courseHomeAdapter;
    private ImageView iv_play;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration happens before any view exists, so events can arrive while layout_loading
        // and iv_play are still null; both event handlers check for that.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate; without it the default bus keeps a reference
        // to this fragment and keeps delivering events to it after destruction.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_course_home, container, false);
        layout_loading = (LinearLayout) rootView.findViewById(R.id.layout_loading);
        pListView = (XListView) rootView.findViewById(R.id.xlistview);
        // Pull-down refresh is on and pull-up load-more is off, which is why onLoadMore and
        // onNoMore do nothing.
        pListView.setPullRefreshEnable(true);
        pListView.setPullLoadEnable(false);
        pListView.setAutoLoadEnable(true);
        pListView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        pListView.setDividerHeight(0);
        pListView.setXListViewListener(this);
        courseHomeAdapter = new CourseHomeAdapter(getActivity());
        // The adapter reports a finished reload through this callback so the pull-down indicator
        // can be closed.
        courseHomeAdapter.setiRefresh(new CourseHomeItem.IRefresh() {
            @Override
            public void onSuccess() {
                pListView.stopRefresh();
            }
        });
        pListView.setAdapter(courseHomeAdapter);
        iv_go_download = (ImageView) rootView.findViewById(R.id.iv_go_download);
        iv_go_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadActivity.open(getActivity(),0);
            }
        });

        iv_play = (ImageView) rootView.findViewById(R.id.iv_play);
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.onMiddleButtonClick(getActivity());
            }
        });
        return rootView;
    }

    @Override
    public void onRefresh() {
        // The adapter is built in onCreateView before this listener is attached, so a pull-down
        // always finds one; stopRefresh follows later from the adapter callback or the data event.
        if (courseHomeAdapter != null) {
            courseHomeAdapter.refresh();
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onNoMore() {

    }

    @Override
    public void notifyAdapter() {
        // The adapter only exists after onCreateView, so this must not be called earlier.
        courseHomeAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the loading overlay once course data is ready; pListView is assigned together with
     * layout_loading, so the guard covers it too.
     */
    public void onEventMainThread(CourseHomeDataOkEvent event) {
        if (layout_loading != null) {
            layout_loading.setVisibility(View.GONE);
            pListView.stopRefresh();
        }
    }

    public void startAnimation(){
        // Each call installs the animation resource again, and the cast below depends on that
        // resource inflating to an AnimationDrawable.
        iv_play.setImageResource(R.drawable.audio_play_anim_white);
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_play
                .getDrawable();
        animationDrawable.start();
    }

    public void endAnimation(){
        // Only stops the drawable when it is animated, so the call also works while the static
        // icon is already showing.
        Drawable bd   =  iv_play.getDrawable();
        if(bd != null && bd instanceof AnimationDrawable){
            AnimationDrawable animationDrawable   =   (AnimationDrawable)(bd);
            if(bd != null)
                animationDrawable.stop();
        }

        iv_play.setImageResource(R.mipmap.icon_play_white);
        // postInvalidate asks for a redraw and, unlike invalidate, may be called from any thread.
        iv_play.postInvalidate();
    }

    public void onEventMainThread(AudioEvent audioEvent){
        if (iv_play == null) {
            return;
        }
        // LOADING and PLAYING start the animation and PAUSE and END stop it; any other code leaves
        // the icon unchanged.
        int playStatus = audioEvent.getCode();
        if(  playStatus==AudioEvent.PLAY_LOADING
                ||playStatus== AudioEvent.PLAY_PLAYING){
            startAnimation();

        }else if(playStatus== AudioEvent.PLAY_PAUSE
                ||playStatus==AudioEvent.PLAY_END){
            endAnimation();
        }
    }


}
