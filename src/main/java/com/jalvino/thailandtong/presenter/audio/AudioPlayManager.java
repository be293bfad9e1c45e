/*
 * Turns scenic, museum and guide broadcast data into ExplainAudioBean objects and hands them to
 * AudioService through Intents, starting it as a foreground service on Android O and later. Each
 * broadcast-based play overload picks one AudioBean per point through AudioUtil, which follows the
 * user's saved voice preference. It then copies the ids and names onto the bean and calls one of
 * the playAudio overloads. The getPreAudio methods decide what to resume on entry: the last
 * explanation saved in SharedPreference, or else an intro clip built from the parent scenic area,
 * museum point or guide. Several builders overwrite the passed broadcast point's audio list, so
 * callers see the chosen audio on their own object afterwards.
 */
package com.jalvino.thailandtong.presenter.audio;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalvino.thailandtong.model.bean.response.AudioBean;
import com.jalvino.thailandtong.model.bean.response.BroadCastPointBean;
import com.jalvino.thailandtong.model.bean.response.GuiderBean;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;
import com.jalvino.thailandtong.model.bean.response.ScenicSpotsBean;
import com.jalvino.thailandtong.presenter.view.MyAudioTips;
import com.bratetra.basecomponet.audioPlayer.AudioService;
import com.bratetra.basecomponet.audioPlayer.ExplainAudioBean;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;

import java.util.ArrayList;
import java.util.List;

public class AudioPlayManager {

    /**
     * Sentinel URL that the first broadcast-based play stores when a point has no usable audio, so
     * a request is still sent to the service rather than nothing.
     */
    public static String AUDIO_URL_EMPTY = "empty";

    /**
     * Sends one explanation to AudioService under the extras playAction and audioData. From API 26
     * the service is started with startForegroundService, because plain startService can throw
     * there when the app is in the background.
     */
    public static void playAudio(Activity activity, ExplainAudioBean explainAudioBean, String playAction) {
        Intent intent = new Intent(activity, AudioService.class);
        intent.putExtra("playAction", playAction);
        intent.putExtra("audioData", explainAudioBean);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.startForegroundService(intent);
        }else {
            activity.startService(intent);
        }

