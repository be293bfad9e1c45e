/*
 * Plays audio in the background as a started service that is driven only by start intents.
 * onStartCommand reads a playAction and audio beans from the intent, then seeks the shared player,
 * steps through the playlist with preNextAudio, or passes the chosen bean to setMediaPlayer.
 * setMediaPlayer reuses the single static SMMediaPlayer when the file name matches; otherwise it
 * resets the player and prepares the new source asynchronously. Completion chains to the next
 * scenic or playlist item, a self-reposting handler saves progress about every 800 ms, and
 * audio-focus loss pauses playback.
 */
package com.bratetra.basecomponet.audioPlayer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent;
import com.bratetra.basecomponet.audioPlayer.audio.AudioPlayManager;
import com.bratetra.basecomponet.audioPlayer.audio.SMMediaPlayer;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;

/**
 * Binding is unsupported, so callers control it only through startService intents carrying the
 * keys below.
 */
public class AudioService extends Service {

    /**
     * Intent extra key for the single parcelable ExplainAudioBean to play; it is read only when
     * the start is not flagged as coming from the media button.
     */
    public static final String KEY_AUDIO_TO_BE_PLAYED = "audioData";
    /**
     * Serializable PlayingAudioList extra that preNextAudio walks for pre, next and auto-next.
     */
    public static final String PLAYING_AUDIO_LIST = "playing_audio_list";
    /**
     * Parcelable list extra; when it is non-empty, its first item is played and each completion
     * advances through it in order.
     */
    public static final String SCENIC_AUDIO_LIST = "sceniclist";
    /**
     * Boolean extra; when true, the service replays cur_audio instead of reading
     * KEY_AUDIO_TO_BE_PLAYED.
     */
    public static final String KEY_FROM_MEDIA_BUTTON = "media_button";
    /**
     * Bean currently loaded or about to be loaded; every path into setMediaPlayer assigns it
     * first, and the player listeners read it when they fire.
     */
    private ExplainAudioBean explainAudioBean;
    private List<ExplainAudioBean> scenicAudioBeans;
    private PlayingAudioList playingAudioList;
    /**
     * Static, so other classes reach it through getmMediaPlayer; it is null until the first
     * setMediaPlayer and again after a completion or onDestroy.
     */
    public static SMMediaPlayer mMediaPlayer = null;
    private AudioManager vAudioManager;
    /**
     * Lets requestAudioFocus and abandonAudioFocus skip the system call when the focus state
     * already matches.
     */
    private boolean mAudioFocus = false;
    /**
     * Set to true whenever a focus loss pauses playback; nothing in this class sets it back to
     * false.
     */
    public static boolean stopBySystem = false;
    private int playPosition = 0;
    public static int status = -1;
    /**
     * Ids of the previously played bean, which setPreData copies into the next one; they are
     * static, so they outlive a recreated service.
     */
    private static int preAudioParentId = 0;
    private static int preAudioBuildingId = 0;
    private static int preAudioSpotId = 0;
    private static int preAudioBroadcastId = 0;
    /**
     * Last bean handed to setMediaPlayer; a media-button start replays it.
     */
    public static ExplainAudioBean cur_audio;

