/*
 * Reads the int "from" extra, maps it through getHint to a string resource and shows that text in
 * the hint layout, and a tap on that layout finishes the activity. A missing extra defaults to 0,
 * and any code without a case maps to 0 as well, so the activity finishes without inflating a
 * layout.
 */
package com.bratetra.fmmodule.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetra.fmmodule.R;

/**
 * One-time hint shown over a screen the first time it opens; "from" names the screen.
 * A tap anywhere closes it.
 */
public class FmHintActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int hint = getHint(getIntent().getIntExtra("from", 0));
        // A result of 0 means there is no hint for this code, so the activity returns before it
        // sets the content view or the click listener.
        if (hint == 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_fm_hint);
        ((TextView) findViewById(R.id.tv_hint)).setText(hint);
        findViewById(R.id.layout_hint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Maps a screen code to its hint string. Code 4 has no case, so, like any unlisted value, it
     * returns 0. For example, from=2 gives start_hint_fm_cate, which is the code FmMainFragment
     * sends for the category page.
     */
    private static int getHint(int from) {
        switch (from) {
            case 1: //FM推荐
                return R.string.start_hint_fm_recom;
            case 2: //FM分类
                return R.string.start_hint_fm_cate;
            case 3: //展点列表
                return R.string.start_hint_spot_list;
            case 5: //展品读物讲解页
                return R.string.start_hint_museum_detail;
            case 6: //AI首页模式选择
                return R.string.start_hint_ai;
            case 7: //景区展点详情
                return R.string.start_hint_scenic_spot;
            case 8: //导游首页
                return R.string.start_hint_guider_home;
            case 9: //博物馆展点详情
                return R.string.start_hint_museum_spot;
            case 10: //展品读物首页
                return R.string.start_hint_museum_home;
            case 11: //首页语音
                return R.string.start_hint_home;
            default:
                return 0;
        }
    }
}
