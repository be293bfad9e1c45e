/*
 * Builds and launches Umeng social shares of links, images and music to a chosen platform, and
 * reacts when each share finishes. Every entry point first maps an int code to a SHARE_MEDIA
 * through setShareType, which writes the static fields shareType and shareTypeStr; the ShareAction
 * and analytics calls that follow then read those fields. shareGiveBonuses also stores a
 * ShareManager in the static shareManager field. The listener built by getShareListener grants
 * that bonus on success and clears the field on every outcome. Because all of this state is
 * static, each new share overwrites what an earlier one left behind.
 */
package com.bratetra.basecomponet.umeng;

import android.app.Activity;
import android.graphics.Bitmap;

import com.bratetra.basecomponet.R;
import com.bratetra.basecomponet.common.eventbean.SharePlantEvent;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.download.core.Constants;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;

/**
 * 分享帮助类
 */
public class ShareUtil {
    /**
     * Platform codes accepted by setShareType. Any other value leaves the platform chosen by the
     * previous call unchanged.
     */
    public static final int WEIXIN = 1;
    public static final int WEIXIN_CIRCLE = 2;
    public static final int QQ=3;
    public static final int QQZONE=4;
    public static final int QQWEIBO=5;
    public static final int SINA=6;

    /**
     * Platform read by the next ShareAction. It starts as WEIXIN, so an unmatched code passed
     * before any valid one still shares there.
     */
    private static SHARE_MEDIA shareType = SHARE_MEDIA.WEIXIN;

    private static String shareTitle;

    /**
     * Platform label passed to ShareEventUtil.fmdata for analytics. It stays empty until
     * setShareType matches a case that assigns it.
     */
    private static String shareTypeStr="";
    private static String shareSourceType;
    /**
     * Assigned only by shareGiveBonuses or setShareManager. A non-null value marks the pending
     * share as one that earns a bonus.
     */
    static ShareManager shareManager;
    /**
     * 得流量的分享
     *
     * @param type       分享平台
     * @param title      标题
     * @param shareUrl   分享链接
     * @param shortIntro 描述
     * @param imageUrl   缩略图地址
     */
    public static void shareGiveBonuses(Activity activity, int type, String title, String shareUrl, String shortIntro, String imageUrl) {
        // The manager is stored before the share starts so the listener can reach it when the
        // result arrives. The empty source type passed next means neither analytics branch in
        // shareUrl runs.
        shareManager=new ShareManager(activity);
        shareUrl(activity, "", type, title, shareUrl, shortIntro, imageUrl);
    }

    /**
     * 分享连接
     *
     * @param imageUrl
     * @param shareTo
     */
    public static void shareUrl(Activity context, String shareSourceTyp, int shareTo, String title, String shareUrl, String shortIntro, String imageUrl) {
        // This call must come before the analytics block, because fmdata reads shareTypeStr, which
        // is set here.
        setShareType(shareTo);
        ShareUtil.shareSourceType = shareSourceTyp;
        // Only the "album" and "audio" sources record analytics, each under its own event id with
        // the title under the key "sharetitle".
        if(shareSourceType.equals("album")){
            shareTitle=title;
            HashMap<String, String> map= new HashMap<>();
            map.put("sharetitle",title);
            MobclickAgent.onEvent(context,"share_fm_album",map);
            ShareEventUtil.fmdata(context,"album",shareTypeStr,title,shareUrl);

        }else if(shareSourceType.equals("audio")){
            shareTitle=title;
            HashMap<String, String> map= new HashMap<>();
            map.put("sharetitle",title);
            MobclickAgent.onEvent(context,"share_fm_audio",map);
            ShareEventUtil.fmdata(context,"audio",shareTypeStr,title,shareUrl);
        }


        // The bundled app icon is the default thumbnail. It is replaced only when imageUrl is
        // neither null nor empty.
        UMImage image = new UMImage(context, R.mipmap.icon_share_app);

        if (imageUrl != null && !imageUrl.equals("")) {
            image = new UMImage(context, imageUrl);
        }
        XLog.i("ycc", "Gwoqlgq==" + title + "#" + imageUrl + "#" + shareUrl + "#" + shortIntro);
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(shortIntro);//描述


        // The method returns nothing. The result of the share is reported only through the
        // listener's callbacks.
        new ShareAction(context).setPlatform(shareType)
                .withMedia(web)
                .setCallback(getShareListener(context))
                .share();
    }

