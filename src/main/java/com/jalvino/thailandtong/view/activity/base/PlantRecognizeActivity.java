/*
 * Camera screen that takes a photo through a SquareCameraContainer or picks one from the system
 * gallery, then hands the image to a follow-up screen along with the scenic id and name it was
 * opened with. open() packs those two values into the intent; onCreate reads them back, builds the
 * views, wires the flash toggle, gets the CameraManager singleton and AlbumHelper, and only then
 * binds manager and container in initData. The postTakePhoto listener callback opens
 * RecognizeActivity2 with the saved bitmap path, while a gallery pick returns through
 * onActivityResult to TakePhotoActivity. The container follows the activity's start and stop, and
 * the camera is released on destroy.
 */
package com.jalvino.thailandtong.view.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.bratetra.aimodule.AiModuleContext;
import com.bratetra.aimodule.CameraManager;
import com.bratetra.aimodule.TakePhotoActivity;
import com.bratetra.aimodule.album.AlbumHelper;
import com.bratetra.aimodule.widget.SquareCameraContainer;
import com.bratetra.basecomponet.common.utils.data.XLog;

/**
 * AI拍照识别花草界面
 */

public class PlantRecognizeActivity extends Activity implements SquareCameraContainer.Listener {
    /**
     * 相册
     */
    public static final int PHOTO_ZOOM = 0;
    /**
     * 标题
     */
    private TextView mTitle;
    /**
     * 返回键
     */
    private ImageView mBackIv;
    /**
     * 摄像头
     */
    private SquareCameraContainer mCameraContainer;
    /**
     * 拍照
     */
    private ImageView iv_takephoto;
    /**
     * 闪光灯
     */
    private ImageView iv_flash;
    /**
     * 选择 图片
     */
    private ImageView iv_seletePhoto;
    /**
     * 底部的功能
     */
    private RelativeLayout rl_bottom_ai;

    private AlbumHelper helper;


    private CameraManager mCameraManager;

    private int mFinishCount = 2;
    /**
     * log标签
     */
    public static final String TAG = "CameraActivity";

    private ImageView iv_back;
    private Activity activity;

    private String scenic_id,scenic_name;

    /**
     * Tracks the flash state for the iv_flash toggle; it starts false to match the LIGTH_OFF mode
     * set in initView.
     */
    private boolean flashOpen=false;

    public static void open(Activity context,int scenic_id,String scenic_name){
        Intent intent=new Intent(context, PlantRecognizeActivity.class);
        // The int id is sent as a String, so onCreate reads it with getStringExtra; putting it as
        // an int would make that read return null.
        intent.putExtra("scenic_id",scenic_id+"");
        intent.putExtra("scenic_name",scenic_name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        scenic_id=getIntent().getStringExtra("scenic_id");
        scenic_name=getIntent().getStringExtra("scenic_name");

        setContentView(R.layout.activity_plant_recognize);
        initView();
        // initView must run first because initListener and initData use the views it finds, and
        // initData also needs mCameraManager, so it runs after that is fetched.
        initListener();
        XLog.i("ycc","gereredd==111");

        mCameraManager = CameraManager.getInstance(this);
        XLog.i("ycc","gereredd==222");

        helper = AlbumHelper.getHelper();
        XLog.i("ycc","gereredd==333");

        helper.init(getApplicationContext());
        XLog.i("ycc","gereredd==444");

        initData();
        XLog.i("ycc","gereredd==555");
    }

    /**
     * Passed unchanged to the camera container, its camera view and both follow-up screens.
     */
    int from=1;

    @Override
    protected void onResume() {
        super.onResume();
        XLog.i("ycc", "grrmdd==" + mCameraContainer.getmCameraView().getHeight());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK and request code 0 is the one gallery() uses, so only a
        // completed gallery pick goes on; a cancelled pick does nothing, and the picked image's
        // content URI is passed on as a string.
        if(resultCode==-1){
            if(requestCode==0){
                TakePhotoActivity.open(activity,scenic_id,scenic_name,data.getData().toString(),from,null);
            }
        }
    }

    /**
     * 打开相册
     */
    public void gallery() {
        // 激活系统图库，选择一张图片
        Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, 0);

    }

