/*
 * Shows a phone number and a second contact text. Tapping the phone row opens the dialer with the
 * shown number. Tapping the other row copies its text to the clipboard and shows a toast. Both
 * actions catch and print any exception instead of letting it end the activity.
 */
package com.jalvino.thailandtong.view.activity.user;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;

public class KefuActivity extends BaseActivity {
    Activity activity;
    TextView tv_title;
    ImageView iv_exit;

    LinearLayout ll_phone,ll_wx;

    TextView tv_phone_num,tv_wx;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_kefu);
        initView();
    }

    private void initView() {
        iv_exit = (ImageView) findViewById(R.id.iv_exit);
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_phone_num = (TextView) findViewById(R.id.tv_phone_num);
        tv_wx = (TextView) findViewById(R.id.tv_wx);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("联系客服");

        ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
        ll_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the number from the view at tap time, so whatever the layout shows is what
                // gets dialed.
                call(tv_phone_num.getText().toString());
            }
        });

        ll_wx = (LinearLayout) findViewById(R.id.ll_wx);
        ll_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clip();
            }
        });
    }

    private void clip() {
        try {
            String copytext =   tv_wx.getText().toString();
            // Uses the android.content ClipboardManager, whose setText puts the string on the
            // clipboard as plain text.
            ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setText(copytext);
            // The toast appears only if the copy did not throw.
            ToastUtil.showLongToast(activity,"已成功复制");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void call(String phone) {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call, so no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            // The NEW_TASK flag starts the dialer in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
