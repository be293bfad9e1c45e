/*
 * Wraps one Downloader in an AsyncTask. doInBackground runs the blocking download and turns each
 * size callback into publishProgress. onProgressUpdate turns the two sizes into a percentage,
 * stores it through ScenicZipDao and sends it through EventMsg. onPostExecute marks the file done
 * (5) or failed (7). setScenicZipInfo must be called before execute, because progress and result
 * handling read that object without a null check first. Every status write uses the table type
 * "fm", and the next fm file is started only from the DAO update callback, so the next task begins
 * after this file's status is stored.
 */
package com.bratetra.basecomponet.download.core;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.opensource.downloader.DownloadListener;
import com.opensource.downloader.Downloader;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.download.EventMsg;
import com.bratetra.basecomponet.download.bean.ScenicZipInfo;
import com.bratetra.basecomponet.download.database.FmAlbumDao;
import com.bratetra.basecomponet.download.database.FmListenDao;
import com.bratetra.basecomponet.download.database.ScenicZipDao;

import java.io.File;

/**
 * Runs one Downloader on a background thread, reports progress to the DB and EventMsg on the UI
 * thread, and on success or failure chains to the next "fm" file task.
 */
public class DownloadFileTask extends AsyncTask<String, Integer, String> {


    /**
     * Created once in the constructor; pause and delete both call stop on this same instance.
     */
    private Downloader mmDownloader = null;

    /**
     * Created in the constructor, so the null checks below always pass; all progress, completion
     * and failure events go out through it.
     */
    private EventMsg onDownloadListener;
    private ScenicZipInfo scenicZipInfo;

    private Context context;
    public DownloadFileTask(Context context, String rootPath, String downUrl) {
        this.context = context;
        mmDownloader = new Downloader(context, downUrl, new File(rootPath), null, 1, true);
        onDownloadListener = new EventMsg();
    }

    public Downloader getMmDownloader() {
        return mmDownloader;
    }

    public ScenicZipInfo getScenicZipInfo() {
        return scenicZipInfo;
    }

