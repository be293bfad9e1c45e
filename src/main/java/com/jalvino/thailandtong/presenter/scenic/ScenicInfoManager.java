/*
 * Loads a scenic area's guide data and prepares its broadcast points for playback. getScenicDetail
 * asks ScenicManager whether the area is unlocked, then loadScenicDataAsync runs loadDetailData
 * off the main thread. That method tries the offline JSON under the app's external "scenics"
 * folder, then the ACache entry keyed by the spot-detail URL, and last a blocking network request
 * whose result is cached. Each path runs checkFreeScenic before unLockSpots, which flattens spots
 * into lock-marked broadcast points. Data found on disk or in the cache also gets its secret
 * folder unzipped if absent and its media URLs pointed at local files, and the fields parentId,
 * spot_detail_url and unLock carry state between these steps.
 */
package com.jalvino.thailandtong.presenter.scenic;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.base.ACache;
import com.jalvino.thailandtong.model.bean.response.AudioBean;
import com.jalvino.thailandtong.model.bean.response.BroadCastPointBean;
import com.jalvino.thailandtong.model.bean.response.GoodInfo;
import com.jalvino.thailandtong.model.bean.response.GuiderBean;
import com.jalvino.thailandtong.model.bean.response.MuseumResponse;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailResponseBean;
import com.jalvino.thailandtong.model.bean.response.ScenicSpotsBean;
import com.jalvino.thailandtong.model.bean.response.SpotDetailResponse;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.DESUtil;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.download.zip.ZipUtil;
import com.bratetra.basecomponet.showBigPhoto.PicBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import net.lingala.zip4j.exception.ZipException;

public class ScenicInfoManager {


    /**
     * Callback for loadScenicDataAsync; it is invoked from onPostExecute, so on the main thread,
     * and only with a non-null result whose unlock flag has already been set.
     */
    public interface ISpot {
        void onSuccess(GuiderBean response);
    }

    /**
     * Used for toasts, for resolving the external "scenics" directory, and as the context for
     * ScenicManager.
     */
    private Activity activity;

    /**
     * If the external "scenics" directory is unavailable, offlineDir stays null and a toast is
     * shown, but rootDirPath is still built from it. rootDirPath is computed only here, from the
     * constructor's scenic_id, and is not recomputed when parentId later changes.
     */
    public ScenicInfoManager(Activity activity, int scenic_id) {
        this.activity = activity;
        this.parentId = scenic_id;
        if (activity.getExternalFilesDir("scenics") != null) {
            this.offlineDir = activity.getExternalFilesDir("scenics").getAbsolutePath();
        } else {
            ToastUtil.showLongToast(activity, R.string.can_not_get_starage_state);
        }
        rootDirPath = offlineDir + "/scenic/" + parentId;
    }

    ISpot iSpot;
    MuseumManager.IMuseum iMuseum;
    /**
     * Current scenic id; overwritten by getScenicDetail and loadDetailData, and read by the cache,
     * unlock and unzip steps that follow.
     */
    int parentId;


    /**
     * Fetches base info for the given id asynchronously and hands the parsed MuseumResponse to
     * iMuseum. iMuseum must be set first, since onSuccess calls it without a null check. With no
     * network it only shows a toast, and a failed request produces no callback.
     */
    public void getScenicInfo(String id) {
        if (!NetUtils.isConnected()) {
            ToastUtil.showLongToast(activity, R.string.network_unusable);
            return;
        }
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        String url = APIURL.URL_SCENIC_BASE_INFO() + "?id=" + id;
        JsonAbsRequest<MuseumResponse> request = new JsonAbsRequest<MuseumResponse>(url, baseRequestBean) {

        };
        request.setHttpListener(new HttpListener<MuseumResponse>() {
            @Override
            public void onSuccess(MuseumResponse baseResponseBean, Response<MuseumResponse> response) {
                super.onSuccess(baseResponseBean, response);
                iMuseum.onSuccess(baseResponseBean);
            }

            @Override
            public void onFailure(HttpException e, Response<MuseumResponse> response) {
                super.onFailure(e, response);
            }

            @Override
            public void onEnd(Response<MuseumResponse> response) {
                super.onEnd(response);


            }
        });
        LiteHttpUtils.getInstance().executeAsync(request);
    }


