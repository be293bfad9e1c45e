package com.jalvino.thailandtong.component.utils.ImageLoader.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.bratetra.basecomponet.common.view.widget.imageloader.MILBitmap;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.bratetra.basecomponet.common.utils.data.FileUtil;

//图片通用加载类，
public class MainImageLoader extends ImageLoader implements Runnable {

    private Context context;
    private String className;
    private MILBitmap milBitmap;
    private OnAsyncDownloadImage onAsyncDownloadImage;

    public interface OnAsyncDownloadImage {
        public void success();
    }

    public void setOnAsyncDownloadImage(OnAsyncDownloadImage onAsyncImage) {
        this.onAsyncDownloadImage = onAsyncImage;
    }

    /**
     * milBitmap为图片通用加载实体类
     */
    public MainImageLoader(Context c, String className) {
        this.context = c;
        this.milBitmap = new MILBitmap(c);
        this.className = className;
    }

    @Override
    public void displayImage(String imageUrl, ImageView iv) {
        ImageLoader.getInstance().displayImage(imageUrl, new ImageViewAware(iv), milBitmap.getDisplayImageOption(className), milBitmap.getImageSize(className), null, null);
    }


    //无参数显示图片-取消默认加载时的尺寸
    public void displayImageViewNosize(String imageUrl, ImageView iv) {
        ImageLoader.getInstance().displayImage(imageUrl, iv, milBitmap.getDisplayImageOption(className));
    }


    public void displayImage(String imageUrl) {
        ImageLoader.getInstance().loadImage(imageUrl, milBitmap.getDisplayImageOption(className), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    @Override
    public void run() {
        ImageLoaderDownload();
    }


    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    onAsyncDownloadImage.success();
                    break;
            }
        }
    };

    private String asyncurl;
    private String asyncImageDir;
    private String asyncImageName;

    public void StartDownloadAsync(String url, String dir, String name) {
        this.asyncurl = url;
        this.asyncImageDir = dir;
        this.asyncImageName = name;
        Thread t = new Thread(this);
        t.start();
    }

    private void ImageLoaderDownload() {
        if (asyncurl != null) {
            try {
                FileUtil.download(asyncurl, asyncImageDir, asyncImageName);
                Bitmap bitmp = BitmapFactory.decodeFile(asyncImageDir + asyncImageName);
                if (bitmp != null) {
                    Message msg = new Message();
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                }
            } catch (Exception e) {
            }
        }
    }


}
