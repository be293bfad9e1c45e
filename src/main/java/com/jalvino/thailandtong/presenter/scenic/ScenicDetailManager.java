/*
 * Loads the full detail of a scenic area for the caller, trying an offline JSON package first,
 * then a cached copy keyed by the request URL, then the network. getScenicDetail records the
 * parent and building ids and asks ScenicManager for the unlock state and price, and only then is
 * the background load started. Every loaded response goes through the same steps in place:
 * numbering the spots, shifting and converting coordinates, and locking or decrypting the
 * encrypted spots. Offline data also has its remote links swapped for local files. The result goes
 * back on the UI thread through IGetScenicDetail.
 */
package com.jalvino.thailandtong.presenter.scenic;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.amap.api.location.DPoint;
import com.google.gson.Gson;
import com.jalvino.thailandtong.component.utils.base.ACache;
import com.jalvino.thailandtong.component.utils.view.AMapUtil;
import com.jalvino.thailandtong.config.event.RetryEvent;
import com.jalvino.thailandtong.model.bean.request.RouteNode;
import com.jalvino.thailandtong.model.bean.request.ScenicDetailRequestBean;
import com.jalvino.thailandtong.model.bean.response.AudioBean;
import com.jalvino.thailandtong.model.bean.response.BroadCastPointBean;
import com.jalvino.thailandtong.model.bean.response.CenterPointBean;
import com.jalvino.thailandtong.model.bean.response.GoodInfo;
import com.jalvino.thailandtong.model.bean.response.MarkersBean;
import com.jalvino.thailandtong.model.bean.response.Route;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailResponseBean;
import com.jalvino.thailandtong.model.bean.response.ScenicInfoBean;
import com.jalvino.thailandtong.model.bean.response.ScenicSpotsBean;
import com.jalvino.thailandtong.model.bean.response.TileBean;
import com.litesuits.http.request.JsonAbsRequest;
import com.bratetra.basecomponet.common.bean.LocationParams;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.presenter.EncryptionManager;
import com.bratetra.basecomponet.common.utils.DESUtil;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.download.zip.ZipUtil;
import com.bratetra.basecomponet.showBigPhoto.PicBean;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;
import java.util.concurrent.Executors;

import net.lingala.zip4j.exception.ZipException;

/**
 * 景区详情的管理者
 */

public class ScenicDetailManager {

    /**
     * Request URL for the current ids, set by loadScenicDetailData before any load. loadNetData
     * requests it and loadLocalCache and the cache write use it as the key, so it must be set
     * first.
     */
    String url;
    /**
     * Boxed flag read on the background thread by checkLocked. It is set by the ScenicManager
     * callback, can be turned on by checkFreeScenic, and is stamped onto the result in
     * onPostExecute.
     */
    private Boolean unLock = false;//景区是否解锁 true 解锁  false 未解锁
    private Activity activity;
    private int parentId;//父景区ID
    private int buildingId;//景区建筑ID 父子才有
    /**
     * Stays null when external storage is unavailable; then offline loading and local path
     * swapping are both skipped.
     */
    private String offlineDir;//存放离线景区的目录
    private IGetScenicDetail iGetScenicDetail;
    private String scenicPrice;//景区的价格


    /**
     * Resolves the external "scenics" directory once; on failure it only shows a toast and leaves
     * offlineDir null.
     */
    public ScenicDetailManager(Activity activity) {
        this.activity = activity;
        File file = activity.getExternalFilesDir("scenics");
        if (file != null) {
            offlineDir = activity.getExternalFilesDir("scenics").getAbsolutePath();
        } else {
            ToastUtil.showLongToast(activity, com.jalvino.thailandtong.R.string.can_not_get_starage_state);
        }
    }

    /**
     * 设置所有室外景点的索引marker图标上的数字
     */
    private ScenicDetailResponseBean computeOutDoorSpotIndex(ScenicDetailResponseBean scenicResponse) {
        // Numbers the spots 1, 2, 3… in list order, so with three spots the indexes are 1, 2 and
        // 3. The counter j always equals i + 1.
        List<ScenicSpotsBean> spots = scenicResponse.getResult().getScenic().getMarkers().getSpots();
        int j = 0;
        for (int i = 0; i < spots.size(); i++) {
            ScenicSpotsBean spot = spots.get(i);

            j++;
            spot.setIndex(j);
        }
        return scenicResponse;
    }