        // The volume tip runs after the service start, and any exception from it is swallowed, so
        // a failing tip never undoes playback that was already requested.
        try {
            AudioPlayManager.checkVolume(activity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same as the three-argument overload plus a continuous flag in the Intent; this overload does
     * not show the volume tip.
     */
    public static void playAudio(Activity activity, ExplainAudioBean explainAudioBean,
                                 String playAction,boolean continuous) {
        Intent intent = new Intent(activity, AudioService.class);
        intent.putExtra("playAction", playAction);
        intent.putExtra("continuous", continuous);
        intent.putExtra("audioData", explainAudioBean);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.startForegroundService(intent);
        }else {
            activity.startService(intent);
        }
    }

    /**
     * Builds a playlist from a flat list of broadcast points, dropping any point whose chosen
     * audio is missing or has an empty URL. An empty input gives an empty list, and the input must
     * not be null. Each kept point's audio list is replaced by the single chosen AudioBean: a
     * point with clips labelled A and B and a saved preference of B ends up holding only B.
     */
    public static ArrayList<ExplainAudioBean> getScenicAudioList(ArrayList<BroadCastPointBean>
                                                                         broadCastPointBeens, int parentId,
                                                                 int buildingId, String scenicName, int
                                                                         countryId) {
        ArrayList<ExplainAudioBean> scenicAudioList = new ArrayList<>();
        for (BroadCastPointBean broadcast : broadCastPointBeens) {
            int broadcastType = 1;//1：景点,2:风景
            int scenicId = broadcast.getScenic_id();
            int spotId = broadcast.getScenic_spot_id();
            // The scenic id is the key under which AudioUtil looks up the user's voice preference.
            AudioBean audioBean = AudioUtil.getAudioBean(broadcast.getAudios(),scenicId);
            if (audioBean == null || TextUtils.isEmpty(audioBean.getAudio_url())) {
                continue;
            }
            List<AudioBean> audios = new ArrayList<>();
            audios.add(audioBean);
            broadcast.setAudios(audios);
            ExplainAudioBean bean = new ExplainAudioBean(
                    broadcast.getName(),
                    broadcast.getIntro(),
                    broadcast.getIcon_url(),
                    audioBean.getAudio_url(),
                    broadcast.getId(),
                    spotId,
                    scenicId,
                    broadcastType
            );
            XLog.i("ycc","gaowoiteiteamaaaopuu=="+new Gson().toJson(bean));

            // These four values are not constructor arguments and are set afterwards; parentId and
            // buildingId come from the caller, not from the point.
            bean.setParentId(parentId);
            bean.setBuildingId(buildingId);
            bean.setScenicName(scenicName);
            bean.setCountryId(countryId);
            scenicAudioList.add(bean);
        }
        return scenicAudioList;
    }

    /**
     * Walks every spot of the scenic detail, skipping locked spots, and turns each broadcast point
     * with a usable audio into a playlist entry. Unlike the flat-list overload, the point keeps
     * all its audios, reordered so the preferred voice comes first. The entry's URL is that of the
     * single chosen audio.
     */
    public static ArrayList<ExplainAudioBean> getScenicAudioList(ScenicDetailBean scenicDetailBean, int parentId, int buildingId) {
        ArrayList<ExplainAudioBean> scenicAudioList = new ArrayList<>();
        List<ScenicSpotsBean> spots = scenicDetailBean.getMarkers().getSpots();
        for (ScenicSpotsBean spot : spots) {
            if (spot.isLocked()){
                continue;
            }
            List<BroadCastPointBean> broadCastPointBeens = spot.getBroadcast_points();
            for (BroadCastPointBean broadcast : broadCastPointBeens) {
                int broadcastType = 1;//1：景点,2:风景
                int scenicId = broadcast.getScenic_id();
                int spotId = broadcast.getScenic_spot_id();
                AudioBean audioBean = AudioUtil.getAudioBean(broadcast.getAudios(),scenicId);
                // getAudioBeans reorders the point's own list in place; the copy made below then
                // becomes the point's new list.
                List<AudioBean> audioBeans  = AudioUtil.getAudioBeans(broadcast.getAudios(),scenicId);
                if (audioBean == null || TextUtils.isEmpty(audioBean.getAudio_url())) {

                    continue;
                }

                List<AudioBean> audios = new ArrayList<>();
                if (audioBeans != null) {
                    audios.addAll(audioBeans);
                }
                broadcast.setAudios(audios);
                ExplainAudioBean bean = new ExplainAudioBean(
                        broadcast.getName(),
                        broadcast.getIntro(),
                        broadcast.getIcon_url(),
                        audioBean.getAudio_url(),
                        broadcast.getId(),
                        spotId,
                        scenicId,
                        broadcastType
                );
                XLog.i("ycc","gaowoiteiteamaaaopuu=="+new Gson().toJson(bean));

                bean.setParentId(parentId);
                bean.setBuildingId(buildingId);
                bean.setScenicName(scenicDetailBean.getName());
                // Country is optional here; when it is absent, setCountryId is not called for this
                // entry.
                if (scenicDetailBean.getCountry() != null) {
                    bean.setCountryId(scenicDetailBean.getCountry().getId());
                }
                scenicAudioList.add(bean);
            }
        }
        return scenicAudioList;
    }

    /**
     * Starts continuous playback of a whole list: playAction is fixed to continuous, and the
     * ArrayList travels as a Serializable extra named sceniclist, so every ExplainAudioBean in it
     * must be serializable.
     */
    public static void playScenicAudioList(Activity activity,ArrayList<ExplainAudioBean> list) {
        Intent intent = new Intent(activity, AudioService.class);
        intent.putExtra("playAction", "continuous");
        intent.putExtra("sceniclist", list);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.startForegroundService(intent);
        }else {
            activity.startService(intent);
        }
    }

