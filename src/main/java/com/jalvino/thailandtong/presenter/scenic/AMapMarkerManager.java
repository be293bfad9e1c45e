/*
 * Links one scenic-spot map marker to the explanation audio through EventBus AudioEvents. When an
 * event's building and spot ids match this marker's first broadcast point, the marker becomes a
 * four-frame animated speaker and its info window shows briefly. When the audio moves from this
 * spot to another, or playback passes 95% of its length, a static "played" icon replaces the
 * animation. isPlaying records which of the two states the marker is in. A marker titled 更多 uses
 * the room-map layout instead of the normal one. destroy must be called to stop receiving events.
 */
package com.jalvino.thailandtong.presenter.scenic;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.base.MathUtil;
import com.jalvino.thailandtong.model.bean.response.BroadCastPointBean;
import com.jalvino.thailandtong.model.bean.response.ScenicSpotsBean;
import com.bratetra.basecomponet.audioPlayer.AudioService;
import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent;
import com.bratetra.basecomponet.common.utils.data.XLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 高德地图点的语音讲解播放管理
 */
public class AMapMarkerManager {
    private Activity activity;
    private LayoutInflater inflater;


    /**
     * Taken from the marker's ScenicSpotsBean. It stays null when the marker object is another
     * type or the list is null or empty, and then every AudioEvent is ignored.
     */
    public BroadCastPointBean poi = null;
    private Marker marker;
    private int buildingId;
    private int parentId;
    /**
     * Either "normal" or "more"; it picks which layout the icons are inflated from.
     */
    private String markerType = "normal";