    public MuseumManager.IMuseum getiMuseum() {

        return iMuseum;
    }

    public void setiMuseum(MuseumManager.IMuseum iMuseum) {
        this.iMuseum = iMuseum;
    }

    /**
     * Set from the ScenicManager callback and forced to true by checkFreeScenic for a zero price;
     * getSpotData reads it to decide whether all points are unlocked.
     */
    private Boolean unLock = false;
    private String scenicPrice;


    /**
     * Root for offline content; loadOfflineData and cutNetDataToLocalData skip their work when it
     * is empty or null.
     */
    private String offlineDir;
    /**
     * Set by loadDetailData before loadLocalCache or loadNetData run; it is both the request URL
     * and the ACache key.
     */
    String spot_detail_url = "";

    String rootDirPath;

    /**
     * Performs a synchronous GET, so it must run off the main thread, as it does inside
     * doInBackground. It returns null when the response is null, otherwise the GuiderBean nested
     * under result, scenic_info and result.
     */
    private GuiderBean loadNetData(int parentId) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();

        JsonAbsRequest<SpotDetailResponse> request = new JsonAbsRequest<SpotDetailResponse>(spot_detail_url,
                baseRequestBean) {
        };

        SpotDetailResponse spotDetailResponse = LiteHttpUtils.getInstance().get(request);