    /**
     * Plays one broadcast point; a null point is ignored. When no audio can be chosen, or its URL
     * is empty or already the sentinel, a fresh AudioBean carrying AUDIO_URL_EMPTY is used
     * instead, so the service is still started with the sentinel as the URL.
     */
    public static void play(Activity activity, String playAction,int countryId, int parentId, int buildingId,
                            String scenicName, BroadCastPointBean
                                    broadCastPointBean) {
        if (broadCastPointBean == null) return;
        XLog.e("broadcast===APM",new Gson().toJson(broadCastPointBean));
        int broadcastType = 1;//1：景点,2:风景
        int scenicId = broadCastPointBean.getScenic_id();
        int spotId = broadCastPointBean.getScenic_spot_id();
        AudioBean audioBean = AudioUtil.getAudioBean(broadCastPointBean.getAudios(),scenicId);
        if (audioBean == null || TextUtils.isEmpty(audioBean.getAudio_url())||
                audioBean.getAudio_url().equals(AUDIO_URL_EMPTY)) {
            audioBean = new AudioBean();
            audioBean.setAudio_url(AUDIO_URL_EMPTY);
        }
        List<AudioBean> audios = new ArrayList<>();
        audios.add(audioBean);
        // Replaces the point's audio list with just the chosen or sentinel audio, changing the
        // caller's object.
        broadCastPointBean.setAudios(audios);
        ExplainAudioBean bean = new ExplainAudioBean(
                broadCastPointBean.getName(),
                broadCastPointBean.getIntro(),
                broadCastPointBean.getIcon_url(),
                audioBean.getAudio_url(),
                broadCastPointBean.getId(),
                spotId,
                scenicId,
                broadcastType
        );
        XLog.i("ycc","gaowoiteiteamaaaopuu=="+new Gson().toJson(bean));

        bean.setParentId(parentId);
        bean.setBuildingId(buildingId);
        bean.setScenicName(scenicName);
        bean.setCountryId(countryId);
        // The museum-online flag is also copied by the continuous overload, but the guide flag and
        // the point's scenic_name are passed on only here.
        bean.setIs_museum_online(broadCastPointBean.getIs_museum_online());
        bean.setFromGuider(broadCastPointBean.isFromGuider());
        bean.setScenic_name(broadCastPointBean.getScenic_name());

        // Goes through the overload that also shows the volume tip.
        playAudio(activity, bean, playAction);
    }

    /**
     * Continuous variant. Unlike the overload above, it sends nothing when no usable audio exists
     * instead of falling back to the sentinel. The flag reaches the service through the
     * four-argument playAudio.
     */
    public static void play(Activity activity, String
            playAction,int countryId, int parentId, int buildingId, String scenicName, BroadCastPointBean broadCastPointBean,
                            boolean ifContinueous) {
        if (broadCastPointBean == null) return;
        int broadcastType = 1;//1：景点,2:风景
        int scenicId = broadCastPointBean.getScenic_id();
        int spotId = broadCastPointBean.getScenic_spot_id();
        AudioBean audioBean = AudioUtil.getAudioBean(broadCastPointBean.getAudios(),scenicId);
        if (audioBean == null || TextUtils.isEmpty(audioBean.getAudio_url())) {
            return;
        }
        List<AudioBean> audios = new ArrayList<>();
        audios.add(audioBean);
        broadCastPointBean.setAudios(audios);
        ExplainAudioBean bean = new ExplainAudioBean(
                broadCastPointBean.getName(),
                broadCastPointBean.getIntro(),
                broadCastPointBean.getIcon_url(),
                audioBean.getAudio_url(),
                broadCastPointBean.getId(),
                spotId,
                scenicId,
                broadcastType
        );
        XLog.i("ycc","gaowoiteiteamaaaopuu=="+new Gson().toJson(bean));

        bean.setParentId(parentId);
        bean.setBuildingId(buildingId);
        bean.setScenicName(scenicName);
        bean.setCountryId(countryId);
        bean.setIs_museum_online(broadCastPointBean.getIs_museum_online());

        playAudio(activity, bean, playAction,ifContinueous);
    }

    /**
     * Builds the bean straight from loose values without AudioUtil, so audioUrl is passed through
     * as given. buildingId goes into the constructor position where the broadcast-based overloads
     * pass the scenic id.
     */
    public static void play(Activity activity, String playAction, int countryId,int parentId, int
            buildingId, int spotId,
                            int broadCastId, String scenicName,
                            String broadcastName, String intro, String audioIcon, String audioUrl,
                            int type) {
        ExplainAudioBean bean = new ExplainAudioBean(
                broadcastName,
                intro,
                audioIcon,
                audioUrl,
                broadCastId,
                spotId,
                buildingId,
                type
        );
        bean.setParentId(parentId);
        bean.setBuildingId(buildingId);
        bean.setScenicName(scenicName);
        bean.setCountryId(countryId);
        playAudio(activity, bean, playAction);
    }

    /**
     * Same as the overload above, but it forwards ifContinueous and therefore skips the volume
     * tip.
     */
    public static void play(Activity activity, String playAction, int countryId,int parentId, int
            buildingId, int spotId,
                            int broadCastId, String scenicName,
                            String broadcastName, String intro, String audioIcon, String audioUrl,
                            int type, boolean ifContinueous) {
        ExplainAudioBean bean = new ExplainAudioBean(
                broadcastName,
                intro,
                audioIcon,
                audioUrl,
                broadCastId,
                spotId,
                buildingId,
                type
        );
        bean.setParentId(parentId);
        bean.setBuildingId(buildingId);
        bean.setScenicName(scenicName);
        bean.setCountryId(countryId);
        playAudio(activity, bean, playAction,ifContinueous);
    }