    /**
     * Undoes the server-side shift on every coordinate. The offset is city_id * (1 + id); with
     * city_id 2 and id 10 it is 2 + 2*10 = 22, so a stored latitude of 35.5 becomes 13.5. When
     * map_type is 1 the shifted pair is also passed through AMapUtil.getDPoint and its result
     * replaces the pair. Any other map_type only subtracts the offset. Because the beans are
     * changed in place, calling this twice on the same object shifts the values twice.
     */
    private ScenicDetailResponseBean decodeCoordinate(ScenicDetailResponseBean scenicResponse) {
        ScenicDetailBean scenicBean = scenicResponse.getResult().getScenic();
        int offset = scenicBean.getCity_id() + scenicBean.getCity_id() * scenicBean.getId();
        XLog.i("henry", "偏移量" + offset);
        if (scenicBean.getMap_type() == 1) {
            CenterPointBean sc = scenicBean.getCenter_point();
            DPoint dPoint = AMapUtil.getDPoint(activity, sc.getCenter_lat() - offset, sc.getCenter_lng() - offset);
            sc.setCenter_lat(dPoint.getLatitude());
            sc.setCenter_lng(dPoint.getLongitude());
        } else {
            CenterPointBean sc = scenicBean.getCenter_point();
            sc.setCenter_lat(sc.getCenter_lat() - offset);
            sc.setCenter_lng(sc.getCenter_lng() - offset);
        }
        //解密所有的坐标
        List<ScenicSpotsBean> spots = scenicBean.getMarkers().getSpots();
        // Spots are handled like the center point: subtract the offset, then convert only for
        // map_type 1.
        for (ScenicSpotsBean spot : spots) {
            XLog.i("henry", "原始景点坐标：x-" + spot.getLat() + " y- " + spot.getLng());
            if (scenicBean.getMap_type() == 1) {
                DPoint dPoint2 = AMapUtil.getDPoint(activity, spot.getLat() - offset, spot.getLng() - offset);
                spot.setLat(dPoint2.getLatitude());
                spot.setLng(dPoint2.getLongitude());
                XLog.i("ycc", "asaadfa==" + spot.getName() + "###" + dPoint2.getLatitude() + "###" + dPoint2.getLongitude());
            } else {
                spot.setLat(spot.getLat() - offset);
                spot.setLng(spot.getLng() - offset);
            }
        }
        //路径大头针只在map_type为1时转换坐标
        List<Route> routes = scenicBean.getRoutes();
        // Route nodes hold coordinates as strings and are never offset-shifted. They are only
        // parsed and converted when map_type is 1, and Double.parseDouble throws on text that is
        // not a number. Other map types leave them untouched.
        for (Route route : routes) {
            List<RouteNode> routeNodes = route.getNodes();
            for (RouteNode routeNode : routeNodes) {
                if (scenicBean.getMap_type() == 1) {
                    DPoint dPoint2 = AMapUtil.getDPoint(activity, Double.parseDouble(routeNode.getLat()), Double.parseDouble(routeNode.getLng()));
                    routeNode.setLat(String.valueOf(dPoint2.getLatitude()));
                    routeNode.setLng(String.valueOf(dPoint2.getLongitude()));
                }
            }
        }

        //兴趣点也要解密
        List<MarkersBean.ScenicPoint> pois = scenicBean.getMarkers().getPois();
        // Points of interest are nested two levels deep, inside each category's pois_data, and are
        // shifted the same way as the spots.
        for (MarkersBean.ScenicPoint poi : pois) {
            List<MarkersBean.ScenicPointData> datas = poi.getPois_data();
            for (MarkersBean.ScenicPointData data : datas) {
                if (scenicBean.getMap_type() == 1) {
                    DPoint dPoint2 = AMapUtil.getDPoint(activity, data.getLat() - offset, data.getLng() - offset);
                    data.setLat(dPoint2.getLatitude());
                    data.setLng(dPoint2.getLongitude());
                } else {
                    data.setLat(data.getLat() - offset);
                    data.setLng(data.getLng() - offset);
                }
                XLog.i("henry", "兴趣点坐标：x-" + data.getLat() + " y- " + data.getLng());
            }
        }
        //父景区标点的经纬度

        if (scenicBean.getMap_type() == 1) {
            DPoint dPoint2 = AMapUtil.getDPoint(activity, scenicBean.getLat() - offset, scenicBean.getLng() - offset);
            scenicBean.setLat(dPoint2.getLatitude());
            scenicBean.setLng(dPoint2.getLongitude());
        } else {

            scenicBean.setLng(scenicBean.getLng() - offset);
            scenicBean.setLat(scenicBean.getLat() - offset);
        }

        //景区的行列号也减去offset
        List<TileBean> tiles = scenicBean.getTitles();
        // Tile row and column take away twice the offset plus the tile's level. For example, row
        // 100 with offset 22 at level 3 becomes 100 - 44 - 3 = 53.
        for (TileBean tile : tiles) {
            tile.setRow(tile.getRow() - (offset * 2) - tile.getLevel());
            tile.setCol(tile.getCol() - (offset * 2) - tile.getLevel());
        }

        return scenicResponse;
    }

