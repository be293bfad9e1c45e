/*
 * Runs a background Android service that hands download requests for three kinds of file to one
 * SmdownloadService instance: audio ("fm"), scenic zip packages ("scenic") and AR data ("kudan").
 * Static helpers, called from the UI side, build a ScenicZipInfo and look up or insert its row
 * through ScenicZipDao. From the stored status they pick a numeric action (2 download, 3 pause, 4
 * delete or cancel) and call startService. onStartCommand then decodes that intent and calls the
 * matching SmdownloadService method. Audio requests carry the action as an int extra; scenic and
 * AR requests carry it as the intent's action string. A connectivity receiver, registered in
 * onCreate and removed in onDestroy, pauses the shared static download task when the network drops
 * or leaves Wi-Fi.
 */
package com.bratetra.basecomponet.download;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;
import android.os.Process;

import com.google.gson.Gson;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.StringRequest;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.BaseComponetContext;
import com.bratetra.basecomponet.audioPlayer.FmAudioItemBean;
import com.bratetra.basecomponet.common.bean.CityListenInfo;
import com.bratetra.basecomponet.common.bean.response.MuseumBean;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.download.bean.FmAlbumDBean;
import com.bratetra.basecomponet.download.bean.FmListenDBean;
import com.bratetra.basecomponet.download.bean.ScenicZip;
import com.bratetra.basecomponet.download.bean.ScenicZipInfo;
import com.bratetra.basecomponet.download.core.SmdownloadService;
import com.bratetra.basecomponet.download.database.FmAlbumDao;
import com.bratetra.basecomponet.download.database.FmListenDao;
import com.bratetra.basecomponet.download.database.ScenicZipDao;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class DownloadService extends Service {
    private static final String TAG = DownloadService.class.getSimpleName();
    public static final String DOWNLOADFILEBEAN = "downloadfilebean";
    public static final String FILETYPE = "filetype";
    public static final String FILETYPE_FM_MP3 = "filetype_fm_mp3";
    public static final String EXTRA_TAG = "extra_tag";
    public static final String EXTRA_APP_INFO = "extra_app_info";
    public static final String INTENT_SCENICID = "INTENT_SCENICID";
    public static final String INTENT_SCENICIDS = "INTENT_SCENICIDS";
    public static final String DOWNLOAD_AR_INFO = "download_ar";
    private MyReceiver receiver;
    private SmdownloadService smdownloadService;

    /**
     * Static, so one map is shared by every instance of the service and by all callers in the
     * process; LinkedHashMap keeps entries in insertion order when iterated.
     */
    public static Map<Integer, ScenicZip> selected_scenic = new LinkedHashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();

        // The receiver is an inner (non-static) class so it can reach smdownloadService; it must
        // be created before registration, and onDestroy unregisters this same object.
        receiver = new MyReceiver();
        smdownloadService = new SmdownloadService();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);
    }

    /**
     * Called by startService right after the start intent is sent. startService only queues the
     * intent, so this fires before the download itself has begun.
     */
    public interface IDownalodChange {
        void onSuccess();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Routing order matters: an "fm" bean under "downloadfilebean" wins first. Next comes an
        // AR bean under DOWNLOAD_AR_INFO, and anything else falls to the scenic branch.
        XLog.i("ycc", "Gwogkakakd==333==" + Process.myTid());
        int result = 0;
        if (intent != null) {
            ScenicZipInfo fileInfo = (ScenicZipInfo) intent.getSerializableExtra("downloadfilebean");
            if (fileInfo != null && fileInfo.getFileType().equals("fm")) {
                // The action here is the download status that startService put in the extra, for
                // example 3 for pause. If the extra is absent it defaults to -1.
                int action = intent.getIntExtra("action", -1);
                XLog.i("ycc", "gasaagw333==" + action);
                smdownloadService.setDownloadTask(action, fileInfo);
                result = super.onStartCommand(intent, flags, startId);
            } else {
                ScenicZipInfo ar_fileInfo = (ScenicZipInfo) intent.getSerializableExtra(DOWNLOAD_AR_INFO);
                if (ar_fileInfo != null) {
                    String action = intent.getAction();
                    XLog.e("ar_fileInfo", new Gson().toJson(ar_fileInfo));
                    int scenicId = 0;
                    if (ar_fileInfo != null) {
                        scenicId = ar_fileInfo.getFileId();
                    }
                    // The AR and scenic branches need the intent's action to be a decimal string
                    // such as "2"; Integer.parseInt throws if it is null or not numeric. Codes
                    // with no case fall through with no effect.
                    switch (Integer.parseInt(action)) {
                        case 2:
                            smdownloadService.downloadARFile(ar_fileInfo);
                            break;
                        case 3:

                            XLog.i("ycc", "edppippua=111=" + scenicId);
                            // AR entries are keyed by fileId, not scenicId, which is why scenicId
                            // was taken from getFileId above.
                            smdownloadService.pauseAR(scenicId);
                            break;
                        case 4:
                            XLog.i("ycc", "edoactteoao=333=");
                            break;
                        case 9:
                            smdownloadService.resumeAll();
                            break;
                        case 10:
                            cancelAll();
                            break;
                    }
                    result = super.onStartCommand(intent, flags, startId);
                } else {
                    String action = intent.getAction();
                    ScenicZipInfo info = (ScenicZipInfo) intent.getSerializableExtra(EXTRA_APP_INFO);
                    XLog.i("ycc", "coainfo==222==" + new Gson().toJson(info));
                    // The id defaults to 0 when the extra is absent, and a bean under
                    // EXTRA_APP_INFO overrides it. deleteScenic sends neither extra, so only the
                    // id list matters for its action 4.
                    int scenicId = intent.getIntExtra(INTENT_SCENICID, 0);
                    ArrayList<Integer> scenicIds = intent.getIntegerArrayListExtra(INTENT_SCENICIDS);
                    if (info != null) {
                        scenicId = info.getScenicId();
                    }
                    switch (Integer.parseInt(action)) {
                        case 2:
                            smdownloadService.downloadScenicZip(info);
                            break;
                        case 3:

                            XLog.i("ycc", "edppippua=111=");
                            smdownloadService.pause(scenicId);
                            break;
                        case 4:
                            XLog.i("ycc", "edoactteoao=333=");
                            // Cancels every id in the INTENT_SCENICIDS list, which is the list
                            // sent by deleteScenic.
                            smdownloadService.cancel(scenicIds);
                            break;
                        case 9:
                            smdownloadService.resumeAll();
                            break;
                        case 10:
                            cancelAll();
                            break;
                    }
                    result = super.onStartCommand(intent, flags, startId);
                }
            }
        } else {
            // A null intent gets no routing and only the base class's default start result.
            result = super.onStartCommand(intent, flags, startId);
        }
        return result;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns a new Binder with no methods of its own, so a bound client gets no calls into
        // this service.
        Binder binder = new Binder();
        return binder;
    }

    private void cancelAll() {

    }

    private void resumeAutoPausedTasks() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * Deletes the same "scenics" external-files folder that downloadScenicZip targets. The work
     * runs on a new thread so file I/O stays off the caller's thread.
     */
    private void deleteAllLoadedFiles() {
        new Thread() {
            @Override
            public void run() {
                File folder = getExternalFilesDir("scenics");
                FileUtil.delete(folder);
            }
        }.start();
    }

    /**
     * 删除景区
     */
    public static void deleteScenic(Activity activity, ArrayList<Integer> scenics) {
        // The action "4" lands in the scenic branch of onStartCommand, because this intent carries
        // no bean extra at all.
        XLog.i("ycc","coanogll==111=="+new Gson().toJson(scenics));
        Intent intent = new Intent(activity, DownloadService.class);
        intent.setAction("4");
        intent.putIntegerArrayListExtra(INTENT_SCENICIDS, scenics);
        activity.startService(intent);
    }

    /**
     * action "toggle" pauses an entry that is currently downloading (status 2); any other action,
     * or any other stored status, requests download (2).
     */
    public static void downloadScenicZip(final String action, ScenicZip scenic) {
        final ScenicZipInfo info = new ScenicZipInfo();
        info.setScenicId(scenic.getScenicId());
        info.setFileType("scenic");
        info.setCityId(scenic.getCityId());
        info.setScenicName(scenic.getScenicName());
        info.setVersionId(scenic.getVersionId());
        // The download URL is the host joined directly to the data path, so the two parts must
        // already fit together, with the slash on one side.
        info.setUrl(scenic.getZpiHttpsHost() + scenic.getDataUrl());
        info.setOriginalFileLength(scenic.getZipSize());
        File folder = BaseComponetContext.getApplication().getExternalFilesDir("scenics");
        info.setFolder(folder.getAbsolutePath());
        if (scenic.getDataUrl() != null)
            info.setFileName(scenic.getDataUrl().substring(scenic.getDataUrl().lastIndexOf('/') + 1));
        info.setCountryId(scenic.getCountryId());

        ScenicZipDao.getInstance().queryByFileId("scenic", scenic.getScenicId(), new ScenicZipDao.IGetScenicZipInfo() {
            @Override
            public void onSuccess(ScenicZipInfo scenicZipInfo) {
                //数据库无实体
                int downloadAction = 2;
                // A scenic not yet in the database is inserted and always gets action 2. An
                // existing row instead has its status overwritten with the chosen action before
                // the intent is sent.
                if (scenicZipInfo == null) {
                    ScenicZipDao.getInstance().add(info);
                } else {
                    if (action.equals("toggle") && scenicZipInfo.getDownloadStatus() == 2)
                        downloadAction = 3;
                    ScenicZipDao.getInstance().updateStatus("scenic", scenic.getScenicId(), downloadAction, null);
                }

                Intent intent = new Intent(BaseComponetContext.getApplication(), DownloadService.class);
                // The action is sent as a string because onStartCommand reads the scenic action
                // from intent.getAction and parses it back to an int.
                intent.setAction("" + downloadAction);
                intent.putExtra(EXTRA_APP_INFO, info);
                BaseComponetContext.getApplication().startService(intent);
            }

        });
    }

    /**
     * AR下载文件
     */
    public static void downloadARFile(final String action, final MuseumBean scenic) {
        XLog.e("downloadARFile", new Gson().toJson(scenic));
        final ScenicZipInfo info = new ScenicZipInfo();
        info.setFileId(Integer.parseInt(scenic.getId()));
        info.setFileType("kudan");
        info.setScenicName(scenic.getName());
        info.setVersionId(scenic.getVersionId());
        info.setUrl(scenic.getKudan_data_url());
        try {
            // Any parse failure, for example a null size or "12MB", records a length of 0 instead
            // of aborting the request.
            info.setOriginalFileLength(Long.parseLong(scenic.getKudan_data_size_numeric()));
        } catch (Exception e) {
            info.setOriginalFileLength(0L);
        }
        File folder = new File(FileUtil.AR_FOLDER + scenic.getId());
        info.setFolder(folder.getAbsolutePath());
        if (scenic.getKudan_data_url() != null)
            info.setFileName(scenic.getKudan_data_url().substring(scenic.getKudan_data_url().lastIndexOf('/') + 1));

        ScenicZipDao.getInstance().queryByFileId("kudan", Integer.parseInt(scenic.getId()), new ScenicZipDao.IGetScenicZipInfo() {
            @Override
            public void onSuccess(ScenicZipInfo scenicZipInfo) {
                //数据库无实体
                int downloadAction = 2;
                if (scenicZipInfo == null) {
                    ScenicZipDao.getInstance().add(info);
                } else {
                    //判断是否在下载中
                    if (action.equals("toggle") && scenicZipInfo.getDownloadStatus() == 2)
                        downloadAction = 3;
                    ScenicZipDao.getInstance().updateStatus("kudan", Integer.parseInt(scenic.getId()), downloadAction, null);
                }

                Intent intent = new Intent(BaseComponetContext.getApplication(), DownloadService.class);
                intent.setAction("" + downloadAction);
                // Using DOWNLOAD_AR_INFO instead of EXTRA_APP_INFO is what routes this intent to
                // the AR branch of onStartCommand.
                intent.putExtra(DOWNLOAD_AR_INFO, info);
                BaseComponetContext.getApplication().startService(intent);
            }

        });
    }

    /**
     * 音频下载，action 为 download、toggle、pause 或 delete
     */
    public static void downloadFile(Activity activity, final String action, final String fileType, final FmAudioItemBean fmAudioItemBean, String tips, IDownalodChange iDownalodChange, final CityListenInfo cityListenInfo) {
        // An audio request with no network shows a toast and returns before any database change is
        // made.
        if (fileType.equals("fm") && !NetUtils.isConnected()) {
            ToastUtil.showLongToast(activity, "网络不可用,请检查您的网络设置");
            return;
        }
        if (action.equals("download") && tips != null && !tips.equals("")) {
            ToastUtil.showLongToast(activity, tips);
        }
        //先下载专辑信息
        if (fileType.equals("fm") && !FileUtil.checkAlbum(fmAudioItemBean.getAlbum_id())) {
            String mFmAlbumDetail = APIURL.FMALBUM_DETAIL() + "?id=" + (fmAudioItemBean.getAlbum_id());
            LiteHttpUtils.getInstance().executeAsync(new StringRequest(mFmAlbumDetail)
                    .setHttpListener(new HttpListener<String>() {
                        @Override
                        public void onSuccess(String s, Response<String> response) {
                            super.onSuccess(s, response);
                            XLog.i("ycc", "Salbumxty==" + s);
                            //写入文件
                            FileUtil.writeFile(FileUtil.
                                    getAlbumPath(fmAudioItemBean.getAlbum_id()
                                    ), "albumDetail" + fmAudioItemBean.getAlbum_id() + ".json", s);
                        }

                        @Override
                        public void onFailure(HttpException e, Response<String> response) {
                            super.onFailure(e, response);
                        }
                    }));
        }
        XLog.i("ycc", "Gwoaogwoila==" + fmAudioItemBean.getIdx());
        final ScenicZipInfo scenicZipInfo = new ScenicZipInfo();
        scenicZipInfo.setIdx(fmAudioItemBean.getIdx());
        scenicZipInfo.setFileType(fileType);
        scenicZipInfo.setFileId(fmAudioItemBean.getId());
        scenicZipInfo.setParentId(fmAudioItemBean.getAlbum_id());
        scenicZipInfo.setUrl(fmAudioItemBean.getAudio_url());

        scenicZipInfo.setFolder(FileUtil.getAudioFolder(fmAudioItemBean.getAlbum_id(), fmAudioItemBean.getId()));
        // With a null audio URL neither the file name nor the original length is set.
        if (scenicZipInfo.getUrl() != null) {
            scenicZipInfo.setFileName(scenicZipInfo.getUrl().substring(scenicZipInfo.getUrl().lastIndexOf('/') + 1));
            scenicZipInfo.setOriginalFileLength((long) fmAudioItemBean.getAudio_size());
        }
        //保存整个对象
        scenicZipInfo.setJson(new Gson().toJson(fmAudioItemBean));
        if (cityListenInfo != null)
            scenicZipInfo.setListenId(cityListenInfo.getListenId());
        // Each call creates a new cached thread pool for this one task, so the database lookups
        // run off the main thread. onPostExecute then runs back on the main thread.
        new AsyncTask<Integer, Void, ScenicZipInfo>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected ScenicZipInfo doInBackground(Integer... id) {
                ScenicZipInfo info = ScenicZipDao.getInstance().queryByFileIdPrivate(fileType, fmAudioItemBean.getId());
                // A new record always starts at status 2 (download). It also gets a linking row: a
                // listen entry when cityListenInfo is given, otherwise an album entry.
                int status = 2;
                if (info == null) {
                    //添加数据库
                    scenicZipInfo.setDownloadStatus(status);
                    ScenicZipDao.getInstance().add(scenicZipInfo);
                    //添加关联表listen
                    if (cityListenInfo != null) {
                        FmListenDBean fmListenDBean = new FmListenDBean();
                        fmListenDBean.setListenId(cityListenInfo.getListenId());
                        fmListenDBean.setTitle(cityListenInfo.getTitle());
                        FmListenDao.getInstance().add(fmListenDBean);
                    } else {
                        FmAlbumDBean albumDBean = new FmAlbumDBean();
                        albumDBean.setAlbumId(fmAudioItemBean.getAlbum_id());
                        FmAlbumDao.getInstance().add(albumDBean);
                    }
                } else {
                    //存在判断是否在下载中
                    int scenicZipStatus = info.getDownloadStatus();
                    if (action.equals("toggle")) {
                        // Toggle maps a stored 2 to 3 and any other stored status to 2. "pause"
                        // forces 3, "delete" forces 4, and "download" keeps 2. Example: toggle on
                        // a row stored as 3 gives 2.
                        status = scenicZipStatus == 2 ? 3 : 2;
                    }
                    if (action.equals("pause")) {
                        status = 3;
                    }
                    if (action.equals("delete")) {
                        status = 4;
                    }
                    if (action.equals("delete")) {
                        ScenicZipDao.getInstance().deletePrivate("fm", fmAudioItemBean.getId());
                    } else if ((NetUtils.isConnected() && NetUtils.isWifi()) || status == 3) {
                        ScenicZipDao.getInstance().updateStatusPrivate("fm", fmAudioItemBean.getId(),
                                status);
                    }
                    scenicZipInfo.setDownloadStatus(status);
                }
                // Status 3 pauses the single static task held by SmdownloadService, whichever file
                // that task is carrying.
                if (scenicZipInfo.getDownloadStatus() == 3) {
                    if (SmdownloadService.downloadFileTask != null) {
                        SmdownloadService.downloadFileTask.pause();
                    }
                }
                return scenicZipInfo;
            }

            @Override
            protected void onPostExecute(ScenicZipInfo scenicZipInfo) {
                //数据库操作完毕后信息返回
                if (fileType.equals("fm") && NetUtils.isConnected() && !NetUtils.isWifi()
                        && scenicZipInfo.getDownloadStatus() == 2) {
                    //非wifi网络下不直接下载，发送事件通知
                    DownloadEvent event = new DownloadEvent();
                    event.setFileId(scenicZipInfo.getFileId());
                    event.setStatus(14);
                    event.setFileType(scenicZipInfo.getFileType());
                    EventBus.getDefault().post(event);
                } else {
                    XLog.i("ycc", "Gwogkakakd==222==" + Process.myTid());
                    startService(activity, scenicZipInfo, iDownalodChange);
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool());
    }

    private static void startService(Activity activity, ScenicZipInfo scenicZipInfo, IDownalodChange iDownalodChange) {
        Intent intent = new Intent(activity, DownloadService.class);
        // The status doubles as the action code that the fm branch of onStartCommand reads with
        // getIntExtra("action").
        intent.putExtra("action", scenicZipInfo.getDownloadStatus());
        intent.putExtra(DownloadService.DOWNLOADFILEBEAN, scenicZipInfo);
        activity.startService(intent);
        if (iDownalodChange != null) {
            iDownalodChange.onSuccess();
        }
    }

    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (!NetUtils.isConnected() && SmdownloadService.downloadFileTask != null) {
                    // When the network drops, the "fm" status update is called with id 0 and
                    // status 3 before the task is paused.
                    ScenicZipDao.getInstance().updateStatus("fm", 0, 3, null);
                    if (SmdownloadService.downloadFileTask != null) {
                        SmdownloadService.downloadFileTask.pause();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Moving to a non-Wi-Fi connection pauses the task, deletes it and clears the
                // static reference. The SmdownloadService instance is then told through
                // onDownloadWifiFalse.
                if (NetUtils.isConnected() && !NetUtils.isWifi() && SmdownloadService.downloadFileTask != null) {
                    XLog.i("ycc", "goaogkdiidid==aaa000");
                    if (SmdownloadService.downloadFileTask != null) {
                        SmdownloadService.downloadFileTask.pause();
                        SmdownloadService.downloadFileTask.delete();
                        SmdownloadService.downloadFileTask = null;
                    }
                    smdownloadService.onDownloadWifiFalse();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }
}
