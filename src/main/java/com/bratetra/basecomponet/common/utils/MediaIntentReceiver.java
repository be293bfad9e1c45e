/*
 * Turns hardware media-button broadcasts into a toggle command for AudioService. Only the key-up
 * half of a headset-hook or play/pause press acts, so each press toggles once. Becoming-noisy
 * broadcasts are accepted, but nothing is done for them, and other keys are ignored.
 */
package com.bratetra.basecomponet.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.view.KeyEvent;

import com.bratetra.basecomponet.audioPlayer.AudioService;
import com.bratetra.basecomponet.common.utils.data.XLog;

public class MediaIntentReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        String intentAction = intent.getAction();
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intentAction)) {
              //拔出耳机的操作
        } else if (Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            // Media-button intents without a key event are ignored.
            if (event == null) {
                return;
            }
            boolean isActionUp = event.getAction() == KeyEvent.ACTION_UP;
            if (!isActionUp) {
                return;
            }
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_HEADSETHOOK:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    XLog.e("playPauseBtn","toggle");
                    final Intent playPauseBtn = new Intent(context, AudioService.class);
                    // The extras playAction=toggle and media_button=true are the whole command
                    // sent to AudioService.
                    playPauseBtn.putExtra("playAction","toggle");
                    playPauseBtn.putExtra("media_button",true);
                    // From API 26, a start from the background must use startForegroundService,
                    // which requires the service to call startForeground promptly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(playPauseBtn);
                    } else {
                        context.startService(playPauseBtn);
                    }
                    break;
                 default:
            }
        }
    }
}
