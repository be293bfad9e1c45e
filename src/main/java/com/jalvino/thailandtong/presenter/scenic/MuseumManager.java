/*
 * Loads museum data for one scenic area, either from an imported offline package on external
 * storage or from the server, and passes results to listener interfaces the caller registers. The
 * main path is loadScenicDataAsync: on a background thread, loadScenicDetailData reads the offline
 * JSON, flattens each hall's spots into broadcast points with their lock state, unzips the secret
 * archive on first use, and then rewrites remote media URLs to local file paths wherever the file
 * exists. The other public methods each send one asynchronous request and call the matching
 * listener on success. Listeners must be set before their request completes, and the list and news
 * requests share one page counter and one loading flag.
 */
package com.jalvino.thailandtong.presenter.scenic;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.request.MuseumListRequest;
import com.jalvino.thailandtong.model.bean.response.AudioBean;
import com.jalvino.thailandtong.model.bean.response.BroadCastPointBean;
import com.jalvino.thailandtong.model.bean.response.CityInfoBean2;
import com.jalvino.thailandtong.model.bean.response.InsideScenicBean;
import com.jalvino.thailandtong.model.bean.response.MuseumListResponse;
import com.jalvino.thailandtong.model.bean.response.MuseumResponse;
import com.jalvino.thailandtong.model.bean.response.MuseumResultResponse;
import com.jalvino.thailandtong.model.bean.response.NewsResponse;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailResponseBean;
import com.jalvino.thailandtong.model.bean.response.ScenicInfoBean;
import com.jalvino.thailandtong.model.bean.response.ScenicSpotsBean;
import com.jalvino.thailandtong.presenter.Interface.IGetData;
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

public class MuseumManager {
    /**
     * Used for the external storage directory, the toasts and the paths used when unzipping.
     */
    private Activity activity;
    /**
     * Receives the results of both getMuseumDetail and getShowDetail, so one listener sees both
     * kinds of response.
     */
    IMuseum iMuseum;
    /**
     * Absolute path of the app-specific "scenics" external directory. It stays null when that
     * directory is unavailable, which makes loadOfflineData return null and makes
     * cutNetDataToLocalData skip all rewriting.
     */
    private String offlineDir;
    /**
     * Set to offlineDir + "/scenic/" + the constructor id and never updated afterwards. All
     * local-path rewriting maps URLs onto this directory, even when loadScenicDetailData is later
     * given a different id.
     */
    String rootDirPath;
    private IGetData iGetData;

    /**
     * For example, scenic_id 12 gives rootDirPath "<external>/scenics/scenic/12". If storage is
     * unavailable, only a toast is shown and both paths stay null.
     */
    public MuseumManager(Activity activity, int scenic_id) {
        this.activity = activity;
        parentId = scenic_id;
        if (activity.getExternalFilesDir("scenics")!=null) {
            offlineDir = activity.getExternalFilesDir("scenics").getAbsolutePath();
            rootDirPath = offlineDir + "/scenic/" + parentId;
        } else
            ToastUtil.showLongToast(activity,R.string.can_not_get_starage_state);
    }
    /**
     * Called only by loadScenicDataAsync, on the main thread, and only when the loaded bean is
     * non-null.
     */
    IMuseumDetail iMuseumDetail;


    /**
     * Requests the museum for the id given to the constructor.
     */
    public void getMuseumDetail() {
        getMuseumDetail(String.valueOf(parentId));
    }

