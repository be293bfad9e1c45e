/*
 * Shows one map picture full screen with an exit button. open puts the picture reference in the
 * "map_pic" extra, and onCreate reads it after inflating the layout. refreshPlanePicUI then wraps
 * it in a ScenicDetailBean and hands it to a PlaneNavigetePicture built inside the main content
 * container.
 */
package com.jalvino.thailandtong.view.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;
import com.jalvino.thailandtong.presenter.view.Builder.NavigatePictureBuilder;
import com.jalvino.thailandtong.presenter.view.PlaneNavigetePicture;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;

public class LayoutActivity extends BaseActivity {
    /**
     * Created only when map_pic is non-empty, so it stays null otherwise.
     */
    public PlaneNavigetePicture iNavigatePicture;

    RelativeLayout mainContentWrapper;
    ImageView iv_exit;
    String map_pic;
    private Activity activity;
    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XLog.e("museum_detail_oncreate", "museum_detail_oncreate");
        activity = this;
        // On Lollipop and later, content draws behind a transparent status bar while the
        // navigation bar stays translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .showImageOnLoading(R.mipmap.rectangle_loading)
                .showImageOnFail(R.mipmap.square_loading_failed).build();

        // The layout must be set before initView, because initView looks up the container and exit
        // button.
        setContentView(R.layout.activity_layout);
        map_pic = getIntent().getStringExtra("map_pic");
        initView();
        refreshPlanePicUI();

    }


    private void initView() {
        mainContentWrapper = (RelativeLayout) findViewById(R.id.rl_main_content_wrapper);
        iv_exit = (ImageView) findViewById(R.id.iv_exit);
        iv_exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LayoutActivity.this.finish();
            }
        });


    }

    private void refreshPlanePicUI() {
        // A null or empty map_pic skips the whole setup, leaving only the exit button on screen.
        if (map_pic != null && !map_pic.equals("")) {
            // Only the map picture is set on this bean, which updateView_museum receives as its
            // data.
            ScenicDetailBean scenicDetailBean = new ScenicDetailBean();
            scenicDetailBean.setMap_pic(map_pic);
            String scenicPrice = "0";
            // Builds the picture view inside mainContentWrapper, so initView must have run first.
            // The price string "0" and the other arguments are passed to the builder unchanged.
            iNavigatePicture = (PlaneNavigetePicture) NavigatePictureBuilder.getObj3(activity,
                    0, 0, mainContentWrapper, null, true, scenicPrice, null);

            iNavigatePicture.updateView_museum(scenicDetailBean);
        }
    }

    /**
     * Static entry point. It writes map_pic under the same key that onCreate reads.
     */
    public static void open(Activity activity, String map_pic) {
        Intent intent = new Intent(activity, LayoutActivity.class);
        intent.putExtra("map_pic", map_pic);
        activity.startActivity(intent);
    }


}
