/*
 * Shows a one-button tip over a dimmed background, using the shared tip layout with its cancel
 * button hidden; the confirm button only dismisses the dialog.
 */
package com.jalvino.thailandtong.view.widget.customdialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvino.thailandtong.R;

/**
 * First visit of a scenic's map guide: how the guide works, with one button to close.
 */
public class BaseTipsDialog extends Dialog implements View.OnClickListener {

    public BaseTipsDialog(Activity activity) {
        super(activity, R.style.weixinPayDialog_dim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A tap outside the dialog does nothing, so only the button or the back key closes it.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_base_tip);
        TextView tv_content = (TextView) findViewById(R.id.tv_content);
        TextView cancelTv = (TextView) findViewById(R.id.tv_cancel);
        TextView confirmTv = (TextView) findViewById(R.id.tv_confirm);
        tv_content.setText("点击地图上的景点即可收听讲解；到达景区后打开定位，走到景点附近会自动播放。");
        // GONE removes the cancel button from the layout, not just from sight.
        cancelTv.setVisibility(View.GONE);
        confirmTv.setText("知道了");
        confirmTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