    /**
     * When offline, only a toast is shown: no request is sent and no listener is called. On
     * success, the response goes to iMuseum, which must already be set.
     */
    public void getMuseumDetail(String id) {
        if (!NetUtils.isConnected())
            ToastUtil.showLongToast(activity, R.string.network_unusable);
        else {
            BaseRequestBean baseRequestBean = new BaseRequestBean();
            // The id is appended to the query string exactly as given.
            String url = APIURL.URL_MUSEUM() + "?id=" + id;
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
    }

    public IMuseum getiMuseum() {
        return iMuseum;
    }

    public void setiMuseum(IMuseum iMuseum) {
        this.iMuseum = iMuseum;
    }

    /**
     * Each call creates a new cached thread pool to run the task. doInBackground ignores its
     * varargs and uses the captured parentId argument instead.
     */
    public void loadScenicDataAsync(int parentId) {
        new AsyncTask<Integer, Void, ScenicDetailBean>() {
            protected void onPreExecute() {
            }

            protected ScenicDetailBean doInBackground(Integer... params) {
                ScenicDetailBean scenicDetailResponseBean = loadScenicDetailData(parentId);
                return scenicDetailResponseBean;
            }

            // Runs on the main thread. A null result, whether from a failed online load or a
            // missing listener, ends silently.
            protected void onPostExecute(ScenicDetailBean scenicDetailResponseBean) {
                if (iMuseumDetail != null && scenicDetailResponseBean != null) {
                    iMuseumDetail.onSuccess(scenicDetailResponseBean);
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), new Integer[0]);
    }

    /**
     * Sends an asynchronous request to the same endpoint that loadNetData reads synchronously. Its
     * listener only calls the base methods, so no interface in this class receives this response.
     */
    public void getMuseumScenicDetail(String id) {
        if (!NetUtils.isConnected())
            ToastUtil.showLongToast(activity, R.string.network_unusable);
        else {
            BaseRequestBean baseRequestBean = new BaseRequestBean();
            String url = APIURL.URL_MUSEUM_DETAIL() + "?id=" + id;
            JsonAbsRequest<MuseumResultResponse> request = new JsonAbsRequest<MuseumResultResponse>(url, baseRequestBean) {
            };
            request.setHttpListener(new HttpListener<MuseumResultResponse>() {
                @Override
                public void onSuccess(MuseumResultResponse baseResponseBean, Response<MuseumResultResponse> response) {
                    super.onSuccess(baseResponseBean, response);
                }

                @Override
                public void onFailure(HttpException e, Response<MuseumResultResponse> response) {
                    super.onFailure(e, response);
                }

                @Override
                public void onEnd(Response<MuseumResultResponse> response) {
                    super.onEnd(response);
                }
            });
            LiteHttpUtils.getInstance().executeAsync(request);
        }
    }


    public IMuseumDetail getiMuseumDetail() {
        return iMuseumDetail;
    }

    public void setiMuseumDetail(IMuseumDetail iMuseumDetail) {
        this.iMuseumDetail = iMuseumDetail;
    }

    /**
     * Set by the constructor and overwritten by every loadScenicDetailData call. The
     * secret-directory check reads its latest value.
     */
    int parentId;

    /**
     * Must run off the main thread, because the online fallback blocks on the network. Steps for
     * the offline path: mark the bean as paid, build the spot lists, unzip the secret archive if
     * needed, and map URLs to local files. The online path only builds the spot lists.
     */
    private ScenicDetailBean loadScenicDetailData(int scenic_id) {

        parentId = scenic_id;
        ScenicDetailResponseBean scenicDetailsResponse = loadOfflineData(parentId);
        ScenicDetailBean museumBean = null;
        // Imported (offline) data is used when present, otherwise the detail is requested online.
        if (scenicDetailsResponse != null) {
            // Walks the nested offline JSON down to the museum detail. The offline package is
            // treated as present only when this whole chain yields a bean.
            museumBean = scenicDetailsResponse.getResult().getScenic().getNew_scenic_info().getResult().getMuseum_detail_poi().getResult();
        }
        if (museumBean != null) {
            // 已支付标记，要判断什么时候是未支付状态？
            museumBean.setHas_pay(1);
            // Must come before cutNetDataToLocalData. dealSpotData fills each hall's broadcast
            // point list and can_listen values, which dealSpotWithLocal later reads. Because
            // has_pay was just set to 1, every point ends up unlocked.
            museumBean = checkLocked(museumBean);
            // The archive is unzipped only when the secret folder does not exist yet. This happens
            // before URL mapping so that the existence checks can find the extracted files.
            File secretdir = new File(this.offlineDir + "/scenic/" + this.parentId + "/secret/");
            if (!secretdir.exists()) {
                this.unZipSecret(scenicDetailsResponse);
            }
            // Maps onto rootDirPath from the constructor, whichever id this call was given.
            museumBean = this.cutNetDataToLocalData(this.parentId, museumBean);
        } else {
            // Blocking request; no local URL mapping is applied. Here the lock state depends on
            // the has_pay value the server returns.
            museumBean = loadNetData(scenic_id);
            if (museumBean != null) {
                museumBean = this.checkLocked(museumBean);
            }
        }
        return museumBean;
    }

    /**
     * Synchronous GET. A null response gives a null bean.
     */
    private ScenicDetailBean loadNetData(int parentId) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        String url = APIURL.URL_MUSEUM_DETAIL() + "?id=" + parentId;
        JsonAbsRequest<MuseumResultResponse> request = new JsonAbsRequest<MuseumResultResponse>(url, baseRequestBean) {
        };
        ScenicDetailBean museumBean = null;
        MuseumResultResponse museumResultResponse = LiteHttpUtils.getInstance().get(request);
        if (museumResultResponse != null) {
            museumBean = museumResultResponse.getResult().getMuseum_detail_poi().getResult();
        }
        return museumBean;
    }

    /**
     * The int parameter is not used; the mapping always targets the rootDirPath field.
     */
    private ScenicDetailBean cutNetDataToLocalData(int parentId, ScenicDetailBean museumBean) {
        return cutNetDataToLocalData(this.rootDirPath, museumBean);
    }

    private ScenicDetailBean cutNetDataToLocalData(String rootDirPath, ScenicDetailBean scenicDetailBean) {
        if (!TextUtils.isEmpty(this.offlineDir) && new File(rootDirPath).exists()) {
            String URL_INFO;
            int size1;
            String URL;
            int size;
            List URL1 = scenicDetailBean.getPics();
            if (URL1 != null) {
                size = URL1.size();
                for (int field = 0; field < size; ++field) {
                    URL_INFO = ((PicBean) URL1.get(field)).getPic_url();
                    if (!TextUtils.isEmpty(URL_INFO)) {
                        URL_INFO = this.cutUrl(URL_INFO, rootDirPath);
                        File file1 = new File(URL_INFO);
                        if (file1.exists()) {
                            ((PicBean) URL1.get(field)).setPic_url("file://" + URL_INFO);
                        }
                    }
                }

                scenicDetailBean.setPics(URL1);
            }

            String picUrl = scenicDetailBean.getThumbnail_id();
            if (!TextUtils.isEmpty(picUrl)) {
                picUrl = this.cutUrl(picUrl, rootDirPath);
                File localFile = new File(picUrl);
                if (localFile.exists()) {
                    scenicDetailBean.setThumbnail_id("file://" + picUrl);
                }
            }

            picUrl = scenicDetailBean.getIntro_pic_id();
            if (!TextUtils.isEmpty(picUrl)) {
                picUrl = this.cutUrl(picUrl, rootDirPath);
                File localFile = new File(picUrl);
                if (localFile.exists()) {
                    scenicDetailBean.setIntro_pic_id("file://" + picUrl);
                }
            }

            picUrl = scenicDetailBean.getMap_pic();
            if (!TextUtils.isEmpty(picUrl)) {
                picUrl = this.cutUrl(picUrl, rootDirPath);
                File localFile = new File(picUrl);
                if (localFile.exists()) {
                    scenicDetailBean.setMap_pic(picUrl);
                }
            }

            // The tile host is pointed at the local root without checking that any tile files
            // exist.
            if (scenicDetailBean.getTiles_level() != null) {
                scenicDetailBean.getTiles_level().setHost("file://" + rootDirPath);
            }

            List audioList = scenicDetailBean.getAudios();
            if (audioList != null) {
                size = audioList.size();

                for (size1 = 0; size1 < size; ++size1) {
                    URL = ((AudioBean) audioList.get(size1)).getAudio_url();
                    if (!TextUtils.isEmpty(URL)) {
                        URL = this.cutUrl(URL, rootDirPath);
                        File localFile = new File(URL);
                        if (localFile.exists()) {
                            ((AudioBean) audioList.get(size1)).setAudio_url("file://" + URL);
                        }
                    }
                }

                scenicDetailBean.setAudios(audioList);
            }

            ScenicInfoBean info = scenicDetailBean.getInfo();
            if (info != null) {
                URL = info.getRoad_card_pic();
                if (!TextUtils.isEmpty(URL)) {
                    URL = this.cutUrl(URL, rootDirPath);
                    File localFile = new File(URL);
                    if (localFile.exists()) {
                        info.setRoad_card_pic("file://" + URL);
                    }
                }

                URL = info.getRoad_card_map_pic();
                if (!TextUtils.isEmpty(URL)) {
                    URL = this.cutUrl(URL, rootDirPath);
                    File localFile = new File(URL);
                    if (localFile.exists()) {
                        info.setRoad_card_map_pic("file://" + URL);
                    }
                }

                URL = info.getRoad_audio_id();
                if (!TextUtils.isEmpty(URL)) {
                    URL = this.cutUrl(URL, rootDirPath);
                    File localFile = new File(URL);
                    if (localFile.exists()) {
                        info.setRoad_audio_id("file://" + URL);
                    }
                }

                scenicDetailBean.setInfo(info);
            }
            // Broadcast points are handled separately because locked ones live under the secret
            // subfolder.
            dealSpotWithLocal(scenicDetailBean);
        }
        return scenicDetailBean;
    }

    /**
     * Requires getInside_scenics and each hall's broadcast point list to be non-null. That holds
     * only after dealSpotData has run on this bean.
     */
    private void dealSpotWithLocal(ScenicDetailBean scenicDetailBean) {
        String URL;
        int size3;
        List<InsideScenicBean> inside_scenics = scenicDetailBean.getInside_scenics();
        for (int i = 0; i < inside_scenics.size(); i++) {
            InsideScenicBean scenicBean = inside_scenics.get(i);
            List<BroadCastPointBean> broadCastPointBeans = scenicBean.getBroadCastPointBeans();
            for (int j = 0; j < broadCastPointBeans.size(); j++) {
                BroadCastPointBean broadCastPointBean = broadCastPointBeans.get(j);
                String currentPath = rootDirPath;
                if (broadCastPointBean.getCan_listen() == 0) {
                    currentPath += "/secret/";
                }
                String URL1 = broadCastPointBean.getIcon_url();
                if (!TextUtils.isEmpty(URL1)) {
                    URL1 = this.cutUrl(URL1, currentPath);
                    File file1 = new File(URL1);
                    if (file1.exists()) {
                        broadCastPointBean.setIcon_url("file://" + URL1);
                    }
                }
                URL = broadCastPointBean.getPic_url();
                if (!TextUtils.isEmpty(URL)) {
                    URL = this.cutUrl(URL, currentPath);
                    File picFile = new File(URL);
                    if (picFile.exists()) {
                        broadCastPointBean.setPic_url("file://" + URL);
                    }
                }
                List<PicBean> pics = broadCastPointBean.getPics();
                if (pics != null) {
                    size3 = pics.size();
                    for (int k = 0; k < size3; k++) {
                        URL = ((PicBean) pics.get(k)).getPic_url();
                        if (!TextUtils.isEmpty(URL)) {
                            URL = this.cutUrl(URL, currentPath);
                            File localFile = new File(URL);
                            if (localFile.exists()) {
                                ((PicBean) pics.get(k)).setPic_url("file://" + URL);
                            }
                        }
                    }
                }
                List<AudioBean> audios1 = broadCastPointBean.getAudios();
                if (audios1 != null) {
                    XLog.i("ycc", "ggsssi=555=");
                    size3 = audios1.size();
                    for (int k = 0; k < size3; k++) {
                        URL = audios1.get(k).getAudio_url();
                        if (URL != null && URL.contains("5934f60205592")) {
                            XLog.i("ycc", "ggsssi=777=" + URL);
                        }
                        if (!TextUtils.isEmpty(URL)) {
                            URL = this.cutUrl(URL, currentPath);
                            File localFile = new File(URL);
                            if (localFile.exists()) {
                                audios1.get(k).setAudio_url("file://" + URL);
                            }
                        }
                    }
                }
                // The lists were changed in place, so these setters store the same instances back.
                broadCastPointBean.setAudios(audios1);
                broadCastPointBean.setPics(pics);
            }
        }
    }

    /**
     * Applies the per-point mapping from dealSpotWithLocal to a single point, using the
     * constructor's rootDirPath. can_listen must already be set, or the point is looked up outside
     * the secret folder.
     */
    public void spotToLocal(BroadCastPointBean broadCastPointBean) {
        String URL;
        int size3;
        String currentPath = rootDirPath;
        if (broadCastPointBean.getCan_listen() == 0) {
            currentPath += "/secret/";
        }
        String URL1 = broadCastPointBean.getIcon_url();
        if (!TextUtils.isEmpty(URL1)) {
            URL1 = this.cutUrl(URL1, currentPath);
            File file1 = new File(URL1);
            if (file1.exists()) {
                broadCastPointBean.setIcon_url("file://" + URL1);
            }
        }
        URL = broadCastPointBean.getPic_url();
        if (!TextUtils.isEmpty(URL)) {
            URL = this.cutUrl(URL, currentPath);
            File picFile = new File(URL);
            if (picFile.exists()) {
                broadCastPointBean.setPic_url("file://" + URL);
            }
        }
        List<PicBean> pics = broadCastPointBean.getPics();
        if (pics != null) {
            size3 = pics.size();
            for (int k = 0; k < size3; k++) {
                URL = pics.get(k).getPic_url();
                if (!TextUtils.isEmpty(URL)) {
                    URL = this.cutUrl(URL, currentPath);
                    File localFile = new File(URL);
                    if (localFile.exists()) {
                        pics.get(k).setPic_url("file://" + URL);
                    }
                }
            }
        }
        List<AudioBean> audios1 = broadCastPointBean.getAudios();
        if (audios1 != null) {
            XLog.i("ycc", "ggsssi=555=");
            size3 = audios1.size();
            for (int k = 0; k < size3; k++) {
                URL = audios1.get(k).getAudio_url();
                if (URL != null && URL.contains("5934f60205592")) {
                    XLog.i("ycc", "ggsssi=777=" + URL);
                }
                if (!TextUtils.isEmpty(URL)) {
                    URL = this.cutUrl(URL, currentPath);
                    File localFile = new File(URL);
                    if (localFile.exists()) {
                        audios1.get(k).setAudio_url("file://" + URL);
                    }
                }
            }
        }
        broadCastPointBean.setAudios(audios1);
        broadCastPointBean.setPics(pics);
    }


    private String cutUrl(String URL, String rootDirPath) {
        if (URL.contains("?")) {
            int pic_url = URL.indexOf("?");
            URL = URL.substring(0, pic_url);
        }
        String s1 = "http://image.media-host.example";
        String s2 = "http://cdn-two.media-host.example";
        String s3 = "http://cdn-one.storage-host.example";
        String s4 = "http://cdn-two.storage-host.example";
        String s5 = "https://images.media-host.example";
        // Each prefix is checked in turn. A URL that matches none comes back unchanged; it is then
        // not found as a file, so the caller keeps the remote URL.
        if (URL.contains(s1)) {
            URL = URL.replace(s1, rootDirPath);
        }
        if (URL.contains(s2)) {
            URL = URL.replace(s2, rootDirPath);
        }
        if (URL.contains(s3)) {
            URL = URL.replace(s3, rootDirPath);
        }
        if (URL.contains(s4)) {
            URL = URL.replace(s4, rootDirPath);
        }
        if (URL.contains(s5)) {
            URL = URL.replace(s5, rootDirPath);
        }
        return URL;
    }

    /**
     * Builds the archive path and target path from the scenic id in the response, not from the
     * parentId field. The password passed to ZipUtil is that id joined with a fixed suffix.
     */
    private void unZipSecret(ScenicDetailResponseBean scenicDetailResponseBean) {
        int parentId = scenicDetailResponseBean.getResult().getScenic().getId();
        String zipPath = this.activity.getExternalFilesDir("scenics") + "/scenic/" + parentId + "/secret.zip";
        String rootDirPath = this.activity.getExternalFilesDir("scenics") + "/scenic/" + parentId + "/secret";

        try {
            ZipUtil.unzip(zipPath, rootDirPath, parentId + "ZIP_PASSWORD_SUFFIX", parentId);
        } catch (ZipException e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * Changes the bean in place and returns the same instance.
     */
    private ScenicDetailBean checkLocked(ScenicDetailBean museumBean) {
        this.unLockSpots(museumBean);
        return museumBean;
    }

    private void unLockSpots(ScenicDetailBean museumBean) {
        this.dealSpotData(museumBean);
    }

    /**
     * A null bean is ignored. Each hall's two point lists are given the same list instance, so a
     * change to one shows in the other.
     */
    private void dealSpotData(ScenicDetailBean scenicBean) {
        if (scenicBean != null) {
            List halls = scenicBean.getInside_scenics();
            for (int i = 0; i < halls.size(); i++) {
                InsideScenicBean hall = (InsideScenicBean) halls.get(i);
                List spotList = getSpotData(hall, scenicBean);
                hall.setBroadCastPointBeans(spotList);
                hall.setBroadCastPointBeans_all(spotList);
            }
        }

    }

    /**
     * Flattens every spot of one hall into a single list of broadcast points and copies spot-level
     * flags onto each point.
     */
    public List<BroadCastPointBean> getSpotData(InsideScenicBean bean, ScenicDetailBean scenicBean) {

        DESUtil desUtil = new DESUtil();
        List broadCastPointBeans = new ArrayList<>();
        try {

            List<ScenicSpotsBean> spots = bean.getSpots();

            for (ScenicSpotsBean spot : spots) {
                String name = spot.getName();
                List<BroadCastPointBean> broadcast_points = spot.getBroadcast_points();
                for (BroadCastPointBean broadCastPointBeanb : broadcast_points) {
                    // Points without at least one picture are left out. The first picture is
                    // labelled with the spot's name.
                    if (broadCastPointBeanb.getPics() != null && broadCastPointBeanb.getPics().size() >= 1) {
                        (broadCastPointBeanb.getPics().get(0)).setName(name);
                        broadCastPointBeanb.setIs_museum_online("1");
                        broadCastPointBeanb.setCan_listen(spot.getCan_listen());
                        // A point is unlocked when the museum is paid. Otherwise it is unlocked
                        // only when its spot has can_listen 1, so has_pay 0 with can_listen 0
                        // gives a locked point.
                        if (scenicBean.getHas_pay() == 1) {
                            broadCastPointBeanb.setIsLock(false);
                        } else {
                            if (spot.getCan_listen() == 1) {
                                broadCastPointBeanb.setIsLock(false);
                            } else {
                                broadCastPointBeanb.setIsLock(true);
                            }
                        }
                        // Audio URLs of points that are not freely listenable are stored encrypted.
                        if(broadCastPointBeanb.getCan_listen() == 0){
                            List<AudioBean> audiolist = broadCastPointBeanb.getAudios();
                            for (AudioBean audioBean : audiolist) {
                                // The URL is overwritten in place with its decrypted form, so the
                                // later local mapping works on plain URLs.
                                audioBean.setAudio_url(desUtil.decrypt(audioBean.getAudio_url()));
                            }
                        }
                        // must_listen 1 maps to true, and any other value maps to false.
                        broadCastPointBeanb.setMustLis(spot.getMust_listen() == 1);
                        broadCastPointBeans.add(broadCastPointBeanb);
                    }
                }
            }



        } catch (Exception e) {
        }
        return broadCastPointBeans;

    }

    /**
     * Reads "<offlineDir>/scenic/<id>/<id>.json" and parses it with Gson. It returns null when
     * offlineDir is empty or the file does not exist.
     */
    public ScenicDetailResponseBean loadOfflineData(int parentId) {
        ScenicDetailResponseBean scenicDetailResponseBean = null;
        if (!TextUtils.isEmpty(offlineDir)) {
            String offlineDataPath = this.offlineDir + "/scenic/" + parentId + "/" + parentId + ".json";
            File file = new File(offlineDataPath);
            String data = "";
            if (file.exists()) {
                data = FileUtil.readString(file);
                Gson gson = new Gson();
                scenicDetailResponseBean = gson.fromJson(data, ScenicDetailResponseBean.class);
            }
        }
        return scenicDetailResponseBean;
    }

    /**
     * Unlike the other requests, this one is sent without a connectivity check. A null id sends no
     * location filter; otherwise isCity chooses between a city filter and a country filter.
     */
    public void getMuseumList(String id, boolean isCity) {
        MuseumListRequest museumListRequest = new MuseumListRequest();
        String url = APIURL.URL_MUSEUM_LIST();
        museumListRequest.setPage(page_fromme);
        museumListRequest.setPage_size(page_size);
        if (id != null) {
            if (isCity)
                museumListRequest.setCity_id(id);
            else
                museumListRequest.setCountry_id(id);

        }
        JsonAbsRequest<MuseumListResponse> request = new JsonAbsRequest<MuseumListResponse>(url, museumListRequest) {
        };
        request.setHttpListener(new HttpListener<MuseumListResponse>() {
            @Override
            public void onSuccess(MuseumListResponse fmCateResponse, Response<MuseumListResponse> response) {
                super.onSuccess(fmCateResponse, response);
                // The page advances only on success, so a failed request leaves the same page
                // ready to retry. iMuseumList must be set by then.
                page_fromme++;
                loading = false;
                iMuseumList.onSuccess(fmCateResponse);
            }

            @Override
            public void onFailure(HttpException e, Response<MuseumListResponse> response) {
                super.onFailure(e, response);
            }

            @Override
            public void onEnd(Response<MuseumListResponse> response) {
                super.onEnd(response);
            }
        });
        LiteHttpUtils.getInstance().executeAsync(request);
    }

    /**
     * from 0 selects one list endpoint and from 1 selects another; any other value leaves the URL
     * empty.
     */
    public void getNewsList(String id, int from) {
        if (!NetUtils.isConnected())
            ToastUtil.showLongToast(activity, R.string.network_unusable);
        else {
            BaseRequestBean baseRequestBean = new BaseRequestBean();
            String url = "";
            if (from == 0)
                url = APIURL.URL_BOWEN_LIST() + "?" + "scenic_id=" + id;
            else if (from == 1)
                url = APIURL.URL_SHOW_LIST() + "?" + "scenic_id=" + id;
            JsonAbsRequest<com.jalvino.thailandtong.model.bean.response.NewsResponse> request = new JsonAbsRequest<NewsResponse>(url, baseRequestBean) {
            };
            request.setHttpListener(new HttpListener<NewsResponse>() {
                @Override
                public void onSuccess(NewsResponse baseResponseBean, Response<NewsResponse> response) {
                    super.onSuccess(baseResponseBean, response);
                    // Advances the same page counter that getMuseumList sends, and clears the same
                    // loading flag.
                    page_fromme++;
                    loading = false;
                    iMuseumNewsList.onSuccess(baseResponseBean);
                }

                @Override
                public void onFailure(HttpException e, Response<NewsResponse> response) {
                    super.onFailure(e, response);
                }

                @Override
                public void onEnd(Response<NewsResponse> response) {
                    super.onEnd(response);
                }
            });
            LiteHttpUtils.getInstance().executeAsync(request);
        }
    }

    /**
     * The result goes to iMuseum, the same listener that getMuseumDetail uses.
     */
    public void getShowDetail(String id) {
        if (!NetUtils.isConnected())
            ToastUtil.showLongToast(activity, R.string.network_unusable);
        else {
            BaseRequestBean baseRequestBean = new BaseRequestBean();
            String url = APIURL.URL_SHOW_DETAIL() + "?id=" + id;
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
    }


    /**
     * Listener for single museum or show responses.
     */
    public interface IMuseum {
        void onSuccess(MuseumResponse museumResponse);
    }


    /**
     * Listener for the processed scenic detail produced by loadScenicDataAsync.
     */
    public interface IMuseumDetail {
        void onSuccess(ScenicDetailBean museumDetailResponse);
    }

    /**
     * Receives getMuseumList results.
     */
    IMuseumList iMuseumList;

    public IMuseumList getiMuseumList() {
        return iMuseumList;
    }

    public void setiMuseumList(IMuseumList iMuseumList) {
        this.iMuseumList = iMuseumList;
    }

    public interface IMuseumList {
        void onSuccess(MuseumListResponse museumResponse);
    }

    /**
     * Receives getNewsList results.
     */
    IMuseumNewsList iMuseumNewsList;

    public IMuseumNewsList getiMuseumNewsList() {
        return iMuseumNewsList;
    }

    public void setiMuseumNewsList(IMuseumNewsList iMuseumNewsList) {
        this.iMuseumNewsList = iMuseumNewsList;
    }

    public interface IMuseumNewsList {
        void onSuccess(NewsResponse newsResponse);
    }

    /**
     * The page number getMuseumList sends. It starts at 1 and is advanced by each successful list
     * or news response; setPage_fromme lets a caller reset it.
     */
    private int page_fromme = 1;
    private int page_size = 20;

    public int getPage_fromme() {
        return page_fromme;
    }

    public void setPage_fromme(int page_fromme) {
        this.page_fromme = page_fromme;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    /**
     * Cleared by successful list and news responses; it is set to true only through setLoading.
     */
    private boolean loading = false;

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public IGetData getiGetData() {
        return iGetData;
    }

    public void setiGetData(IGetData iGetData) {
        this.iGetData = iGetData;
    }

    /**
     * index 0, 1 or 2 selects one of three location endpoints.
     */
    public void getCityList(int index) {
        String url = "";
        if (index == 0)
            url = APIURL.URL_GET_CITY_INFO2();
        else if (index == 1)
            url = APIURL.URL_GET_ABROAD_CITY_INFO();
        else if (index == 2)
            url = APIURL.URL_GET_COUNTRY_INFO();
        // When index is outside 0 to 2, the URL is just this query string.
        url += "?is_museum=1";
        JsonAbsRequest<CityInfoBean2> request = new JsonAbsRequest<CityInfoBean2>(url) {
        };
        request.setHttpListener(new HttpListener<CityInfoBean2>() {
            @Override
            public void onSuccess(CityInfoBean2 cityInfoBean, Response<CityInfoBean2> response) {
                super.onSuccess(cityInfoBean, response);
                // iGetData must be set; this is the only request that reports failures as well as
                // successes.
                iGetData.onSuccess(cityInfoBean);
            }

            @Override
            public void onFailure(HttpException e, Response<CityInfoBean2> response) {
                super.onFailure(e, response);
                iGetData.onFailed(e);
            }

            @Override
            public void onEnd(Response<CityInfoBean2> response) {
                super.onEnd(response);
            }
        });
        LiteHttpUtils.getInstance().executeAsync(request);
    }

}