    public void setScenicZipInfo(ScenicZipInfo scenicZipInfo) {
        this.scenicZipInfo = scenicZipInfo;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        String result = null;

        // Runs on the worker thread; publishProgress hands (total, downloaded) to onProgressUpdate
        // on the UI thread in that order, which the percentage formula relies on.
        DownloadListener downloadListener = new DownloadListener() {
            @Override
            public void onDownloadSize(int totalSize, int downloadedSize) {
                publishProgress(totalSize, downloadedSize);

            }
        };
        try {
            // Blocks until the transfer ends; any exception leaves result null, which
            // onPostExecute reports as a failure.
            mmDownloader.download(downloadListener);
            // Any non-null result means success; onPostExecute treats null as failure.
            result = "下载成功";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        // The float cast avoids integer division: values (2000, 500) give 500 / 2000f * 100 =
        // 25.0, while int division would give 0. A total of 0 yields Infinity or NaN rather than
        // an exception.
        float zoneDownloadProgress = (values[1] / (float) values[0]) * 100;

        XLog.i("ycc", "gapr66ece==" + zoneDownloadProgress + "#" + scenicZipInfo.getFileType()+"#"+scenicZipInfo.getFileId()+"#"+scenicZipInfo.getParentId());
        XLog.i("ycc", "gwotttyyy==111==" + zoneDownloadProgress);

        if (scenicZipInfo != null && onDownloadListener != null) {
            scenicZipInfo.setProgress(zoneDownloadProgress);
            XLog.i("ycc", "Gwogqogwx==111==" + zoneDownloadProgress);



            // Progress is saved under type "fm", keyed by file id, on every size callback without
            // throttling.
            ScenicZipDao.getInstance().updateFileProgress("fm", scenicZipInfo.getFileId(), zoneDownloadProgress);

            XLog.i("ycc", "Gwogqogwx==222==");

            XLog.i("ycc", "gwotttyyy==222");
            onDownloadListener.onDownloadProgress(scenicZipInfo);
        }
    }

    /**
     * cancel(true) also interrupts the worker, and a cancelled AsyncTask gets onCancelled instead
     * of onPostExecute, so no status is written here for a paused task.
     */
    public void pause() {
        if (mmDownloader != null) {
            mmDownloader.stop();
            cancel(true);
        }
    }

    /**
     * Performs exactly the same steps as pause; the two differ only in their names.
     */
    public void delete() {
        if (mmDownloader != null) {
            mmDownloader.stop();
            cancel(true);
        }
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        XLog.i("ycc", "gwogedd==aaa==");
        XLog.i("ycc", "gwotttyyy==333");


        if (s != null && onDownloadListener != null) {

            XLog.i("ycc", "gwogedd==bbb==");

            Log.i("SUCCESS", "styaad==" + scenicZipInfo.getParentId() + "#" + scenicZipInfo.getFileId());
            // 5 is the done status, the same value DownloadTask writes when a scenic zip finishes.
            scenicZipInfo.setDownloadStatus(5);



            XLog.i("ycc", "gwogldinig==666");

            // For fm files the service's shared downloadFileTask slot is stopped and emptied
            // before the status write whose callback starts the next fm file.
            if (scenicZipInfo.getFileType().equals("fm")) {
                if (SmdownloadService.downloadFileTask != null) {
                    SmdownloadService.downloadFileTask.pause();
                    SmdownloadService.downloadFileTask.delete();
                    SmdownloadService.downloadFileTask = null;
                }
            }

            ScenicZipDao.getInstance().updateStatus("fm", scenicZipInfo.getFileId(), scenicZipInfo.getDownloadStatus(), new ScenicZipDao.IUpdateFileStatus() {
                @Override
                public void onSuccess() {
                    // A non-empty listen id marks the file as an episode, so FmListenDao is
                    // updated; otherwise the album with the parent id is updated.
                    if (scenicZipInfo.getListenId()!=null&&!scenicZipInfo.getListenId().equals("")){
                        FmListenDao.getInstance().updateDownloadedInfo(scenicZipInfo.getListenId());
                    }else {
                        FmAlbumDao.getInstance().updateDownloadedInfo(scenicZipInfo.getParentId());
                    }
                    // The next fm file is looked up only once this one is stored as downloaded.
                    if (scenicZipInfo.getFileType().equals("fm")) {
                        ScenicZipDao.getInstance().startNextFileTask("fm", 2);
                    }
                }
            });


            if (scenicZipInfo.getFileType().equals("fm")) {
                XLog.i("ycc", "gwogedd==ddd==dfa");


            } else {
                XLog.i("ycc", "gwogedd==eee==");
                // Non-fm tasks are tracked in the service's mDownloaderMap under their file id as
                // an Integer, so they are removed there instead.
                SmdownloadService.mDownloaderMap.remove(Integer.valueOf(scenicZipInfo.getFileId()));
            }
            XLog.i("ycc", "gwotttyyy==444");
            onDownloadListener.onDownloadCompleted(scenicZipInfo);
        } else if (onDownloadListener != null) {
            // A failed file is stored as failed (7) and reported, and the next fm file starts.
            scenicZipInfo.setDownloadStatus(7);
            // The task has already ended here, so the shared slot is only cleared and not stopped.
            if (scenicZipInfo.getFileType().equals("fm")) {
                SmdownloadService.downloadFileTask = null;
            }
            ScenicZipDao.getInstance().updateStatus("fm", scenicZipInfo.getFileId(), scenicZipInfo.getDownloadStatus(), new ScenicZipDao.IUpdateFileStatus() {
                @Override
                public void onSuccess() {
                    if (scenicZipInfo.getFileType().equals("fm")) {
                        ScenicZipDao.getInstance().startNextFileTask("fm", 2);
                    }
                }
            });
            // -1 is the same generic failure code DownloadTask passes when unzipping fails.
            onDownloadListener.onDownloadFailed(-1, scenicZipInfo);
        }
    }
}
