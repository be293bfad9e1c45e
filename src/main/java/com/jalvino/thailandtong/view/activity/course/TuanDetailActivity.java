/*
 * Hosts the course detail of a group buy. The "id" extra and the optional "batch_no" extra become
 * CourseFragment arguments, and the fragment builds the page. The activity itself ties the Jzvd
 * video player to its lifecycle: it pauses and resumes playback, lets the player take the back key
 * first, and releases every video on destroy.
 */
package com.jalvino.thailandtong.view.activity.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.fmmodule.view.custom.MyJzvdStd;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.view.fragment.CourseFragment;

import cn.jzvd.Jzvd;

/**
 * 拼团详情: hosts CourseFragment (intro, chapters and notice tabs, buy and share bar) for the
 * group-buy "id" and the optional group "batch_no".
 */
public class TuanDetailActivity extends BaseActivity {
    private static final String TAG = "TuanDetailActivity";

    /**
     * The full-screen player a trial video row of CourseListItem starts.
     */
    public static MyJzvdStd jzvdStd;

    CourseFragment courseFragment;

    public static void open(Activity activity, String id, String batch_no) {
        Intent intent = new Intent(activity, TuanDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("batch_no", batch_no);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuan_detail);
        String id = getIntent().getStringExtra("id");
        String batch_no = getIntent().getStringExtra("batch_no");
        XLog.i(TAG, "id=" + id + " batch_no=" + batch_no);

        // The fragment is added only on first creation. After recreation the restored fragment
        // keeps its arguments, but courseFragment stays null in that case.
        if (savedInstanceState == null) {
            courseFragment = new CourseFragment();
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putString("batch_no", batch_no);
            courseFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, courseFragment).commit();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the playing video when the screen leaves the foreground; onResume resumes it.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    @Override
    public void onBackPressed() {
        // The player handles back first, for example to leave full screen. The activity closes
        // only when the player did not consume the press.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
        // Clears the static player reference so that it does not outlive this screen.
        jzvdStd = null;
    }
}
