/*
 * Downloads one scenic or kudan zip over HTTP with a Range request, resuming from the bytes
 * already on disk. For non-kudan files it then unzips into scenic/<scenicId> and deletes the
 * archive. run is the entry point. executeDownload checks network and free space, opens the
 * connection and hands off to transferData, which copies 32 KB chunks while polling the command
 * that pause, cancel or cancelSilence set from other threads. Every stop or error is thrown as a
 * DownloadException and turned by handleDownloadException into a status and an EventMsg callback.
 * During the transfer, progress is written to ScenicZipDao at most about once a second.
 */
package com.bratetra.basecomponet.download.core;

import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.MemorySpaceUtil;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.download.EventMsg;
import com.bratetra.basecomponet.download.bean.ScenicZipInfo;
import com.bratetra.basecomponet.download.database.ScenicZipDao;
import com.bratetra.basecomponet.download.zip.ZipUtil;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.lingala.zip4j.exception.ZipException;

/**
 * Download runnable
 */
public class DownloadTask implements Runnable {
    /*********************
     * Status
     **********************/
    public static final int STATUS_STARTED = 101;
    public static final int STATUS_CONNECTING = 102;
    public static final int STATUS_CONNECTED = 103;

    public static final int STATUS_PROGRESS = 104;
    public static final int STATUS_COMPLETED = 105;

    /**
     * PAUSED, CANCELED and SILENCE double as commands stored in mCommend and as DownloadException
     * codes; handleDownloadException accepts only these and FAILED.
     */
    public static final int STATUS_PAUSED = 106;
    public static final int STATUS_CANCELED = 107;
    public static final int STATUS_FAILED = 108;

    /**
     * 取消下载，不出现提示
     */
    public static final int STATUS_SILENCE = 109;

    /*********************
     * Fields for the download file
     **********************/
    /**
     * download file info
     */
    public final ScenicZipInfo scenicZipInfo;

    /**
     * current command
     */
    private volatile int mCommend = 0;

    /**
     * current download state
     */
    private volatile int mStatus;


    /**
     * Besides sending events, this instance is the lock that groups each change to scenicZipInfo
     * with the callback that reports it.
     */
    private EventMsg mOnDownloadListener;

    /**
     * tag of this task
     */
    private String mTag;

    private int retryCount = 0;

    public DownloadTask(ScenicZipInfo downloadInfo) {

        this.scenicZipInfo = downloadInfo;
        // getTag is overridable; if a subclass returns an empty tag, the simple class name is
        // used.
        this.mTag = getTag();
        if (TextUtils.isEmpty(mTag)) {
            this.mTag = getClass().getSimpleName();
        }

        mOnDownloadListener = new EventMsg();

    }


    /*********************
     * Control
     **********************/

    /**
     * Cancel Download
     */
    public void cancel() {
        // Only records the request; the running loop sees it at its next check before a read, so
        // the stop happens within one chunk, not instantly.
        mCommend = STATUS_CANCELED;
    }

    /**
     * Pause Download
     */
    public void pause() {
        mCommend = STATUS_PAUSED;
    }

    /**
     * 静默终止
     */
    public void cancelSilence() {
        mCommend = STATUS_SILENCE;
    }
    /**
     * mStatus is written only on the download thread and is volatile, so these queries from other
     * threads see its latest value.
     */
    public boolean isDownloading() {
        return mStatus == STATUS_PROGRESS;
    }


    public boolean isComplete() {
        return mStatus == STATUS_COMPLETED;
    }


    public boolean isPaused() {
        return mStatus == STATUS_PAUSED;
    }


    public boolean isCanceled() {
        return mStatus == STATUS_CANCELED;
    }


    public boolean isFailed() {
        return mStatus == STATUS_FAILED;
    }


    /*********************
     * DownloadRunnable
     **********************/

