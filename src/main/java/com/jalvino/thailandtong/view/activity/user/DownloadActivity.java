/*
 * Hosts the download pages in a ViewPager driven by two text segment buttons that map to pages 0
 * and 1. onCreate calls initView first so the views exist, then attaches DownloadPageAdapter and
 * selects the start page from the "page" extra. The back button closes the activity, except when
 * page 0's fragment is in its check state; then it calls toggle("all") on that fragment instead.
 */
package com.jalvino.thailandtong.view.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.view.adapter.DownloadPageAdapter;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;

/**
 * 下载
 */
public class DownloadActivity extends BaseActivity {

    private Activity activity;
    private TextView tv_scenic,tv_fm;
    private ViewPager viewPager;
    private DownloadPageAdapter downloadPageAdapter;
    private ImageView mBackIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_my_download);
        initView();
        downloadPageAdapter = new DownloadPageAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(downloadPageAdapter);
        // A missing extra defaults to 0 and selects the first page. Any non-zero value, such as 1
        // or 5, selects the second page.
        if(getIntent().getIntExtra("page", 0)==0){
            scenicChecked();
        }else{
            fmChecked();
        }
    }


    public static  void open(Activity activity,int page){
        Intent intent=new Intent(activity,DownloadActivity.class);
        intent.putExtra("page",page);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void initView() {
        tv_scenic = (TextView) findViewById(R.id.tv_scenic);
        tv_fm = (TextView) findViewById(R.id.tv_fm);
        tv_scenic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scenicChecked();
            }
        });
        tv_fm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fmChecked();
            }
        });
        mBackIv = (ImageView) findViewById(R.id.iv_exit);
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XLog.i("ycc","gwioccll=="+viewPager.getCurrentItem());
                // The pager and adapter are read at click time. On page 0 with check marks shown,
                // back toggles instead of finishing; on page 1, or without check marks, it
                // finishes.
                if(viewPager.getCurrentItem()==0&&downloadPageAdapter.getDownloadScenicFragment().isShowCheck()){
                    downloadPageAdapter.getDownloadScenicFragment().toggle("all");
                }else
                    finish();
            }
        });

        // Assigned after the listeners. They read it only when clicked, and onCreate uses it only
        // after initView returns.
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    /**
     * scenicChecked and fmChecked mirror each other. The chosen segment gets the selected drawable
     * and primary text colour, the other gets the plain drawable and white text, and then the
     * pager moves. Only the buttons and onCreate call them, because no page-change listener is set
     * here.
     */
    private void scenicChecked(){
        tv_scenic.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.item_tablayout_left_selected));
        tv_scenic.setTextColor(getResources().getColor(R.color.colorPrimary));
        tv_fm.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.item_tablayout_right));
        tv_fm.setTextColor(getResources().getColor(R.color.white));
        viewPager.setCurrentItem(0);
    }

    private void fmChecked(){
        tv_scenic.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.item_tablayout_left));
        tv_scenic.setTextColor(getResources().getColor(R.color.white));
        tv_fm.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.item_tablayout_right_selected));
        tv_fm.setTextColor(getResources().getColor(R.color.colorPrimary));
        viewPager.setCurrentItem(1);
    }
}
