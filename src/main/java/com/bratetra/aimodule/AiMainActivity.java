/*
 * Camera screen for one scenic. It opens the shared CameraManager and the SquareCameraContainer
 * preview, then leads either to RecognizeActivity with the photo just captured or to
 * TakePhotoActivity with a picture picked from the gallery. scenic_id and scenic_name arrive as
 * Intent extras and are passed on unchanged to both next screens. The container follows onStart
 * and onStop, so the camera is held only while the screen is visible, and onDestroy drops the
 * manager.
 */
package com.bratetra.aimodule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetra.aimodule.album.AlbumHelper;
import com.bratetra.aimodule.widget.SquareCameraContainer;
import com.bratetra.basecomponet.common.utils.data.XLog;

/**
 * AI识别: photo recognition of the spots of one scenic, opened from its guide map.
 */
public class AiMainActivity extends Activity implements SquareCameraContainer.Listener {
    public static final String TAG = "AiMainActivity";
    public static final int PHOTO_ZOOM = 0;

    private SquareCameraContainer mCameraContainer;
    private ImageView iv_flash;
    private ImageView iv_seletePhoto;
    private CameraManager mCameraManager;
    private Activity activity;
    private String scenic_id, scenic_name;
    private boolean flashOpen = false;

    /**
     * scenic_id goes in as a String extra, so 12 becomes "12", which onCreate reads back with
     * getStringExtra.
     */
    public static void open(Activity context, int scenic_id, String scenic_name) {
        Intent intent = new Intent(context, AiMainActivity.class);
        intent.putExtra("scenic_id", scenic_id + "");
        intent.putExtra("scenic_name", scenic_name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        scenic_id = getIntent().getStringExtra("scenic_id");
        scenic_name = getIntent().getStringExtra("scenic_name");
        setContentView(R.layout.activity_ai_main);
        // initView must run first: it finds iv_flash, iv_seletePhoto and the container that the
        // calls below use.
        initView();
        mCameraManager = CameraManager.getInstance(this);
        // The album needs its ContentResolver before bindOptionMenuView reads the newest picture
        // for the album button.
        AlbumHelper.getHelper().init(getApplicationContext());
        mCameraManager.bindOptionMenuView(iv_flash, iv_seletePhoto);
        // getInstance returns the existing manager for this same activity, so the container shares
        // it. The camera opens only later, once the container is started and its surface exists.
        mCameraContainer.bindActivity(this);
        mCameraContainer.setListener(this);
        XLog.i(TAG, "open scenic " + scenic_id);
    }

    void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.ai_main_title);
        findViewById(R.id.iv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.iv_takephoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraContainer.takePicture();
            }
        });
        iv_seletePhoto = (ImageView) findViewById(R.id.iv_seletePhoto);
        iv_seletePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gallery();
            }
        });
        iv_flash = (ImageView) findViewById(R.id.iv_flash);
        iv_flash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag, swaps the icon and sends the matching status to the camera,
                // where on becomes torch light.
                flashOpen = !flashOpen;
                iv_flash.setImageResource(flashOpen ? R.mipmap.icon_shanguang_bai : R.mipmap.icon_guanbishanguang_bai);
                mCameraContainer.switchFlashMode(flashOpen ? CameraManager.FlashLigthStatus.LIGHT_ON : CameraManager.FlashLigthStatus.LIGTH_OFF);
            }
        });
        mCameraContainer = (SquareCameraContainer) findViewById(R.id.cameraContainer);
        // 0 matches none of the FROM_ constants, so the text hint stays hidden. The camera view is
        // then not on exhibits and may open the preview.
        mCameraContainer.setFrom(0);
        mCameraContainer.getmCameraView().setFrom(0);
        mCameraContainer.switchFlashMode(CameraManager.FlashLigthStatus.LIGTH_OFF);
    }

    public void gallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, PHOTO_ZOOM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick from gallery() that carries a Uri goes on; a cancelled pick does
        // nothing.
        if (resultCode == RESULT_OK && requestCode == PHOTO_ZOOM && data != null && data.getData() != null) {
            // The picked Uri is passed in its string form.
            TakePhotoActivity.open(activity, scenic_id, scenic_name, data.getData().toString(), 0, null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mCameraContainer.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mCameraContainer.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the button references, then closes the camera and forgets this manager so a later
        // screen gets a fresh one.
        mCameraManager.unbinding();
        mCameraManager.releaseActivityCamera();
    }

    @Override
    public void postTakePhoto() {
        // Called after the container has written the cropped capture to getBitMapPath(), so that
        // path holds the new photo.
        RecognizeActivity.open(activity, scenic_id, scenic_name, AiModuleContext.getBitMapPath());
    }

    @Override
    public void onCameraPrepared() {
    }

    @Override
    public void rest() {
    }
}
