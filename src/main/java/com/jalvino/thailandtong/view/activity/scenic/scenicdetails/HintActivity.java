/*
 * Shows a full-screen hint layout that closes on a tap on either the layout or the tv_know button,
 * since both route to finish.
 */
package com.jalvino.thailandtong.view.activity.scenic.scenicdetails;

import android.os.Bundle;
import android.view.View;

import com.jalvino.thailandtong.R;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;

/**
 * One-time guide over the scenic map, shown the first time the voice menu is opened; any tap
 * closes it.
 */
public class HintActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the inherited onCreate already sees false.
        need_bar_green = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hint);
        findViewById(R.id.layout_hint).setOnClickListener(this);
        findViewById(R.id.tv_know).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
