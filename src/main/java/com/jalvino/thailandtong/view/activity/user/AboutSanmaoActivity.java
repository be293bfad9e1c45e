/*
 * Shows the about screen: a title, a back button and the app's version name, read from the package
 * manager.
 */
package com.jalvino.thailandtong.view.activity.user;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.jalvino.thailandtong.R;

/**
 * 关于页面：应用图标和版本号
 */
public class AboutSanmaoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(R.string.scr_about_us);
        findViewById(R.id.iv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_version = (TextView) findViewById(R.id.tv_version);
        // If the lookup throws, the error is logged and the version text keeps whatever the layout
        // defines.
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // about_version is a format string that takes the version name as its one argument.
            tv_version.setText(getString(R.string.about_version, versionName));
        } catch (PackageManager.NameNotFoundException e) {
            XLog.e("AboutActivity", "no package info: " + e.getMessage());
        }
    }
}
