/*
 * Shows one BaoBean passed in the intent (title, museum, large image and date texts) and lets the
 * user close the screen, share a snapshot of the ll_share_view card, or save it. Each share button
 * renders that card to a bitmap through loadBitmapFromView, writes it as a PNG to the path kept in
 * picPath, and passes that path and the title to ShareUtil.shareImage. The download button follows
 * the same steps into picPath_Download, but renders only while that path is still empty.
 * changeColor and its two helpers blend each pixel's transparency into a white background.
 */
package com.jalvino.thailandtong.view.activity.bao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.BaoBean;
import com.jalvino.thailandtong.model.bean.response.DateBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;
import com.bratetra.basecomponet.umeng.ShareUtil;

import java.io.File;
import java.io.FileOutputStream;

public class ShareBaoActivity extends BaseActivity implements View.OnClickListener {

    Activity activity;

    BaoBean baoBean;

    ImageView iv_pic;
    ImageView iv_close;
    ImageView iv_share_wechat;
    ImageView iv_share_circle;
    ImageView iv_share_weibo;
    ImageView iv_share_qq;
    ImageView iv_download;

    TextView tv_title;
    TextView tv_from;
    TextView tv_day;
    TextView tv_lunar;
    TextView tv_date;

    LinearLayout ll_share_view;

