/*
 * Shows a picked image in a crop view and, on confirm, saves the cropped area to a PNG file and
 * hands that path on for recognition. open() packs the scene data, the image string and a mode
 * number into Intent extras, and onCreate reads them back and styles the screen for that mode. It
 * then loads the image after a short delay. "Reselect" opens the system gallery, and
 * onActivityResult loads the new pick into the same crop view. The "recognize" button writes the
 * crop, routes by mode, and finishes. The fields picture, from and cropImageView are shared by all
 * these paths.
 */
package com.bratetra.aimodule;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.open.cropb.CropImageView;
import com.bratetra.aimodule.presenter.AiManager;
import com.bratetra.basecomponet.common.eventbean.ActivityEvent;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 描述: AI识别拍照裁剪
 */

public class TakePhotoActivity extends Activity {
    public static final int PHOTO_ZOOM = 0;
    public static final String TAG = "CameraActivity";
    /**
     * The image to show, either a plain path or a "file" or "content" URI string; it is replaced
     * after each gallery pick and passed on as param4 to the event-based screens.
     */
    public String picture;
    ImageView iv_back;
    private TextView mTitle;
    RelativeLayout ll_title;
    RelativeLayout top_bar;
    /**
     * The screen mode: 0, 1 or 2 selects the layout and where the crop goes. A value of 3 is
     * turned into 0 in onCreate.
     */
    int from;
    private ImageView mBackIv;
    private CropImageView cropImageView;
    private TextView tv_reselect;
    private TextView tv_recognize;
    private Activity activity;
    private AiManager aiManager;
    private LinearLayout rl_bottom_ai;
    private TextView hint_text_plant;
    private ImageView iv_flower;
    private TextView hint_text;
    private String scenic_id;
    private String scenic_name;
    private String is_museum_online;