    /**
     * Roots local files at the scenic's own id folder under "scenics/scenic/".
     */
    private ScenicDetailBean cutNetDataToLocalData(ScenicDetailBean scenicDetailBean){
        String rootDirPath = activity.getExternalFilesDir("scenics")
                .getAbsolutePath() + "/scenic/" + scenicDetailBean.getId();
        return cutNetDataToLocalData(rootDirPath,scenicDetailBean);
    }

    /**
     * Roots local files at the parent's folder. A building's offline JSON and media live inside
     * its parent's directory.
     */
    private ScenicDetailBean cutNetDataToLocalData(int parentId,ScenicDetailBean scenicDetailBean){
        String rootDirPath = activity.getExternalFilesDir("scenics")
                .getAbsolutePath() + "/scenic/" + parentId;
        return cutNetDataToLocalData(rootDirPath,scenicDetailBean);
    }

    /**
     * 将线上链接替换为本地路径，前提是本地文件存在，如果不存在还是用线上的链接
     */
    private ScenicDetailBean cutNetDataToLocalData(String rootDirPath, ScenicDetailBean scenicDetailBean) {
        // Returns the bean unchanged when no offline directory exists, so online links stay in
        // use.
        if (TextUtils.isEmpty(offlineDir)||!(new File(rootDirPath).exists())) {
            return scenicDetailBean;
        }

        //1.替换scenicDetailBean.getPics()里面的路径
        List<PicBean> pics = scenicDetailBean.getPics();
        if (pics != null) {
            int size = pics.size();
            for (int i = 0; i < size; i++) {
                String pic = pics.get(i).getPic_url();
                if (!TextUtils.isEmpty(pic)) {
                    pic = cutUrl(pic,rootDirPath);
                    if (new File(pic).exists()) {
                        pics.get(i).setPic_url("file://" + pic);
                    }
                }
            }
            scenicDetailBean.setPics(pics);
        }
        //2.替换scenicDetailBean.getThumbnail_id()
        String Thumbnail_id = scenicDetailBean.getThumbnail_id();
        if (!TextUtils.isEmpty(Thumbnail_id)) {
            Thumbnail_id = cutUrl(Thumbnail_id,rootDirPath);
            if (new File(Thumbnail_id).exists()) {
                scenicDetailBean.setThumbnail_id("file://" + Thumbnail_id);
            }
        }
        //3.替换scenicDetailBean.getIntro_pic_id()
        String intro_pic_id = scenicDetailBean.getIntro_pic_id();
        if (!TextUtils.isEmpty(intro_pic_id)) {
            intro_pic_id = cutUrl(intro_pic_id,rootDirPath);
            if (new File(intro_pic_id).exists()) {
                scenicDetailBean.setIntro_pic_id("file://" + intro_pic_id);
            }
        }
        //4.替换scenicDetailBean.getMap_pic()
        String mapPic = scenicDetailBean.getMap_pic();
        if (!TextUtils.isEmpty(mapPic)) {
            mapPic = cutUrl(mapPic,rootDirPath);
            if (new File(mapPic).exists()) {
                scenicDetailBean.setMap_pic(mapPic);
            }
        }
        //5.替换scenicDetailBean.getTiles_level()
        if (scenicDetailBean.getTiles_level() != null)
            scenicDetailBean.getTiles_level().setHost("file://" + rootDirPath);
        //6.替换scenicDetailBean.getAudios()
        List<AudioBean> audios = scenicDetailBean.getAudios();
        if (audios != null) {
            int size = audios.size();
            for (int i = 0; i < size; i++) {
                String audioUrl = audios.get(i).getAudio_url();
                if (!TextUtils.isEmpty(audioUrl)) {
                    audioUrl = cutUrl(audioUrl,rootDirPath);
                    if (new File(audioUrl).exists()) {
                        audios.get(i).setAudio_url("file://" + audioUrl);
                    }
                }
            }
            scenicDetailBean.setAudios(audios);
        }

        //7.替换scenicDetailBean.getInfo()
        ScenicInfoBean info = scenicDetailBean.getInfo();
        if (info != null) {
            String road_card_pic = info.getRoad_card_pic();
            if (!TextUtils.isEmpty(road_card_pic)) {
                road_card_pic = cutUrl(road_card_pic,rootDirPath);
                if (new File(road_card_pic).exists()) {
                    info.setRoad_card_pic("file://" + road_card_pic);
                }
            }
            String road_card_map_pic = info.getRoad_card_map_pic();
            if (!TextUtils.isEmpty(road_card_map_pic)) {
                road_card_map_pic = cutUrl(road_card_map_pic,rootDirPath);
                if (new File(road_card_map_pic).exists()) {
                    info.setRoad_card_map_pic("file://" + road_card_map_pic);
                }
            }
            String road_audio_id = info.getRoad_audio_id();
            if (!TextUtils.isEmpty(road_audio_id)) {
                road_audio_id = cutUrl(road_audio_id,rootDirPath);
                if (new File(road_audio_id).exists()) {
                    info.setRoad_audio_id("file://" + road_audio_id);
                }
            }
            scenicDetailBean.setInfo(info);
        }

        //8.替换小景点里面的路径
        List<ScenicSpotsBean> spots = scenicDetailBean.getMarkers().getSpots();
        int size = spots.size();
        XLog.i("ycc", "ggsssi=111=" + scenicDetailBean.getName());
        for (int i = 0; i < size; i++) {
            String secretRootPath = rootDirPath;
            if (spots.get(i).getCan_listen() == 0) {
                secretRootPath += "/secret/";
            }
            XLog.i("ycc", "ggsssi=222=");
            List<BroadCastPointBean> broadcast_points = spots.get(i).getBroadcast_points();
            int size2 = broadcast_points.size();
            // For each broadcast point, the icon, the main picture, every gallery picture and
            // every audio link are each swapped only if the local file is present.
            for (int j = 0; j < size2; j++) {
                String icon_url = broadcast_points.get(j).getIcon_url();
                if (!TextUtils.isEmpty(icon_url)) {
                    icon_url = cutUrl(icon_url,secretRootPath);
                    if (new File(icon_url).exists()) {
                        broadcast_points.get(j).setIcon_url("file://" + icon_url);
                    }
                }
                String pic_url = broadcast_points.get(j).getPic_url();

                if (!TextUtils.isEmpty(pic_url)) {
                    pic_url = cutUrl(pic_url,secretRootPath);
                    if (new File(pic_url).exists()) {
                        broadcast_points.get(j).setPic_url("file://" + pic_url);
                    }
                }
                List<PicBean> picBeanList = broadcast_points.get(j).getPics();
                if (picBeanList != null) {
                    int size3 = picBeanList.size();
                    for (int k = 0; k < size3; k++) {
                        pic_url = picBeanList.get(k).getPic_url();
                        if (!TextUtils.isEmpty(pic_url)) {
                            pic_url = cutUrl(pic_url,secretRootPath);
                            if (new File(pic_url).exists()) {
                                picBeanList.get(k).setPic_url("file://" + pic_url);
                            }
                        }
                    }
                }
                List<AudioBean> audioBeanList = broadcast_points.get(j).getAudios();


                if (audioBeanList != null) {
                    XLog.i("ycc", "ggsssi=555=");
                    int size3 = audioBeanList.size();
                    for (int k = 0; k < size3; k++) {
                        String audio_url = audioBeanList.get(k).getAudio_url();
                        // Logs one specific audio link when it appears; the substitution below
                        // does not depend on it.
                        if(audio_url != null && audio_url.contains("5934f60205592")){
                            XLog.i("ycc", "ggsssi=777="+audio_url);
                        }
                        if (!TextUtils.isEmpty(audio_url)) {
                            audio_url = cutUrl(audio_url,secretRootPath);
                            if (new File(audio_url).exists()) {
                                audioBeanList.get(k).setAudio_url("file://" + audio_url);
                            }
                        }
                    }
                }

                broadcast_points.get(j).setAudios(audioBeanList);
                broadcast_points.get(j).setPics(picBeanList);
            }
        }

        scenicDetailBean.getMarkers().setSpots(spots);
        return scenicDetailBean;
    }

