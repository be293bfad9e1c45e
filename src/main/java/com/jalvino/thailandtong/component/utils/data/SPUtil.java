/*
 * Static helpers read and write small app flags, counters and strings in Android
 * SharedPreferences. Most values live in two files, APP_INFORMATION for guide flags, the saved
 * version code and the plant and AI red dots, and USER_INFORMATION for the start count, per-scenic
 * continuous-play flags and the download red dot. The two values with their own files are the
 * wxPayPhone string and the spotPlay flag, and each uses its constant as both file name and key.
 * Every getter must use the same file and key as its saver, or it silently returns its default.
 */
package com.jalvino.thailandtong.component.utils.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.bratetra.basecomponet.common.base.AppUtil;

public class SPUtil {

    /**
     * File names passed to getSharedPreferences; the key constants below name entries inside those
     * files, and renaming either kind makes values saved earlier unreadable.
     */
    public static final String APP_INFORMATION = "appInformation";
    public static final String USER_INFORMATION = "userInformation";

    /**
     * Guide keys hold whether that guide was already shown; they are read with default false, so a
     * fresh install reports every guide as not shown.
     */
    public static final String APP_INFOR_MAIN_GUIDE = "mainGuide";
    public static final String APP_INFOR_SCENIC_DETEAL_GUIDE = "scenicDetailGuide";
    public static final String APP_INFOR_PLAY_NAV_GUIDE = "playNaviGuide";
    public static final String APP_INFOR_FLOAT_BUTTON_GUIDE = "floatBtnGuide";
    /**
     * Holds the version code from AppUtil as of the last saveAppInformationVersionCode call, or 0
     * when it was never saved.
     */
    public static final String APP_INFOR_VERSION_CODE = "versionCode";
    public static final String APP_INFOR_CONTINUOUSLY_PLAY = "continuouslyPlay";
    public static final String APP_INFOR_SPOT_PLAY = "spotPlay";
    /**
     * Red dot keys: the download dot is stored in USER_INFORMATION, while the plant and AI dots
     * are stored in APP_INFORMATION.
     */
    public static final String APP_DOWNLOAD_REDDOT = "downloadRedDot";
    public static final String APP_ACTIVITY_TITLE = "lastActivityTitle";

    public static final String APP_PLANT_REDDOT = "plantRedDot";
    public static final String APP_AI_REDDOT = "aiRedDot";

    public static final String APP_LAST_PLAYED_AUDIO = "lastPlayedAudio";


    /**
     * Used both as the file name and as the key inside that file.
     */
    public static final String APP_WXPAY_PHONE = "wxPayPhone";

    public static final String USER_INFORMATION_START_COUNT = "startCount";
    //用户偏好音色
    public static final String USER_PREFERENCE_AUDIO_VOICE = "voice";

    //微信支付电话
    public static String getWXPayPhone(Context context) {
        // Reads its own file named APP_WXPAY_PHONE, not APP_INFORMATION, and returns an empty
        // string when nothing was saved.
        SharedPreferences sp = context.getSharedPreferences(APP_WXPAY_PHONE, Context.MODE_PRIVATE);
        String value = sp.getString(APP_WXPAY_PHONE, "");
        return value;
    }

    public static boolean saveWXPayPhone(Context context,String phone) {
        SharedPreferences sp = context.getSharedPreferences(APP_WXPAY_PHONE, Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(APP_WXPAY_PHONE, phone);
        // commit writes synchronously and returns false if the write failed.
        return editor.commit();
    }


    /**
     * 获取启动次数
     */
    public static int getUserInformationStartCount(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFORMATION, Context.MODE_PRIVATE);
        // Returns 0 before the first save; nothing here increments the count, so a caller must
        // read it, add one and save the result.
        int value = sp.getInt(USER_INFORMATION_START_COUNT, 0);
        return value;
    }

    /**
     * 保存启动次数
     */
    public static boolean saveUserInformationStartCount(Context context, int startCount) {
        SharedPreferences userPreferenceSP = context.getSharedPreferences(USER_INFORMATION, Context.MODE_APPEND);
        SharedPreferences.Editor editor = userPreferenceSP.edit();
        editor.putInt(USER_INFORMATION_START_COUNT, startCount);
        return editor.commit();
    }