    /**
     * Chooses what to offer on entering a scenic area. A saved explanation for this parentId and
     * buildingId wins unless the scenic detail shows that the saved spot's first broadcast point
     * is now locked. In that case, as when nothing is saved, the parent's intro audio is returned,
     * and that can itself be null. Example: saved spotId 12 and spot 12's first point locked, so
     * the result switches to the intro and the scan stops.
     */
    public static ExplainAudioBean getPreAudio(int parentId, int buildingId, ScenicDetailBean
            parentScenicDetailBean, ScenicDetailBean scenicDetailBean) {
        ExplainAudioBean preAudioBean;
        //1、获取用户上次播放的讲解音频
        preAudioBean = SharedPreference.getPreExplainAudioBean(ExplainAudioBean.SCENIC_TYPE,
                parentId, buildingId);
        if (preAudioBean != null) {
            if (scenicDetailBean != null) {
                // getMarkers() must not be null here. Only the first broadcast point of the
                // matching spot decides the lock, and spots without points are skipped. An
                // unlocked match does not end the loop.
                List<ScenicSpotsBean> spots = scenicDetailBean.getMarkers().getSpots();
                for (ScenicSpotsBean spot : spots) {
                    XLog.i("ycc","laoaproe=="+preAudioBean.getSpotId()+"##"+spot.getId
                            ()+"##"+spot.getName()+"##"+(spot.getBroadcast_points().isEmpty() ? "" : spot.getBroadcast_points().get(0).isLock()));
                    if (spot.getId() == preAudioBean.getSpotId() && !spot.getBroadcast_points().isEmpty()){
                        BroadCastPointBean broadcast = spot.getBroadcast_points().get(0);
                        if (broadcast.isLock()){
                            //2.上次播放的景点已锁定，改用简介音频
                            preAudioBean = getIntroAudio(parentScenicDetailBean);
                            break;
                        }
                    }
                }
            }
        } else {
            //3.1 第一次进入，拿到父类的简介音频
            preAudioBean = getIntroAudio(parentScenicDetailBean);
        }
        return preAudioBean;
    }

    /***
     * 拿到景点简介音频
     **/
    public static ExplainAudioBean getIntroAudio(ScenicDetailBean parentScenicDetailBean) {
        // Returns null when the parent is null or its chosen audio is missing or has a null URL;
        // an empty URL still passes. The parent's id fills the broadcast, spot and scenic id
        // slots, and the type is -1, the value every intro builder here uses.
        ExplainAudioBean result = null;
        if (parentScenicDetailBean != null) {
            AudioBean audioBean = AudioUtil.getAudioBean(parentScenicDetailBean.getAudios(),parentScenicDetailBean.getId());
            if (audioBean != null && audioBean.getAudio_url() != null) {
                List<AudioBean> audios = new ArrayList<>();
                audios.add(audioBean);
                // This temporary BroadCastPointBean only feeds intro and icon to the constructor.
                // It is not returned or stored, and its intro is never set here.
                BroadCastPointBean broadcast = new BroadCastPointBean();
                broadcast.setId(parentScenicDetailBean.getId());
                broadcast.setScenic_id(parentScenicDetailBean.getId());
                broadcast.setScenic_spot_id(parentScenicDetailBean.getId());
                broadcast.setName(parentScenicDetailBean.getName() + "简介");
                broadcast.setAudios(audios);
                broadcast.setIcon_url(parentScenicDetailBean.getIntro_pic_id());
                result = new ExplainAudioBean(
                        parentScenicDetailBean.getName() + "简介",
                        broadcast.getIntro(),
                        broadcast.getIcon_url(),
                        audioBean.getAudio_url(),
                        parentScenicDetailBean.getId(),
                        parentScenicDetailBean.getId(),
                        parentScenicDetailBean.getId(), -1);
            }
        }
        return result;
    }


    /**
     * Museum variant: returns the saved explanation for parentId and buildingId if there is one,
     * otherwise the intro built from introBean. No lock check is made.
     */
    public static ExplainAudioBean getPreAudio_Museum(int parentId, int buildingId, BroadCastPointBean introBean,
                                                      ScenicDetailBean
            parentScenicDetailBean) {
        ExplainAudioBean preAudioBean;
        //1、获取用户上次播放的讲解音频
        preAudioBean = SharedPreference.getPreExplainAudioBean(ExplainAudioBean.SCENIC_TYPE,
                parentId, buildingId);
        if (preAudioBean == null) {
            preAudioBean = getIntroAudio_Museum(introBean, parentScenicDetailBean);
        }
        return preAudioBean;
    }

