/*
 * Shows the tools screen by placing a DiscoverFragment in its content container.
 */
package com.jalvino.thailandtong.view.activity.discover;

import android.os.Bundle;

import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.view.fragment.DiscoverFragment;

/**
 * 工具：我的位置地图，天气、翻译、汇率和全屏地图的入口
 */
public class ToolActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool);
        // On recreation the FragmentManager restores the fragment itself, so it is added only on
        // first creation to avoid a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_tool_content, new DiscoverFragment())
                    .commit();
        }
    }
}
