/*
 * Coordinates downloads of scenic zip packages and AR files on one shared three-thread pool, and
 * of fm audio files through a single static DownloadFileTask. Scenic and AR tasks are tracked in
 * static maps keyed by scenic id and file id. Each start first reconciles the ScenicZipDao row
 * (insert, replace on version change, or mark status 2) inside the DAO's query callback, and only
 * then creates, registers and submits a DownloadTask. pause removes a task from its map, so the
 * next start goes back through the DAO path and builds a fresh task. Cancel and delete outcomes
 * are reported as DownloadEvent posts on the default EventBus.
 */
package com.bratetra.basecomponet.download.core;

import android.content.Context;
import android.os.AsyncTask;

import com.bratetra.basecomponet.BaseComponetContext;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.download.DownloadEvent;
import com.bratetra.basecomponet.download.bean.ScenicZip;
import com.bratetra.basecomponet.download.bean.ScenicZipInfo;
import com.bratetra.basecomponet.download.database.ScenicZipDao;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SmdownloadService {

    /**
     * 线程池
     */
    private ExecutorService mExecutorService;
    /**
     * 下载任务map
     */
    public static Map<Integer, DownloadTask> mDownloaderMap = new LinkedHashMap<>();

    public static Map<String, DownloadTask> autoPauseDownloaderMap = new LinkedHashMap<>();
    private IDelete iDelete;
    public void setiDelete(IDelete iDelete){
        this.iDelete = iDelete;
    }
    /**
     * Returns true whenever autoPauseDownloaderMap holds at least one entry, whatever the state of
     * the tasks in mDownloaderMap.
     */
    public boolean isDownloading(){
        if(autoPauseDownloaderMap.size()>0){
            return true;
        }else{
            return false;
        }
    }
    /**
     * ar下载任务管理
     */
    public static Map<Integer, DownloadTask> ar_mDownloaderMap = new LinkedHashMap<>();
    public static Map<String, DownloadTask> ar_autoPauseDownloaderMap = new LinkedHashMap<>();
    private Context serviceContext;
    private String action;
    private int parentId;
    private int countryId;
    /**
     * Static, so at most one fm DownloadFileTask is tracked across all instances; setDownloadTask
     * creates it for type 2 and clears it for types 3 and 4.
     */
    public static DownloadFileTask downloadFileTask;


    public SmdownloadService() {
        // Both limits are 3, so the check below passes (3 is not greater than 3) and the pool gets
        // 3 threads; a threadNum above maxThreadNum would make the constructor throw.
        DownloadConfiguration configuration = new DownloadConfiguration();
        configuration.setMaxThreadNum(3); // 设置同时下载线程数
        configuration.setThreadNum(3);  // 设置同一个文件下载线程数
        int maxThreadNum = configuration.getMaxThreadNum();
        if (configuration.getThreadNum() > maxThreadNum) {
            throw new IllegalArgumentException("thread num must < max thread num");
        }
        mExecutorService = Executors.newFixedThreadPool(maxThreadNum);
    }

    /**
     * Copies the fields the two beans share; the stored download status becomes the status and the
     * original file length becomes the zip size.
     */
    public ScenicZip SceniczipinfoToSceniczip(ScenicZipInfo scenicZipInfo) {
        ScenicZip scenicZip;
        scenicZip = new ScenicZip();
        scenicZip.setId(scenicZipInfo.getId());
        scenicZip.setScenicId(scenicZipInfo.getScenicId());
        scenicZip.setCountryId(scenicZipInfo.getCountryId());
        scenicZip.setCityId(scenicZipInfo.getCityId());
        scenicZip.setStatus(scenicZipInfo.getDownloadStatus());
        scenicZip.setScenicName(scenicZipInfo.getScenicName());
        scenicZip.setProgress(scenicZipInfo.getProgress());
        scenicZip.setCountryId(scenicZipInfo.getCountryId());
        scenicZip.setZipSize(scenicZipInfo.getOriginalFileLength());
        return scenicZip;
    }

    public void downloadScenicZip(final ScenicZipInfo scenicZipInfo) {
        // Status 2 marks the entry as downloading, as in setDownloadTask's type list, and is set
        // on the caller's object before it is stored or handed to a task.
        scenicZipInfo.setDownloadStatus(2);
        final int scenicId = scenicZipInfo.getScenicId();
        if (autoPauseDownloaderMap.containsKey(scenicId)) {
            autoPauseDownloaderMap.remove(scenicId);
        }
        // With no registered task, the DAO row is reconciled first; the new task enters
        // mDownloaderMap only inside the callback, after the row is in place.
        if (!mDownloaderMap.containsKey(scenicId)) {
            ScenicZipDao.getInstance().queryByFileId("scenic", scenicId, new ScenicZipDao.IGetScenicZipInfo() {
                @Override
                public void onSuccess(ScenicZipInfo dbInfo) {
                    if (dbInfo == null) {
                        ScenicZipDao.getInstance().add(scenicZipInfo);
                    } else {
                        XLog.i("ycc", "gagaooddd==444==" + scenicId);
                        // A different version means the stored download is stale, so the row is
                        // replaced and the old zip and its unpacked folder are removed before the
                        // new task starts.
                        if (dbInfo.getVersionId() != scenicZipInfo.getVersionId()) {
                            ScenicZipDao.getInstance().delete("scenic", scenicId, null);
                            ScenicZipDao.getInstance().add(scenicZipInfo);
                            File file = new File(scenicZipInfo.getFolder() + "/" + scenicZipInfo.getFileName());
                            if (file.exists()) {
                                file.delete();
                            }
                            String fileName = scenicZipInfo.getFileName();
                            // The folder name is the file name without its last extension, e.g.
                            // "park.zip" gives folder/scenic/park; a name with no dot is used
                            // whole.
                            int dotIndex = fileName.lastIndexOf(".");
                            File file1 = new File(scenicZipInfo.getFolder() + "/scenic/" + (dotIndex >= 0 ? fileName.substring(0, dotIndex) : fileName));
                            if (file1.exists()) {
                                file1.delete();
                            }
                        } else {
                            XLog.i("ycc", "gwogldinig==111");
                            // Same version: the row and its progress are kept, and it is only
                            // marked as downloading again.
                            ScenicZipDao.getInstance().updateStatus("scenic", scenicId, 2, null);
                        }
                    }
                    XLog.i("ycc", "gwotata==111==" + scenicId);
                    DownloadTask task = new DownloadTask(scenicZipInfo);
                    mDownloaderMap.put(scenicId, task);
                    mExecutorService.execute(task);
                }
            });
        } else {
            // A registered task is resubmitted only when it is idle; one still running is left
            // alone, so the same download is not started twice.
            DownloadTask task = mDownloaderMap.get(scenicId);
            if (task != null && !task.isDownloading()) {
                XLog.i("ycc", "gwogldinig==222");
                ScenicZipDao.getInstance().updateStatus("scenic", scenicId, 2, null);
                // The task is handed to the pool, so it does not run on the caller's thread.
                mExecutorService.execute(task);
            }
        }
    }

    public void downloadARFile(final ScenicZipInfo scenicZipInfo) {
        scenicZipInfo.setDownloadStatus(2);
        final int fileId = scenicZipInfo.getFileId();
        // Same flow as downloadScenicZip, but keyed by file id in ar_mDownloaderMap and stored
        // under the "kudan" type; a version change replaces only the row, and no files are removed
        // here.
        if (!ar_mDownloaderMap.containsKey(fileId)) {
            ScenicZipDao.getInstance().queryByFileId("kudan", fileId, new ScenicZipDao.IGetScenicZipInfo() {
                @Override
                public void onSuccess(ScenicZipInfo dbInfo) {
                    if (dbInfo == null) {
                        ScenicZipDao.getInstance().add(scenicZipInfo);
                    } else {
                        if (dbInfo.getVersionId() != scenicZipInfo.getVersionId()) {
                            ScenicZipDao.getInstance().delete("kudan", fileId, null);
                            ScenicZipDao.getInstance().add(scenicZipInfo);
                        } else {

                            XLog.i("ycc", "gwogldinig==111");
                            // 已下载完成则不再下载
                            if (dbInfo.getDownloadStatus() == 5) {
                                // Returning here also skips creating and registering a task, so a
                                // finished AR file stays out of ar_mDownloaderMap.
                                return;
                            }
                            ScenicZipDao.getInstance().updateStatus("kudan", fileId, 2, null);
                        }
                    }

                    DownloadTask task = new DownloadTask(scenicZipInfo);
                    ar_mDownloaderMap.put(fileId, task);
                    mExecutorService.execute(task);
                }
            });
        } else {
            DownloadTask task = ar_mDownloaderMap.get(fileId);
            if (task != null && !task.isDownloading()) {
                XLog.i("ycc", "gwogldinig==222");
                ScenicZipDao.getInstance().updateStatus("kudan", fileId, 2, null);
                mExecutorService.execute(task);
            }
        }
    }

    // type: 2 下载, 3 暂停并开始下一个fm任务, 4 删除
    public void setDownloadTask(int type, ScenicZipInfo info) {
        // Only one fm download runs at a time. Type 2 starts a task from info's folder and url
        // only when none exists, and otherwise ignores info. Type 3 drops the current task and
        // asks the DAO to start the next fm entry with status 2. Type 4 drops it and deletes
        // info's local audio file. Any other type does nothing.
        XLog.i("ycc", "gaTuii==222");
        if (type == 2) {
            if (downloadFileTask == null) {
                downloadFileTask = new DownloadFileTask(BaseComponetContext.getApplication().getApplicationContext(), info.getFolder(), info.getUrl());
                downloadFileTask.setScenicZipInfo(info);
                downloadFileTask.execute();
            }
        } else if (type == 3) {
            XLog.i("ycc", "gaTuii==444");
            if (downloadFileTask != null) {
                downloadFileTask.pause();
                downloadFileTask.delete();
            }
            // Cleared even when no task existed, so a later type 2 call can create a new one.
            downloadFileTask = null;
            ScenicZipDao.getInstance().startNextFileTask("fm", 2);
        } else if (type == 4) {
            XLog.i("ycc", "gaTuii==444");
            if (downloadFileTask != null) {
                downloadFileTask.delete();
            }
            downloadFileTask = null;
            // The local path is rebuilt from the parent id, file id and url, so info must carry
            // the same values that were used when the file was downloaded.
            String localPath = FileUtil.getAudioPath(info.getParentId(), info.getFileId(), info.getUrl());
            FileUtil.delete(new File(localPath));
        }
    }

    /**
     * 暂停下载
     */
    public void pause(int scenicId) {
        // A running task is paused and an idle one is cancelled quietly. Either way the entry is
        // removed, so the next downloadScenicZip for this id goes back through the DAO query and
        // builds a new task.
        XLog.i("ycc", "Gwoaogwlss==111==" + scenicId);
        if (mDownloaderMap.containsKey(scenicId)) {
            XLog.i("ycc", "Gwoaogwlss==222==" + scenicId);
            DownloadTask task = mDownloaderMap.get(scenicId);
            if (task != null) {
                XLog.i("ycc", "Gwoaogwlss==333==" + scenicId);
                if (task.isDownloading()) {
                    task.pause(); // 暂停
                } else {
                    task.cancelSilence();
                }
            }
            XLog.i("ycc", "Gwoaogwlss==444==" + scenicId);
            mDownloaderMap.remove(scenicId);
        }
    }

    // 暂停AR下载
    public void pauseAR(int scenicId) {
        XLog.i("ycc", "Gwoaogwlss==111==" + scenicId);
        // Keys in ar_mDownloaderMap are the file ids put there by downloadARFile, whatever the
        // parameter is called.
        if (ar_mDownloaderMap.containsKey(scenicId)) {
            XLog.i("ycc", "Gwoaogwlss==222==" + scenicId);
            DownloadTask task = ar_mDownloaderMap.get(scenicId);
            if (task != null) {
                XLog.i("ycc", "Gwoaogwlss==333==" + scenicId);
                if (task.isDownloading()) {
                    task.pause(); // 暂停
                } else {
                    task.cancelSilence();
                }
            }
            XLog.i("ycc", "Gwoaogwlss==444==" + scenicId);
            ar_mDownloaderMap.remove(scenicId);
        }
    }

    /**
     * ids must not be null, since its toString is logged before any work; the lookup and deletion
     * run off the main thread and the delete event is posted from onPostExecute.
     */
    public void cancel(final List<Integer> ids) {
        XLog.i("ycc", "Gasoogakwkks==" + ids.toString());
        AsyncTask<Integer, Void, List<ScenicZipInfo>> task = new AsyncTask<Integer, Void, List<ScenicZipInfo>>() {

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected List<ScenicZipInfo> doInBackground(Integer... idLists) {
                XLog.i("ycc", "Gasoogakwkks==222" + ids.toString());
                // Rows are read before deletePrivate removes them, because their folder and file
                // names are needed to find the files to delete.
                List<ScenicZipInfo> list = ScenicZipDao.getInstance().queryPrivate("scenic", ids);
                for (ScenicZipInfo scenicZipInfo : list) {
                    int id = scenicZipInfo.getScenicId();
                    if (mDownloaderMap.containsKey(id)) {
                        DownloadTask task = mDownloaderMap.get(id);
                        if (task != null) {
                            task.cancel(); // 取消
                        } else {
                            task.cancelSilence();
                        }
                        // Removing the entry keeps resumeAll and downloadScenicZip from treating
                        // the cancelled id as still registered.
                        mDownloaderMap.remove(id);
                    }
                    if (scenicZipInfo != null) {
                        File file = new File(scenicZipInfo.getFolder() + "/" + scenicZipInfo.getFileName());
                        // Here the unpacked folder is named by scenic id, e.g. folder/scenic/42
                        // for id 42, not by the zip's file name as in downloadScenicZip.
                        File file1 = new File(scenicZipInfo.getFolder() + "/scenic/" + scenicZipInfo.getScenicId());

                        if (file.exists()) {
                            FileUtil.delete(file);
                        }
                        if (file1.exists()) {
                            FileUtil.delete(file1);
                        }
                    }
                }
                ScenicZipDao.getInstance().deletePrivate("scenic", ids);
                XLog.i("ycc", "Gasoogakwkks==333" + ids.toString());
                return list;
            }

            @Override
            protected void onPostExecute(List<ScenicZipInfo> result) {
                XLog.i("ycc", "Gasoogakwkks==444" + ids.toString());
                onDownloadDeleteSuccess("scenic");
            }

        };
        // Each call hands the task to a new cached thread pool instead of AsyncTask's default
        // serial executor.
        task.executeOnExecutor(Executors.newCachedThreadPool());
    }


    // 暂停所有下载任务
    public void pauseAll() {
        // Paused tasks are removed from mDownloaderMap, so resumeAll restarts them from the DB.
        // Only ids that are not in the map are restarted.
        Iterator<DownloadTask> iterator = mDownloaderMap.values().iterator();
        // Iterator.remove drops entries during iteration without a
        // ConcurrentModificationException; tasks that are not downloading stay in the map.
        while (iterator.hasNext()) {
            DownloadTask task = iterator.next();
            if (task != null && task.isDownloading()) {
                task.pause();
                iterator.remove();
            }
        }
    }

    // 恢复所有下载任务
    public void resumeAll() {
        // Rows with status 5 are skipped, and so are ids still in mDownloaderMap, so idle tasks
        // that pauseAll left there are not restarted. Example: rows 7 (status 5), 8 (status 3, not
        // mapped) and 9 (status 2, still mapped) restart only 8.
        ScenicZipDao.getInstance().queryFile("scenic", new ScenicZipDao.IGetScenicZipInfos() {
            @Override
            public void onSuccess(List<ScenicZipInfo> list) {
                if (list != null) {
                    XLog.i("ycc", "resumeaoaoao==all123999");
                    for (ScenicZipInfo info : list) {
                        if (info.getDownloadStatus() != 5
                                && !mDownloaderMap.containsKey(info.getScenicId())) {
                            downloadScenicZip(info);
                        }
                    }
                }
            }
        });

    }



    /**
     * Posted with status 11 and the given file type after cancel has deleted the rows and files,
     * using "scenic" there.
     */
    public void onDownloadDeleteSuccess(String type) {
        DownloadEvent event = new DownloadEvent();
        event.setFileType(type);
        event.setStatus(11);
        EventBus.getDefault().post(event);
    }

    /**
     * Posts status 14 without setting a file type.
     */
    public void onDownloadWifiFalse() {
        DownloadEvent event = new DownloadEvent();
        event.setStatus(14);
        EventBus.getDefault().post(event);
    }


    /**
     * A single no-argument callback, stored through setiDelete.
     */
    public interface IDelete{
        void onSuccess();
    }
}
