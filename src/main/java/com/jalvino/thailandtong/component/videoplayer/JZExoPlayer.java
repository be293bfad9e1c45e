/*
 * prepare builds a new MediaPlayer for the current URL of jzDataSource, registers this object for
 * every callback and prepares asynchronously. onPrepared starts playback itself and then tells the
 * view. Each callback is relayed through the shared main-thread handler, and the current view is
 * looked up on JzvdMgr only when the relay runs. An event therefore reaches whichever view is
 * current at that moment, or is dropped if there is none. Control methods act only while a player
 * exists. After release they do nothing, and position and duration read 0.
 */
package com.jalvino.thailandtong.component.videoplayer;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.view.Surface;

import com.bratetra.basecomponet.common.utils.data.XLog;

import java.util.HashMap;
import java.util.Map;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

/**
 * Media engine handed to the video player (Jzvd.setMediaInterface): plays the current data source
 * with android.media.MediaPlayer and reports its events to the current player view on the main
 * thread.
 */
public class JZExoPlayer extends JZMediaInterface implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnVideoSizeChangedListener {
    private static final String TAG = "JZExoPlayer";
    /**
     * Null before prepare and after release; every control method relies on this null check.
     */
    private MediaPlayer mediaPlayer;

    @Override
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void prepare() {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Looping is fixed when the player is built, so changing it on jzDataSource later
            // affects only the next prepare.
            mediaPlayer.setLooping(jzDataSource.looping);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            // String.valueOf turns a null URL into the text "null" instead of throwing here.
            String url = String.valueOf(jzDataSource.getCurrentUrl());
            // Only the Uri form of setDataSource accepts a header map. It also needs a Context,
            // which is taken from the current view.
            if (jzDataSource.headerMap != null && !jzDataSource.headerMap.isEmpty()) {
                Map<String, String> headers = new HashMap<>();
                // Keys and values go through String.valueOf, so a null value is sent as the text
                // "null".
                for (Object key : jzDataSource.headerMap.keySet()) {
                    headers.put(String.valueOf(key), String.valueOf(jzDataSource.headerMap.get(key)));
                }
                mediaPlayer.setDataSource(JzvdMgr.getCurrentJzvd().getContext(), android.net.Uri.parse(url), headers);
            } else {
                mediaPlayer.setDataSource(url);
            }
            // Nothing plays until onPrepared runs.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            XLog.e(TAG, "prepare: " + e);
            // A setup failure is reported to the view on the main thread as MEDIA_ERROR_UNKNOWN
            // with extra 0, the same path as a player error.
            post(new Runnable() {
                @Override
                public void run() {
                    Jzvd jzvd = JzvdMgr.getCurrentJzvd();
                    if (jzvd != null) {
                        jzvd.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                    }
                }
            });
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        if (mediaPlayer != null) {
            // MediaPlayer takes int milliseconds, so any time beyond Integer.MAX_VALUE (about 24.8
            // days) wraps around.
            mediaPlayer.seekTo((int) time);
        }
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            // Clearing the field after release keeps later calls from touching a released player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public void setSurface(Surface surface) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public void setSpeed(float speed) {
        // PlaybackParams requires API 23 (M); on older devices the speed stays unchanged.
        if (mediaPlayer != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PlaybackParams params = mediaPlayer.getPlaybackParams();
            params.setSpeed(speed);
            mediaPlayer.setPlaybackParams(params);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts as soon as preparation ends, before the view hears about it.
        mp.start();
        post(new Runnable() {
            @Override
            public void run() {
                Jzvd jzvd = JzvdMgr.getCurrentJzvd();
                if (jzvd != null) {
                    jzvd.onPrepared();
                }
            }
        });
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        post(new Runnable() {
            @Override
            public void run() {
                Jzvd jzvd = JzvdMgr.getCurrentJzvd();
                if (jzvd != null) {
                    jzvd.onAutoCompletion();
                }
            }
        });
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, final int percent) {
        post(new Runnable() {
            @Override
            public void run() {
                Jzvd jzvd = JzvdMgr.getCurrentJzvd();
                if (jzvd != null) {
                    // percent is the buffered share of the media, 0 to 100.
                    jzvd.setBufferProgress(percent);
                }
            }
        });
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        post(new Runnable() {
            @Override
            public void run() {
                Jzvd jzvd = JzvdMgr.getCurrentJzvd();
                if (jzvd != null) {
                    jzvd.onSeekComplete();
                }
            }
        });
    }

    @Override
    public boolean onError(MediaPlayer mp, final int what, final int extra) {
        XLog.e(TAG, "error " + what + " " + extra);
        post(new Runnable() {
            @Override
            public void run() {
                Jzvd jzvd = JzvdMgr.getCurrentJzvd();
                if (jzvd != null) {
                    jzvd.onError(what, extra);
                }
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion afterwards.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, final int what, final int extra) {
        post(new Runnable() {
            @Override
            public void run() {
                Jzvd jzvd = JzvdMgr.getCurrentJzvd();
                if (jzvd != null) {
                    jzvd.onInfo(what, extra);
                }
            }
        });
        // Returning false means the info is only passed on and not treated as handled here.
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // The size is stored on the shared manager at once, on the player's thread, before the
        // view is told on the main thread.
        JZMediaManager.instance().currentVideoWidth = width;
        JZMediaManager.instance().currentVideoHeight = height;
        post(new Runnable() {
            @Override
            public void run() {
                Jzvd jzvd = JzvdMgr.getCurrentJzvd();
                if (jzvd != null) {
                    jzvd.onVideoSizeChanged();
                }
            }
        });
    }

    private void post(Runnable runnable) {
        // Every relay runs on the manager's main-thread handler, so views are only touched from
        // that thread.
        JZMediaManager.instance().mainThreadHandler.post(runnable);
    }
}