    /**
     * 保存自动播放设置 true为开启 flase为关闭
     * @param context
     * @return
     */
    public static boolean saveSpotPlay(Context context,Boolean aotoPlay) {
        // Stored in a separate file named APP_INFOR_SPOT_PLAY, so only getSpotPlay, which opens
        // that same file, sees this value.
        SharedPreferences userPreferenceSP = context.getSharedPreferences(APP_INFOR_SPOT_PLAY, Context.MODE_APPEND);
        SharedPreferences.Editor editor = userPreferenceSP.edit();
        // The Boolean argument is unboxed here, so passing null throws NullPointerException.
        editor.putBoolean(APP_INFOR_SPOT_PLAY,aotoPlay);
        return editor.commit();
    }
    /**
     * 获取自动播放设置 true为开启 flase为关闭
     * @param context
     * @return
     */
    public static boolean getSpotPlay(Context context) {
        SharedPreferences sp = context.getSharedPreferences(APP_INFOR_SPOT_PLAY, Context.MODE_PRIVATE);
        // Default false means auto play counts as off until saveSpotPlay(true) has been called
        // once.
        boolean value = sp.getBoolean(APP_INFOR_SPOT_PLAY, false);
        return value;
    }

    /**
     * 是否显示过软件主界面操作指导
     *
     * @param context
     * @return
     */
    public static boolean getAppInformationMain(Context context) {
        SharedPreferences sp = context.getSharedPreferences(APP_INFORMATION, Context.MODE_PRIVATE);
        boolean value = sp.getBoolean(APP_INFOR_MAIN_GUIDE, false);
        return value;
    }