    /**
     * @param type
     * @param title
     * @param linkUrl
     * @param imageUrl
     * @param desc
     */
    public static void shareImage(Activity context, int type, String title, String linkUrl, String imageUrl, String desc) {
        // This overload loads the image from a URL and sends it with accompanying text. The
        // file-path overload further down sends only desc as the text.
        UMImage image = new UMImage(context, imageUrl);
        XLog.i("ycc","Gaiamgksh=="+imageUrl);
        image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩，适合普通很大的图
        image.compressStyle = UMImage.CompressStyle.QUALITY;//质量压缩，适合长图的分享
        image.compressFormat = Bitmap.CompressFormat.PNG;//用户分享透明背景的图片
        setShareType(type);
        // The text joins the title, desc, a fixed promotional phrase and the link. When linkUrl is
        // null or empty, only desc is kept: for example, title "A", desc "B" and link "" send just
        // "B".
        String text=title+"——"+desc+"，我在这里用上了手机智能导游，你呢？（分享来自@示例旅行 ）"+linkUrl;
        if(linkUrl==null||linkUrl.equals("")){
            text=desc;
        }
        new ShareAction(context).setPlatform(shareType)
                .withText(text)
                .withMedia(image)
                .setCallback(getShareListener(context))
                .share();
    }

    /**
     * 获取分享回调的监听器
     *
     * @param context
     * @return
     */
    private static UMShareListener getShareListener(final Activity context) {
        // A new listener is created for each share and captures the activity it needs for toasts
        // and preference writes.
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                ToastUtil.showLongToast(context, "分享成功");
                // The bonus is granted at most once. The field is cleared right after giveBonuses,
                // so a later ordinary share earns nothing.
                if(shareManager!=null){
                    shareManager.giveBonuses();
                    shareManager=null;
                }
                XLog.e("share===",Constants.fromPlantRecognize+"");
                // When the global fromPlantRecognize flag is set, a successful share sets
                // is_shared_plant to 1. It also saves the current time in milliseconds as a string
                // and posts a SharePlantEvent for subscribers.
                if(Constants.fromPlantRecognize){
                    Constants.is_shared_plant=1;
                    SharedPreference.saveDateSharePlant(context,System.currentTimeMillis()+"");
                    SharePlantEvent sharePlantEvent=new SharePlantEvent();
                    EventBus.getDefault().post(sharePlantEvent);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                // Failure and cancellation both discard the pending bonus manager without granting
                // the bonus.
                shareManager=null;
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                shareManager=null;
            }
        };
    }

    /**
     * 设置分享的平台
     *
     * @param type
     */
    public static void setShareType(int type) {
        // The switch has no default branch, so an unknown code leaves both fields exactly as they
        // were.
        switch (type) {
            case WEIXIN:
                shareTypeStr= ShareEventUtil.TYPE_WECHAT;
                shareType = SHARE_MEDIA.WEIXIN;
                break;
            case WEIXIN_CIRCLE:
                shareTypeStr=ShareEventUtil.TYPE_WECHAT_MOMENT;
                shareType = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case QQ:
                shareTypeStr= ShareEventUtil.TYPE_QQ;
                shareType = SHARE_MEDIA.QQ;
                break;
            case QQZONE:
                shareType = SHARE_MEDIA.QZONE;
                break;
            case QQWEIBO:
                shareType= SHARE_MEDIA.TENCENT;
                break;
            case SINA:
                shareTypeStr=ShareEventUtil.TYPE_WEIBO;
                shareType= SHARE_MEDIA.SINA;
                break;
        }
    }

    /**
     * 分享音乐
     *
     * @param activity
     * @param type     分享类型
     * @param mp3Url   音频链接
     * @param title    title
     * @param imageUrl 图片地址
     * @param desc     描述
     * @param linkUrl  跳转链接
     */
    public static void shareMusic(Activity activity, int type, String mp3Url, String title, String imageUrl, String desc, String linkUrl) {
        // Unlike shareUrl, this method always records audio analytics, and it stores the title
        // under the key "title" instead of "sharetitle".
        shareTitle=title;

        HashMap<String, String> map= new HashMap<>();
        map.put("title",title);
        MobclickAgent.onEvent(activity,"share_fm_audio",map);
        setShareType(type);
        ShareEventUtil.fmdata(activity,"audio", shareTypeStr,title,linkUrl);

        UMImage image = new UMImage(activity, imageUrl);
        UMusic music = new UMusic(mp3Url);
        music.setTitle(title);
        music.setThumb(image);
        music.setDescription(desc);
        // The same linkUrl that goes to the analytics call is set as the music card's target URL.
        music.setmTargetUrl(linkUrl);
        new ShareAction(activity).setPlatform(shareType)
                .withMedia(music)
                .setCallback(getShareListener(activity))
                .share();
    }

    /**
     * 分享图片
     *
     * @param activity
     * @param type     分享类型
     * @param desc     描述
     * @param path  图片地址
     */
    public static void shareImage(Activity activity, int type, String desc, String path) {
        // The image is read from a local file path instead of a URL, and only desc is sent as the
        // text.
        File file=new File(path);
        setShareType(type);
        UMImage image = new UMImage(activity, file);

        new ShareAction(activity).setPlatform(shareType)
                .withText(desc)
                .withMedia(image)
                .setCallback(getShareListener(activity))
                .share();
    }
    /**
     * These instance accessors read and write the static field, so every instance and every static
     * method shares one value.
     */
    public ShareManager getShareManager() {
        return shareManager;
    }

    public void setShareManager(ShareManager shareManager) {
        ShareUtil.shareManager = shareManager;
    }
}
