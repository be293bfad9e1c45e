/*
 * Shows images in ImageViews through the shared Universal Image Loader singleton and, separately,
 * downloads a file on a background thread. Each display method builds its own DisplayImageOptions:
 * memory and disk caching, one placeholder for loading, empty uri and failure, and a rounded or
 * circular displayer. It then hands the options to ImageLoader.getInstance() rather than to this
 * inherited instance. The className-based methods instead take their options and target size from
 * MILBitmap. The download path fills three shared fields, saves and decodes the file, and on
 * success posts message 1 to mHandler, which calls the listener registered with
 * setOnAsyncDownloadImage.
 */
package com.bratetra.basecomponet.common.view.widget.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.bratetra.basecomponet.R;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.bratetra.basecomponet.common.view.base.FlexibleRoundedBitmapDisplayer;
import com.bratetra.basecomponet.common.view.base.MyCircleBitmapDisplayer;

public class MainImageLoader extends ImageLoader implements Runnable {

    private Context context;
    private MILBitmap milBitmap;

    /**
     * The Handler binds to the looper of the thread that constructs this loader, so success() runs
     * there rather than on the download thread; ImageLoaderDownload sends only what == 1.
     */
    public Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    onAsyncDownloadImage.success();
                    break;

                default:
                    break;
            }
        }
    };

    private String className;

    /**
     * className is the key MILBitmap uses to choose display options and target size for the
     * displayImage overloads.
     */
    public MainImageLoader(Context c, String className) {
        context = c;
        milBitmap=new MILBitmap(c);
        this.className=className;
    }

    /**
     * Fired once per download whose saved file decodes into a Bitmap; download or decode failures
     * produce no call.
     */
    public interface OnAsyncDownloadImage{
        void success();
    }

    private OnAsyncDownloadImage onAsyncDownloadImage;

    public void setOnAsyncDownloadImage(OnAsyncDownloadImage onAsyncDownloadImage){
        this.onAsyncDownloadImage=onAsyncDownloadImage;
    }

    @Override
    public void displayImage(String imageUri, ImageView iv) {
        // Passing the className-specific size makes the library decode to that size; the two nulls
        // mean no loading listener and no progress listener.
        ImageLoader.getInstance().displayImage(imageUri,new ImageViewAware(iv), milBitmap.getDisplayImageOption(className), milBitmap.getImageSize(className),null,null);
    }

    /**
     * Corner radius is fixed at 16dp, converted to pixels with the loader's context.
     */
    public void displayImageViewNosize(String uri,ImageView iv){
        //设置图片显示相关参数
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                //内存缓存
                .cacheInMemory(true)
                //磁盘缓存
                .cacheOnDisk(true)
                //显示图片的设置
                .showImageOnFail(R.mipmap.rectangle_loading)
                .showImageForEmptyUri(R.mipmap.rectangle_loading)
                .showImageOnLoading(R.mipmap.rectangle_loading)
                .displayer(new RoundedBitmapDisplayer(DisplayUtil.dip2px(context,16)))
                .build();
        ImageLoader.getInstance().displayImage(uri,iv,options);
    }

    /**
     * Same as displayImageViewNosize, but with a caller-chosen radius in dp.
     */
    public void displayImageViewRound(String uri,ImageView iv,int dp){
        //设置图片显示相关参数
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                //内存缓存
                .cacheInMemory(true)
                //磁盘缓存
                .cacheOnDisk(true)
                //显示图片的设置
                .showImageOnFail(R.mipmap.rectangle_loading)
                .showImageForEmptyUri(R.mipmap.rectangle_loading)
                .showImageOnLoading(R.mipmap.rectangle_loading)
                .displayer(new RoundedBitmapDisplayer(DisplayUtil.dip2px(context,dp)))
                .build();
        ImageLoader.getInstance().displayImage(uri,iv,options);
    }

    /**
     * Uses MyCircleBitmapDisplayer with the converted dp value, in place of
     * RoundedBitmapDisplayer.
     */
    public void displayImageViewRoundCROP(String uri,ImageView iv,int dp){
        //设置图片显示相关参数
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                //内存缓存
                .cacheInMemory(true)
                //磁盘缓存
                .cacheOnDisk(true)
                //显示图片的设置
                .showImageOnFail(R.mipmap.rectangle_loading)
                .showImageForEmptyUri(R.mipmap.rectangle_loading)
                .showImageOnLoading(R.mipmap.rectangle_loading)
                .displayer(new MyCircleBitmapDisplayer(DisplayUtil.dip2px(context,dp)))
                .build();
        ImageLoader.getInstance().displayImage(uri,iv,options);
    }

    /**
     * Rounds like displayImageViewRound but shows the square placeholder for loading, empty uri
     * and failure.
     */
    public void displaySquareImageViewRound(String uri,ImageView iv, int dp){
        //设置图片显示相关参数
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                //内存缓存
                .cacheInMemory(true)
                //磁盘缓存
                .cacheOnDisk(true)
                //显示图片的设置
                .showImageOnFail(R.mipmap.square_loading)
                .showImageForEmptyUri(R.mipmap.square_loading)
                .showImageOnLoading(R.mipmap.square_loading)
                .displayer(new RoundedBitmapDisplayer(DisplayUtil.dip2px(context,dp)))
                .build();
        ImageLoader.getInstance().displayImage(uri,iv,options);
    }

    /**
     * Static variant needing no loader instance; the caller supplies the Context used for the
     * dp-to-pixel conversion.
     */
    public static void displayImageViewRound_dp3(Context context, String uri, ImageView iv, int dp){
        //设置图片显示相关参数
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                //内存缓存
                .cacheInMemory(true)
                //磁盘缓存
                .cacheOnDisk(true)
                //显示图片的设置
                .showImageOnFail(R.mipmap.rectangle_loading)
                .showImageForEmptyUri(R.mipmap.rectangle_loading)
                .showImageOnLoading(R.mipmap.rectangle_loading)
                .displayer(new RoundedBitmapDisplayer(DisplayUtil.dip2px(context,dp)))
                .build();
        ImageLoader.getInstance().displayImage(uri,iv,options);
    }

    /**
     * cornerRadius reaches FlexibleRoundedBitmapDisplayer without dp conversion, together with
     * corners; image is the single drawable for loading, empty uri and failure.
     */
    public void setRoundedImage(String url, int cornerRadius, int corners, int image,
                                ImageView imageView) {
        ImageLoader mImageLoader = ImageLoader.getInstance();
        // The argument-less cacheInMemory() and cacheOnDisc() are deprecated builder forms that
        // turn both caches on, hence the suppression.
        @SuppressWarnings("deprecation")
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(image)
                .showStubImage(image) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(image)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(image)  //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory()//设置下载的图片是否缓存在内存中
                .cacheOnDisc()//设置下载的图片是否缓存在SD卡中
                .displayer(new FlexibleRoundedBitmapDisplayer(cornerRadius, corners)) // 设置成圆角图片
                .build(); // 构建完成
        mImageLoader.displayImage(url, imageView, options);
    }

    /**
     * 预加载图片，不处理加载结果
     * @param url
     */
    public void displayImage(String url) {
        // All listener callbacks are empty, so the only effect is loading the url into the
        // library's caches under the className options, with no view involved.
        ImageLoader.getInstance().loadImage(url, milBitmap.getDisplayImageOption(className), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    /**
     * Shared download inputs written by StartDownloadAsync and read by ImageLoaderDownload.
     */
    private String asyncurl;
    private String asyncImageDir;
    private String asyncImageName;

    /**
     * Runs one download with whatever the fields hold; before any StartDownloadAsync call asyncurl
     * is null and nothing happens. This path does not take the lock StartDownloadAsync holds.
     */
    @Override
    public void run() {
        ImageLoaderDownload();
    }

    /**
     * The parameters are captured for the new thread, which puts them into the shared fields and
     * downloads while holding this loader's lock, so each call downloads its own url.
     */
    public void StartDownloadAsync(final String url,final String path,final String filename){
        Thread thread=new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (MainImageLoader.this) {
                    asyncurl=url;
                    asyncImageDir=path;
                    asyncImageName=filename;
                    ImageLoaderDownload();
                }
            }
        });
        // Returns at once; completion is signalled only through mHandler.
        thread.start();
    }

    /**
     * Blocks on FileUtil.download, then decodes asyncImageDir + asyncImageName joined with no
     * separator, so the directory needs a trailing one, e.g. "/sdcard/img/" + "a.png". Any
     * exception is swallowed, so a failure sends no message.
     */
    private void ImageLoaderDownload(){
        if (asyncurl!=null){
            try {
                FileUtil.download(asyncurl,asyncImageDir,asyncImageName);
                Bitmap bitmap=BitmapFactory.decodeFile(asyncImageDir+asyncImageName);
                // A null result means the saved file is missing or not decodable, so no success is
                // reported.
                if (bitmap!=null){
                    Message msg=new Message();
                    msg.what=1;
                    mHandler.sendMessage(msg);
                }
            }catch (Exception e){
            }
        }
    }
}
