/*
 * Produces blurred copies of a scenic spot's intro picture in a given directory: blur_0.jpg holds
 * the unblurred image and blur_1.jpg through blur_12.jpg hold blur levels 1 to 12.
 * PlayNavigateTopPicture first looks for a stored original under the app's external "scenics"
 * files directory. If that exists, it is copied to blur_0 and blurred on the calling thread. If
 * neither the original nor blur_0 exists and the device is online, MainImageLoader downloads the
 * picture to blur_0 and the blurring runs in its success callback. When only blur_0 exists,
 * nothing is regenerated.
 */
package com.jalvino.thailandtong.presenter.scenic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.ImageLoader.core.MainImageLoader;
import com.jalvino.thailandtong.component.utils.view.BitmapUtil;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.common.utils.data.XLog;

import java.io.File;

public class MapDetailManager {
    private MainImageLoader mainImageLoader;
    private Context context=null;
    private ScenicDetailBean scenicDetailBean=null;

    /**
     * Exclusive upper bound of the blur loops: levels 1 to 12 are generated, 13 files in all with
     * blur_0.
     */
    private int blurLevel=13;  // 模糊上限

    private BitmapUtil bitmapUtil=new BitmapUtil();
    private DisplayImageOptions options=null;
    public MapDetailManager(Context mContext, ScenicDetailBean scenicDetailBean) {
        this.context=mContext;
        this.scenicDetailBean=scenicDetailBean;
        options=new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .showImageOnLoading(R.mipmap.rectangle_loading)
                .showImageOnFail(R.mipmap.square_loading_failed)
                .build();
    }

    public void PlayNavigateTopPicture(final String blurPicDir) {//拿到图片然后模糊,然后保存到blurPicDir
        String filename="";
        if(scenicDetailBean.getIntro_pic_id()!=null){
            // Keeps the part of intro_pic_id after its last '/'; e.g. "path/to/pic.jpg" gives
            // "pic.jpg". A null id leaves the name empty.
            filename = scenicDetailBean.getIntro_pic_id().substring(scenicDetailBean.getIntro_pic_id().lastIndexOf('/')+1);

        }
        String topPic = context.getExternalFilesDir("scenics")+"/scenic/"+scenicDetailBean.getId()+"/scenic/"+scenicDetailBean.getId()+"/"+filename;//本地保存路径
        XLog.i("ycc", "PPPLLL==" + topPic);
        File dirFile= new File(topPic);

        // 查看有没有本地原图
        final String topPicDownloaded=blurPicDir+"blur_"+0+".jpg";
        File topPicDownloadedFile=new File(topPicDownloaded);
        // Downloads only when neither source exists; an existing blur_0 without the original skips
        // all work, so earlier output is reused.
        if ((!dirFile.exists()&&!topPicDownloadedFile.exists())) {

            boolean connected = NetUtils.isConnected();
            if(!connected){
                return;
            }
            // 查看线上有没有下载
            mainImageLoader = new MainImageLoader(context, context.getClass().getName());
            mainImageLoader.setOnAsyncDownloadImage(new MainImageLoader.OnAsyncDownloadImage() {
                @Override
                public void success() {
                    // Reads back the file the loader just saved, so blur_1 onward are derived from
                    // blur_0 on disk.
                    Bitmap bitmap = BitmapFactory.decodeFile(blurPicDir + "blur_" + 0 + ".jpg");
                    for (int i = 1; i < blurLevel; ++i) {
                        XLog.i("ycc", "tes==aaaCCC==" + i);
                        // Each level blurs the unblurred bitmap with strength i, not the previous
                        // result, so levels do not compound.
                        Bitmap bitmapb = bitmapUtil.blur(context, bitmap, i);
                        FileUtil.saveBitmap(bitmapb, 80, blurPicDir, "blur_" + i + ".jpg");
                    }
                }
            });
            XLog.i("ycc", "tes==" + scenicDetailBean.getIntro_pic_id());
            mainImageLoader.StartDownloadAsync(scenicDetailBean.getIntro_pic_id(), blurPicDir, "blur_" + 0 + ".jpg");
        } else if(dirFile.exists()){
            File file=new File(blurPicDir);
            // Created here because saveBitmap below writes into blurPicDir.
            if(!file.exists()){
                XLog.i("ycc", "tes==aaadd==" + "mmkkkdir11");
                file.mkdirs();
            }
            Bitmap bitmapa = BitmapFactory.decodeFile(topPic);
            // blur_0 is saved at quality 100 and the blurred levels at 80.
            FileUtil.saveBitmap(bitmapa,100,blurPicDir,"blur_"+0+".jpg");
            XLog.i("ycc", "tes==aaadd==" + "tttooppp" + topPic);
            for (int i = 1; i < blurLevel; ++i) {
                XLog.i("ycc", "tes==aaadd==" + i);
                Bitmap bitmapb = bitmapUtil.blur(context, bitmapa, i);//拿到原图模糊
                FileUtil.saveBitmap(bitmapb,80,blurPicDir,"blur_"+i+".jpg");//保存模糊图片
            }
        }

    }
}