    /**
     * 保存是否显示过软件主界面操作指导
     *
     * @param context
     * @return
     */
    public static boolean saveAppInformationMain(Context context, boolean hasshow) {
        SharedPreferences userPreferenceSP = context.getSharedPreferences(APP_INFORMATION, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userPreferenceSP.edit();
        editor.putBoolean(APP_INFOR_MAIN_GUIDE, hasshow);
        // Same file and key as getAppInformationMain; the commit result tells the caller whether
        // the flag reached storage.
        return editor.commit();
    }

    /**
     * 是否显示过景点详情操作指导
     *
     * @param context
     * @return
     */
    public static boolean getAppInformationScenicDeteal(Context context) {
        SharedPreferences sp = context.getSharedPreferences(APP_INFORMATION, Context.MODE_PRIVATE);
        boolean value = sp.getBoolean(APP_INFOR_SCENIC_DETEAL_GUIDE, false);
        return value;
    }

    /**
     * 保存是否显示过景点详情操作指导
     *
     * @param context
     * @return
     */
    public static boolean saveAppInformationScenicDeteal(Context context, boolean hasshow) {
        SharedPreferences userPreferenceSP = context.getSharedPreferences(APP_INFORMATION, Context.MODE_APPEND);
        SharedPreferences.Editor editor = userPreferenceSP.edit();
        editor.putBoolean(APP_INFOR_SCENIC_DETEAL_GUIDE, hasshow);
        // Pairs with getAppInformationScenicDeteal through APP_INFOR_SCENIC_DETEAL_GUIDE in
        // APP_INFORMATION.
        return editor.commit();
    }

    /**
     * 是否显示过播放页导航条操作指导
     *
     * @param context
     * @return
     */
    public static boolean getAppInformationPlayNavGuide(Context context) {
        SharedPreferences sp = context.getSharedPreferences(APP_INFORMATION, Context.MODE_PRIVATE);
        boolean value = sp.getBoolean(APP_INFOR_PLAY_NAV_GUIDE, false);
        return value;
    }

    /**
     * 保存是否显示过播放页导航条操作指导
     *
     * @param context
     * @return
     */
    public static boolean saveAppInformationPlayNav(Context context, boolean hasshow) {
        SharedPreferences userPreferenceSP = context.getSharedPreferences(APP_INFORMATION, Context.MODE_APPEND);
        SharedPreferences.Editor editor = userPreferenceSP.edit();
        editor.putBoolean(APP_INFOR_PLAY_NAV_GUIDE, hasshow);
        // Pairs with getAppInformationPlayNavGuide, despite the shorter method name.
        return editor.commit();
    }

    /**
     * 是否显示过浮动按钮操作指导
     *
     * @param context
     * @return
     */
    public static boolean getAppInformationFloatBtn(Context context) {
        SharedPreferences sp = context.getSharedPreferences(APP_INFORMATION, Context.MODE_PRIVATE);
        boolean value = sp.getBoolean(APP_INFOR_FLOAT_BUTTON_GUIDE, false);
        return value;
    }

    /**
     * 保存是否显示过浮动按钮操作指导
     *
     * @param context
     * @return
     */
    public static boolean saveAppInformationFloatBtn(Context context, boolean hasshow) {
        SharedPreferences userPreferenceSP = context.getSharedPreferences(APP_INFORMATION, Context.MODE_APPEND);
        SharedPreferences.Editor editor = userPreferenceSP.edit();
        editor.putBoolean(APP_INFOR_FLOAT_BUTTON_GUIDE, hasshow);
        // Pairs with getAppInformationFloatBtn through APP_INFOR_FLOAT_BUTTON_GUIDE.
        return editor.commit();
    }

    /**
     * 获取上一次打开APP的App版本
     *
     * @param context
     * @return
     */
    public static int getAppInformationVersionCode(Context context) {
        SharedPreferences sp = context.getSharedPreferences(APP_INFORMATION, Context.MODE_PRIVATE);
        // 0 means no version was ever saved, which also differs from any real version code.
        int value = sp.getInt(APP_INFOR_VERSION_CODE, 0);
        return value;
    }

    /**
     * 保存上一次打开APP的App版本
     *
     * @param context
     * @return
     */
    public static boolean saveAppInformationVersionCode(Context context) {
        SharedPreferences userPreferenceSP = context.getSharedPreferences(APP_INFORMATION, Context.MODE_APPEND);
        SharedPreferences.Editor editor = userPreferenceSP.edit();
        // Stores the current version from AppUtil rather than a parameter, so a comparison with
        // getAppInformationVersionCode must run before this call: a fresh install reads 0 against,
        // say, 12, and after saving both read 12.
        editor.putInt(APP_INFOR_VERSION_CODE, AppUtil.getVersionCode());
        return editor.commit();
    }


    /**
     * *保存景区遍历设置
     * @param context
     * @param hasShow true为遍历
     * @param scenicId
     * @return
     */
    public static boolean saveContinuouslyPlay(Context context, boolean hasShow,int scenicId){
        SharedPreferences userPreferenceSP = context.getSharedPreferences(USER_INFORMATION, Context.MODE_APPEND);
        SharedPreferences.Editor editor = userPreferenceSP.edit();
        // The scenic id is appended to the key, so scenicId 42 gives the key continuouslyPlay42
        // and each scenic area keeps its own flag.
        editor.putBoolean(APP_INFOR_CONTINUOUSLY_PLAY+scenicId, hasShow);
        return editor.commit();
    }
    /**
     *获取景区遍历设置
     */
    public static boolean getContinuouslyPlay(Context context,int scenicId){
        SharedPreferences  userPreferenceSP = context.getSharedPreferences(USER_INFORMATION, Context.MODE_APPEND);
        // Builds the same concatenated key as saveContinuouslyPlay and returns false for any
        // scenic area never saved.
        return userPreferenceSP.getBoolean(APP_INFOR_CONTINUOUSLY_PLAY+scenicId,false);
    }


    public static boolean getShowDownloadRedDot(Context context){
        SharedPreferences  userPreferenceSP = context.getSharedPreferences(USER_INFORMATION, Context.MODE_PRIVATE);
        return  userPreferenceSP.getBoolean(APP_DOWNLOAD_REDDOT,false);
    }

    public static void saveShowDownloadRedDot(Context context,boolean isShow){
        SharedPreferences  userPreferenceSP = context.getSharedPreferences(USER_INFORMATION, Context.MODE_APPEND);
        SharedPreferences.Editor editor = userPreferenceSP.edit();
        editor.putBoolean(APP_DOWNLOAD_REDDOT,isShow);
        // apply queues the disk write and returns nothing, so unlike the other savers no success
        // value reaches the caller; reads in this process still see the new value at once.
        editor.apply();
    }

    public static boolean getShowPlantRedDot(Context context){
        SharedPreferences  userPreferenceSP = context.getSharedPreferences(APP_INFORMATION, Context.MODE_PRIVATE);
        // Default true makes the plant red dot visible until savePlantRedDot(false) has been
        // stored.
        return  userPreferenceSP.getBoolean(APP_PLANT_REDDOT,true);
    }

    public static boolean savePlantRedDot(Context context,boolean isShow){
        SharedPreferences userPreferenceSP = context.getSharedPreferences(APP_INFORMATION, Context.MODE_APPEND);
        SharedPreferences.Editor editor = userPreferenceSP.edit();
        editor.putBoolean(APP_PLANT_REDDOT,isShow);
        return editor.commit();
    }

    public static boolean getShowAIRedDot(Context context){
        SharedPreferences  userPreferenceSP = context.getSharedPreferences(APP_INFORMATION, Context.MODE_PRIVATE);
        // Default true makes the AI red dot visible until saveAIRedDot(false) has been stored.
        return  userPreferenceSP.getBoolean(APP_AI_REDDOT,true);
    }

    public static boolean saveAIRedDot(Context context,boolean isShow){
        SharedPreferences userPreferenceSP = context.getSharedPreferences(APP_INFORMATION, Context.MODE_APPEND);
        SharedPreferences.Editor editor = userPreferenceSP.edit();
        editor.putBoolean(APP_AI_REDDOT,isShow);
        return editor.commit();
    }

}
