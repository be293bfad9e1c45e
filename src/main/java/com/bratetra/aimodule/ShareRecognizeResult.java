/*
 * Shows a recognition result as a share card: the server preview image, the user's own photo, and
 * the spot name, scenic name and intro. About 1.2 seconds after creation, the card layout is drawn
 * into a bitmap and saved as a PNG, whose path goes into picPath. The two share buttons pass that
 * saved file and the short weibo intro to ShareUtil, and do nothing while picPath is still empty.
 */
package com.bratetra.aimodule;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.common.bean.response.RecognizeResultBean;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;
import com.bratetra.basecomponet.umeng.ShareUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 分享识别结果
 */
public class ShareRecognizeResult extends Activity {
    private TextView tv_spot_name,tv_scenic_name,tv_weibo_intro;
    private ImageView iv_close,iv_picture2,iv_picture1;
    private String picture1;
    private Activity activity;
    private RecognizeResultBean recognizeResultBean;
    /**
     * Stays empty until viewSaveToImage assigns a file path; the share handlers check it before
     * sharing.
     */
    private String picPath = "";

    /**
     * The result bean travels as a Serializable extra and picture1 as a local file path.
     */
    public static void open(Activity activity, RecognizeResultBean recognizeResultBean, String picture1){
        Intent intent = new Intent(activity, ShareRecognizeResult.class);
        intent.putExtra("resultBean",recognizeResultBean);
        intent.putExtra("picture1",picture1);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;

        recognizeResultBean = (RecognizeResultBean) getIntent().getSerializableExtra("resultBean");
        picture1 = getIntent().getStringExtra("picture1");

        setContentView(R.layout.activity_share_recognize_result);
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        iv_picture1 = findViewById(R.id.iv_picture1);
        iv_picture2 = findViewById(R.id.iv_picture2);

        tv_spot_name = findViewById(R.id.tv_spot_name);
        tv_scenic_name = findViewById(R.id.tv_scenic_name);
        tv_weibo_intro = findViewById(R.id.tv_weibo_intro);

        ImageLoader.getInstance().displayImage(recognizeResultBean.getPreview_url(),iv_picture1,
                DisplayImageOption.getRectangleImageOptions(0, 0, 0));
        // picture1 is treated as a local file path, so the extra must be non-null.
        iv_picture2.setImageURI(Uri.fromFile(new File(picture1)));

        tv_spot_name.setText(recognizeResultBean.getName());
        tv_scenic_name.setText(recognizeResultBean.getScenic_name());
        tv_weibo_intro.setText(recognizeResultBean.getShort_intro());

        final LinearLayout ll_share_view = findViewById(R.id.ll_share_view);
        // 延迟等待布局与图片加载完成后再截图保存
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                viewSaveToImage(ll_share_view);
            }
        };
        // If a share button is tapped before this runnable has run, picPath is still empty and
        // nothing is shared.
        new Handler().postDelayed(runnable,1200);


        ImageView iv_wechat = findViewById(R.id.share_wechat);
        iv_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(picPath!=null&& !picPath.equals("")) {
                    // Both buttons share the same saved image and text; they differ only in the
                    // channel code passed to ShareUtil.
                    ShareUtil.shareImage(activity,2,recognizeResultBean.getWeibo_short_intro(),picPath);
                }
            }
        });
        ImageView iv_weibo = findViewById(R.id.share_weibo);
        iv_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(picPath!=null&& !picPath.equals("")) {
                    ShareUtil.shareImage(activity,6,recognizeResultBean.getWeibo_short_intro(),picPath);
                }
            }
        });
    }


    /**
     * Saves only when external storage is mounted. Otherwise the thrown exception is caught and
     * printed, leaving picPath empty.
     */
    public void viewSaveToImage(View view) {
        Bitmap cachebmp = loadBitmapFromView(view);
        FileOutputStream fos;
        try {
            boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            if(sdCardExist){
                picPath = FileUtil.getCameraImgPath();
                File file = new File(picPath);
                fos = new FileOutputStream(file);
                cachebmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();
            }else {
                throw new Exception("创建文件失败!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        view.destroyDrawingCache();
    }

    /**
     * Draws the view into a bitmap 240 dp wide, converted to pixels by DisplayUtil, and as tall as
     * the view's current height. The view is re-laid out at its current position with that width
     * before drawing, so the capture matches the bitmap size.
     */
    private Bitmap loadBitmapFromView(View v) {
        int top = v.getTop();
        int left = v.getLeft();
        int w = DisplayUtil.dip2px(activity,240);
        int h = v.getHeight();
        Bitmap b = Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.layout(left, top, left + w, top + h);
        v.draw(c);

        return b;
    }
}