    /**
     * Builds a local path from a remote link. It cuts off everything from the first "?", then
     * swaps each of the known host prefixes for the given root. For example, a link with host img1
     * and path "/a/b.jpg?w=1" becomes root + "/a/b.jpg". A link with any other host comes back
     * unchanged apart from the cut query, so the later exists check fails and the caller keeps the
     * remote link.
     */
    private String cutUrl(String picUrl,String secretRootPath){
        if (picUrl.contains("?")) {
            int endposition = picUrl.indexOf("?");
            picUrl = picUrl.substring(0, endposition);
        }
        //这是之前的域名
        String oldUrl1 = "http://img1.example";
        String oldUrl2 = "http://img2.example";
        String oldUrl3 = "http://img3.example";
        String oldUrl4 = "http://img4.example";
        String oldUrl5 = "https://img5.example";
        if (picUrl.contains(oldUrl1)) {
            picUrl = picUrl.replace(oldUrl1, secretRootPath);
        }
        if (picUrl.contains(oldUrl2)) {
            picUrl = picUrl.replace(oldUrl2, secretRootPath);
        }
        if (picUrl.contains(oldUrl3)) {
            picUrl = picUrl.replace(oldUrl3, secretRootPath);
        }
        if (picUrl.contains(oldUrl4)) {
            picUrl = picUrl.replace(oldUrl4, secretRootPath);
        }
        if (picUrl.contains(oldUrl5)) {
            picUrl = picUrl.replace(oldUrl5, secretRootPath);
        }
        return picUrl;
    }

