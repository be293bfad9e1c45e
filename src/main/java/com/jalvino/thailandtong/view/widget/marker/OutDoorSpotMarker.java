/*
 * Builds and drives one spot marker on a scenic map. The constructor inflates the marker view and
 * a hidden info window from the spot's data, and subscribes to EventBus. play() starts either a
 * single audio track or a continuous list that begins at this spot. AudioEvents delivered on the
 * main thread start or stop the marker's frame animation, depending on whether the playing audio
 * matches this marker's parent, building and spot ids. The isPlaying flag is shared by these paths
 * and is set only by startAnimation, endAnimation and setIsPlaying. When fromMuseum is set, the
 * marker skips audio and posts a MarkerClickEvent on touch instead.
 */
package com.jalvino.thailandtong.view.widget.marker;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.base.MathUtil;
import com.jalvino.thailandtong.component.utils.data.SPUtil;
import com.jalvino.thailandtong.config.event.MarkerClickEvent;
import com.jalvino.thailandtong.model.bean.response.AudioBean;
import com.jalvino.thailandtong.model.bean.response.BroadCastPointBean;
import com.jalvino.thailandtong.model.bean.response.ScenicSpotsBean;
import com.jalvino.thailandtong.presenter.audio.AudioPlayManager;
import com.jalvino.thailandtong.presenter.audio.AudioUtil;
import com.jalvino.thailandtong.presenter.scenic.MarkersManager;
import com.jalvino.thailandtong.view.activity.scenic.scenicdetails.SpotPlayActivity;
import com.jalvino.thailandtong.view.widget.subscaleview.SubsamplingScaleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.audioPlayer.AudioService;
import com.bratetra.basecomponet.audioPlayer.ExplainAudioBean;
import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * scenicSpotsBean, infoWindow, marker_type, countryId and scenicName are used below but not
 * declared here, so they come from BaseMarker.
 */
public class OutDoorSpotMarker extends BaseMarker implements View.OnTouchListener{

    private View outDoorMarker;
    private TextView numTV;
    private MarkersManager markersManager;
    private SubsamplingScaleImageView subScaleImageView;
    public static final float SPOT_MARKER_WIDTH_RATIO = 0.028571429f;
    public static final float SPOT_MARKER_HEIGHT_RATIO = 0.03214286f;
    private ArrayList<ExplainAudioBean> scenicAudioList;
    public static final float SPOT_INFO_WINDOW_WIDTH_RATIO = 0.4f;
    public static final float SPOT_INFO_WINDOW_HEIGHT_RATIO = 0.3f;
    /**
     * First broadcast point of the spot; its scenic spot id and broadcast id identify this
     * marker's audio.
     */
    public BroadCastPointBean poi;
    private ImageView markerIcon;
    private ImageView spotThumbnail;
    private ImageLoader imageLoader;
    private BroadCastPointBean introBroadCastBean;
    private Activity activity;
    private DisplayImageOptions imageOptions;
    /**
     * Index sent with MarkerClickEvent when a museum marker is touched.
     */
    public int position;
    /**
     * parentId and buildingId, together with poi's spot id, are the keys matched against each
     * AudioEvent and passed to playback and to SpotPlayActivity.
     */
    private int parentId = 0;
    private int buildingId = 0;
    /**
     * Changed only through setFromMuseum, separately from the bean's isFrom_museum that picks the
     * layout; when true, touches post click events and play() only turns the icon blue.
     */
    boolean fromMuseum = false;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Delegates view setup to the private constructor, then stores the map view and the full audio
     * list used for continuous play, and tags the marker as MARKER_OUT.
     */
    public OutDoorSpotMarker(Activity activity,int parentId, int buildingId,ScenicSpotsBean scenicSpotsBean, MarkersManager markersManager, BroadCastPointBean introBroadCastBean,
                             SubsamplingScaleImageView subScaleImageView, ArrayList<ExplainAudioBean> scenicAudioList) {
        this(activity,parentId,buildingId,scenicSpotsBean,markersManager,introBroadCastBean);
        this.subScaleImageView = subScaleImageView;
        this.activity = activity;
        this.scenicAudioList = scenicAudioList;
        marker_type = MARKER_OUT;
    }

