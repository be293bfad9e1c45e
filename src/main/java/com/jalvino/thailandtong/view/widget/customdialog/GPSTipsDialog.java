/*
 * Builds the location-failure prompt on the same tip layout as the other dialogs, with both the
 * cancel and the go-to-settings buttons routed to onClick. The activity is kept because the
 * settings screen has to be started from it.
 */
package com.jalvino.thailandtong.view.widget.customdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.jalvino.thailandtong.R;

/**
 * Shown when no location arrived in time: asks the user to turn on GPS and offers the system
 * location settings.
 */
public class GPSTipsDialog extends Dialog implements View.OnClickListener {
    private final Activity activity;

    public GPSTipsDialog(Activity activity) {
        super(activity, R.style.weixinPayDialog_dim);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside taps are ignored, so the user has to pick a button; the back key still cancels.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_base_tip);
        TextView tv_content = (TextView) findViewById(R.id.tv_content);
        TextView cancelTv = (TextView) findViewById(R.id.tv_cancel);
        TextView confirmTv = (TextView) findViewById(R.id.tv_confirm);
        tv_content.setText("定位失败，请打开手机GPS并允许获取位置信息后重试。");
        cancelTv.setText("取消");
        confirmTv.setText("去设置");
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the confirm id opens settings; cancel falls straight through to dismiss. If no app
        // handles the location settings action, the general settings screen is tried instead, and
        // the dialog is dismissed in every case.
        if (view.getId() == R.id.tv_confirm) {
            try {
                activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            } catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        }
        dismiss();
    }
}
