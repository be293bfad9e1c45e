/*
 * Persists app settings and small pieces of state in Android SharedPreferences files, and keeps
 * two process-memory fields for the last audio item. Most accessors first call a matching private
 * init method, which lazily opens one named file through BaseComponetContext.getApplication() and
 * caches the handle in a static field, so each getter and setter must run its init before touching
 * that field. Methods that take a Context open the "appInformation" or "common_preferences" file
 * on each call instead. Every write goes through commit(); recordTagHistory builds on saveObject
 * and getObject, which store Java-serialized objects as Base64 strings.
 */
package com.bratetra.basecomponet.common.utils.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.bratetra.basecomponet.BaseComponetContext;
import com.bratetra.basecomponet.audioPlayer.ExplainAudioBean;
import com.bratetra.basecomponet.common.bean.response.CityInfoBean;
import com.bratetra.basecomponet.user.model.AccountInfoBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class SharedPreference {

    /**
     * Held only in memory: setPreExplainAudioBean sets it and getPreExplainAudioBean reads it, so
     * it starts null in each new process.
     */
    public static ExplainAudioBean explainAudioBean_saved;
    /**
     * Raw JSON for the last played audio, also memory only; setLastPlayedVoice stores it and
     * getLastPlayedVoice parses it again on each call.
     */
    public static String audioData_saved;
    /**
     * These handles start null and are filled once by their init method, then reused for the rest
     * of the process.
     */
    private static SharedPreferences countryShare;
    private static SharedPreferences haveCountryShare;
    private static SharedPreferences scenicShare;
    private static SharedPreferences orderShare;
    private static SharedPreferences searchHistoryShare;
    private static SharedPreferences userGuideShare;
    private static SharedPreferences userPreference;

    //地图页面搜索历史
    private static SharedPreferences mapSearchHistory;

    //目的地列表
    private static SharedPreferences citySelectShare;

    private static void initHaveCountryShare() {
        // The null check keeps each init cheap enough to call before every access: the first call
        // opens the file, later calls do nothing.
        if (haveCountryShare == null) {
            haveCountryShare = BaseComponetContext.getApplication().getSharedPreferences("haveCountryShare", Context.MODE_PRIVATE);
        }
    }

    private static void initCitySelectShare() {
        if (citySelectShare == null) {
            citySelectShare = BaseComponetContext.getApplication().getSharedPreferences("citySelectShare", Context.MODE_PRIVATE);
        }
    }

    public static void setUserPreferenceVoice(int scenicId, String voiceLabel) {
        initUserPreference();
        // Keyed per scenic id, so each scenic area keeps its own voice label; commit() finishes
        // the disk write before returning.
        userPreference.edit().putString("UserPreferenceVoice_" + scenicId, voiceLabel).commit();
    }

    public static String getUserPreferenceVoice(int scenicId) {
        initUserPreference();
        // Falls back to the label "默认版" when no choice has been saved for this id.
        return userPreference.getString("UserPreferenceVoice_" + scenicId, "默认版");
    }

    public static void setPreExplainAudioBean(ExplainAudioBean explainAudioBean) {
        explainAudioBean_saved = explainAudioBean;
    }

    public static ExplainAudioBean getLastPlayedVoice() {
        ExplainAudioBean bean = null;
        try {
            // Gson parses the saved JSON each time; when nothing has been saved Gson returns null,
            // and a parse failure is swallowed, so callers must accept null.
            bean = new Gson().fromJson(audioData_saved, ExplainAudioBean.class);
        } catch (Exception e) {

        }
        return bean;
    }

    public static void setCitySelect(String cityName) {
        initCitySelectShare();
        // Overwrites the single "selectCity" value; getCitySelect returns "" until this has been
        // called.
        citySelectShare.edit().putString("selectCity", cityName).commit();
    }

    public static void setCitySelectHistory(CityInfoBean.CityBean cityBean) {
        initCitySelectShare();
        // History is one string of JSON entries, each preceded by "###", so it begins with the
        // separator, as in "###{...}###{...}", and splitting on "###" yields an empty first piece.
        String s = citySelectShare.getString("citySelectShare", "");
        // The duplicate check is a plain substring test of the city name against the whole stored
        // text, so a name that appears anywhere in an earlier entry, including inside a longer
        // name, is not added again.
        if (!s.contains(cityBean.getName())) {
            String cityBeanStr = new Gson().toJson(cityBean);
            // New entries are appended at the end, so the string runs oldest first and grows with
            // no size limit.
            citySelectShare.edit().putString("citySelectShare", s + "###" + cityBeanStr).commit();
        }
    }

    public static void recordTagHistory(Context context, CityInfoBean.CityBean cityBean) {
        // Reads the list saved under "recent_click_tag" in common_preferences; getObject gives
        // null when the key is missing or cannot be decoded, which is handled just below.
        List<CityInfoBean.CityBean> beans = (List<CityInfoBean.CityBean>) getObject(context,"recent_click_tag");
        if (beans == null) {
            beans = new ArrayList<>();
        }
        // Removes an earlier entry with the same id so the city moves to the front instead of
        // appearing twice; at most one match is removed.
        for (int i = 0; i < beans.size(); i++) {
            CityInfoBean.CityBean tmpBean = beans.get(i);
            if (tmpBean.getId().equals(cityBean.getId())) {
                beans.remove(i);
                break;
            }
        }
        // Caps the list at nine: a full list drops its last, oldest entry before the new one goes
        // in. Example: nine entries with no match become eight, then nine again with cityBean
        // first; with a match, the removal above already left eight, so this step is skipped.
        if(beans.size()==9){
            beans.remove(beans.get(beans.size()-1));
        }
        // Index 0 always holds the most recent click.
        beans.add(0, cityBean);
        try {
            // The whole list is serialized again, so CityBean must be Serializable for the list to
            // round-trip through getObject.
            saveObject(context,beans,"recent_click_tag");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getCitySelectHistory() {
        initCitySelectShare();
        // Returns the raw "###"-joined string, or "" when no city has been recorded.
        return citySelectShare.getString("citySelectShare", "");
    }

    public static void setAIFirstUse() {
        initCitySelectShare();
        // Stores false once the AI feature has been used; getAIFirstUse reports true until then.
        citySelectShare.edit().putBoolean("AIFirstUse", false).commit();
    }

    public static boolean getAIFirstUse() {
        initCitySelectShare();
        return citySelectShare.getBoolean("AIFirstUse", true);
    }

    public static void setAIFreeListenTime() {
        initCitySelectShare();
        // Read-modify-write on a count that starts at 3 when unset: successive calls store 2, 1,
        // 0, -1 and so on, since nothing stops it at zero.
        int times = getAIFreeListenTime();
        times--;
        citySelectShare.edit().putInt("AIFreeListenTime", times).commit();
    }

    public static int getAIFreeListenTime() {
        initCitySelectShare();
        return citySelectShare.getInt("AIFreeListenTime", 3);
    }


    public static void setScenicDetailAIMark(int scenicId) {
        initCitySelectShare();
        // Sets one fixed key to true; getScenicDetailAIMark reads that same key and returns false
        // until it is set.
        citySelectShare.edit().putBoolean("ScenicDetailAIMark", true).commit();
    }

    public static boolean getScenicDetailAIMark(int scenicId) {
        initCitySelectShare();
        return citySelectShare.getBoolean("ScenicDetailAIMark", false);
    }

    public static void setLastPlayedVoice(String audioData){
        audioData_saved = audioData;
    }

    public static ExplainAudioBean getPreExplainAudioBean(int type, int parentId, int buildingId) {
        // Returns the saved bean when none is saved or when its parent id equals parentId,
        // otherwise null. Example: a saved bean with parent 12 is returned for parentId 12 and
        // null comes back for parentId 7; only parentId takes part in the check.
        return explainAudioBean_saved!=null&&parentId!=explainAudioBean_saved.getParentId()?null:explainAudioBean_saved;
    }

    public static String getCitySelect() {
        initCitySelectShare();
        return citySelectShare.getString("selectCity", "");
    }

    private static void initCountryShare() {
        if (countryShare == null) {
            countryShare = BaseComponetContext.getApplication().getSharedPreferences("countryShare_V2", Context.MODE_PRIVATE);
        }
    }

    private static void initUserPreference(){
        if (userPreference == null) {
            userPreference = BaseComponetContext.getApplication().getSharedPreferences("userPreference", Context.MODE_PRIVATE);
        }
    }

    public static void setUserInfo(AccountInfoBean info) {
        initUserGuideShare();
        // Every account key is blanked first, so passing null clears the stored login; each put is
        // its own commit, giving eleven disk writes for the clear and eleven more for the new
        // values.
        userGuideShare.edit().putString("uid", "").commit();
        userGuideShare.edit().putString("overageMoney", "").commit();
        userGuideShare.edit().putString("account", "").commit();
        userGuideShare.edit().putString("mark", "").commit();
        userGuideShare.edit().putString("registerTime", "").commit();
        userGuideShare.edit().putString("nickName", "").commit();
        userGuideShare.edit().putString("thirdImg", "").commit();
        userGuideShare.edit().putString("gender", "").commit();
        userGuideShare.edit().putString("telephone", "").commit();
        userGuideShare.edit().putString("login_token", "").commit();
        userGuideShare.edit().putString("access_token", "").commit();

        // Fields of info are written as they are; a null field passed to putString removes the
        // key, so getUserInfo falls back to its default for it.
        if (info != null) {
            userGuideShare.edit().putString("uid", info.getUid()).commit();
            userGuideShare.edit().putString("overageMoney", info.overageMoney).commit();
            userGuideShare.edit().putString("account", info.account).commit();
            userGuideShare.edit().putString("mark", info.mark).commit();
            userGuideShare.edit().putString("registerTime", info.registerTime).commit();
            userGuideShare.edit().putString("nickName", info.nickName).commit();
            userGuideShare.edit().putString("thirdImg", info.thirdImg).commit();
            userGuideShare.edit().putString("gender", info.gender).commit();
            userGuideShare.edit().putString("telephone", info.telephone).commit();
            userGuideShare.edit().putString("login_token",info.login_token).commit();
            userGuideShare.edit().putString("access_token",info.access_token).commit();
        }
    }



    public static AccountInfoBean getUserInfo() {
        initUserGuideShare();
        // Always builds a fresh bean and never returns null; with nothing stored every field is ""
        // except gender and telephone, which default to "1". The int saved by saveType is not part
        // of this bean.
        AccountInfoBean info = new AccountInfoBean();
        info.setUid(userGuideShare.getString("uid", ""));
        info.overageMoney = userGuideShare.getString("overageMoney", "");
        info.account = userGuideShare.getString("account", "");
        info.mark = userGuideShare.getString("mark", "");
        info.registerTime = userGuideShare.getString("registerTime", "");
        info.nickName = userGuideShare.getString("nickName", "");
        info.thirdImg = userGuideShare.getString("thirdImg", "");
        info.gender = userGuideShare.getString("gender", "1");
        info.telephone = userGuideShare.getString("telephone", "1");
        info.login_token = userGuideShare.getString("login_token", "");
        info.access_token = userGuideShare.getString("access_token", "");
        return info;
    }

    public static void setUserPreferenceIsdebug(boolean b) {
        initUserPreference();
        userPreference.edit().putBoolean("UserPreferenceIsdebug", b).commit();
    }

    public static boolean getUserPreferenceIsdebug() {
        initUserPreference();
        return userPreference.getBoolean("UserPreferenceIsdebug", false);
    }

    public static void setCountryShare(String countryId, String has) {
        initCountryShare();
        // Value is kept per country id under "has_strategy_" plus the id; getCountryShare returns
        // "-1" when nothing has been stored for that id.
        countryShare.edit().putString("has_strategy_" + countryId, has).commit();
    }

    public static String getCountryShare(String countryId) {
        initCountryShare();
        return countryShare.getString("has_strategy_" + countryId, "-1");
    }

    private static void initScenicShare() {
        if (scenicShare == null) {
            scenicShare = BaseComponetContext.getApplication().getSharedPreferences("scenicShare", Context.MODE_PRIVATE);
        }
    }

    public static void setScenicShareFirstIn(String scenicId, String firstIn) {
        initScenicShare();
        // Same per-id pattern as the country flag: "-1" from getScenicShareFirstIn means nothing
        // has been stored for that scenic id.
        scenicShare.edit().putString("scenicShare_firstIn_" + scenicId, firstIn).commit();
    }

    public static String getScenicShareFirstIn(String scenicId) {
        initScenicShare();
        return scenicShare.getString("scenicShare_firstIn_" + scenicId, "-1");
    }

    private static void initOrderShare() {
        if (orderShare == null) {
            orderShare = BaseComponetContext.getApplication().getSharedPreferences("orderShare", Context.MODE_PRIVATE);
        }
    }

    public static void setOrderId(String s) {
        initOrderShare();
        // Overwrites any earlier order id in the "orderShare" file.
        orderShare.edit().putString("orderId", s).commit();
    }

    private static void initSearchHistoryShare() {
        if (searchHistoryShare == null) {
            searchHistoryShare = BaseComponetContext.getApplication().getSharedPreferences("searchHistoryShare", Context.MODE_PRIVATE);
        }
    }

    private static void initUserGuideShare() {
        if (userGuideShare == null) {
            userGuideShare = BaseComponetContext.getApplication().getSharedPreferences("userGuide", Context.MODE_PRIVATE);
        }
    }

    private static void initMapSearchHistory(){
        if(mapSearchHistory==null){
            // Opens the same "userGuide" file as initUserGuideShare, so map search history sits
            // beside the account and location keys, reached through a second handle field.
            mapSearchHistory = BaseComponetContext.getApplication().getSharedPreferences("userGuide", Context.MODE_PRIVATE);
        }
    }

    public static void saveHaveCountry(String cache) {
        initHaveCountryShare();
        haveCountryShare.edit().putString("have_country", cache).commit();
    }

    public static void saveSearchHistory(String cache) {
        initSearchHistoryShare();
        // Both sides are wrapped in commas so only whole entries match: with history "a,bc",
        // adding "b" looks for ",b," in ",a,bc,", finds nothing and stores "b,a,bc"; adding "bc"
        // matches and nothing is written.
        String his = "," + getSearchHistory() + ",";
        String tt = "," + cache + ",";
        // The newest entry goes first and the stored history is read again for the new value; with
        // an empty history, cache "x" is stored as "x," with a trailing comma.
        if (!his.contains(tt))
            searchHistoryShare.edit().putString("search_history2", cache + "," + getSearchHistory()).commit();
    }

    public static String getSearchHistory() {
        initSearchHistoryShare();
        return searchHistoryShare.getString("search_history2", "");
    }

    public static void saveMapSearchHistory(String cache){
        initMapSearchHistory();
        // Replaces the whole value, so callers pass the full history string, unlike
        // saveSearchHistory, which merges.
        mapSearchHistory.edit().putString("map_search_history",cache).commit();
    }

    public static String getMapSearchHistory(){
        initMapSearchHistory();
        return mapSearchHistory.getString("map_search_history","");
    }

    public static void saveThirdImage(String imageUrl) {
        initUserGuideShare();
        // Updates one account key in place, leaving the other keys written by setUserInfo as they
        // are.
        userGuideShare.edit().putString("thirdImg", imageUrl).commit();
    }

    public static void setUserInfoTelephone(String telephone) {
        initUserGuideShare();
        userGuideShare.edit().putString("telephone", telephone).commit();
    }

    public static void saveNick(String nick) {
        initUserGuideShare();
        userGuideShare.edit().putString("nickName", nick).commit();
    }

    public static void saveGender(String gender) {
        initUserGuideShare();
        userGuideShare.edit().putString("gender", gender).commit();
    }

    public static void saveType(int type) {
        initUserGuideShare();
        // Stored as an int under "type"; getType returns 0 when it is unset.
        userGuideShare.edit().putInt("type", type).commit();
    }

    public static int getType() {
        initUserGuideShare();
        return userGuideShare.getInt("type", 0);
    }


    public static void setPlayListType(String type){
        initUserGuideShare();
        userGuideShare.edit().putString("playListType", type).commit();
    }

    public static String getPlayListType() {
        initUserGuideShare();
        return userGuideShare.getString("playListType", "");
    }


    public static void setLocationLat(Double v) {
        initUserGuideShare();
        // Stored as the Double's string form, so 31.23 becomes "31.23"; v must be non-null because
        // toString is called on it.
        userGuideShare.edit().putString("LocationLat", v.toString()).commit();
    }

    public static double getLocationLat() {
        initUserGuideShare();
        // Parses the stored text back into a double, returning 0.0 when nothing is stored.
        return Double.parseDouble(userGuideShare.getString("LocationLat", "0"));
    }


    public static void setLocationLng(Double v) {
        initUserGuideShare();
        // Same string round trip as the latitude, under its own key.
        userGuideShare.edit().putString("LocationLng", v.toString()).commit();
    }

    public static double getLocationLng() {
        initUserGuideShare();
        return Double.parseDouble(userGuideShare.getString("LocationLng", "0"));
    }


    public static void setLocationCityName(String v) {
        initUserGuideShare();
        userGuideShare.edit().putString("LocationCityName", v).commit();
    }

    public static String getLocationCityName() {
        initUserGuideShare();
        return userGuideShare.getString("LocationCityName", "");
    }
    public static void setLocationCountryName(String v) {
        initUserGuideShare();
        userGuideShare.edit().putString("LocationCountryName", v).commit();
    }

    public static String getLocationCountryName() {
        initUserGuideShare();
        return userGuideShare.getString("LocationCountryName", "");
    }

    public static void setLocationCityId(String cityId) {
        initUserGuideShare();
        // Saved as the raw string, while getLocationCityId parses it as a double.
        userGuideShare.edit().putString("LocationCityId", cityId).commit();
    }

    public static double getLocationCityId() {
        initUserGuideShare();
        // Example: a stored "1203" returns 1203.0 and an unset key returns 0.0; a non-numeric id
        // makes parseDouble throw NumberFormatException.
        return Double.parseDouble(userGuideShare.getString("LocationCityId", "0"));
    }

    ////应用信息存储文件名
    public static final String APP_INFORMATION = "appInformation";
    ////分享标识
    public static final String APP_SHARE_PLANT = "shareplant";
    public static String getDateSharePlant(Context context){
        // Opens "appInformation" through the given context on every call rather than through a
        // cached handle; returns "" until saveDateSharePlant has stored a value.
        String date = context.getSharedPreferences(APP_INFORMATION, Context.MODE_PRIVATE)
                .getString(APP_SHARE_PLANT, "");
        return date;
    }
    public static boolean saveDateSharePlant(Context context,String date){
        SharedPreferences userPreferenceSP = context.getSharedPreferences(APP_INFORMATION,
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = userPreferenceSP.edit();
        editor.putString(APP_SHARE_PLANT, date);
        // Returns the result of commit(), which is true only when the value reached disk.
        return editor.commit();
    }

    ////登陆标识
    public static final String APP_SHOW_LOGIN_PLANT = "showLogin";
    public static String getDateShowLoginPlant(Context context){
        // Same read as the share flag, under the showLogin key, with "" when unset.
        String date = context.getSharedPreferences(APP_INFORMATION, Context.MODE_PRIVATE)
                .getString(APP_SHOW_LOGIN_PLANT, "");
        return date;
    }
    public static boolean saveDateShowLoginPlant(Context context,String date){
        SharedPreferences userPreferenceSP = context.getSharedPreferences(APP_INFORMATION,
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = userPreferenceSP.edit();
        editor.putString(APP_SHOW_LOGIN_PLANT, date);
        return editor.commit();
    }

    /**
     * 语音 动画引导
     */
    //首页语音动画引导
    public static final String HOME_AUDIO_HINT = "home_audio_hint";
    public static boolean isHomeHintShowed(Context context){
        // Each isXxxShowed method in this group reads one boolean from "appInformation" with false
        // as the default, so a guide counts as not yet shown until its save method stores true.
        boolean Showed = false;
        return context.getSharedPreferences(APP_INFORMATION,
                Context.MODE_PRIVATE).getBoolean(HOME_AUDIO_HINT, Showed);
    }
    public static boolean saveHomeHint(Context context,boolean showed){
        SharedPreferences userPreferenceSP = context.getSharedPreferences(APP_INFORMATION,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userPreferenceSP.edit();
        editor.putBoolean(HOME_AUDIO_HINT, showed);
        // Each save method in this group returns the result of commit(), so a false return means
        // the flag was not persisted.
        return editor.commit();
    }

    ////AI首页模式选择引导
    public static final String APP_AI_GUIDE = "ai_guide";
    public static boolean isAIHintShowed(Context context){
        boolean Showed = false;
        return context.getSharedPreferences(APP_INFORMATION,
                Context.MODE_PRIVATE).getBoolean(APP_AI_GUIDE, Showed);
    }
    public static boolean saveAIHint(Context context,boolean showed){
        SharedPreferences userPreferenceSP = context.getSharedPreferences(APP_INFORMATION,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userPreferenceSP.edit();
        editor.putBoolean(APP_AI_GUIDE, showed);
        return editor.commit();
    }

    //AI文字识别，拍照的提示 ai_capture_text
    public static final String APP_TEXT_CAPTURE_GUIDE = "ai_capture_text";
    public static boolean isCaptureHintShowed(Context context){
        boolean Showed = false;
        return context.getSharedPreferences(APP_INFORMATION,
                Context.MODE_PRIVATE).getBoolean(APP_TEXT_CAPTURE_GUIDE, Showed);
    }
    public static boolean saveCaptureHint(Context context,boolean showed){
        SharedPreferences userPreferenceSP = context.getSharedPreferences(APP_INFORMATION,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userPreferenceSP.edit();
        editor.putBoolean(APP_TEXT_CAPTURE_GUIDE, showed);
        return editor.commit();
    }

    //AI文字输入编码 ai_input_text
    public static final String APP_TEXT_INPUT_GUIDE = "ai_input_text";
    public static boolean isInputCodeHintShowed(Context context){
        boolean Showed = false;
        return context.getSharedPreferences(APP_INFORMATION,
                Context.MODE_PRIVATE).getBoolean(APP_TEXT_INPUT_GUIDE, Showed);
    }
    public static boolean saveInputCodeHint(Context context,boolean showed){
        SharedPreferences userPreferenceSP = context.getSharedPreferences(APP_INFORMATION,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userPreferenceSP.edit();
        editor.putBoolean(APP_TEXT_INPUT_GUIDE, showed);
        return editor.commit();
    }

    //收听下载引导 listen_download_guide
    public static final String APP_LISTEN_DOWNLOAD_GUIDE = "listen_download_guide";
    public static boolean isListenDownHintShowed(Context context){
        boolean Showed = false;
        return context.getSharedPreferences(APP_INFORMATION,
                Context.MODE_PRIVATE).getBoolean(APP_LISTEN_DOWNLOAD_GUIDE, Showed);
    }
    public static boolean saveListenDownHint(Context context,boolean showed){
        SharedPreferences userPreferenceSP = context.getSharedPreferences(APP_INFORMATION,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userPreferenceSP.edit();
        editor.putBoolean(APP_LISTEN_DOWNLOAD_GUIDE, showed);
        return editor.commit();
    }

    //FM推荐引导
    public static final String APP_FM_RECOMMEND_GUIDE = "fm_remm_guide";
    public static boolean isFmRecomHintShowed(Context context){
        boolean Showed = false;
        return context.getSharedPreferences(APP_INFORMATION,
                Context.MODE_PRIVATE).getBoolean(APP_FM_RECOMMEND_GUIDE, Showed);
    }
    public static boolean saveFmRemHint(Context context,boolean showed){
        SharedPreferences userPreferenceSP = context.getSharedPreferences(APP_INFORMATION,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userPreferenceSP.edit();
        editor.putBoolean(APP_FM_RECOMMEND_GUIDE, showed);
        return editor.commit();
    }

    //FM分类引导
    public static final String APP_FM_CATE_GUIDE = "fm_cate_guide";
    public static boolean isFmCateHintShowed(Context context){
        boolean Showed = false;
        return context.getSharedPreferences(APP_INFORMATION,
                Context.MODE_PRIVATE).getBoolean(APP_FM_CATE_GUIDE, Showed);
    }
    public static boolean saveFmCateHint(Context context,boolean showed){
        SharedPreferences userPreferenceSP = context.getSharedPreferences(APP_INFORMATION,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userPreferenceSP.edit();
        editor.putBoolean(APP_FM_CATE_GUIDE, showed);
        return editor.commit();
    }

    //展品读物讲解，旧 key，已不再使用
    public static final String APP_MUSEUM_HOME_GUIDE = "museum_home_guide";
    //展品读物讲解
    public static final String APP_MUSEUM_HOME_GUIDE_NEW = "museum_home_guide_new";
    public static boolean isMuseumHomeHintShowed(Context context){
        boolean Showed = false;
        // Only the new key is read, so a value saved under the older constant does not count as
        // shown.
        return context.getSharedPreferences(APP_INFORMATION,
                Context.MODE_PRIVATE).getBoolean(APP_MUSEUM_HOME_GUIDE_NEW, Showed);
    }
    public static boolean saveMuseumHomeHint(Context context,boolean showed){
        SharedPreferences userPreferenceSP = context.getSharedPreferences(APP_INFORMATION,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userPreferenceSP.edit();
        editor.putBoolean(APP_MUSEUM_HOME_GUIDE_NEW, showed);
        return editor.commit();
    }

    //导游首页引导
    public static final String APP_GUIDER_HOME_GUIDE = "guider_home_guide";
    public static boolean isGuiderHomeHintShowed(Context context){
        boolean Showed = false;
        return context.getSharedPreferences(APP_INFORMATION,
                Context.MODE_PRIVATE).getBoolean(APP_GUIDER_HOME_GUIDE, Showed);
    }
    public static boolean saveGuiderHomeHint(Context context,boolean showed){
        SharedPreferences userPreferenceSP = context.getSharedPreferences(APP_INFORMATION,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userPreferenceSP.edit();
        editor.putBoolean(APP_GUIDER_HOME_GUIDE, showed);
        return editor.commit();
    }




    //当app展品读物 讲解页引导
    public static final String APP_MUSEUM_DETAIL_GUIDE = "museum_detail_guide";
    public static boolean isMuseumDetailHintShowed(Context context){
        boolean Showed = false;
        return context.getSharedPreferences(APP_INFORMATION,
                Context.MODE_PRIVATE).getBoolean(APP_MUSEUM_DETAIL_GUIDE, Showed);
    }
    public static boolean saveMuseumDetailHint(Context context,boolean showed){
        SharedPreferences userPreferenceSP = context.getSharedPreferences(APP_INFORMATION,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userPreferenceSP.edit();
        editor.putBoolean(APP_MUSEUM_DETAIL_GUIDE, showed);
        return editor.commit();
    }



    //当app景区详情首页引导
    public static final String APP_SCENIC_SPOT_GUIDE = "scenic_spot_home_guide";
    public static boolean isScenicSpotHintShowed(Context context){
        boolean Showed = false;
        return context.getSharedPreferences(APP_INFORMATION,
                Context.MODE_PRIVATE).getBoolean(APP_SCENIC_SPOT_GUIDE, Showed);
    }
    public static boolean saveScenicSpotHint(Context context,boolean showed){
        SharedPreferences userPreferenceSP = context.getSharedPreferences(APP_INFORMATION,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userPreferenceSP.edit();
        editor.putBoolean(APP_SCENIC_SPOT_GUIDE, showed);
        return editor.commit();
    }


    //当app 进入展点详情引导
    public static final String APP_MUSEUM_SPOT_GUIDE = "museum_spot_home_guide";
    public static boolean isMuseumSpotHintShowed(Context context){
        boolean Showed = false;
        return context.getSharedPreferences(APP_INFORMATION,
                Context.MODE_PRIVATE).getBoolean(APP_MUSEUM_SPOT_GUIDE, Showed);
    }
    public static boolean saveMuseumSpotHint(Context context,boolean showed){
        SharedPreferences userPreferenceSP = context.getSharedPreferences(APP_INFORMATION,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userPreferenceSP.edit();
        editor.putBoolean(APP_MUSEUM_SPOT_GUIDE, showed);
        return editor.commit();
    }

    //展点列表引导
    public static final String APP_SPOT_LIST_GUIDE = "spot_list_guide";
    public static boolean isSpotListHintShowed(Context context){
        boolean Showed = false;
        return context.getSharedPreferences(APP_INFORMATION,
                Context.MODE_PRIVATE).getBoolean(APP_SPOT_LIST_GUIDE, Showed);
    }
    public static boolean saveSpotListHint(Context context,boolean showed){
        SharedPreferences userPreferenceSP = context.getSharedPreferences(APP_INFORMATION,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userPreferenceSP.edit();
        editor.putBoolean(APP_SPOT_LIST_GUIDE, showed);
        return editor.commit();
    }



    public static final String COMMON_PREFERENCES="common_preferences";
    public static SharedPreferences getCommonPreferences(Context context) {
        // Asks the context for the file on every call; no handle is cached for it.
        return context.getSharedPreferences(COMMON_PREFERENCES, Context.MODE_PRIVATE);
    }

    //序列化对象后以 Base64 存入 common_preferences
    public static void saveObject(Context context,Object object,String name){
        // Serializes in memory first, then stores the bytes as one Base64 string under name in
        // common_preferences.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            // The object and everything it references must be Serializable; if writeObject throws,
            // the exception is printed and the bytes already in baos are still encoded and stored
            // below.
            oos.writeObject(object);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Base64.DEFAULT may insert line breaks in the text; getObject decodes with the same flag,
        // so the bytes come back unchanged.
        String userinfoBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        try {
            SharedPreferences.Editor editor;
            editor = getCommonPreferences(context).edit();
            editor.putString(name, userinfoBase64);
            // Errors from the write are caught and ignored, so this method returns normally
            // whether or not the value was stored.
            editor.commit();
        }catch (Exception e){

        }

    }

    //从 common_preferences 读取 Base64 并反序列化为对象，失败返回 null
    public static Object getObject(Context context,String name){
        String userinfoBase64 ;
        Object object=null;
        try {
            // A missing key gives "", which decodes to no bytes; ObjectInputStream then fails to
            // read its stream header, and the catch returns null.
            userinfoBase64 = getCommonPreferences(context).getString(name, "");
            byte[] base64Bytes = Base64.decode(userinfoBase64.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            // The result is an untyped Object; callers cast it to the type they saved, as
            // recordTagHistory does for its list.
            object= ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }
}