        GuiderBean guiderBean = null;
        if (spotDetailResponse != null) {
            guiderBean = spotDetailResponse.getResult().getScenic_info().getResult();
        }
        return guiderBean;
    }


    public ISpot getiSpot() {

        return iSpot;
    }

    public void setiSpot(ISpot iSpot) {
        this.iSpot = iSpot;
    }

    /**
     * Stores the flattened point list on the bean; dealSpotWithLocal later reads that list, so
     * this has to run before cutNetDataToLocalData.
     */
    private void unLockSpots(GuiderBean guiderBean) {
        List<BroadCastPointBean> broadCastPointBeans = getSpotData(guiderBean);
        guiderBean.setBroadCastPointBeans(broadCastPointBeans);
    }

    /**
     * Flattens every spot's broadcast points into one list, keeping only points with at least one
     * picture and mutating them in place. The first picture takes the spot name, and can_listen is
     * copied from the spot. has_pay is 1 when FileUtil.checkFile(parentId) is true or unLock is
     * set, and then every point is unlocked. Otherwise a point is locked only when its spot's
     * can_listen is 0. For example, with has_pay 0, a spot with can_listen 1 yields unlocked
     * points whose audio URLs stay as they are, while can_listen 0 yields locked points whose
     * audio URLs are DES-decrypted.
     */
    private List<BroadCastPointBean> getSpotData(GuiderBean guiderBean) {
        List<ScenicSpotsBean> spots = guiderBean.getSpots();
        int has_pay = 0;
        if (FileUtil.checkFile(parentId)) {
            has_pay = 1;
        } else if (unLock){
            has_pay = 1;
        }
        DESUtil desUtil = new DESUtil();
        List<BroadCastPointBean> broadCastPointBeans = new ArrayList<>();
        // One try wraps the whole walk, so any exception, such as a null audio list on a point
        // being decrypted, stops it, and the points collected so far are returned.
        try {
            for (ScenicSpotsBean spot : spots) {
                String name = spot.getName();
                for (BroadCastPointBean broadCastPointBeanb : spot.getBroadcast_points()) {
                    if (broadCastPointBeanb.getPics() != null && broadCastPointBeanb.getPics().size() >= 1) {
                        broadCastPointBeanb.getPics().get(0).setName(name);
                        broadCastPointBeanb.setFromGuider(true);
                        broadCastPointBeanb.setCan_listen(spot.getCan_listen());
                        if (has_pay == 1) {
                            broadCastPointBeanb.setIsLock(false);
                        } else {
                            if (spot.getCan_listen() == 1) {
                                broadCastPointBeanb.setIsLock(false);
                            } else {
                                broadCastPointBeanb.setIsLock(true);
                            }

                        }
                        if (broadCastPointBeanb.getCan_listen() == 0) {
                            List<AudioBean> audios = broadCastPointBeanb.getAudios();
                            for (AudioBean audioBean : audios) {
                                audioBean.setAudio_url(desUtil.decrypt(audioBean.getAudio_url()));
                            }
                        }
                        broadCastPointBeanb.setMustLis((spot.getMust_listen() == 1));
                        broadCastPointBeans.add(broadCastPointBeanb);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return broadCastPointBeans;
    }

    /**
     * Same flattening as the private overload, except that the caller supplies the paid flag
     * instead of it being taken from the file check and unLock.
     */
    public List<BroadCastPointBean> getSpotData(List<ScenicSpotsBean> spots,int hasPay) {
        DESUtil desUtil = new DESUtil();
        List<BroadCastPointBean> broadCastPointBeans = new ArrayList<>();
        try {
            for (ScenicSpotsBean spot : spots) {
                String name = spot.getName();
                for (BroadCastPointBean broadCastPointBeanb : spot.getBroadcast_points()) {
                    if (broadCastPointBeanb.getPics() != null && broadCastPointBeanb.getPics().size() >= 1) {
                        broadCastPointBeanb.getPics().get(0).setName(name);
                        broadCastPointBeanb.setFromGuider(true);
                        broadCastPointBeanb.setCan_listen(spot.getCan_listen());
                        if (hasPay == 1) {
                            broadCastPointBeanb.setIsLock(false);
                        } else {
                            if (spot.getCan_listen() == 1) {
                                broadCastPointBeanb.setIsLock(false);
                            } else {
                                broadCastPointBeanb.setIsLock(true);
                            }

                        }
                        if (broadCastPointBeanb.getCan_listen() == 0) {
                            List<AudioBean> audios = broadCastPointBeanb.getAudios();
                            for (AudioBean audioBean : audios) {
                                audioBean.setAudio_url(desUtil.decrypt(audioBean.getAudio_url()));
                            }
                        }
                        broadCastPointBeanb.setMustLis((spot.getMust_listen() == 1));
                        broadCastPointBeans.add(broadCastPointBeanb);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return broadCastPointBeans;
    }


    /**
     * The load is started only from the unlock callback, and only when the price is non-null and
     * not the string "888". In that case scenicPrice and unLock are stored before
     * loadScenicDataAsync reads them.
     */
    public void getScenicDetail(int scenicId) {

        parentId = scenicId;
        ScenicManager scenicManager = new ScenicManager(activity);
        scenicManager.setIUnLock(new ScenicManager.IUnLock() {
            @Override
            public void onSuccess(boolean isUnLock, String price) {
                if (price != null && !price.equals("888")) {
                    scenicPrice = price;
                    unLock = isUnLock;
                    loadScenicDataAsync(parentId);
                }
            }
        });
        scenicManager.isUnLock_New(parentId);

    }

    /**
     * Each call creates a new cached thread pool for one task. The result's unlock flag is set
     * from the current unLock, which checkFreeScenic may have raised during the background load,
     * and then it is passed to iSpot. A null result, or no listener, produces no callback.
     */
    public void loadScenicDataAsync(final int parentId) {
        new AsyncTask<Integer, Void, GuiderBean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();


            }
            @Override
            protected GuiderBean doInBackground(Integer... params) {

                GuiderBean scenicDetailResponseBean = loadDetailData(parentId);
                return scenicDetailResponseBean;

            }

            @Override
            protected void onPostExecute(GuiderBean responses) {
                super.onPostExecute(responses);
                if (iSpot != null && responses != null) {
                    responses.setUnlock(unLock);
                    iSpot.onSuccess(responses);


                }
            }



        }.executeOnExecutor(Executors.newCachedThreadPool());

    }



    /**
     * Fixes parentId and spot_detail_url first, because loadLocalCache, loadNetData, getSpotData
     * and unZipSecret all read those fields. The source order is the offline JSON, then the ACache
     * entry, then the network. Only data from the network is written back to the cache, and only
     * data from disk or the cache has its URLs rewritten to local files.
     */
    private GuiderBean loadDetailData(int scenic_id) {
        parentId = scenic_id;
        spot_detail_url = APIURL.URL_SPOT_DETAIL() + "?sub_scenic_id=" + parentId;
        ScenicDetailResponseBean scenicDetailsResponse = null;
        try {
            scenicDetailsResponse = loadOfflineData(parentId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        GuiderBean guiderBean = null;
        if (scenicDetailsResponse != null) {
            guiderBean = scenicDetailsResponse.getResult().getScenic().getGuider_scenic_info();
        }
        if (guiderBean == null) {
            try {
                guiderBean = loadLocalCache();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // checkFreeScenic must run before unLockSpots so that a free area's points come out
        // unlocked; a non-numeric price is caught here and leaves unLock unchanged.
        if (guiderBean != null) {
            try {
                checkFreeScenic(guiderBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
            unLockSpots(guiderBean);
            // The secret folder holds media for points with can_listen 0; it is extracted only
            // once, when the folder does not exist yet.
            File secretdir = new File(offlineDir + "/scenic/" + parentId + "/secret/");
            if (!secretdir.exists()) unZipSecret(scenicDetailsResponse);

            guiderBean = cutNetDataToLocalData(guiderBean);




        } else {
            if (guiderBean == null) {
                guiderBean = loadNetData(parentId);
            }
            if (guiderBean != null) {
                try {
                    if (spot_detail_url != null && !spot_detail_url.equals("")) {
                        ACache aCache = ACache.get();
                        // cached for three years, in seconds
                        aCache.put(spot_detail_url, guiderBean, 3 * 365 * 24 * 60 * 60);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    checkFreeScenic(guiderBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                unLockSpots(guiderBean);
            }
        }
        return guiderBean;
    }

    /**
     * Only ever sets unLock to true, never back to false. A sell price of "0" or "0.00" parses to
     * 0 and unlocks the area, while a missing product or price leaves unLock unchanged.
     * Float.parseFloat throws on non-numeric text, so callers wrap this call in a try.
     */
    private void checkFreeScenic(GuiderBean guiderBean) {
        if (guiderBean != null) {
            GoodInfo product_info = guiderBean.getProduct_info();
            if (product_info != null) {
                String sell_price = product_info.getSell_price();
                if (sell_price != null) {
                    float price = Float.parseFloat(sell_price);
                    if (price == 0) {
                        unLock = true;
                    }
                }
            }
        }
    }

    /**
     * Returns null when there is no entry for spot_detail_url; the cast assumes the entry was
     * stored as a GuiderBean by loadDetailData.
     */
    private GuiderBean loadLocalCache() {
        ACache aCache = ACache.get();
        GuiderBean guiderBean = (GuiderBean) aCache.getAsObject(spot_detail_url);
        return guiderBean;
    }

    private GuiderBean cutNetDataToLocalData(GuiderBean guiderBean) {
        if (TextUtils.isEmpty(offlineDir)) {
            return guiderBean;
        }
        File rootDirFile = new File(rootDirPath);
        if (!rootDirFile.exists()) {
            return guiderBean;
        }
        if (guiderBean == null) {
            return guiderBean;
        }
        String intro_pic_id = guiderBean.getIntro_pic_id();
        if (!TextUtils.isEmpty(intro_pic_id)) {
            intro_pic_id = cutUrl(intro_pic_id, rootDirPath);
            File file = new File(intro_pic_id);
            if (file.exists()) {
                guiderBean.setIntro_pic_id("file://" + intro_pic_id);
            }
        }
        String map_pic = guiderBean.getMap_pic();
        if (!TextUtils.isEmpty(map_pic)) {
            map_pic = cutUrl(map_pic, rootDirPath);
            File file = new File(map_pic);
            if (file.exists()) {
                guiderBean.setMap_pic(map_pic);
            }
        }
        int size = 0;


        // An exception in the intro-point section is printed and skipped, and the spot points are
        // still processed afterwards.
        try {
            BroadCastPointBean intro_broadcast_point = guiderBean.getIntro_broadcast_point();
            if (intro_broadcast_point != null) {
                List<PicBean> pics = intro_broadcast_point.getPics();
                if (pics != null) {
                    size = pics.size();
                    for (int j = 0; j < size; j++) {
                        String pic = pics.get(j).getPic_url();
                        if (!TextUtils.isEmpty(pic)) {
                            pic = cutUrl(pic, rootDirPath);
                            File file = new File(pic);
                            if (file.exists()) {
                                pics.get(j).setPic_url("file://" + pic);
                            }
                        }
                    }
                }


                List<AudioBean> audios = intro_broadcast_point.getAudios();
                if (audios != null) {
                    size = audios.size();
                    for (int j = 0; j < size; j++) {
                        String audio_url = audios.get(j).getAudio_url();
                        if (!TextUtils.isEmpty(audio_url)) {
                            audio_url = cutUrl(audio_url, rootDirPath);
                            File file = new File(audio_url);
                            if (file.exists()) {
                                audios.get(j).setAudio_url("file://" + audio_url);
                            }
                        }
                    }
                }
            }





        } catch (Exception e) {
            e.printStackTrace();
        }
        dealSpotWithLocal(guiderBean);
        return guiderBean;
    }

    /**
     * Rewrites the icon, picture, picture-list and audio URLs of each flattened point to local
     * files when they exist. It relies on unLockSpots having set the point list, and returns
     * without change when that list is null.
     */
    private void dealSpotWithLocal(GuiderBean guiderBean) {
        List<BroadCastPointBean> broadcast_points = guiderBean.getBroadCastPointBeans();
        if (broadcast_points != null) {
            for (int j = 0; j < broadcast_points.size(); j++) {
                BroadCastPointBean broadCastPointBean = broadcast_points.get(j);
                String tempDirPAth = rootDirPath;
                // locked points keep their media in the secret folder
                if (broadCastPointBean.getCan_listen() == 0) {
                    tempDirPAth = tempDirPAth + "/secret/";
                }
                String icon_url = broadCastPointBean.getIcon_url();
                if (!TextUtils.isEmpty(icon_url)) {
                    icon_url = cutUrl(icon_url, tempDirPAth);
                    File file = new File(icon_url);
                    if (file.exists()) {
                        broadCastPointBean.setIcon_url("file://" + icon_url);
                    }
                }
                String pic_url = broadCastPointBean.getPic_url();
                if (!TextUtils.isEmpty(pic_url)) {
                    pic_url = cutUrl(pic_url, tempDirPAth);
                    File file = new File(pic_url);
                    if (file.exists()) {
                        broadCastPointBean.setPic_url("file://" + pic_url);
                    }
                }
                List<PicBean> picBeanList = broadCastPointBean.getPics();
                if (picBeanList != null) {
                    int size = picBeanList.size();
                    for (int k = 0; k < size; k++) {
                        pic_url = picBeanList.get(k).getPic_url();
                        if (!TextUtils.isEmpty(pic_url)) {
                            pic_url = cutUrl(pic_url, tempDirPAth);
                            File file = new File(pic_url);
                            if (file.exists()) {
                                picBeanList.get(k).setPic_url("file://" + pic_url);
                            }
                        }
                    }
                }
                List<AudioBean> audioBeanList = broadCastPointBean.getAudios();
                if (audioBeanList != null) {
                    XLog.i("ycc", "ggsssi=555=");
                    int size = audioBeanList.size();
                    for (int k = 0; k < size; k++) {
                        String audio_url = audioBeanList.get(k).getAudio_url();
                        if (audio_url != null && audio_url.contains("5934f60205592")) {
                            XLog.i("ycc", "ggsssi=777=" + audio_url);
                        }
                        if (!TextUtils.isEmpty(audio_url)) {
                            audio_url = cutUrl(audio_url, tempDirPAth);
                            File file = new File(audio_url);
                            if (file.exists()) {
                                audioBeanList.get(k).setAudio_url("file://" + audio_url);
                            }
                        }

                    }
                }
                // The lists were edited in place, so setting them back keeps the same objects on
                // the point.
                broadCastPointBean.setAudios(audioBeanList);
                broadCastPointBean.setPics(picBeanList);
            }
        }
    }

    // Strips the query and maps a known media host to the given local directory.
    private String cutUrl(String url, String tempDirPAth) {
        if (url.contains("?")) {
            int endposition = url.indexOf("?");
            url = url.substring(0, endposition);
        }
        String oldurl1 = "http://image.guide-media.example";
        String oldurl2 = "http://bucket2.cdn-a.example";
        String oldurl3 = "http://bucket1.cdn-b.example";
        String oldurl4 = "http://bucket2.cdn-b.example";
        String oldurl5 = "https://images.guide-media.example";
        if (url.contains(oldurl1)) {
            url = url.replace(oldurl1, tempDirPAth);
        }
        if (url.contains(oldurl2)) {
            url = url.replace(oldurl2, tempDirPAth);
        }
        if (url.contains(oldurl3)) {
            url = url.replace(oldurl3, tempDirPAth);
        }
        if (url.contains(oldurl4)) {
            url = url.replace(oldurl4, tempDirPAth);
        }
        if (url.contains(oldurl5)) {
            url = url.replace(oldurl5, tempDirPAth);
        }
        return url;
    }



    /**
     * Reads offlineDir/scenic/<id>/<id>.json, for example .../scenic/12/12.json for id 12, and
     * parses it with Gson. It returns null when offlineDir is empty or the file is missing. Read
     * or parse errors propagate to the caller, which loadDetailData catches.
     */
    public ScenicDetailResponseBean loadOfflineData(int scenicId) {
        ScenicDetailResponseBean scenicDetailResponseBean = null;
        if (!TextUtils.isEmpty(offlineDir)) {
            String scenicDetailFile = offlineDir + "/scenic/" + scenicId + "/" + scenicId + ".json";
            File file = new File(scenicDetailFile);
            if (file.exists()) {
                String detail = FileUtil.readString(file);
                Gson gson = new Gson();
                scenicDetailResponseBean = gson.fromJson(detail, ScenicDetailResponseBean.class);

            }
        }
        return scenicDetailResponseBean;
    }

    /**
     * Extracts scenic/<parentId>/secret.zip into the secret folder next to it, using a password
     * built from parentId. It resolves the external directory again instead of using offlineDir,
     * and a ZipException is only printed, so a failed extraction leaves the folder absent and it
     * is tried again on the next load.
     */
    private void unZipSecret(ScenicDetailResponseBean scenicDetailResponseBean){
        String zipPath = activity.getExternalFilesDir("scenics") + "/scenic/" + parentId + "/secret.zip";
        String secretPath = activity.getExternalFilesDir("scenics") + "/scenic/" + parentId +"/secret";

        try {
            ZipUtil.unzip(zipPath,secretPath, parentId + "<ZIP_PASSWORD_SUFFIX>", parentId);
        } catch (ZipException e) {
            e.printStackTrace();
        }

    }
}
