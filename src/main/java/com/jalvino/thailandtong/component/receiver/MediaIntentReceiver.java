/*
 * Turns headset unplug and media-button broadcasts into long toasts naming the event. It does
 * nothing else. Each broadcast is handled on its own, with no shared state.
 */
package com.jalvino.thailandtong.component.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.bratetra.basecomponet.common.utils.view.ToastUtil;

/**
 * 自定义MediaIntentReceiver接收数据
 * 红外遥控器、蓝牙遥控器、线控耳机的按键广播
 */
public class MediaIntentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // ACTION_AUDIO_BECOMING_NOISY needs no extras, so this branch only toasts. Both branches
        // cast the receiving context to Activity for ToastUtil.
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) { // 拔出耳机
            ToastUtil.showLongToast((Activity)context,"拔出耳机");
        } else if (Intent.ACTION_MEDIA_BUTTON.equals(action)) {
            // The key event travels as a Parcelable under EXTRA_KEY_EVENT. A media-button intent
            // without it is dropped by the next check.
            KeyEvent keyEvent = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (keyEvent == null) {
                return;
            }
            int keyCode = keyEvent.getKeyCode();
            // Only the key code is examined, not the key event's action. Every recognised code
            // shows its toast whenever a key event arrives.
            switch (keyCode) {
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                // The combined play/pause key and the headset hook both mean the middle button, so
                // they share one toast.
                case KeyEvent.KEYCODE_HEADSETHOOK:
                    ToastUtil.showLongToast((Activity)context,"按钮中间按键");
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    ToastUtil.showLongToast((Activity)context,"播放");
                    break;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    ToastUtil.showLongToast((Activity)context,"暂停");
                    break;
                case KeyEvent.KEYCODE_MEDIA_STOP:
                    ToastUtil.showLongToast((Activity)context,"停止");
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    ToastUtil.showLongToast((Activity)context,"下一首");
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    ToastUtil.showLongToast((Activity)context,"上一首");
                    break;
                // Any other key code, such as volume keys, is ignored silently.
                default:
                    break;
            }
        }
    }
}