    private OutDoorSpotMarker(Activity activity,int parentId, int buildingId,ScenicSpotsBean scenicSpotsBean, MarkersManager markersManager, BroadCastPointBean introBroadCastBean){
        this.parentId = parentId;
        this.buildingId = buildingId;
        this.scenicSpotsBean = scenicSpotsBean;
        this.markersManager = markersManager;
        this.activity = activity;
        this.introBroadCastBean = introBroadCastBean;
        // Must-listen and museum spots use the room layout with a text label: a fixed label for
        // must-listen spots, replaced by the spot name for museum spots. Other spots use the
        // outdoor layout.
        if(scenicSpotsBean.getMust_listen()==1 || scenicSpotsBean.isFrom_museum()){
            outDoorMarker = LayoutInflater.from(activity).inflate(R.layout.layout_marker_room,null);
            ((TextView)outDoorMarker.findViewById(R.id.imageView)).setText("必听");
            if (scenicSpotsBean.isFrom_museum())
                ((TextView)outDoorMarker.findViewById(R.id.imageView)).setText(scenicSpotsBean.getName());
        }else
            outDoorMarker = LayoutInflater.from(activity).inflate(R.layout.outdoor_spot_marker_layout, null);
        // Both layouts must contain indexText and markerImage; otherwise these lookups return null
        // and the setText call below throws.
        numTV = (TextView)outDoorMarker.findViewById(R.id.indexText);
        markerIcon = (ImageView)outDoorMarker.findViewById(R.id.markerImage);

        // An index of 0 shows a blank space instead of the digit 0.
        if(scenicSpotsBean.getIndex()==0){
            numTV.setText(" ");
        }else {
            numTV.setText(String.valueOf(scenicSpotsBean.getIndex()));
        }
        // The info window starts hidden; the handler below hides it again when it receives message
        // 66.
        infoWindow = LayoutInflater.from(activity).inflate(R.layout.layout_info_window,null);
        initInfoWindow();
        infoWindow.setVisibility(View.GONE);
        outDoorMarker.setOnTouchListener(this);
        // EventBus throws if the same subscriber registers twice, and the check avoids that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // poi remains null when the spot has no broadcast points. play() and onEventMainThread
        // both guard against this.
        List<BroadCastPointBean> pois = scenicSpotsBean.getBroadcast_points();
        if (pois!=null&&pois.size()>0) {
            poi = pois.get(0);
        }
    }


    private boolean isPlaying = false;