    private String picPath = "";
    private String picPath_Download = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The fullscreen flag is set on the decor view before the layout is inflated; below API 21
        // the system UI is left as it is.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_share_bao);
        // This is null when the activity starts without the "bean" extra; refreshUI checks for
        // that and leaves the views unfilled.
        baoBean = (BaoBean) getIntent().getSerializableExtra("bean");
        initView();
        refreshUI();
    }

    private void initView(){
        iv_pic = (ImageView) findViewById(R.id.iv_pic);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        iv_share_wechat = (ImageView) findViewById(R.id.iv_share_wechat);
        iv_share_wechat.setOnClickListener(this);
        iv_share_circle = (ImageView) findViewById(R.id.iv_share_circle);
        iv_share_circle.setOnClickListener(this);
        iv_share_weibo = (ImageView) findViewById(R.id.iv_share_weibo);
        iv_share_weibo.setOnClickListener(this);
        iv_share_qq = (ImageView) findViewById(R.id.iv_share_qq);
        iv_share_qq.setOnClickListener(this);
        iv_download = (ImageView) findViewById(R.id.iv_download);
        iv_download.setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_from = (TextView) findViewById(R.id.tv_from);
        tv_day = (TextView) findViewById(R.id.tv_day);
        tv_lunar = (TextView) findViewById(R.id.tv_lunar);
        tv_date = (TextView) findViewById(R.id.tv_date);

        ll_share_view = (LinearLayout) findViewById(R.id.ll_share_view);

    }

    /**
     * The date texts are filled only when the bean carries a DateBean; otherwise they keep their
     * layout values. The last line joins solar and week with a single space.
     */
    private void refreshUI(){
        if(baoBean != null){
            tv_title.setText(baoBean.getTitle());
            tv_from.setText(baoBean.getMuseum());

            String img_url = baoBean.getBig_img();
            // displayImage loads asynchronously, so the picture reaches iv_pic after this call
            // returns.
            ImageLoader.getInstance().displayImage(img_url,
                    iv_pic,
                    DisplayImageOption.getRectangleImageOptions(0, 0, 0));

            DateBean dateBean = baoBean.getDate();
            if(dateBean != null){
                tv_lunar.setText(dateBean.getLunar());
                tv_day.setText(dateBean.getDay());
                tv_date.setText(dateBean.getSolar() + " " + dateBean.getWeek());
            }

        }
    }

    /**
     * 将一个View的视图转换成Bitmap并且保存
     *
     * @param view
     * @param isDrawWhiteBg 是否需要在方块里，绘制背景
     */
    public void viewSaveToImage(View view,boolean isDrawWhiteBg) {
        // The bitmap is built before the try. The iv_share_wechat and iv_share_circle buttons pass
        // true here to get a white fill, and the other buttons pass false.
        Bitmap cachebmp = loadBitmapFromView(view,isDrawWhiteBg);
        FileOutputStream fos;
        try {
            // Writing goes ahead only when external storage is mounted. Otherwise the thrown
            // exception is caught below, only its stack trace is printed, and picPath keeps its
            // previous value.
            boolean isHasSDCard = Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);
            if (!isHasSDCard) {
                throw new Exception("创建文件失败!");
            }

            // share() reads this field right after this method returns to know which file to send.
            picPath = FileUtil.getCameraImgPath();
            File file = new File(picPath);
            fos = new FileOutputStream(file);

            // PNG is lossless, so Bitmap.compress ignores the quality value of 90.
            cachebmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This drops any drawing cache the view holds. The bitmap above was drawn directly by
        // loadBitmapFromView, not taken from that cache.
        view.destroyDrawingCache();
    }

    /**
     * 去掉共享透明度的bitmap,将透明部分混入白色背景
     *
     * @param bitmapOld
     * @return
     */
    public Bitmap changeColor(Bitmap bitmapOld) {
        // A null bitmap gives null instead of an empty result.
        if (bitmapOld == null) {
            return null;
        }
        // 获取图像的宽和高
        int width = bitmapOld.getWidth();
        int height = bitmapOld.getHeight();
        // Pixels are collected row by row (i is y, j is x), so index n = i * width + j, the
        // row-major layout createBitmap expects. Example: width 3, pixel x=1, y=2 lands at n=7.
        int[] pixels = new int[width * height];
        // 获取原始图像与改变后的图像每个像素点的ARGB值
        int n = 0;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int colorOld = bitmapOld.getPixel(j, i);
                int newColor = getMixtureWhite(colorOld);
                pixels[n++] = newColor;
            }
        }
        // Every pixel comes from Color.rgb, so the new bitmap is fully opaque.
        Bitmap bitmapNew = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        return bitmapNew;
    }

    /**
     * 获取与白色混合后的颜色值
     *
     * @param colorOld
     * @return
     */
    private int getMixtureWhite(int colorOld) {
        // 分别获取 alpha red green blue
        int alpha = Color.alpha(colorOld);
        // The source alpha is not copied to the output; it only weights each channel's blend with
        // white.
        int red = Color.red(colorOld);
        int green = Color.green(colorOld);
        int blue = Color.blue(colorOld);
        // 混合获得新的颜色
        return Color.rgb(getSingleMixtureWhite(red, alpha), getSingleMixtureWhite(green, alpha),
                getSingleMixtureWhite(blue, alpha));
    }

    /**
     * 混合
     *
     * @param c
     * @param alpha
     * @return
     */
    private int getSingleMixtureWhite(int c, int alpha) {
        /*
         * a(透明度)=fx/255，x=255-透明度 ，最后混合的颜色=c+x
         */
        int fenzi = c * alpha;
        int fenmu = 255;
        int x = 255 - alpha;

        // Integer division truncates. Example: c=200 and alpha=128 give 25600/255 = 100, plus
        // x=127, for 227. Alpha 0 always yields 255 (white), and alpha 255 yields c unchanged.
        int n = fenzi / fenmu + x;
        // This keeps the channel within the 0–255 range that Color.rgb expects.
        if (n > 255) {
            n = 255;
        }
        return n;
    }


    /**
     * Same steps as viewSaveToImage, but with no white fill and written to picPath_Download, the
     * field downloadPic checks to decide whether a save has already happened.
     */
    public void viewSaveToImage_download(View view) {
        Bitmap cachebmp = loadBitmapFromView(view,false);
        FileOutputStream fos;
        try {
            boolean isHasSDCard = Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);
            // When storage is not mounted, picPath_Download stays empty, so the next download tap
            // tries again.
            if (!isHasSDCard) {
                throw new Exception("创建文件失败!");
            }

            picPath_Download = FileUtil.getDownImgPath();
            File file = new File(picPath_Download);
            fos = new FileOutputStream(file);

            cachebmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        view.destroyDrawingCache();
    }

    // 把一个View转换成图片
    private Bitmap loadBitmapFromView(View v,boolean isDrawWhiteBg) {
        int top = v.getTop();
        int left = v.getLeft();
        // Width is fixed at 277 dp converted to pixels rather than the view's own width, while
        // height is the view's current laid-out height. A height of 0 makes Bitmap.createBitmap
        // throw IllegalArgumentException.
        int w = DisplayUtil.dip2px(activity, 277);
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // Without the white fill, any area the view does not paint stays transparent in the saved
        // PNG.
        if(isDrawWhiteBg){
            c.drawColor(Color.WHITE);
        }
        // The view is laid out again at its current position with the fixed width, so its children
        // match the bitmap before drawing. This also changes the view's bounds on screen.
        v.layout(left, top, left + w, top + h);
        v.draw(c);
        return bmp;
    }

    @Override
    public void onClick(View v) {
        // Each share button passes its type number straight through to ShareUtil, together with
        // its choice of white background.
        switch (v.getId()){
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_download:
                downloadPic();
                break;
            case R.id.iv_share_wechat:
                share(1,true);
                break;
            case R.id.iv_share_circle:
                share(2,true);
                break;
            case R.id.iv_share_weibo:
                share(6,false);
                break;
            case R.id.iv_share_qq:
                share(3,false);
                break;
        }
    }

    /**
     * Each call renders the card again and rewrites the file at picPath before that path and
     * baoBean's title go to ShareUtil.shareImage.
     */
    private void share(int shareType,boolean isDrawWhiteBg){
        viewSaveToImage(ll_share_view,isDrawWhiteBg);
        ShareUtil.shareImage(activity,shareType,baoBean.getTitle(),picPath);
    }

    private void downloadPic(){
        // Rendering happens only while no download path is recorded. Later taps reuse the earlier
        // file, and the toast below appears on every tap.
        if (picPath_Download == null || picPath_Download.equals("")) {
            viewSaveToImage_download(ll_share_view);
        }
        ToastUtil.showLongToast(activity,"图片已保存到smy/picture/文件夹");
    }

    /**
     * The key "bean" must match the key read in onCreate, where the extra comes back through
     * getSerializableExtra.
     */
    public static void open(Activity activity, BaoBean baoBean){
        Intent intent = new Intent(activity,ShareBaoActivity.class);
        intent.putExtra("bean", baoBean);
        activity.startActivity(intent);
    }
}
