/*
 * Shows two grids, one of pictures and one of videos, filled from the "photos" and "vods" lists
 * carried by the launching intent, with two tab labels choosing which grid is visible. Tapping a
 * picture opens PhotoDetailActivity with the whole list and the tapped index, and tapping a video
 * starts a fullscreen MyJzvdStd player. The tab_index field links the tab handlers to
 * refreshNothingView, which swaps the active grid for the ll_nothing placeholder when its list is
 * null or empty. The player made on a video tap is kept so onBackPressed can offer it the back key
 * first.
 */
package com.jalvino.thailandtong.view.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.view.adapter.PicGridAdapter;
import com.jalvino.thailandtong.view.adapter.VideoGridAdapter;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.showBigPhoto.PhotoDetailActivity;
import com.bratetra.basecomponet.showBigPhoto.PicBean;
import com.bratetra.basecomponet.showBigPhoto.VideoBean;
import com.bratetra.fmmodule.view.custom.MyJzvdStd;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片 列表GridView
 */
public class PictureGridActivity extends BaseActivity implements View.OnClickListener {


    private ImageView mBackIv;
    GridView gv_pic,gv_video;
    TextView tv_tab_pic,tv_tab_video;
    private Activity activity;

    private LinearLayout ll_nothing;

    /**
     * These empty lists are replaced in initView by whatever the intent carries; a missing extra
     * makes getSerializableExtra return null, which refreshNothingView treats the same as an empty
     * list.
     */
    private List<PicBean> pics=new ArrayList<>();
    private List<VideoBean> vods=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;


        setContentView(R.layout.activity_picture_grid);

        initView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_exit:
                finish();
                break;
            case R.id.tv_tab_pic:
                onPicTabClick();
                break;
            case R.id.tv_tab_video:
                onVideoTabClick();
                break;
            default:
                break;
        }
    }

    private void initView() {
        mBackIv = findViewById(R.id.iv_exit);
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        gv_pic=findViewById(R.id.gv_pic);

        Intent intent=getIntent();
        // Unchecked casts: the caller must have put serializable lists of PicBean and VideoBean
        // under exactly these keys.
        pics = (List<PicBean>) intent.getSerializableExtra("photos");
        vods = (List<VideoBean>) intent.getSerializableExtra("vods");

        adapter=new PicGridAdapter(this,pics);
        gv_pic.setAdapter(adapter);
        gv_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent=new Intent(activity, PhotoDetailActivity.class);
                // The whole list is sent, not only the tapped item, together with the tapped grid
                // position under "position".
                intent.putExtra("photos",(Serializable) pics);
                intent.putExtra("position",position);
                startActivity(intent);
            }
        });


        gv_video=findViewById(R.id.gv_video);

        adapter_video=new VideoGridAdapter(this,vods);
        gv_video.setAdapter(adapter_video);
        gv_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The grid position indexes vods directly because VideoGridAdapter was built on
                // this same list object.
                VideoBean vod=vods.get(position);

                // A new player is created on each tap and replaces the previous reference, so
                // onBackPressed always talks to the latest one.
                jzvdStd = new MyJzvdStd(PictureGridActivity.this);
                jzvdStd.SAVE_PROGRESS=false;//设置进度不保存
                // A fixed query parameter is appended to every video URL, and the video's name is
                // passed as the player title.
                jzvdStd.startFullscreen(PictureGridActivity.this, MyJzvdStd.class,vod.getVod_url()+"?uuid=2222",vod.getName());

            }
        });

        tv_tab_pic=findViewById(R.id.tv_tab_pic);
        tv_tab_pic.setOnClickListener(this);
        tv_tab_video=findViewById(R.id.tv_tab_video);
        tv_tab_video.setOnClickListener(this);

        ll_nothing=findViewById(R.id.ll_nothing);

        // Runs once here with tab_index still 0, so the first screen chooses between the picture
        // grid and the placeholder; the video grid keeps its layout visibility until the video tab
        // is picked.
        refreshNothingView();
    }


    PicGridAdapter adapter;
    VideoGridAdapter adapter_video;

    /**
     * 0 selects the picture tab and 1 the video tab; refreshNothingView reads it to know which
     * list and grid to check.
     */
    int tab_index=0;//1为视频

    private void onPicTabClick() {
        tab_index=0;
        tv_tab_pic.setTextColor(getResources().getColor(R.color.white));
        tv_tab_pic.setBackgroundResource(R.drawable.bg_green_tab_oval);
        tv_tab_video.setTextColor(getResources().getColor(R.color.colorPrimary));
        tv_tab_video.setBackgroundResource(R.drawable.bg_white_tab_oval);

        // Set before refreshNothingView, which may hide gv_pic again straight away if the picture
        // list is empty.
        gv_pic.setVisibility(View.VISIBLE);
        gv_video.setVisibility(View.GONE);

        refreshNothingView();
    }

    private void onVideoTabClick() {

        tab_index=1;

        tv_tab_pic.setTextColor(getResources().getColor(R.color.colorPrimary));
        tv_tab_pic.setBackgroundResource(R.drawable.bg_white_tab_oval);
        tv_tab_video.setTextColor(getResources().getColor(R.color.white));
        tv_tab_video.setBackgroundResource(R.drawable.bg_green_tab_oval);

        gv_pic.setVisibility(View.GONE);
        gv_video.setVisibility(View.VISIBLE);

        refreshNothingView();
    }

    MyJzvdStd jzvdStd;

    @Override
    public void onBackPressed() {
        // If the player reports that it handled back, the activity stays open; otherwise the
        // normal back handling finishes it.
        if(jzvdStd!=null&&jzvdStd.backPress()){
            return;
        }
        super.onBackPressed();
    }

    /**
     * Only the current tab's grid is touched, since the tab handler already hid the other one.
     * Example: on the video tab with vods of size 0, ll_nothing becomes visible and gv_video gone,
     * while gv_pic stays gone from onVideoTabClick.
     */
    private void refreshNothingView() {

        if(tab_index==0){
            if(pics!=null&&pics.size()>0){
                ll_nothing.setVisibility(View.GONE);
                gv_pic.setVisibility(View.VISIBLE);
            }else{
                ll_nothing.setVisibility(View.VISIBLE);
                gv_pic.setVisibility(View.GONE);
            }
        }else{
            if(vods!=null&&vods.size()>0){
                ll_nothing.setVisibility(View.GONE);
                gv_video.setVisibility(View.VISIBLE);
            }else{
                ll_nothing.setVisibility(View.VISIBLE);
                gv_video.setVisibility(View.GONE);
            }
        }

    }
}