    /**
     * Guide variant: when no broadcast point is passed, the guide's first point, if it has any, is
     * used for the intro fallback. The saved explanation, looked up with guideId in the parent-id
     * position, takes priority.
     */
    public static ExplainAudioBean getPreAudio_Guider(int guideId, int buildingId, BroadCastPointBean broadCastPointBean,
                                                      GuiderBean
            parentGuiderDetailBean) {
        ExplainAudioBean preAudioBean;
        //1、获取用户上次播放的讲解音频

        if (broadCastPointBean == null && parentGuiderDetailBean != null && parentGuiderDetailBean.getBroadCastPointBeans() != null && parentGuiderDetailBean.getBroadCastPointBeans().size() > 0) {
            broadCastPointBean = parentGuiderDetailBean.getBroadCastPointBeans().get(0);
        }

        preAudioBean = SharedPreference.getPreExplainAudioBean(ExplainAudioBean.SCENIC_TYPE,
                guideId, buildingId);
        if (preAudioBean == null) {
            preAudioBean = getIntroAudio_guider(broadCastPointBean, parentGuiderDetailBean);
        }
        return preAudioBean;
    }

    /***
     * 拿到景点简介音频
     **/
    public static ExplainAudioBean getIntroAudio_Museum(BroadCastPointBean parentScenicDetailBean,
                                                        ScenicDetailBean
                                                                scenicDetailBean) {
        // Takes the given point's first audio URL; any exception while reading it, such as from a
        // null or empty list, falls back to the point's audio_id. scenicDetailBean supplies the
        // name and ids and must not be null whenever the point is non-null.
        ExplainAudioBean result = null;
        if (parentScenicDetailBean != null) {
            String audio_id = null;
            try {
                audio_id = parentScenicDetailBean.getAudios().get(0).getAudio_url();
            }catch (Exception e){
                audio_id = parentScenicDetailBean.getAudio_id();
            }
            result = new ExplainAudioBean(
                    scenicDetailBean.getName() + "简介",
                    parentScenicDetailBean.getIntro(),
                    parentScenicDetailBean.getIcon_url(),
                    audio_id,
                    scenicDetailBean.getId(),
                    scenicDetailBean.getId(),
                    scenicDetailBean.getId(),
                    -1);
            result.setIs_museum_online(parentScenicDetailBean.getIs_museum_online());
        }
        return result;
    }

    /**
     * Same as the museum intro but named after the guide. The guide's string id goes through
     * Integer.parseInt, so a non-numeric id throws NumberFormatException. The guide flag is copied
     * as well.
     */
    public static ExplainAudioBean getIntroAudio_guider(BroadCastPointBean parentGuiderDetailBean, GuiderBean guiderBean) {
        ExplainAudioBean result = null;
        if (parentGuiderDetailBean != null) {
            String audio_id = null;
            try {
                audio_id = parentGuiderDetailBean.getAudios().get(0).getAudio_url();
            }catch (Exception e){
                audio_id = parentGuiderDetailBean.getAudio_id();
            }
            result = new ExplainAudioBean(
                    guiderBean.getName() + "简介",
                    parentGuiderDetailBean.getIntro(),
                    parentGuiderDetailBean.getIcon_url(),
                    audio_id,
                    Integer.parseInt(guiderBean.getId()),
                    Integer.parseInt(guiderBean.getId()),
                    Integer.parseInt(guiderBean.getId()),
                    -1);
            result.setIs_museum_online(parentGuiderDetailBean.getIs_museum_online());
            result.setFromGuider(parentGuiderDetailBean.isFromGuider());
        }
        return result;
    }

    /**
     * Icon of the last played explanation, or an empty string when nothing was played or the last
     * URL equals APIURL.DEFAULT_AUDIO_URL().
     */
    public static String getPreAudioImageurl() {
        String imageUrl = "";
        ExplainAudioBean preAudioBean  = SharedPreference.getLastPlayedVoice();
        XLog.i("ycc","gaoppwoogo==0000=="+new Gson().toJson(preAudioBean));
        if (preAudioBean == null||preAudioBean.getAudioUrl().equals(APIURL.DEFAULT_AUDIO_URL())) {
            imageUrl = "";
        } else {
            imageUrl = preAudioBean.getIconUrl();
        }
        return imageUrl;
    }

    /**
     * Creates a new MyAudioTips on every call and asks it for its voice tip; the three-argument
     * playAudio wraps this call in try/catch.
     */
    public static void checkVolume(Activity activity){

        MyAudioTips m=new MyAudioTips(activity);
        m.voiceTips();
    }
}
