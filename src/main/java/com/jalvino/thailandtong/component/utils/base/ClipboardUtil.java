package com.jalvino.thailandtong.component.utils.base;

import android.content.ClipboardManager;
import android.content.Context;

import com.jalvino.thailandtong.MyApplication;

/**
 * 剪切板管理器
 */
public class ClipboardUtil {
    private ClipboardManager clipboardManager;
    public static String msg = "";// 剪切板接收内容

    public ClipboardUtil() {
        clipboardManager = (ClipboardManager) MyApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.addPrimaryClipChangedListener(new ClipboardManager.OnPrimaryClipChangedListener() {
            public void onPrimaryClipChanged() {
                try {
                    if (clipboardManager.getPrimaryClip().getItemAt(0).getText() != null) {
                        msg = clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
                        msg = msg == null ? "" : msg;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