    /**
     * 检测这个父景区id是否有离线文件，如果有则读取该目录下的父景区的json,解析后然后返回
     */
    private ScenicDetailResponseBean loadOfflineData(int parentId) {
        ScenicDetailResponseBean bean = null;
        if (!TextUtils.isEmpty(offlineDir)) {
            // Offline data for a standalone scenic is read from scenic/<parentId>/<parentId>.json.
            // It returns null when there is no offline directory or no file.
            String offlineDataPath = offlineDir + "/" + "scenic/" + parentId + "/" + parentId + ".json";
            File file = new File(offlineDataPath);
            if (file.exists()) {
                String data = FileUtil.readString(file);
                Gson gson = new Gson();
                bean = gson.fromJson(data, ScenicDetailResponseBean.class);
            }
        }
        return bean;
    }

    /**
     * 跟上面一样 这个是有建筑物id的 得拼下路径
     */
    private ScenicDetailResponseBean loadOfflineData(int parentId, int buildingId) {
        ScenicDetailResponseBean bean = null;
        if (!TextUtils.isEmpty(offlineDir)) {
            // A building's JSON sits in the parent's folder as <buildingId>.json, next to the
            // parent's own file.
            String offlineDataPath = offlineDir + "/" + "scenic/" + parentId + "/" + buildingId + ".json";
            File file = new File(offlineDataPath);
            if (file.exists()) {
                String data = FileUtil.readString(file);
                Gson gson = new Gson();
                bean = gson.fromJson(data, ScenicDetailResponseBean.class);
            }
        }
        return bean;
    }

    /**
     * 请求数据 返回
     */
    private ScenicDetailResponseBean loadNetData(int parentId) {
        // Adds the access token only when one exists. The request goes to the url field, so the
        // caller must set url for the id it wants before calling.
        ScenicDetailRequestBean requestBean = new ScenicDetailRequestBean();
        requestBean.setMarker(1);
        requestBean.setParams(new LocationParams().toString());
        String accessToken = EncryptionManager.getAccessToken();
        if (!TextUtils.isEmpty(accessToken)) {
            requestBean.setAccess_token(accessToken);
        }
        JsonAbsRequest<ScenicDetailResponseBean> request = new JsonAbsRequest<ScenicDetailResponseBean>(url) {
        };

        ScenicDetailResponseBean scenicDetailsResponse = LiteHttpUtils.getInstance().get(request);
        return scenicDetailsResponse;
    }