    public static SMMediaPlayer getmMediaPlayer() {
        return mMediaPlayer;
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        XLog.i("ycc","gaisisisi==999==oncreate");
        // Starts the progress loop at once; handleMessage reposts itself without checking what,
        // until onDestroy clears the queue.
        Message msg2 = Message.obtain();
        msg2.what = 9090;
        handler.sendMessageDelayed(msg2, 0);
        super.onCreate();
        vAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // From Android O on, a started background service must call startForeground, so a
        // high-importance channel "1" and a bare notification are created here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("1","audioPlaying",NotificationManager.IMPORTANCE_HIGH);
            NotificationManager manager= (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            Notification notification =new Notification.Builder(getApplicationContext(),"1")
                    .build();
            startForeground(1,notification);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        XLog.i("ycc","gaisisisi==999==ondesga");
        // Drops the pending tick so the progress loop cannot keep reposting after the service is
        // gone.
        handler.removeCallbacksAndMessages(null);
        // Releases and nulls the shared static player so the next start builds a fresh one.
        if (mMediaPlayer!=null){
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer=null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no action or bean, so nothing is changed.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        boolean continuous = intent.getBooleanExtra("continuous", false);
        // Unless "continuous" is true, the earlier scenic queue is emptied so its completion
        // chaining stops.
        if (scenicAudioBeans != null && !continuous) {
            scenicAudioBeans.clear();
        }
        playAction = intent.getStringExtra("playAction");
        if (playAction == null) {
            playAction = "";
        }
        XLog.i("ycc", "gowoinittt==" + playAction);
        // The 15-second seeks need an existing player, and they return before any bean is read;
        // for example, pre15s at 40000 ms seeks to 25000. With no player, these actions fall
        // through to the general branch below.
        if (mMediaPlayer != null) {
            if (playAction.equals("pre15s")) {
                mMediaPlayer.seekTo(mMediaPlayer.getCurrentPosition() - 15 * 1000);
                return super.onStartCommand(intent, flags, startId);
            } else if (playAction.equals("next15s")) {
                mMediaPlayer.seekTo(mMediaPlayer.getCurrentPosition() + 15 * 1000);
                return super.onStartCommand(intent, flags, startId);
            }

        }
        // pre and next reuse the current explainAudioBean and playingAudioList; false marks the
        // step as manual rather than automatic.
        if (playAction.equals("pre")) {
            preNextAudio(false, "pre");
        } else if (playAction.equals("next")) {
            preNextAudio(false, "next");
        } else {
            PlayingAudioList playingAudioListTest = (PlayingAudioList) intent.getSerializableExtra(PLAYING_AUDIO_LIST);
            // The list is replaced only when the extra is present, so later intents may omit it.
            if (playingAudioListTest != null) {
                playingAudioList = playingAudioListTest;
            }
            XLog.i("ycc", "gaowgolisty==" + new Gson().toJson(playingAudioList));

            boolean fromNotification = intent.getBooleanExtra(KEY_FROM_MEDIA_BUTTON, false);
            // A media-button start replays cur_audio; any other start overwrites both fields with
            // the extra, which may be null.
            if (fromNotification) {
                if (cur_audio != null) {
                    explainAudioBean = cur_audio;
                }
            } else {
                explainAudioBean = intent.getParcelableExtra(KEY_AUDIO_TO_BE_PLAYED);
                cur_audio = explainAudioBean;
            }
            List<ExplainAudioBean> beans = intent.getParcelableArrayListExtra(SCENIC_AUDIO_LIST);
            // A non-empty scenic list overrides the single bean with its first item.
            if (beans != null && beans.size() > 0) {
                scenicAudioBeans = beans;
                explainAudioBean = scenicAudioBeans.get(0);
            }
            if (explainAudioBean == null) {
                return super.onStartCommand(intent, flags, startId);
            }
            XLog.i("ycc", "gaobbsty==" + explainAudioBean.getBroadcastId());
            setMediaPlayer();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Finds the current bean by broadcastId and plays the one after it. i is the 1-based position
     * of bean, so reaching size means the last item has been reached, and the queue is cleared
     * instead. Example with 3 items and the second current: i=1 gives no match, i=2 matches and
     * get(2) plays. With the third current, i=3 >= 3 clears the queue.
     */
    private void playNextScenicAudio() {
        int i = 0;
        for (ExplainAudioBean bean : scenicAudioBeans) {
            i++;
            if (i >= scenicAudioBeans.size()) {
                scenicAudioBeans.clear();
                break;
            }
            if (explainAudioBean.getBroadcastId() == bean.getBroadcastId()) {
                explainAudioBean = scenicAudioBeans.get(i);
                setMediaPlayer();
                break;
            }

        }
    }

    /**
     * Loads explainAudioBean into the shared player. If the loaded URL ends in the same file name,
     * only toggle, play or stop is applied. Otherwise the player is reset, the new source is
     * prepared asynchronously, progress is saved, and PLAY_PLAYING is posted.
     */
    private void setMediaPlayer() {
        // Must run before cur_audio changes and only once per bean; a second call would record the
        // bean as its own predecessor.
        setPreData();
        cur_audio = explainAudioBean;
        // The player and its listeners are built only once per player instance; the listeners read
        // the fields when they fire, so they follow later bean changes.
        if (mMediaPlayer == null) {
            mMediaPlayer = new SMMediaPlayer();
            mMediaPlayer.setExplainAudioBean(explainAudioBean);
            //设置播放结束时监听
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.i("henry", "currentPosition:" + mMediaPlayer.getCurrentPosition());
                    // Only a completion after some progress counts; a completion at position 0 is
                    // ignored.
                    if (mMediaPlayer.getCurrentPosition() > 0) {
                        sendMsg(AudioEvent.PLAY_END, explainAudioBean);
                        // Both branches release and null the player so the next setMediaPlayer
                        // builds a new one. A scenic queue advances by broadcastId; otherwise the
                        // playlist auto-advances and stops at its last entry.
                        if (scenicAudioBeans != null && scenicAudioBeans.size() > 0) {
                            mMediaPlayer.release();
                            mMediaPlayer.setUrl(null);
                            abandonAudioFocus();
                            mMediaPlayer = null;
                            playNextScenicAudio();
                        } else {
                            XLog.i("ycc","se566al99==111");
                            mMediaPlayer.release();
                            mMediaPlayer.setUrl(null);
                            abandonAudioFocus();
                            mMediaPlayer = null;
                            preNextAudio(true, "next");
                        }
                    }
                }
            });

            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts first, and the seek below then moves to the resume point
                    // held in scenicId.
                    mMediaPlayer.start();
                    ExplainAudioBean broadcastAudioBean = null;
                    int scenicId = 0;
                    int buildingId = explainAudioBean.getBuildingId();
                    int broadcastId = 0;
                    if (explainAudioBean.getType() == ExplainAudioBean.SCENIC_TYPE) {   // 讲解音频
                        broadcastId = explainAudioBean.getBroadcastId();
                    }
                    XLog.i("ycc", "getPreExplainAudioBean");
                    if (explainAudioBean.getType() == ExplainAudioBean.FM_TYPE) {
                        broadcastAudioBean = SharedPreference.getLastPlayedVoice();
                        if (broadcastAudioBean != null) {
                            XLog.i("ycc","giaokskk==222=="+broadcastAudioBean.getPosition()+"###"+broadcastAudioBean.getDuration());
                        }
                    }

                    // For FM_TYPE beans matching the saved last-played broadcastId, playback
                    // resumes at the saved position unless that is within 3 s of the end. Example:
                    // 60000 of 120000 resumes at 60000, while 118000 fails 118000 < 117000 and
                    // starts at 0.
                    if (broadcastAudioBean != null) {
                        if (broadcastAudioBean.getBroadcastId() == explainAudioBean.getBroadcastId()) {
                            if (broadcastAudioBean.getPosition() < broadcastAudioBean.getDuration() - 3 * 1000) {
                                scenicId = broadcastAudioBean.getPosition();
                            }
                        }
                    }

                    if (explainAudioBean.getType() == AudioPlayManager.TYPE_AI_FREE_LISTEN) {
                        scenicId = 0;
                    }

                    mMediaPlayer.seekTo(scenicId);
                }
            });
        }

        // Focus is requested before any start below; playback goes ahead even if the request is
        // refused.
        requestAudioFocus();

        try {
            mMediaPlayer.setExplainAudioBean(explainAudioBean);
            mMediaPlayer.setBroadcastId(explainAudioBean.getBroadcastId());
            if (mMediaPlayer.getUrl() != null) {
                XLog.e("ycc", mMediaPlayer.getUrl() + "--------" + explainAudioBean.getAudioUrl());
            }
            try {
                if (mMediaPlayer.getUrl() != null && mMediaPlayer.getUrl().substring(mMediaPlayer.getUrl().lastIndexOf("/")).equals(explainAudioBean.getAudioUrl()
                        .substring(explainAudioBean.getAudioUrl().lastIndexOf("/")))) {
                    XLog.e("ycc","serv889==111=="+explainAudioBean.getBroadcastId()+"###"+explainAudioBean.getPreAudioBroadcastId());
                    // toggle pauses a playing player and otherwise resumes it, saving the bean as
                    // the last played.
                    if (playAction.equals("toggle")) {
                        if (mMediaPlayer.isPlaying()) {
                            XLog.e("ycc","serva45==111=="+explainAudioBean.getBroadcastId()+"###"+explainAudioBean.getPreAudioBroadcastId());
                            sendMsg(AudioEvent.PLAY_PAUSE, explainAudioBean);
                            mMediaPlayer.pause();
                            abandonAudioFocus();
                        } else {
                            XLog.e("ycc","serva45==222=="+explainAudioBean.getBroadcastId()+"###"+explainAudioBean.getPreAudioBroadcastId());
                            SharedPreference.setLastPlayedVoice(new Gson().toJson(explainAudioBean));
                            SharedPreference.setPreExplainAudioBean(explainAudioBean);
                            sendMsg(AudioEvent.PLAY_PLAYING, explainAudioBean);
                            mMediaPlayer.start();
                        }
                    } else if (playAction.equals("play")) {
                        XLog.e("play====","serva45==333=="+explainAudioBean.getBroadcastId()+"###"+explainAudioBean.getPreAudioBroadcastId());
                        SharedPreference.setLastPlayedVoice(new Gson().toJson(explainAudioBean));
                        SharedPreference.setPreExplainAudioBean(explainAudioBean);
                        sendMsg(AudioEvent.PLAY_PLAYING, explainAudioBean);
                        mMediaPlayer.start();
                    }else if (playAction.equals("stop")) {
                        XLog.e("stop====","serva45==333=="+explainAudioBean.getBroadcastId()+"###"+explainAudioBean.getPreAudioBroadcastId());
                        sendMsg(AudioEvent.PLAY_PAUSE, explainAudioBean);
                        mMediaPlayer.pause();
                        abandonAudioFocus();
                    }
                    // Any other action on the same source, such as pre, next or "", returns
                    // without changing playback.
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            XLog.e("ycc","serv889==222=="+explainAudioBean.getBroadcastId()+"###"+explainAudioBean.getPreAudioBroadcastId()+"###"+explainAudioBean.getAudioUrl());
            // reset must come before setDataSource; prepareAsync returns at once, and onPrepared
            // starts playback later.
            mMediaPlayer.reset();
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setUrl(explainAudioBean.getAudioUrl());
            mMediaPlayer.setImage_url(explainAudioBean.getIconUrl());
            mMediaPlayer.setName(explainAudioBean.getName());
            mMediaPlayer.setType(explainAudioBean.getType());
            mMediaPlayer.setScenic_id(explainAudioBean.getBuildingId());
            mMediaPlayer.setSpot_id(explainAudioBean.getSpotId());
            Uri uri = Uri.parse(explainAudioBean.getAudioUrl());
            mMediaPlayer.setDataSource(this, uri);
            mMediaPlayer.prepareAsync();
            ExplainAudioBean bean=null;
            bean=SharedPreference.getLastPlayedVoice();
            // Carries the saved position and duration over when broadcastId and name match, so the
            // save below keeps the resume point that onPrepared reads.
            if(bean!=null&&bean.getBroadcastId()==explainAudioBean.getBroadcastId()
                    &&bean.getName().equals(explainAudioBean.getName())){
                explainAudioBean.setPosition(bean.getPosition());
                explainAudioBean.setDuration(bean.getDuration());
            }
            SharedPreference.setLastPlayedVoice(new Gson().toJson(explainAudioBean));
            SharedPreference.setPreExplainAudioBean(explainAudioBean);
            sendMsg(AudioEvent.PLAY_PLAYING, explainAudioBean);
        } catch (IOException e) {
            sendMsg(AudioEvent.PLAY_ERROR, explainAudioBean);
            e.printStackTrace();
        }
    }

    /**
     * Last action from an intent or preNextAudio; setMediaPlayer reads it only when the source is
     * reused.
     */
    private String playAction = "";

    /**
     * Finds the current bean's broadcastId among the entries' ids; if it is absent, index ends at
     * listsize. Example with 4 entries and the current at 2: next plays 3 and pre plays 1. When it
     * is absent, next returns but pre plays the last entry.
     */
    private void preNextAudio(boolean isAuto, String action) {
        XLog.i("ycc","gbbghswx==111");
        if (explainAudioBean == null) {
            return;
        }
        if (playingAudioList == null || playingAudioList.getAudioPlayList() == null || playingAudioList.getAudioPlayList().size() < 1) {
            return;
        }
        XLog.i("ycc","gbbghswx==222");
        int index = 0;
        int currentIndex = 0;
        int listsize = playingAudioList.getAudioPlayList().size();
        for (PlayingAudioBean bean : playingAudioList.getAudioPlayList()) {
            if (bean.getId() == explainAudioBean.getBroadcastId()) {

                break;
            }
            index++;
        }
        XLog.i("ycc","gbbghswx==333");
        if (action.equals("pre")) {
            if (index == 0) {
                return;
            }
            currentIndex = index - 1;
        }
        XLog.i("ycc","gbbghswx==444");
        if (action.equals("next")) {
            if (index >= listsize - 1) {
                return;
            }
            currentIndex = index + 1;
        }
        XLog.i("ycc","gbbghswx==555");
        String img_url = explainAudioBean.getIconUrl();
        // Builds a fresh FMAUDIO_TYPE bean from the target entry's URL, id and parentId; the
        // entry's image is used only when it is non-null.
        explainAudioBean = new ExplainAudioBean("", "", "",
                playingAudioList.getAudioPlayList().get(currentIndex).getAudioUrl(),
                playingAudioList.getAudioPlayList().get(currentIndex).getId(),
                playingAudioList.getAudioPlayList().get(currentIndex).getParentId(), 0, AudioPlayManager.FMAUDIO_TYPE);
        if (playingAudioList.getAudioPlayList().get(currentIndex).getImg_url() != null) {
            explainAudioBean.setIconUrl(playingAudioList.getAudioPlayList().get(currentIndex).getImg_url());
        }
        explainAudioBean.setAutoNext(isAuto);
        // Plays from the local file instead of the URL when FileUtil.checkAudio finds it.
        if (FileUtil.checkAudio(playingAudioList.getAudioPlayList().get(currentIndex).getParentId(),
                playingAudioList.getAudioPlayList().get(currentIndex).getId(),
                playingAudioList.getAudioPlayList().get(currentIndex).getAudioUrl())) {
            String path = FileUtil.getAudioPath(playingAudioList.getAudioPlayList().get(currentIndex).getParentId(),
                    playingAudioList.getAudioPlayList().get(currentIndex).getId(),
                    playingAudioList.getAudioPlayList().get(currentIndex).getAudioUrl());
            XLog.i("ycc", "Gaowllgw==222==" + path);
            explainAudioBean.setAudioUrl(path);
        }
        // Passing "pre" or "next" means that, if the target's file name matches the loaded one,
        // setMediaPlayer returns without changing playback.
        playAction = action;
        setMediaPlayer();

    }

    /**
     * Wraps the code and bean in an AudioEvent and posts it on the default EventBus for any
     * subscribers.
     */
    public void sendMsg(int what, ExplainAudioBean explainAudioBean) {
        AudioEvent audioEvent = new AudioEvent();
        audioEvent.setCode(what);
        audioEvent.setExplainAudioBean(explainAudioBean);
        EventBus.getDefault().post(audioEvent);
    }

    /**
     * Stamps the bean with the ids of the bean played before it, then stores this bean's ids as
     * the new previous ones.
     */
    private void setPreData() {
        explainAudioBean.setPreAudioParentId(preAudioParentId);
        explainAudioBean.setPreAudioBuildingId(preAudioBuildingId);
        explainAudioBean.setPreAudioSpotId(preAudioSpotId);
        explainAudioBean.setPreAudioBroadcastId(preAudioBroadcastId);
        preAudioParentId = explainAudioBean.getParentId();
        preAudioBuildingId = explainAudioBean.getBuildingId();
        preAudioSpotId = explainAudioBean.getSpotId();
        preAudioBroadcastId = explainAudioBean.getBroadcastId();
    }

    /**
     * Created on the thread constructing the service, so ticks run on its looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Writes live position and duration into the player's own bean, saves it, and posts it
            // while audio is playing.
            if (mMediaPlayer!=null&&mMediaPlayer.isPlaying()) {

                XLog.i("ycc","gaisisisi==999");
                ExplainAudioBean bean = mMediaPlayer.getExplainAudioBean();
                bean.setPosition(mMediaPlayer.getCurrentPosition());
                bean.setDuration(mMediaPlayer.getDuration());
                SharedPreference.setLastPlayedVoice(new Gson().toJson(bean));
                SharedPreference.setPreExplainAudioBean(bean);
                sendMsg(AudioEvent.PLAY_PLAYING, bean);
            }
            // Reposts every 800 ms whether or not audio is playing, so the loop runs until
            // onDestroy clears it.
            Message msg2 = Message.obtain();
            msg2.what = 9090;
            handler.sendMessageDelayed(msg2, 800);
        }
    };

    //音频焦点变化监听
    AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Transient gains only set the flag; all three loss kinds clear it and pause through
            // stopAudio, marking stopBySystem.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                    XLog.i("ycc", "se566ty99==333");
                    mAudioFocus = true;
                    break;

                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    XLog.i("ycc", "se566ty99==222");
                    mAudioFocus = true;
                    break;

                case AudioManager.AUDIOFOCUS_LOSS:
                    XLog.i("ycc", "se566ty99==444");
                    mAudioFocus = false;
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        stopBySystem = true;
                        stopAudio();
                    }
                    break;

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    XLog.i("ycc", "se566ty99==555");
                    mAudioFocus = false;
                    // Lost focus for a short time, but we have to stop
                    // playback. We don't release the media player because playback
                    // is likely to resume
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        stopBySystem = true;
                        stopAudio();
                    }
                    break;

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    mAudioFocus = false;
                    XLog.i("ycc", "se566ty99==666");
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        stopBySystem = true;
                        stopAudio();
                    }
                    break;
            }
        }
    };


    /**
     * Pauses only while playing, posting PLAY_PAUSE and releasing focus; the player keeps its
     * source so it can be resumed.
     */
    private void stopAudio() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            sendMsg(AudioEvent.PLAY_PAUSE, explainAudioBean);
            mMediaPlayer.pause();
            abandonAudioFocus();
        }
    }

    private void requestAudioFocus() {

        // Requests transient focus on the music stream, and the flag is set only when the request
        // is granted.
        if (!mAudioFocus) {
            // Request audio focus for playback
            int result = vAudioManager.requestAudioFocus(afChangeListener,
                    // Use the music stream.
                    AudioManager.STREAM_MUSIC,
                    // Request transient focus.
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                mAudioFocus = true;
            }
        }
    }

    private void abandonAudioFocus() {
        // Abandons focus only when it is held, using the listener registered in requestAudioFocus.
        if (mAudioFocus) {
            AudioManager vAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            vAudioManager.abandonAudioFocus(afChangeListener);
            mAudioFocus = false;
        }
    }
}
