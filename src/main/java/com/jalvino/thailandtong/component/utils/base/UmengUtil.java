package com.jalvino.thailandtong.component.utils.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.baidu.location.BDLocation;
import com.jalvino.thailandtong.MyApplication;
import com.jalvino.thailandtong.component.utils.data.SPUtil;
import com.jalvino.thailandtong.model.bean.ActivateScenicBean;
import com.jalvino.thailandtong.model.bean.response.BroadCastPointBean;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;
import com.jalvino.thailandtong.model.bean.response.ScenicSpotsBean;
import com.bratetra.basecomponet.common.presenter.EncryptionManager;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.download.bean.ScenicZipInfo;
import com.bratetra.basecomponet.download.bean.UnzipBean;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UmengUtil {
    /**
     * 带label的事件统计，当前不做处理
     *
     * @param mContext 上下文
     * @param id1      统计的工作
     */
    public static void statistics(Context mContext, String id1, String label1) {
    }

    /**
     * 只用简单的事件统计，不用传label参数
     *
     * @param mContext 上下文
     * @param id1      统计的工作
     */
    public static void statistics(Context mContext, String id1) {
        MobclickAgent.onEvent(mContext, id1);
    }

    /**
     * 自动导览进入景点，目前只记录网络信息日志
     */
    public static void autoGuideInSpot(ScenicDetailBean scenicDetailBean, ScenicSpotsBean scenicSpotsBean, String step, BDLocation bDLocation) {
        if (MyApplication.getContext() != null) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
            Date curDate = new Date(System.currentTimeMillis());
            String str = formatter.format(curDate);

            ConnectivityManager connectivityManager = (ConnectivityManager) MyApplication.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netWrokInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            XLog.i("ycc", "Aaaadffb==" + NetUtils.getNetype(MyApplication.getContext()) +
                    "###" + (netWrokInfo == null ? "" : netWrokInfo.getSubtype()) + "###" + (netWrokInfo == null ? "" : netWrokInfo.getSubtypeName()) + "###");
            Map<String, String> map = new HashMap<>();
            BroadCastPointBean broadCastPointBean = scenicSpotsBean.getBroadcast_points().get(0);
        }
    }

    /**
     * 进入景区自动导览，播放状态改变时   tag=inSpotPlay
     */
    public static void autoGuideInSpotPlay(ScenicDetailBean scenicDetailBean, String broadcast_id,
                                           String broadcast_name, String audio_url,
                                           boolean in_point_area, String status,
                                           String current_time, String duration) {
        if (MyApplication.getContext() != null) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
            Date curDate = new Date(System.currentTimeMillis());
            String str = formatter.format(curDate);

            ConnectivityManager connectivityManager = (ConnectivityManager) MyApplication.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netWrokInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            XLog.i("ycc", "Aaaadffb==" + NetUtils.getNetype(MyApplication.getContext()) +
                    "###" + (netWrokInfo == null ? "" : netWrokInfo.getSubtype()) + "###" + (netWrokInfo == null ? "" : netWrokInfo.getSubtypeName()) + "###");
            Map<String, String> map = new HashMap<>();

            map.put("inSpotPlay", str + "###"
                    + "Nettype=" + NetUtils.getNetype(MyApplication.getContext())
                    + "###" + "subtype=" + (netWrokInfo == null ? "" : netWrokInfo.getSubtype())
                    + "###" + "subtypename=" + (netWrokInfo == null ? "" : netWrokInfo.getSubtypeName())
                    + "###" + "gpscount=###"
                    + android.os.Build.BRAND + "###" + android.os.Build.MODEL + "###"
                    + "AndroidSDK=" + android.os.Build.VERSION.RELEASE + "###" + "Language="
                    + Locale.getDefault().getLanguage()
                    + "###" + "Device=" + EncryptionManager.getIMEI()
                    + "###" + "Telephone=" + SPUtil.getWXPayPhone(MyApplication.getContext())
                    + "###" + scenicDetailBean.getId() + "-" + scenicDetailBean.getName()
                    + "###" + broadcast_id + "-" + broadcast_name
                    + "###" + "AutoGuide=" + in_point_area
                    + "###" + "AudioLink=" + audio_url
                    + "###" + "PlayStatus=" + status
                    + "###" + "CurrentPoi=" + current_time
                    + "###" + "SpotTotalLen=" + duration);
            MobclickAgent.onEvent(MyApplication.getContext(), "autoguide", map);
        }
    }


    public static void setUserInfo() {
        ConnectivityManager connectivityManager = (ConnectivityManager) MyApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netWrokInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        Map<String, String> map = new HashMap<>();
        map.put("deviceInfo", "did=" + EncryptionManager.getIMEI()
                + "#Net=" + NetUtils.getNetype(MyApplication.getContext())
                + "#sub=" + (netWrokInfo == null ? "" : netWrokInfo.getSubtype())
                + "#name=" + (netWrokInfo == null ? "" : netWrokInfo.getSubtypeName())
                + "#" + android.os.Build.BRAND + "#" + android.os.Build.MODEL + "#sdk="
                + android.os.Build.VERSION.RELEASE + "#lan=" + Locale.getDefault().getLanguage()
                + "#orderid=" + SharedPreference.getUserInfo().getUid());
        MobclickAgent.onEvent(MyApplication.getContext(), "userInfo", map);
    }

    public static void setDownloadStart(ActivateScenicBean briefScenicBean) {
        int aa = briefScenicBean.getZip_size() / 1024 / 1024;
        Map<String, String> map = new HashMap<>();
        map.put("downloadStart", "did=" + EncryptionManager.getIMEI()
                + "#my=" + FileUtil.getMemoryInfo()
                + "MB#zip=" + aa
                + "MB#scenicId=" + briefScenicBean.getId()
                + "#" + briefScenicBean.getName());

        map.put("downloadPackageUrl", "did=" + EncryptionManager.getIMEI()
                + "#url=" + briefScenicBean.getData_url());

        MobclickAgent.onEvent(MyApplication.getContext(), "downloadScenicData", map);
    }

    public static void setDownloadComplete(ScenicZipInfo scenicZipInfo) {
        Map<String, String> map = new HashMap<>();
        map.put("downloadComplete", "did=" + EncryptionManager.getIMEI()
                + "#my=" + FileUtil.getMemoryInfo()
                + "MB#scenicId=" + scenicZipInfo.getScenicId()
                + "#" + scenicZipInfo.getScenicName());
        MobclickAgent.onEvent(MyApplication.getContext(), "downloadScenicData", map);
    }

    public static void setUnzipStart(UnzipBean bean) {
        Map<String, String> map = new HashMap<>();
        map.put("unzipStart", "did=" + EncryptionManager.getIMEI()
                + "#scenicId=" + bean.getScenicId()
                + "#current=" + bean.getCurrent()
                + "#total=" + bean.getTotal());
        MobclickAgent.onEvent(MyApplication.getContext(), "unzipScenicData", map);
    }

    public static void setUnzipComplete(UnzipBean bean) {
        Map<String, String> map = new HashMap<>();
        map.put("unzipComplete", "did=" + EncryptionManager.getIMEI()
                + "#scenicId=" + bean.getScenicId()
                + "#current=" + bean.getCurrent()
                + "#total=" + bean.getTotal());
        MobclickAgent.onEvent(MyApplication.getContext(), "unzipScenicData", map);
    }


}