    /**
     * Records this marker as the last touched one in a static field of SubsamplingScaleImageView.
     * For museum markers it also posts a MarkerClickEvent carrying the spot and its position.
     * Returning false leaves the touch unconsumed, so the view's own handling still runs.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        SubsamplingScaleImageView.touchBasemarker = this;
        if(fromMuseum){
            MarkerClickEvent clickEvent = new MarkerClickEvent();
            clickEvent.setScenicSpotsBean(scenicSpotsBean);
            clickEvent.setPosition(position);
            EventBus.getDefault().post(clickEvent);
        }
        return false;
    }

    private void initInfoWindow() {
        spotThumbnail = (ImageView) infoWindow.findViewById(R.id.iv_thumbnail);
        imageLoader = ImageLoader.getInstance();
        // Images are cached in memory and on disk, with placeholders for an empty URI, a failed
        // load and a load in progress.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.mipmap.bg_load_failed_rectangle)
                .showImageOnFail(R.mipmap.bg_load_failed_rectangle)
                .showImageOnLoading(R.mipmap.bg_loading_rectangle)
                .build();
        String url = "";
        // The thumbnail comes from the first broadcast point's icon URL, the same point the
        // constructor stores as poi.
        if (scenicSpotsBean.getBroadcast_points()!=null&&scenicSpotsBean.getBroadcast_points().size()>0) {
                url = scenicSpotsBean.getBroadcast_points().get(0).getIcon_url();
        }
        imageLoader.displayImage(url, spotThumbnail, imageOptions);

        // Clicking the info window opens SpotPlayActivity for this marker's parent and building
        // ids; the spot id is not passed.
        infoWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XLog.i("ycc", "spogaoaa==" + parentId + "##" + buildingId);
                SpotPlayActivity.open(activity, SpotPlayActivity.OPENTYPE_FROMDETAIL, parentId, buildingId);
            }
        });
    }

    @Override
    public View getInfoView(){
        return infoWindow;
    }

    // Stops the animation when playback leaves this spot, starts it when this spot's audio plays
    public void onEventMainThread(AudioEvent audioEvent) {
        if (poi == null) {
            return;
        }
        // Runs first so a marker whose spot was the previous track stops animating once playback
        // moves to a different spot. It dereferences poi, which the check above ensures is set.
        if (isPlaying && audioEvent.getExplainAudioBean().getPreAudioParentId() == parentId && audioEvent.getExplainAudioBean().getPreAudioBuildingId() == buildingId && audioEvent.getExplainAudioBean().getPreAudioSpotId() == poi.getScenic_spot_id() && audioEvent.getExplainAudioBean().getSpotId() != audioEvent.getExplainAudioBean().getPreAudioSpotId()) {
            endAnimation();
        }
        // For an event about this marker's own audio, the first event starts the animation. Later
        // events stop it once the played fraction exceeds 0.95; for example, 58000 of 60000 ms is
        // about 0.97.
        if (audioEvent.getExplainAudioBean().getParentId() == parentId && audioEvent.getExplainAudioBean().getBuildingId() == buildingId && audioEvent.getExplainAudioBean().getSpotId() == poi.getScenic_spot_id()) {
            if (!isPlaying) {
                startAnimation();
            } else {
                // mMediaPlayer is a static field on AudioService and may be null, so progress is
                // read only when it exists.
                if(AudioService.mMediaPlayer != null) {
                    int currentPosition = AudioService.mMediaPlayer.getCurrentPosition();
                    int duration = AudioService.mMediaPlayer.getDuration();
                    if (MathUtil.div(currentPosition, duration, 2) > 0.95) {
                        endAnimation();
                    }
                }
            }
        }
    }

    /**
     * Shows the played icon, and museum markers also switch their label background to blue.
     * postInvalidate queues a redraw and may be called from a thread other than the UI thread.
     */
    public void setIconBlue() {
        markerIcon.setImageResource(R.mipmap.icon_marker_played);
        markerIcon.postInvalidate();
        if (scenicSpotsBean.isFrom_museum())
            ((TextView)outDoorMarker.findViewById(R.id.imageView)).setBackgroundResource(R.drawable.blue_bg_drawable);
    }

    /**
     * Restores the default icon and, for museum markers, the green label background.
     */
    public void setIconGreen() {
        markerIcon.setImageResource(R.mipmap.marker_0);
        markerIcon.postInvalidate();
        if (scenicSpotsBean.isFrom_museum())
            ((TextView)outDoorMarker.findViewById(R.id.imageView)).setBackgroundResource(R.drawable.green_bg_drawable);
    }