    /**
     * Extras are read back under the same keys in onCreate, so a key renamed here must be renamed
     * there too.
     */
    public static void open(Activity activity, String scenic_id, String scenic_name, String picture, int from, String is_museum_online) {
        Intent intent = new Intent(activity, TakePhotoActivity.class);
        intent.putExtra("scenic_id", scenic_id);
        intent.putExtra("scenic_name", scenic_name);
        intent.putExtra("picture", picture);
        intent.putExtra("from", from);
        intent.putExtra("is_museum_online", is_museum_online);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_take_photo);
        picture = getIntent().getStringExtra("picture");
        scenic_id = getIntent().getStringExtra("scenic_id");
        scenic_name = getIntent().getStringExtra("scenic_name");
        from = getIntent().getIntExtra("from", 0);
        is_museum_online = getIntent().getStringExtra("is_museum_online");
        // Mode 3 takes the mode 0 path in every branch below, because it is changed before
        // initView and the click handlers read from.
        if (from == 3) {
            from = 0;
        }
        // initView must run after from is read, since it passes from to the crop view and picks
        // the layout from it. It also binds cropImageView before the delayed message uses it.
        initView();
        // The first image load is scheduled 800 ms after onCreate instead of being done inline;
        // handler below does the work.
        handler.sendEmptyMessageDelayed(0, 800);
        aiManager = new AiManager(activity);
        // The listener does nothing for a null response, a null result list or an empty one.
        // Otherwise it builds an adapter from the scenic list of the first result only.
        aiManager.setiRecognize(new AiManager.IRecognize() {
            @Override
            public void onSuccess(RecognizeResponse recognizeResponse) {
                if (recognizeResponse == null || recognizeResponse.getResult() == null || recognizeResponse.getResult().size() < 1)
                    return;
                RecognizeResultAdapter recognizeResultAdapter = new RecognizeResultAdapter(activity);
                recognizeResultAdapter.setFmAlbumItemBeen(recognizeResponse.getResult().get(0).getScenic_list());
            }
        });

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A null or empty picture leaves the crop view without an image.
            if (picture != null && !picture.equals("")) {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        Log.i("test", "nugehgse==111==" + picture);
                        // post runs the block on the view's UI thread, so the file read and decode
                        // in getImageDrawable happen there, not on the new thread. Any exception
                        // is swallowed and the view keeps its previous content.
                        cropImageView.post(new Runnable() {

                            @Override
                            public void run() {
                                // UI code goes here
                                try {
                                    cropImageView = (CropImageView) findViewById(R.id.cropImg);
                                    cropImageView.setDrawable(getImageDrawable(picture));
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                }).start();
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {

        // -1 is Activity.RESULT_OK, and 0 matches the PHOTO_ZOOM request code used by gallery(),
        // so only a successful gallery pick gets past this check.
        if (resultCode == -1 && requestCode == 0)

        {
            new Thread(new Runnable() {
                // the picked image, captured when the task is created
                String picture = data.getData().toString();

                @Override
                public void run() {
                    Log.d("test", "nugeasssssble==111");
                    cropImageView.post(new Runnable() {

                        @Override
                        public void run() {
                            Log.i("test", "nugehgse==222bb==" + picture);
                            try {
                                cropImageView.setDrawable(getImageDrawable(picture));
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            }).start();
            // Updates the activity's picture to the new URI, so a later recognize click sends it
            // as param4.
            picture = data.getData().toString();
        }
    }

    /**
     * Turns the image string into a file path, reads the whole file into memory in 2 KB chunks and
     * decodes it. It returns null when the file does not exist and throws IOException on read
     * failure.
     */
    public BitmapDrawable getImageDrawable(String picture) throws IOException {
        BitmapDrawable drawable = null;
        XLog.i("ycc", "gaosopcesga==" + picture);
        if (picture.startsWith("file")) {
            picture = picture.substring(7);
        } else if (picture.startsWith("content")) {
            // Content URIs are resolved to a filesystem path through FileUtil before the existence
            // check.
            picture = FileUtil.getRealFilePath(activity, Uri.parse(picture));
        }
        XLog.i("ycc", "gaosopcesga==222==" + picture);
        File f = new File(picture);
        if (!f.exists()) {
            XLog.i("ycc", "gaosopcesga==333==" + picture);
            return drawable;
        }
        XLog.i("ycc", "gaosopcesga==444==" + picture);
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] bt = new byte[1024 * 2];
        InputStream inStream = new FileInputStream(f);
        int readLength = inStream.read(bt);
        while (readLength != -1) {
            outStream.write(bt, 0, readLength);
            readLength = inStream.read(bt);
        }
        XLog.i("ycc", "gaosopcesga==555==" + picture);
        byte[] data = outStream.toByteArray();
        // The bitmap is decoded at full size from the bytes, with no sampling options.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        drawable = new BitmapDrawable(bitmap);
        XLog.i("ycc", "gaosopcesga==666==" + picture);
        return drawable;
    }

    public void gallery() {
        // 激活系统图库，选择一张图片
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // 开启一个带有返回值的Activity，请求码为PHOTO_ZOOM
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The request code PHOTO_ZOOM (0) is what onActivityResult checks for.
        startActivityForResult(intent, PHOTO_ZOOM);
    }

    void initView() {
        // The crop area height is taken as 1.12 times the screen width. For example, a width of
        // 1080 gives 1080 / 10 = 108, and 108 × 11.2 = 1209.6, truncated to 1209.
        int h = (int) (AiModuleContext.mScreenWidth / 10 * 11.2);
        ll_title = (RelativeLayout) findViewById(R.id.ll_title);
        top_bar = (RelativeLayout) findViewById(R.id.top_bar);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        cropImageView = (CropImageView) findViewById(R.id.cropImg);
        // The crop view gets the mode before any image is set on it.
        cropImageView.setFrom(from);

        rl_bottom_ai = (LinearLayout) findViewById(R.id.rl_bottom_ai);
        ViewGroup.LayoutParams params = rl_bottom_ai.getLayoutParams();
        // The bottom bar gets the rest of the screen height after the crop area and 75 dp for the
        // title area, converted to pixels.
        params.height = AiModuleContext.mScreenHeight - h - (DisplayUtil.dip2px(activity, 75));
        rl_bottom_ai.setLayoutParams(params);

        tv_reselect = (TextView) findViewById(R.id.tv_reselect);
        tv_reselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gallery();
            }
        });
        tv_recognize = (TextView) findViewById(R.id.tv_recognize);
        tv_recognize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //把裁减获取的图片保存了一下
                String dir = FileUtil.SDCARD_PAHT + "/crop/" + System.currentTimeMillis() + "crop.png";
                FileUtil.writeImage(cropImageView.getCropImage(), dir, 100);

                // 跳转到AI识别结果页面
                if (from == 0) {
                    RecognizeActivity.open(activity, "0", "", dir);
                } else if (from == 1) {

                    ActivityEvent event = new ActivityEvent("open", "RecognizeActivity2");
                    event.setParam1(scenic_id);
                    event.setParam2(scenic_name);
                    event.setParam3(dir);
                    event.setParam4(picture);
                    event.setParam5(from + "");
                    EventBus.getDefault().post(event);

                } else if (from == 2) {
                    // Mode 2 uses the same params as mode 1 but targets RecognizeActivity3 and
                    // adds is_museum_online as param6.
                    ActivityEvent event = new ActivityEvent("open", "RecognizeActivity3");
                    event.setParam1(scenic_id);
                    event.setParam2(scenic_name);
                    event.setParam3(dir);
                    event.setParam4(picture);
                    event.setParam5(from + "");
                    event.setParam6(is_museum_online);
                    EventBus.getDefault().post(event);
                }
                // The activity finishes after every confirm, so the recognition result is shown on
                // another screen.
                finish();
            }
        });
        mBackIv = (ImageView) findViewById(R.id.iv_exit);
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        hint_text_plant = (TextView) findViewById(R.id.hint_text_plant);
        iv_flower = (ImageView) findViewById(R.id.iv_flower);
        mTitle = (TextView) findViewById(R.id.tv_title);
        hint_text = (TextView) findViewById(R.id.hint_text);

        // Mode 0 keeps the title bar and the general hint on a white bottom bar. Modes 1 and 2
        // hide the top bar, show the plant hint and icon on a gradient, and show iv_back instead.
        if (from == 0) {
            mTitle.setText("AI识别");
            hint_text_plant.setVisibility(View.GONE);
            iv_flower.setVisibility(View.GONE);
            rl_bottom_ai.setBackgroundColor(getResources().getColor(R.color.white));
            hint_text.setVisibility(View.VISIBLE);
            tv_reselect.setText("返回重选");
            tv_recognize.setText("开始识别");
            tv_reselect.setTextColor(getResources().getColor(R.color.colorPrimary));
            tv_recognize.setTextColor(getResources().getColor(R.color.white));
            tv_reselect.setBackgroundResource(R.drawable.button_green_white);
            tv_recognize.setBackgroundResource(R.drawable.button_green_green);
        } else if (from == 1) {
            mTitle.setText("");
            hint_text_plant.setVisibility(View.VISIBLE);
            iv_flower.setVisibility(View.VISIBLE);
            rl_bottom_ai.setBackgroundResource(R.drawable.gredient_black);
            hint_text.setVisibility(View.GONE);
            tv_reselect.setText("重选");
            tv_recognize.setText("确认");
            tv_reselect.setTextColor(getResources().getColor(R.color.color_5e));
            tv_recognize.setTextColor(getResources().getColor(R.color.white));
            tv_reselect.setBackgroundResource(R.drawable.button_white_oval);
            tv_recognize.setBackgroundResource(R.drawable.button_green_oval);
            top_bar.setVisibility(View.GONE);
            // The new FrameLayout params copy only the width and height of the current ones, and
            // their margins are then set to zero.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(cropImageView.getLayoutParams());
            lp.setMargins(0, 0, 0, 0);
            cropImageView.setLayoutParams(lp);
            iv_back.setVisibility(View.VISIBLE);
        } else if (from == 2) {
            mTitle.setText("");
            hint_text_plant.setVisibility(View.VISIBLE);
            // Mode 2 differs from mode 1 only in this hint text and the scan icon.
            hint_text_plant.setText("双指移动并缩放铭牌至线框内");
            iv_flower.setVisibility(View.VISIBLE);
            iv_flower.setImageResource(R.mipmap.icon_saomiao_xiao);
            rl_bottom_ai.setBackgroundResource(R.drawable.gredient_black);
            hint_text.setVisibility(View.GONE);
            tv_reselect.setText("重选");
            tv_recognize.setText("确认");
            tv_reselect.setTextColor(getResources().getColor(R.color.color_5e));
            tv_recognize.setTextColor(getResources().getColor(R.color.white));
            tv_reselect.setBackgroundResource(R.drawable.button_white_oval);
            tv_recognize.setBackgroundResource(R.drawable.button_green_oval);
            top_bar.setVisibility(View.GONE);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(cropImageView.getLayoutParams());
            lp.setMargins(0, 0, 0, 0);
            cropImageView.setLayoutParams(lp);
            iv_back.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Calls onBackPressed, which here only runs the default behaviour and finishes the activity.
     */
    public void onExitClicked(View view) {
        onBackPressed();
    }
}