    /**
     * 初始化View
     */
    void initView() {

        rl_bottom_ai = findViewById(R.id.rl_bottom_ai);
        iv_takephoto = findViewById(R.id.iv_takephoto);
        iv_takephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTakePhotoClicked();
            }
        });
        iv_flash = findViewById(R.id.iv_flash);
        iv_seletePhoto = findViewById(R.id.iv_seletePhoto);
        mBackIv = findViewById(R.id.iv_exit);
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTitle = findViewById(R.id.tv_title);
        mTitle.setText("花草识别");
        // The container and its inner camera view get the same from value, and the flash is forced
        // off so the camera matches flashOpen being false.
        mCameraContainer = findViewById(R.id.cameraContainer);
        mCameraContainer.setFrom(from);
        mCameraContainer.getmCameraView().setFrom(from);
        mCameraContainer.switchFlashMode(CameraManager.FlashLigthStatus.LIGTH_OFF);
        iv_back = findViewById(R.id.iv_back);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        mCameraContainer.getmCameraView().setVisibility(View.VISIBLE);
    }

    /**
     * 对数据进行初始化
     */
    void initData() {

        XLog.i("ycc", "gerrtasaa==111");

        // Gives the flash and gallery icons to the camera manager, then registers this activity
        // with the container so its Listener callbacks (rest, postTakePhoto, onCameraPrepared)
        // reach this screen.
        mCameraManager.bindOptionMenuView(iv_flash, iv_seletePhoto);
        XLog.i("ycc", "gerrtasaa==222");
        mCameraContainer.bindActivity(this);
        mCameraContainer.setListener(this);
        XLog.i("ycc", "gerrtasaa==333");

        XLog.i("ycc", "gerrtasaa==444");

        XLog.i("ycc", "gerrtasaa==555");


        iv_seletePhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);

        XLog.i("ycc", "gerrtasaa==666");
        iv_seletePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gallery();
            }
        });
    }

    /**
     * 初始化Listener
     */
    void initListener() {

        iv_flash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap flips flashOpen and then sets the icon and flash mode to the new state,
                // so the flag, icon and camera stay in step.
                if(flashOpen) {
                    flashOpen=false;

                    iv_flash.setImageResource(R.mipmap.icon_guanbishanguang_bai);
                    //关闭闪光灯
                    mCameraContainer.switchFlashMode(CameraManager.FlashLigthStatus.LIGTH_OFF);

                }else{

                    flashOpen=true;

                    iv_flash.setImageResource(R.mipmap.icon_shanguang_bai);
                    //开启闪光灯
                    mCameraContainer.switchFlashMode(CameraManager.FlashLigthStatus.LIGHT_ON);


                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // mCameraContainer is set only in initView, so the check avoids a call on null if that was
        // not reached.
        if (mCameraContainer != null) {
            mCameraContainer.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mCameraContainer != null) {
            mCameraContainer.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the bindOptionMenuView from initData, then releases the camera the shared manager
        // holds for this activity.
        mCameraManager.unbinding();
        mCameraManager.releaseActivityCamera();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void rest() {
        mFinishCount = 2;
    }

    /**
     * Public with a single View parameter, the signature an XML onClick attribute needs; it routes
     * through onBackPressed.
     */
    public void onExitClicked(View view) {
        onBackPressed();
    }


    /**
     * 点击拍照
     */
    public void onTakePhotoClicked() {
        XLog.e("onTakePhotoClicked", "onTakePhotoClicked");
        mCameraContainer.takePicture();


    }

    @Override
    public void postTakePhoto() {

        // The captured image is passed on as the path from AiModuleContext.getBitMapPath(), not as
        // a bitmap.
        RecognizeActivity2.open(activity,scenic_id,scenic_name, AiModuleContext.getBitMapPath(),null, from);

    }

    @Override
    public void onCameraPrepared() {

    }
}