    /**
     * Decrypts the spots when FileUtil.checkFile(parentId) reports true or unLock is set.
     * Otherwise it only marks the encrypted spots as locked. Either way the same object is changed
     * and returned.
     */
    private ScenicDetailResponseBean checkLocked(ScenicDetailResponseBean scenicDetailResponseBean) {
        if (FileUtil.checkFile(parentId) || unLock) {//免费或者购买了
            unLockSpots(scenicDetailResponseBean);
        } else {
            lockSpots(scenicDetailResponseBean);
        }
        return scenicDetailResponseBean;
    }

    /**
     * Marks each spot with can_listen 0, and all of its broadcast points, as locked. Their
     * encrypted fields are left as they are.
     */
    private void lockSpots(ScenicDetailResponseBean scenicDetailResponseBean) {
        List<ScenicSpotsBean> spots = scenicDetailResponseBean.getResult().getScenic().getMarkers().getSpots();
        for (ScenicSpotsBean spot : spots) {
            if (spot.getCan_listen() == 0) {
                spot.setIsLocked(true);
                List<BroadCastPointBean> broadCastPointBeans = spot.getBroadcast_points();
                for (BroadCastPointBean poi : broadCastPointBeans) {
                    poi.setIsLock(true);
                }
            }
        }
    }