    @Override
    public void run() {
        // Lowers this thread's priority so the download competes less with UI work.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        try {
            // A silent cancel issued before start skips the whole download;
            // handleDownloadException only logs it, with no callback.
            if (mCommend == DownloadTask.STATUS_SILENCE) {
                throw new DownloadException(DownloadTask.STATUS_SILENCE, "Download canceled!");
            }
            mStatus = STATUS_PROGRESS;

            // Null info or type "fm" does nothing here, leaving mStatus at STATUS_PROGRESS; a null
            // type counts as a scenic zip.
            if (scenicZipInfo!=null&&(scenicZipInfo.getFileType()==null||!scenicZipInfo.getFileType().equals("fm"))){

                // If this throws, the unzip and archive deletion below are skipped, so a partial
                // file stays on disk for a later resume.
                executeDownload();

                // Kudan files are kept as downloaded with no unzip; their end is reported only
                // through the 100% progress push in transferData.
                if(scenicZipInfo.getFileType()==null||!scenicZipInfo.getFileType().equals("kudan")){
                    try {
                        // Arguments: the archive path, the destination folder/scenic/<scenicId>, a
                        // password built from the scenic id plus a fixed suffix, and the scenic
                        // id.
                        ZipUtil.unzip(scenicZipInfo.getFolder() + "/" + scenicZipInfo.getFileName(), scenicZipInfo.getFolder() + "/scenic/" + scenicZipInfo.getScenicId(), scenicZipInfo.getScenicId() + "12qw!@QW", scenicZipInfo.getScenicId());
                        // Status 5 is set on the object and in the "scenic" table before the
                        // completion callback, all under the listener lock.
                        synchronized (mOnDownloadListener) {
                            scenicZipInfo.setDownloadStatus(5);
                            mStatus = STATUS_COMPLETED;
                            ScenicZipDao.getInstance().updateStatus("scenic", scenicZipInfo.getScenicId(), 5, null);
                            mOnDownloadListener.onDownloadCompleted(scenicZipInfo);
                        }
                    } catch (ZipException e) {

                        // Unzip errors are reported here directly with code -1 and the exception
                        // message, without passing through handleDownloadException.
                        scenicZipInfo.setDownloadStatus(7);
                        scenicZipInfo.setErrorMsg(e.getMessage());
                        mOnDownloadListener.onDownloadFailed(-1, scenicZipInfo);
                        e.printStackTrace();
                    }finally {
                        // The archive is removed whether unzipping succeeded or failed.
                        File file =new File(scenicZipInfo.getFolder() + "/" + scenicZipInfo.getFileName());

                        if (file.exists())
                        {
                            file.delete()	;
                        }
                        XLog.e("delete_zip_file","delete_zip_file");
                    }
                }



            }



        } catch (DownloadException e) {
            handleDownloadException(e);
        }
    }

    /**
     * Maps each stop reason to a stored status: paused becomes 3, canceled 4, and failed 7 with
     * its message and handle code. Silence only logs.
     */
    private void handleDownloadException(DownloadException e) {
        switch (e.getErrorCode()) {
            case DownloadTask.STATUS_PAUSED: {
                synchronized (mOnDownloadListener) {
                    mStatus = STATUS_PAUSED;
                    scenicZipInfo.setDownloadStatus(3);
                    XLog.i("ycc","edptaks89a=111="+new Gson().toJson(scenicZipInfo));
                    mOnDownloadListener.onDownloadPaused(scenicZipInfo);
                }
                break;
            }
            case DownloadTask.STATUS_CANCELED: {
                synchronized (mOnDownloadListener) {
                    mStatus = STATUS_CANCELED;
                    scenicZipInfo.setDownloadStatus(4);
                    mOnDownloadListener.onDownloadCanceled(scenicZipInfo);
                }
                break;
            }
            case DownloadTask.STATUS_FAILED: {
                synchronized (mOnDownloadListener) {
                    mStatus = DownloadTask.STATUS_FAILED;
                    scenicZipInfo.setDownloadStatus(7);
                    scenicZipInfo.setErrorMsg(e.getErrorMessage());
                    mOnDownloadListener.onDownloadFailed(e.getHandleCode(), scenicZipInfo);
                }
                break;
            }
            case DownloadTask.STATUS_SILENCE: {
                XLog.i("henry", "静默终止");
                break;
            }
            default: {
                // Any other code, such as STATUS_COMPLETED, throws IllegalArgumentException out of
                // run on the download thread.
                throw new IllegalArgumentException("Unknown state");
            }
        }

    }

    /**
     * Execute Download
     *
     * @throws DownloadException
     */
    private void executeDownload() throws DownloadException {
        HttpURLConnection httpConnection = null;
        URL url = null;
        String filename = scenicZipInfo.getFileName();

        // Checked before connecting; with no network at this point the task pauses rather than
        // fails.
        if (!NetUtils.isConnected()) {
            throw new DownloadException(DownloadTask.STATUS_PAUSED, 2);
        }
        // at least 300 MB of storage required
        if (MemorySpaceUtil.getSDCardFreeSize() < 314572800L) {
            // 314572800 is 300 × 1024 × 1024 bytes; too little free space also pauses the task
            // instead of failing it.
            throw new DownloadException(DownloadTask.STATUS_PAUSED, 1);
        }

        // The size of a partial file already on disk becomes the resume offset used by both the
        // Range header and getFile's seek. For example, 1048576 bytes on disk means the request
        // starts at byte 1048576 and writing starts there. If no file exists, the stored loaded
        // length is used as it is.
        File tempFile = new File(scenicZipInfo.getFolder() + "/" + filename);
        if (tempFile.exists()) {
            scenicZipInfo.setLoadedFileLength(tempFile.length());
        }

        try {
            url = new URL(scenicZipInfo.getUrl());
        } catch (MalformedURLException e) {
            throw new DownloadException(DownloadTask.STATUS_FAILED, 4);
        }
        Log.i("ycc", "DownLL--" + url);

        try {
            httpConnection = (HttpURLConnection) url.openConnection();
            httpConnection.setConnectTimeout(Constants.HTTP.CONNECT_TIME_OUT);
            httpConnection.setReadTimeout(Constants.HTTP.READ_TIME_OUT);
            httpConnection.setRequestMethod(Constants.HTTP.GET);
            //set http header
            setHttpHeader(getHttpHeaders(scenicZipInfo), httpConnection);

            int responseCode = httpConnection.getResponseCode();
            Log.i("ycc", "DownLL--111==" + responseCode);
            // Only 206 Partial Content is accepted; a server that ignores Range and answers 200
            // ends the task as failed.
            if (responseCode != getResponseCode()) {
                throw new DownloadException(DownloadTask.STATUS_FAILED, 5);
            }
            transferData(httpConnection);
        } catch (DownloadException e) {
            // Rethrown unchanged so that pause, cancel and silence from the transfer loop keep
            // their codes instead of falling into the generic catch below.
            throw e;
        } catch (ProtocolException e) {
            XLog.i("henry", "协议异常");
            throw new DownloadException(DownloadTask.STATUS_FAILED, 6);
        } catch (IOException e) {
            XLog.i("henry", "IO异常");
            throw new DownloadException(DownloadTask.STATUS_FAILED, 3);
        } catch (Exception e) {

            // Any remaining runtime error also ends as STATUS_FAILED.
            throw new DownloadException(DownloadTask.STATUS_FAILED, 0);
        } finally {
            if (httpConnection != null) {
                // The connection is released on every path, including pause and cancel.
                httpConnection.disconnect();
            }
        }
    }

    /**
     * Set optional HTTP headers on a HTTPConnection.
     *
     * @param headers    headers to be added to the HTTP request
     * @param connection the HTTPConnection to add headers to
     */
    private void setHttpHeader(Map<String, String> headers, URLConnection connection) {
        // A null map adds no headers; otherwise each entry becomes a request property that
        // replaces any earlier value with the same key.
        if (headers != null) {
            Iterator<String> keys = headers.keySet().iterator();
            String key, value;
            while (keys.hasNext()) {
                key = keys.next();
                value = headers.get(key);
                Log.i("ycc", "HHead--key--" + key + ",  value--" + value);
                connection.setRequestProperty(key, headers.get(key));
            }
        }
    }

    /**
     * Transfer HTTPInputStream to File Output.
     *
     * @param http
     * @throws DownloadException
     */
    private void transferData(HttpURLConnection http) throws DownloadException {
        InputStream in = null;
        RandomAccessFile out = null;
        try {
            Log.i("ycc", "DownLL--222==");
            try {
                in = http.getInputStream();
            } catch (IOException e) {
                throw new DownloadException(STATUS_FAILED, 3);
            }
            Log.i("ycc", "DownLL--333==");
            try {
                // Opened at the resume offset, so new bytes continue after the ones already
                // written.
                out = getFile(new File(scenicZipInfo.getFolder()), scenicZipInfo.getFileName(), scenicZipInfo.getLoadedFileLength());
            } catch (IOException e) {
                throw new DownloadException(STATUS_FAILED, 3);
            }
            transferData(in, out);
        } finally {
            try {
                close(in);
                close(out);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Time of the last throttled DB write and progress event; 0 means none yet. It is not reset,
     * so it carries over if run is called again on the same task.
     */
    private long lastTime;

    /**
     * Transfer HTTPInputStream to File Output.
     *
     * @param in
     * @param out
     * @throws DownloadException
     */
    private void transferData(InputStream in, RandomAccessFile out) throws DownloadException {
        int len;
        // Reads at most 32768 bytes (32 KB) per iteration, which bounds how long pause or cancel
        // takes to be noticed.
        byte[] buffer = new byte[32768];
        while (true) {
            // The command is checked before every read, so a pause saves progress and a cancel
            // deletes the partial file at chunk boundaries.
            checkPausedOrCanceled();
            try {
                len = in.read(buffer);
            } catch (IOException e) {
                throw new DownloadException(STATUS_FAILED, 3);
            }
            // -1 means the server closed the stream, which is the only normal way out of the loop.
            if (len != -1) {
                try {
                    out.write(buffer, 0, len);

                    synchronized (mOnDownloadListener) {
                        //计算进度，推介使用算法获取百分比
                        scenicZipInfo.setLoadedFileLength(scenicZipInfo.getLoadedFileLength() + len);

                        // Example: 5242880 of 10485760 bytes gives 50.0. An original length of 0
                        // keeps the percent at 0, avoiding a division by zero.
                        float downloadPercent = 0;
                        if (scenicZipInfo.getOriginalFileLength() != 0) {
                            downloadPercent = scenicZipInfo.getLoadedFileLength() * 100f / scenicZipInfo.getOriginalFileLength();
                        }

                        BigDecimal bigDecimal = new BigDecimal(downloadPercent);
                        // Rounds to one decimal place, half up: 33.333 becomes 33.3 and 66.66
                        // becomes 66.7.
                        float currentPercent = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

                        //通知进度
                        scenicZipInfo.setProgress(currentPercent);

                        XLog.e("downloadPercent--", downloadPercent + "#" + currentPercent);


                        // The first chunk only starts the clock; after that, progress is saved and
                        // sent at most once per 1000 ms.
                        if (lastTime==0){
                            lastTime = System.currentTimeMillis();
                        }else {
                            if (System.currentTimeMillis() - lastTime > 1000) {
                                if (scenicZipInfo.getFileType() != null && scenicZipInfo.getFileType().equals("kudan")) {
                                    updateDB_kudan(scenicZipInfo);
                                } else {
                                    updateDB(scenicZipInfo);
                                }

                                mOnDownloadListener.onDownloadProgress(scenicZipInfo);
                                lastTime = System.currentTimeMillis();
                            }
                        }



                        // Kudan files at 100% are saved and reported regardless of the throttle,
                        // because run sends no completion event for them.
                        if (currentPercent >= 100f) {
                            if (scenicZipInfo.getFileType() != null && scenicZipInfo.getFileType().equals("kudan")) {
                                updateDB_kudan(scenicZipInfo);
                                mOnDownloadListener.onDownloadProgress(scenicZipInfo);
                            }
                        }
                    }
                } catch (IOException e) {
                    XLog.i("henry", "io异常");
                    throw new DownloadException(STATUS_FAILED, 3);
                }

                // Checked after each written chunk; losing the network mid-transfer fails the
                // task, unlike the pause that happens before connecting.
                if (!NetUtils.isConnected()) {
                    XLog.i("henry", "断网了");
                    throw new DownloadException(STATUS_FAILED, 2);
                }

            } else {
                break;
            }
        }
    }

    /**
     * Check download is paused or canceled.
     *
     * @throws DownloadException
     */
    private void checkPausedOrCanceled() throws DownloadException {
        if (mCommend == STATUS_CANCELED) {
            if(scenicZipInfo.getFileType()==null||!scenicZipInfo.getFileType().equals("kudan")){

                // For non-kudan files, a cancel removes the "scenic" row and the partial file
                // before throwing, so nothing is left to resume.
                deleteDB(scenicZipInfo);
                File file = new File(scenicZipInfo.getFolder() + "/" + scenicZipInfo.getFileName());
                if (file.exists()){
                    file.delete();
                }

                throw new DownloadException(DownloadTask.STATUS_CANCELED, "Download canceled!");

            }
        }
        if (mCommend == STATUS_SILENCE) {
            throw new DownloadException(DownloadTask.STATUS_SILENCE, "Download canceled!");
        }
        // A pause first saves the current progress to the table for its type, so a resume can show
        // where it stopped.
        if (mCommend == STATUS_PAUSED) {
            if(scenicZipInfo.getFileType()!=null&&scenicZipInfo.getFileType().equals("kudan")){
                updateDB_kudan(scenicZipInfo);
                throw new DownloadException(DownloadTask.STATUS_PAUSED, "Download paused!");
            }else {
                updateDB(scenicZipInfo);
                throw new DownloadException(DownloadTask.STATUS_PAUSED, "Download paused!");
            }
        }
    }


    /**
     * Expected HTTP response code (partial content)
     *
     * @return
     */
    protected int getResponseCode() {
        // Partial Content, because every request carries a Range header; subclasses can override
        // this value.
        return 206;
    }

    /**
     * Scenic progress is keyed by scenic id, while updateDB_kudan keys kudan progress by file id.
     */
    protected void updateDB(ScenicZipInfo downloadInfo) {
        //update status to db for breakpoint
        ScenicZipDao.getInstance().updateFileProgress("scenic", downloadInfo.getScenicId(), downloadInfo.getProgress());
    }
    protected void updateDB_kudan(ScenicZipInfo downloadInfo) {
        //update status to db for breakpoint

        ScenicZipDao.getInstance().updateFileProgress("kudan", downloadInfo.getFileId(), downloadInfo.getProgress());



    }

    /**
     * Removes the row by scenic id under type "scenic", passing no callback.
     */
    protected void deleteDB(ScenicZipInfo downloadInfo) {
        ScenicZipDao.getInstance().delete("scenic", downloadInfo.getScenicId(), null);
    }

    /**
     * 设置头
     *
     * @param downloadInfo
     * @return
     */
    protected Map<String, String> getHttpHeaders(ScenicZipInfo downloadInfo) {

        Map<String, String> map = new HashMap<String, String>();
        long start = downloadInfo.getLoadedFileLength();
        long end = downloadInfo.getOriginalFileLength();
        // Example: 0 bytes loaded of 10485760 gives "bytes=0-10485760"; 4096 loaded gives
        // "bytes=4096-10485760".
        String range = "bytes=" + start + "-" + end;
        map.put("Range", range);
        return map;
    }

    protected RandomAccessFile getFile(File path, String fileName, long seek) throws IOException {
        File file = new File(path, fileName);
        if (!file.getParentFile().exists()) {
            // Creates any missing folders; createNewFile leaves an existing file untouched, so
            // earlier bytes survive for resuming.
            file.getParentFile().mkdirs();
        }
        file.createNewFile();

        RandomAccessFile out = new RandomAccessFile(file, "rw");
        // Positions the writer at the resume offset; RandomAccessFile allows seeking past the
        // current end.
        out.seek(seek);

        return out;
    }

    protected String getTag() {
        return getClass().getSimpleName();
    }


    /**
     * Close the given stream if it is not null.
     *
     * @param c
     * @throws IOException
     */
    public void close(Closeable c) throws IOException {
        if (c != null) {
            // Closes are serialized on the class lock, across all DownloadTask instances.
            synchronized (DownloadTask.class) {
                c.close();
            }
        }
    }

    /**
     * Callback set matching the EventMsg calls made here; onDownloadDelete is not called anywhere
     * in this class.
     */
    public interface OnDownloadListener {
        void onDownloadPaused(ScenicZipInfo downloadInfo);

        void onDownloadProgress(ScenicZipInfo downloadInfo);

        void onDownloadCompleted(ScenicZipInfo downloadInfo);

        void onDownloadCanceled(ScenicZipInfo downloadInfo);

        void onDownloadFailed(int errorCode, ScenicZipInfo downloadInfo);

        void onDownloadDelete(String fileId);

    }
}
