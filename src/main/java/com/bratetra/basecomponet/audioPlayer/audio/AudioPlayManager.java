/*
 * Turns playback requests into Intents that start AudioService from an Activity, passing the audio
 * under "audioData", the action under "playAction" and a playlist under "playing_audio_list". play
 * builds an ExplainAudioBean from raw fields and, for FMAUDIO_TYPE audio, switches its URL to a
 * downloaded local file before handing it to playAudio. playAudio may stop to ask for confirmation
 * before starting the service. getPlayingAudioList converts FM items into a PlayingAudioList and
 * also prefers local files. The static hadTipDataUsed flag is shared by every caller in the
 * process.
 */
package com.bratetra.basecomponet.audioPlayer.audio;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.bratetra.basecomponet.audioPlayer.AudioService;
import com.bratetra.basecomponet.audioPlayer.ExplainAudioBean;
import com.bratetra.basecomponet.audioPlayer.FmAudioItemBean;
import com.bratetra.basecomponet.audioPlayer.PlayingAudioBean;
import com.bratetra.basecomponet.audioPlayer.PlayingAudioList;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.dialog.BaseTipDialog;

import java.util.ArrayList;
import java.util.List;

public class AudioPlayManager {

    public static int TYPE_AI_FREE_LISTEN = 888;
    //该类型的音频若已下载到本地则改用本地文件播放
    public static int FMAUDIO_TYPE = 9999;

    public static int TYPE_COURSE_FREE_LISTEN = 777;

    //是否已经弹出流量提示
    public static boolean hadTipDataUsed = false;

    /**
     * Only FM_TYPE audio on a connected non-wifi network, before the first prompt, waits for the
     * user to confirm; every other case starts the service at once.
     */
    public static void playAudio(final Activity activity, final ExplainAudioBean explainAudioBean, final String playAction) {
        //使用流量播放FM音频时只弹窗提示一次，直到应用重新启动
        if(!hadTipDataUsed && NetUtils.isConnected() && !NetUtils.isWifi() && explainAudioBean.getType() == ExplainAudioBean.FM_TYPE){
            // Set before the dialog is shown, so cancelling or a failed show still stops later
            // prompts.
            hadTipDataUsed = true;
            final BaseTipDialog baseTipDialog = new BaseTipDialog(activity, "正在使用手机流量播放，是否继续?", "继续播放", "取消播放");
            baseTipDialog.setDialogInterface(new BaseTipDialog.DialogInterface() {
                @Override
                public void confirm() {
                    baseTipDialog.dismiss();
                    Intent intent = new Intent(activity, AudioService.class);
                    intent.putExtra("playAction", playAction);
                    intent.putExtra("audioData", explainAudioBean);
                    // Sends the same extras as the direct branch below, but only after the user
                    // confirms.
                    activity.startService(intent);
                }

                @Override
                public void cancel() {
                }
            });
            // If show throws, the exception is only printed: no audio starts, and the flag remains
            // set.
            try{
                baseTipDialog.show();
            }catch (Exception e){
                e.printStackTrace();
            }

        }else{
            // Also reached when there is no connection at all, so the service is started even
            // while offline.
            Intent intent = new Intent(activity, AudioService.class);
            intent.putExtra("playAction", playAction);
            intent.putExtra("audioData", explainAudioBean);
            XLog.i("ycc","gwogqoaogwx=="+new Gson().toJson(explainAudioBean));
            activity.startService(intent);
        }

    }



    /**
     * Sends only an action string with no audio data, so the service works on whatever it already
     * holds.
     */
    public static void playAction(Activity activity,String playAction){
        Intent intent = new Intent(activity, AudioService.class);
        intent.putExtra("playAction", playAction);
        activity.startService(intent);
    }

    /**
     * Sends only the playlist and no playAction extra.
     */
    public static void setPlayList(Activity activity,PlayingAudioList playingAudioList){
        Intent intent = new Intent(activity, AudioService.class);
        intent.putExtra("playing_audio_list", playingAudioList);
        activity.startService(intent);
    }

    public static void play(Activity activity,String playAction,int countryId,int parentId,int buildingId,int spotId,int audioId,String scenicName,String broadcastName,String intro,String audioIcon,String audioUrl,int type){
        // buildingId is passed to the constructor and set again below; parentId, scenicName and
        // countryId exist only as setters.
        ExplainAudioBean explainAudioBean = new ExplainAudioBean(broadcastName,intro,audioIcon,audioUrl,audioId,spotId,buildingId,type);
        explainAudioBean.setParentId(parentId);
        explainAudioBean.setBuildingId(buildingId);
        explainAudioBean.setScenicName(scenicName);
        explainAudioBean.setCountryId(countryId);
        XLog.i("ycc","Gaowllgw==111==");
        // For example, type 9999 with a file that FileUtil.checkAudio finds gets the local path;
        // other types keep the remote URL unchecked.
        if(type == FMAUDIO_TYPE) {
            if (FileUtil.checkAudio(parentId, audioId, audioUrl)) {
               String audiopath = FileUtil.getAudioPath(parentId, audioId, audioUrl);
               XLog.i("ycc","Gaowllgw==222=="+audiopath);
                explainAudioBean.setAudioUrl(audiopath);
            }
        }
        AudioPlayManager.playAudio(activity,explainAudioBean,playAction);
    }

    /**
     * An empty input gives an empty PlayingAudioList; a null input throws NullPointerException in
     * the for-each loop.
     */
    public static PlayingAudioList getPlayingAudioList(List<FmAudioItemBean> fmAudioItemBeens){
        PlayingAudioList playingAudioList = new PlayingAudioList();
        List<PlayingAudioBean> audioPlayList = new ArrayList<>();
        for (FmAudioItemBean fmAudioItemBean : fmAudioItemBeens) {
            PlayingAudioBean ttsBean = new PlayingAudioBean();
            String audioPath = fmAudioItemBean.getAudio_url();
            XLog.i("yfc","aogowogwuiwer=="+fmAudioItemBean.getAlbum_id()+"#"+fmAudioItemBean.getId()+"#"+fmAudioItemBean.getAudio_url());
            // The album id serves as the parent id when looking up a downloaded file, matching
            // setParentId below.
            if (FileUtil.checkAudio(fmAudioItemBean.getAlbum_id(), fmAudioItemBean.getId(), fmAudioItemBean.getAudio_url())) {
                audioPath = FileUtil.getAudioPath(fmAudioItemBean.getAlbum_id(), fmAudioItemBean.getId(), fmAudioItemBean.getAudio_url());
            }
            ttsBean.setAudioUrl(audioPath);
            ttsBean.setId(fmAudioItemBean.getId());
            ttsBean.setParentId(fmAudioItemBean.getAlbum_id());
            // Uses the first image only; a missing or empty image list is caught, and the item is
            // still added without an image URL.
            try{
                ttsBean.setImg_url(fmAudioItemBean.getImgs().get(0).getImg_url());
            }catch (Exception e){
                e.printStackTrace();
            }
            audioPlayList.add(ttsBean);
        }
        playingAudioList.setAudioPlayList(audioPlayList);
        return playingAudioList;
    }
}