    // 已解锁的景区：解密加密景点的名称、简介、图片和音频链接
    private void unLockSpots(ScenicDetailResponseBean scenicDetailResponseBean) {

        // A single try covers the whole loop, so if one decrypt throws, the remaining spots stay
        // encrypted and the error is only logged.
        try {
            DESUtil desUtil = new DESUtil();
            List<ScenicSpotsBean> spots = scenicDetailResponseBean.getResult().getScenic().getMarkers().getSpots();
            for (ScenicSpotsBean spot : spots) {
                if (spot.getCan_listen() == 0) {
                    spot.setName(desUtil.decrypt(spot.getName()));
                    List<BroadCastPointBean> pois = spot.getBroadcast_points();
                    for (BroadCastPointBean poi : pois) {
                        poi.setName(desUtil.decrypt(poi.getName()));
                        poi.setIntro(desUtil.decrypt(poi.getIntro()));
                        poi.setIsLock(false);
                        List<PicBean> pics = poi.getPics();
                        for (PicBean picBean : pics) {
                            picBean.setPic_url(desUtil.decrypt(picBean.getPic_url()));
                        }
                        List<AudioBean> audios = poi.getAudios();
                        for (AudioBean audioBean : audios) {
                            audioBean.setAudio_url(desUtil.decrypt(audioBean.getAudio_url()));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Extracts secret.zip into the "secret" folder beside it. It uses the response's scenic id,
     * not the parentId field, for both the paths and the password. A ZipException is only logged,
     * and the caller keeps going with whatever files exist.
     */
    private void unZipSecret(ScenicDetailResponseBean scenicDetailResponseBean){
        int parentId = scenicDetailResponseBean.getResult().getScenic().getId();
        String zipPath = activity.getExternalFilesDir("scenics") + "/scenic/" + parentId + "/secret.zip";
        String zipFolder = activity.getExternalFilesDir("scenics") + "/scenic/" + parentId + "/secret";
        try {
            ZipUtil.unzip(zipPath, zipFolder, parentId + "<ZIP_PASSWORD_SUFFIX>",parentId);
        } catch (ZipException e) {
            e.printStackTrace();
        }
    }

    /**
     * After this, a load that is still running finishes without calling back, because
     * onPostExecute checks the listener for null.
     */
    public void setListenerNull() {
        iGetScenicDetail = null;
    }

    /**
     * Receives the result on the UI thread, and only when it is not null.
     */
    public interface IGetScenicDetail {
        void onFinish(ScenicDetailResponseBean result);
    }


    /**
     * Each call creates a new cached thread pool, and the load runs on it. onPostExecute runs on
     * the UI thread and delivers the result.
     */
    private void loadScenicDataAsync() {
        new AsyncTask<Integer, Void, ScenicDetailResponseBean>() {

            @Override
            protected void onPreExecute() {

            }

            @Override
            protected ScenicDetailResponseBean doInBackground(Integer... params) {
                // This does all the blocking file, cache and network work on a background thread.
                ScenicDetailResponseBean scenicDetailResponseBean = loadScenicDetailData();
                return scenicDetailResponseBean;
            }

            @Override
            protected void onPostExecute(ScenicDetailResponseBean scenicDetailResponseBean) {
                // A null result or a detached listener means nothing is delivered and the caller
                // gets no callback.
                if(iGetScenicDetail!=null&&scenicDetailResponseBean!=null) {
                    try {
                        // The displayed price is copied from the product's sell_price. Any
                        // failure, such as missing product info, is logged and the price is left
                        // as it was.
                        String sell_price = scenicDetailResponseBean.getResult().getScenic().getProduct_info().getSell_price();
                        scenicDetailResponseBean.getResult().getScenic().setPrice(sell_price);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The final unlock flag is stamped on, which includes a free price found by
                    // checkFreeScenic during the load.
                    scenicDetailResponseBean.getResult().getScenic().setUnlock(unLock);
                    iGetScenicDetail.onFinish(scenicDetailResponseBean);
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * The listener must be set before getScenicDetail so the callback has somewhere to go.
     */
    public void setIGetScenicDetail(IGetScenicDetail iGetScenicDetail) {
        this.iGetScenicDetail = iGetScenicDetail;
    }


    /**
     * 获取景区详情，本地离线文件->缓存->网络
     */
    private ScenicDetailResponseBean loadScenicDetailData() {
        // The data source is picked in order: offline file, then cache, then network. A buildingId
        // of 0 or less, or one equal to parentId, is treated as a standalone scenic. For example,
        // (5, 0) and (5, 5) load scenic 5, while (5, 7) loads building 7 inside parent 5's folder.
        XLog.i("ycc", "test==" + parentId + "###" + buildingId);
        ScenicDetailResponseBean scenicDetailsResponse;
        if (buildingId <= 0 || buildingId == parentId) { //这个景区是单景点，没有子景点

            // The URL is set before anything else because the cache lookup and the cache write
            // below are keyed by it.
            url = APIURL.URL_SCENIC_DETAILL() + parentId + "?marker=1";
            XLog.i("ycc", "test==111==" + parentId + "###" + buildingId);
            scenicDetailsResponse = loadOfflineData(parentId);
            if (scenicDetailsResponse != null) {
                XLog.i("ycc", "test==222==" + parentId + "###" + buildingId);

                // On the offline path, spots are numbered and coordinates decoded first, then
                // checkLocked runs. checkFreeScenic is not used here, so only the flag from the
                // callback or FileUtil.checkFile can unlock.
                computeOutDoorSpotIndex(scenicDetailsResponse);
                decodeCoordinate(scenicDetailsResponse);

                checkLocked(scenicDetailsResponse);
                // The secret archive is only extracted when its folder does not exist yet, so each
                // package is unzipped once.
                File secretdir = new File(offlineDir + "/" + "scenic/" + parentId + "/secret/");
                if(!secretdir.exists()){
                    unZipSecret(scenicDetailsResponse);
                }
                // The local swap runs after checkLocked because unLockSpots first decrypts the
                // picture and audio links, and cutUrl needs the plain links to find the local
                // files.
                cutNetDataToLocalData(scenicDetailsResponse.getResult().getScenic());
            } else {
                try {
                    // A cache read that throws is logged and treated as a miss, which falls
                    // through to the network.
                    scenicDetailsResponse = loadLocalCache();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (scenicDetailsResponse == null) {
                    scenicDetailsResponse = loadNetData(parentId);
                }
                if (scenicDetailsResponse != null) {
                    XLog.i("ycc", "test==444==" + parentId + "###" + buildingId);

                    try {
                        // The response, whether it came from the cache or the network, is written
                        // back under the url key before the index, coordinate and lock steps run
                        // on the same object.
                        if (url != null && !url.equals("")) {
                            //把请求到的数据加入缓存，保存三年
                            ACache aCache = ACache.get();
                            // The lifetime is 60*60*24*365*3 = 94,608,000, which is three years
                            // counted in seconds according to the existing comment, and still fits
                            // in an int.
                            aCache.put(url, scenicDetailsResponse, 60 * 60 * 24 * 365 * 3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Must run before checkLocked so that a free price sets unLock in time for
                        // decryption.
                        checkFreeScenic(scenicDetailsResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A cache hit goes through the same index, coordinate and lock steps as a
                    // fresh network response.
                    computeOutDoorSpotIndex(scenicDetailsResponse);
                    decodeCoordinate(scenicDetailsResponse);
                    checkLocked(scenicDetailsResponse);
                }
            }
        } else {//有子景点

            // A building is requested and cached under its own id, while its offline files are
            // looked up under the parent.
            url = APIURL.URL_SCENIC_DETAILL() + buildingId + "?marker=1";
            XLog.i("ycc", "test==aaa==" + parentId + "###" + buildingId);
            scenicDetailsResponse = loadOfflineData(parentId, buildingId);
            if (scenicDetailsResponse != null) {
                //离线文件
                checkLocked(scenicDetailsResponse);
                // On this offline path checkLocked runs before numbering and coordinate decoding;
                // those steps read only the order and the coordinates.
                computeOutDoorSpotIndex(scenicDetailsResponse);
                decodeCoordinate(scenicDetailsResponse);

                // The existence check uses the parentId field, while unZipSecret builds its paths
                // from the response's scenic id.
                File secretdir = new File(offlineDir + "/" + "scenic/" + parentId + "/secret/");
                if(!secretdir.exists()){
                    unZipSecret(scenicDetailsResponse);
                }
                // Local files for a building are rooted in the parent's folder, matching where
                // loadOfflineData found its JSON.
                cutNetDataToLocalData(parentId,scenicDetailsResponse.getResult().getScenic());
            } else {
                //缓存
                XLog.i("ycc", "test==bbb==" + parentId + "###" + buildingId);
                try {
                    scenicDetailsResponse = loadLocalCache();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (scenicDetailsResponse == null) {
                    // The network request goes to the building URL set above.
                    scenicDetailsResponse = loadNetData(buildingId);
                }

                if (scenicDetailsResponse != null) {
                    //把请求到的数据加入缓存，保存三年
                    try {
                        if (url != null && !url.equals("")) {
                            ACache aCache = ACache.get();
                            aCache.put(url, scenicDetailsResponse, 60 * 60 * 24 * 365 * 3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Failures while checking the price are logged so that numbering, decoding
                        // and locking still happen.
                        checkFreeScenic(scenicDetailsResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    computeOutDoorSpotIndex(scenicDetailsResponse);
                    decodeCoordinate(scenicDetailsResponse);
                    // Its return value is not used.
                    ACache.get();
                    checkLocked(scenicDetailsResponse);
                }
                XLog.i("ycc", "test==ccc==" + parentId + "###" + buildingId);
            }
        }
        return scenicDetailsResponse;
    }

    /**
     * Reads a cached response stored under the current url field. The cast fails if something else
     * was stored under that key; callers catch that.
     */
    private ScenicDetailResponseBean loadLocalCache() {
        ACache aCache = ACache.get();
        ScenicDetailResponseBean scenicDetailResponseBean = (ScenicDetailResponseBean) aCache.getAsObject(url);
        return scenicDetailResponseBean;
    }


    private void checkFreeScenic(ScenicDetailResponseBean scenicResponse) {
        ScenicDetailBean scenicBean = scenicResponse.getResult().getScenic();
        if (scenicBean != null) {
            GoodInfo product_info = scenicBean.getProduct_info();
            // Only the exact strings "0" and "0.00" count as free, so "0.0" or a missing price
            // leaves the flag alone. This method never sets unLock back to false.
            if (product_info != null
                    && product_info.getSell_price() != null
                    && (product_info.getSell_price().equals("0") || product_info.getSell_price().equals("0.00"))) {//免费的
                unLock = true;
            }
        }
    }

    /**
     * 查询景区解锁状态，然后异步加载景区详情
     */
    public void getScenicDetail(int newParentId, int newBuildingId) {
        // The ids are stored first because the background load reads them through fields, not
        // arguments.
        parentId = newParentId;
        buildingId = newBuildingId;
        final ScenicManager scenicManager = new ScenicManager(activity);
        // The callback decides whether to load at all. A null price does nothing, and the price
        // "888" posts a RetryEvent instead of loading.
        scenicManager.setIUnLock(new ScenicManager.IUnLock() {

            @Override
            public void onSuccess(boolean isUnLock, String price) {
                if (price != null) {
                    if (price.equals("888")) {
                        //价格为888时发送重试事件
                        RetryEvent event = new RetryEvent();
                        EventBus.getDefault().post(event);
                    } else {
                        // The price and unlock state are stored before the load starts, so
                        // checkLocked on the background thread sees this callback's result.
                        scenicPrice = price;
                        unLock = isUnLock;
                        loadScenicDataAsync();
                    }
                }
            }
        });
        // The unlock query is keyed by the parent id even when a building is being loaded.
        scenicManager.isUnLock_New(parentId);
    }
}