    public AMapMarkerManager(Activity activity, int parentId, int buildingId, Marker marker) {
        try {
            // If inflation setup fails, inflater stays null and startMarkerPlay and stopMarkerPlay
            // return without doing anything.
            inflater = LayoutInflater.from(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.activity = activity;
        this.marker = marker;
        this.parentId = parentId;
        this.buildingId = buildingId;

        // Registers itself for AudioEvent until destroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            // Registering makes EventBus deliver AudioEvent to onEventMainThread on the main
            // thread, matched by that method name.
            EventBus.getDefault().register(this);
        }
        if (marker.getObject() instanceof ScenicSpotsBean) {
            ScenicSpotsBean scenicSpot = (ScenicSpotsBean) marker.getObject();
            XLog.i("ycc", "asdfasdfa==" + scenicSpot.getName());
            List<BroadCastPointBean> pois = scenicSpot.getBroadcast_points();
            if (pois != null && pois.size() > 0) {
                poi = pois.get(0);
            }

        }
        // The marker must carry a non-null title, because equals is called on it directly.
        if (marker.getTitle().equals("更多")) {
            markerType = "more";
        }
    }

    /**
     * 接受处理EventBuss事件
     *
     * @param audioEvent
     */
    public void onEventMainThread(AudioEvent audioEvent) {
        if (poi != null) {
            // First check: this marker is animating, and the event names it as the previous
            // building and spot but gives a different current spot. That means the audio moved
            // elsewhere, so the icon switches to played. Example: previous spot 5 (this one) and
            // current spot 7 leads to stopMarkerPlay.
            if (isPlaying){
                if (audioEvent.getExplainAudioBean().getPreAudioBuildingId() == buildingId
                        && audioEvent.getExplainAudioBean().getPreAudioSpotId() == poi.getScenic_spot_id()
                        ){
                    if (audioEvent.getExplainAudioBean().getSpotId() != audioEvent.getExplainAudioBean().getPreAudioSpotId()){
                        stopMarkerPlay();
                    }
                }
            }
            // Second check: the event's current building and spot are this marker's. If it is idle
            // it starts animating and shows its info window; if it is already playing, the
            // playback progress is checked.
            if (audioEvent.getExplainAudioBean().getBuildingId() == buildingId
                    && audioEvent.getExplainAudioBean().getSpotId() == poi.getScenic_spot_id()) {
                if (!isPlaying) {
                    startMarkerPlay();
                    showMarkerInfoWindow();
                } else {//播放中
                    if (AudioService.mMediaPlayer != null) {
                        int currentPlay = AudioService.mMediaPlayer.getCurrentPosition();
                        int totalLength = AudioService.mMediaPlayer.getDuration();
                        double jinDuShow = MathUtil.div(currentPlay, totalLength, 2);
                        // Progress must exceed 0.95 to count as finished. For example 57000 of
                        // 60000 ms gives 0.95 and keeps animating, while 58000 of 60000 gives
                        // about 0.97 and switches to played.
                        if (jinDuShow > 0.95) {
                            stopMarkerPlay();//接近播放结束时显示为已播放
                        }
                    }
                }
            }
        }
    }

    /**
     * Message 3 hides the info window if it is showing. The handler binds to the looper of the
     * thread that constructs this manager.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 3) {
                //隐藏marker 的标题内容选项
                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                }
            }
        }
    };

    private void showMarkerInfoWindow() {
        XLog.i("ycc", "gjowogoaogllalg==adgq");
        // The info window stays up for 4500 ms, until message 3 hides it. Repeated calls queue
        // more hide messages, and each one only hides the window if it is showing.
        marker.showInfoWindow();
        Message m = Message.obtain();
        m.what = 3;
        handler.sendMessageDelayed(m, 4500);
    }

    /**
     * 校验当前是否是正在播放语音的poi
     */
    private boolean isPlaying = false;

    /**
     * 设置地图marker的样式为播放状态
     */
    private void startMarkerPlay() {
        if (inflater == null || activity == null) return;
        // Both branches build the same four frames, marker_1 to marker_4, each labelled with the
        // spot index; they differ only in layout. setIcons animates through the frames at the
        // period set by setPeriod. marker.getObject() must be a ScenicSpotsBean or the casts
        // throw.
        if (markerType.equals("more")) {//移动更多小喇叭
            isPlaying = true;
            ArrayList<BitmapDescriptor> giflistb = new ArrayList<>();
            View markerb = inflater.inflate(R.layout.layout_marker_room_map, null);
            TextView indexOfPoib = (TextView) markerb.findViewById(R.id.indexText);
            indexOfPoib.setText(String.valueOf(((ScenicSpotsBean) marker.getObject()).getIndex()));
            indexOfPoib.setTextColor(activity.getResources().getColor(R.color.color_blue_marker));
            ImageView markerImageb = (ImageView) markerb.findViewById(R.id.markerImage);
            markerImageb.setImageResource(R.mipmap.marker_1);//设置小喇叭
            giflistb.add(BitmapDescriptorFactory.fromView(markerb));

            View markerb2 = inflater.inflate(R.layout.layout_marker_room_map, null);
            TextView indexOfPoib2 = (TextView) markerb2.findViewById(R.id.indexText);
            indexOfPoib2.setText(String.valueOf(((ScenicSpotsBean) marker.getObject()).getIndex()));
            indexOfPoib2.setTextColor(activity.getResources().getColor(R.color.color_blue_marker));
            ImageView markerImageb2 = (ImageView) markerb2.findViewById(R.id.markerImage);
            markerImageb2.setImageResource(R.mipmap.marker_2);//设置小喇叭
            giflistb.add(BitmapDescriptorFactory.fromView(markerb2));

            View markerb3 = inflater.inflate(R.layout.layout_marker_room_map, null);
            TextView indexOfPoib3 = (TextView) markerb3.findViewById(R.id.indexText);
            indexOfPoib3.setText(String.valueOf(((ScenicSpotsBean) marker.getObject()).getIndex()));
            indexOfPoib3.setTextColor(activity.getResources().getColor(R.color.color_blue_marker));
            ImageView markerImageb3 = (ImageView) markerb3.findViewById(R.id.markerImage);
            markerImageb3.setImageResource(R.mipmap.marker_3);//设置小喇叭
            giflistb.add(BitmapDescriptorFactory.fromView(markerb3));

            View markerb4 = inflater.inflate(R.layout.layout_marker_room_map, null);
            TextView indexOfPoib4 = (TextView) markerb4.findViewById(R.id.indexText);
            indexOfPoib4.setText(String.valueOf(((ScenicSpotsBean) marker.getObject()).getIndex()));
            indexOfPoib4.setTextColor(activity.getResources().getColor(R.color.color_blue_marker));
            ImageView markerImageb4 = (ImageView) markerb4.findViewById(R.id.markerImage);
            markerImageb4.setImageResource(R.mipmap.marker_4);//设置小喇叭
            giflistb.add(BitmapDescriptorFactory.fromView(markerb4));
            XLog.i("ycc", "asdafrwqw==444");
            marker.setIcons(giflistb);
            marker.setPeriod(10);//设置动画的刷新频率

        } else {//普通小喇叭
            isPlaying = true;
            ArrayList<BitmapDescriptor> giflistb = new ArrayList<>();
            View markerb = inflater.inflate(R.layout.layout_marker, null);
            TextView indexOfPoib = (TextView) markerb.findViewById(R.id.indexText);
            indexOfPoib.setText(String.valueOf(((ScenicSpotsBean) marker.getObject()).getIndex()));
            indexOfPoib.setTextColor(activity.getResources().getColor(R.color.color_blue_marker));
            ImageView markerImageb = (ImageView) markerb.findViewById(R.id.markerImage);
            markerImageb.setImageResource(R.mipmap.marker_1);//设置小喇叭
            giflistb.add(BitmapDescriptorFactory.fromView(markerb));

            View markerb2 = inflater.inflate(R.layout.layout_marker, null);
            TextView indexOfPoib2 = (TextView) markerb2.findViewById(R.id.indexText);
            indexOfPoib2.setText(String.valueOf(((ScenicSpotsBean) marker.getObject()).getIndex()));
            indexOfPoib2.setTextColor(activity.getResources().getColor(R.color.color_blue_marker));
            ImageView markerImageb2 = (ImageView) markerb2.findViewById(R.id.markerImage);
            markerImageb2.setImageResource(R.mipmap.marker_2);//设置小喇叭
            giflistb.add(BitmapDescriptorFactory.fromView(markerb2));

            View markerb3 = inflater.inflate(R.layout.layout_marker, null);
            TextView indexOfPoib3 = (TextView) markerb3.findViewById(R.id.indexText);
            indexOfPoib3.setText(String.valueOf(((ScenicSpotsBean) marker.getObject()).getIndex()));
            indexOfPoib3.setTextColor(activity.getResources().getColor(R.color.color_blue_marker));
            ImageView markerImageb3 = (ImageView) markerb3.findViewById(R.id.markerImage);
            markerImageb3.setImageResource(R.mipmap.marker_3);//设置小喇叭
            giflistb.add(BitmapDescriptorFactory.fromView(markerb3));

            View markerb4 = inflater.inflate(R.layout.layout_marker, null);
            TextView indexOfPoib4 = (TextView) markerb4.findViewById(R.id.indexText);
            indexOfPoib4.setText(String.valueOf(((ScenicSpotsBean) marker.getObject()).getIndex()));
            indexOfPoib4.setTextColor(activity.getResources().getColor(R.color.color_blue_marker));
            ImageView markerImageb4 = (ImageView) markerb4.findViewById(R.id.markerImage);
            markerImageb4.setImageResource(R.mipmap.marker_4);//设置小喇叭
            giflistb.add(BitmapDescriptorFactory.fromView(markerb4));
            marker.setIcons(giflistb);
            marker.setPeriod(10);//设置动画的刷新频率
        }

    }

    /**
     * 设置地图marker的样式为已播放状态
     */
    private void stopMarkerPlay() {
        // This early return leaves isPlaying unchanged.
        if (inflater == null || activity == null) return;
        isPlaying = false;
        // A single icon_marker_played image replaces the animation frames through setIcon.
        if (markerType.equals("more")) { //停止小喇叭

            View b = inflater.inflate(R.layout.layout_marker_room_map, null);
            TextView indexOfPoi = (TextView) b.findViewById(R.id.indexText);
            indexOfPoi.setText(String.valueOf(((ScenicSpotsBean) marker.getObject()).getIndex()));
            indexOfPoi.setTextColor(activity.getResources().getColor(R.color.color_blue_marker));
            ImageView markerImage = (ImageView) b.findViewById(R.id.markerImage);
            markerImage.setImageResource(R.mipmap.icon_marker_played);//已播放
            marker.setIcon(BitmapDescriptorFactory.fromView(b));

        } else {//停止普通小喇叭

            View b = inflater.inflate(R.layout.layout_marker, null);
            TextView indexOfPoi = (TextView) b.findViewById(R.id.indexText);
            indexOfPoi.setText(String.valueOf(((ScenicSpotsBean) marker.getObject()).getIndex()));
            indexOfPoi.setTextColor(activity.getResources().getColor(R.color.color_blue_marker));
            ImageView markerImage = (ImageView) b.findViewById(R.id.markerImage);
            markerImage.setImageResource(R.mipmap.icon_marker_played);//已播放
            marker.setIcon(BitmapDescriptorFactory.fromView(b));

        }
    }

    /**
     * Stops the audio events, once the marker is removed or its map screen closes.
     */
    public void destroy() {
        // After this call, audio events no longer change the icon. A hide message already queued
        // can still run.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取当前的marker
     *
     * @return
     */
    public Marker getMarker() {
        return marker;
    }

    /**
     * 设置当前的marker
     *
     * @param marker
     */
    public void setMarker(Marker marker) {
        // Only the marker is swapped; poi and markerType keep the values derived from the
        // constructor's marker.
        this.marker = marker;
    }
}