    /**
     * Created without an explicit Looper, so it binds to the looper of the thread that constructs
     * the marker; message code 66 hides the info window.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 66) {
                infoWindow.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Museum markers only mark themselves as played. A missing broadcast point or a missing audio
     * shows a toast and plays nothing.
     */
    public void play() {
        if(fromMuseum){
            setIconBlue();
            return;
        }
        if (poi == null) {
            ToastUtil.showLongToast(activity, R.string.no_broadcast_data);
            return;
        }
        AudioBean audioBean = AudioUtil.getAudioBean(poi.getAudios(),poi.getScenic_id());
        if(audioBean==null){
            ToastUtil.showLongToast(activity, R.string.no_broadcast_data);
            return;
        }
        XLog.i("ycc","asdfff2f=="+audioBean.getAudio_url());
        // With continuous play off for this parent, a single track is toggled. With it on, a list
        // is started unless the player already holds this URL.
        if (!SPUtil.getContinuouslyPlay(activity,parentId)) {
            AudioPlayManager.play(activity,"toggle",
                    countryId, parentId, buildingId, poi.getScenic_spot_id(), poi.getId(),
                    scenicName, poi.getName(), poi.getIntro(),
                    poi.getIcon_url(), audioBean.getAudio_url(),2);
        } else {
            // When the player is idle or on a different URL, a copy of the full list is trimmed
            // from the front up to the first entry whose broadcast id equals poi's id, and the
            // rest is queued. Example: ids [1, 2, 3] with poi id 2 removes 1 and plays [2, 3]. If
            // no entry matches, every entry is removed and nothing plays.
            if (AudioService.mMediaPlayer == null ||AudioService.mMediaPlayer.getUrl() == null || !AudioService.mMediaPlayer.getUrl().equals(audioBean.getAudio_url())) {
                ArrayList<ExplainAudioBean> audilList = new ArrayList();
                audilList.addAll(scenicAudioList);
                Iterator iter = audilList.iterator();
                while (iter.hasNext()) {
                    ExplainAudioBean explainAudioBean = (ExplainAudioBean) iter.next();
                    if(explainAudioBean.getBroadcastId() != poi.getId()){
                        iter.remove();
                    }else{
                        AudioPlayManager.playScenicAudioList(activity, audilList);
                        break;
                    }
                }
            }else {
                // This URL is already loaded, so the current track is toggled, with an extra true
                // argument that the single-track call above does not pass.
                AudioPlayManager.play(activity,"toggle", countryId, parentId, buildingId, poi.getScenic_spot_id(), poi.getId(), scenicName, poi.getName(), poi.getIntro(),poi.getIcon_url(), audioBean.getAudio_url(),2,true);
            }
        }
    }

    /**
     * INVISIBLE keeps the marker's layout space, unlike PoisMarker, which hides with GONE.
     */
    public void setVisible(boolean isVIsible) {
        if (isVIsible) {
            outDoorMarker.setVisibility(View.VISIBLE);
        } else {
            outDoorMarker.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public View getRootView() {
        return outDoorMarker;
    }

    public int getBuildingId() {
        return buildingId;
    }

    public void setIsPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    @Override
    protected void remove(RelativeLayout parentView) {
        if (outDoorMarker != null && parentView != null) {
            parentView.removeView(outDoorMarker);
        }
    }

    public void endPlay() {
        endAnimation();
    }
    @Override
    public void startAnimation() {
        isPlaying = true;
        markerIcon.setImageResource(R.drawable.marker_anim_drawable);
        AnimationDrawable animationDrawable = (AnimationDrawable) markerIcon.getDrawable();
        animationDrawable.start();
        numTV.setTextColor(activity.getResources().getColor(R.color.color_blue_marker));
    }

    @Override
    public void endAnimation() {
        isPlaying = false;
        Drawable drawable = markerIcon.getDrawable();
        if (drawable != null && drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            if (drawable != null) {
                animationDrawable.stop();
            }
        }
        markerIcon.setImageResource(R.mipmap.icon_marker_played);
        markerIcon.postInvalidate();
    }

    public boolean isFromMuseum() {
        return fromMuseum;
    }

    public void setFromMuseum(boolean fromMuseum) {
        this.fromMuseum = fromMuseum;
    }
}
