/*
 * Shows a promotional image cached in ACache under "activityImage", using the
 * MainActivityResponse.Result passed as the "data" extra. Tapping the image opens WebActivity with
 * the result's URL and then closes this screen; tapping the close icon only closes it.
 */
package com.jalvino.thailandtong.view.activity.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.base.ACache;
import com.jalvino.thailandtong.model.bean.response.MainActivityResponse;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;

public class ActivityInfoActivity extends BaseActivity implements View.OnClickListener {

    private Activity activity;
    private ImageView mContentIv;
    private ImageView mCloseTv;
    private MainActivityResponse.Result result;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        result = (MainActivityResponse.Result) getIntent().getSerializableExtra("data");
        setContentView(R.layout.dialog_activity);
        // When nothing is cached under this key, iv_content keeps whatever the layout defines.
        bitmap = ACache.get().getAsBitmap("activityImage");
        mCloseTv = (ImageView) findViewById(R.id.iv_close);
        mCloseTv.setOnClickListener(this);
        mContentIv = (ImageView) findViewById(R.id.iv_content);
        mContentIv.setOnClickListener(this);
        if (bitmap != null) {
            mContentIv.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_content:
                // finish() runs right after the web screen is started, so going back from it does
                // not return here.
                WebActivity.open(activity, "", result.getUrl(), 0);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops this screen's reference to the cached bitmap.
        bitmap = null;
    }
}
