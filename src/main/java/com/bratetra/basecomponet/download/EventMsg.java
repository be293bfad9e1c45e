/*
 * Turns download callbacks into DownloadEvent objects and posts them on the default EventBus, so
 * screens can follow a download without holding the downloader. Each callback copies identifying
 * fields from the ScenicZipInfo, sets a status code, and posts. The codes are 2 for progress, 3
 * for pause, 4 for cancel, 5 for completion and 20 for delete, and a failure posts its own
 * handleCode. On failure it also moves the task's entry between the two static maps in
 * SmdownloadService, keyed by the URL's hash as a string.
 */
package com.bratetra.basecomponet.download;

import com.google.gson.Gson;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.download.bean.ScenicZipInfo;
import com.bratetra.basecomponet.download.core.DownloadTask;
import com.bratetra.basecomponet.download.core.SmdownloadService;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class EventMsg implements DownloadTask.OnDownloadListener {

    @Override
    public void onDownloadProgress(ScenicZipInfo zipInfo) {

        // "fm" files already carry a ready progress value, so this branch takes it as is instead
        // of computing it from byte counts.
        if ("fm".equals(zipInfo.getFileType())) {
            XLog.i("ycc", "edddtypua=ing8989");
            DownloadEvent event = new DownloadEvent();
            event.setScenicName(zipInfo.getScenicName());
            event.setId(zipInfo.getScenicId());
            event.setUrl(zipInfo.getUrl());
            event.setPid(zipInfo.getCityId());
            event.setCid(zipInfo.getCountryId());
            event.setFileId(zipInfo.getFileId());
            event.setFileType(zipInfo.getFileType());
            event.setLoadedFileLenght(zipInfo.getLoadedFileLength());

            // Locale.US makes the decimal separator a dot so Float.parseFloat can read the text
            // back; the ".0" pattern keeps one decimal digit, for example 24.68 becomes "24.7" and
            // 0.5 becomes ".5".
            DecimalFormat df = new DecimalFormat(".0", new DecimalFormatSymbols(Locale.US));

            String s = df.format(zipInfo.getProgress());
            event.setProgress(Float.parseFloat(s));
            event.setStatus(2);

            EventBus.getDefault().post(event);
        } else {
            XLog.i("ycc", "edddteevva=ing8989");

            DownloadEvent event = new DownloadEvent();
            event.setScenicName(zipInfo.getScenicName());
            // Files of type "kudan" are identified by their fileId and all others by their
            // scenicId; the same choice is repeated in the completed, canceled and failed
            // callbacks.
            if (zipInfo.getFileType() != null && zipInfo.getFileType().equals("kudan"))
                event.setId(zipInfo.getFileId());
            else
                event.setId(zipInfo.getScenicId());
            event.setUrl(zipInfo.getUrl());
            event.setPid(zipInfo.getCityId());
            event.setCid(zipInfo.getCountryId());
            event.setFileId(zipInfo.getFileId());
            event.setFileType(zipInfo.getFileType());
            event.setLoadedFileLenght(zipInfo.getLoadedFileLength());

            DecimalFormat df = new DecimalFormat(".0", new DecimalFormatSymbols(Locale.US));
            // With a zero total length no percentage can be formed, so the callback returns and no
            // progress event is posted for this tick.
            if (zipInfo.getOriginalFileLength() == 0) {
                return;
            }

            // Percentage from byte counts in float arithmetic, for example 1234 loaded of 5000
            // gives 24.68, which is formatted to 24.7.
            float v = zipInfo.getLoadedFileLength() * 100f / zipInfo.getOriginalFileLength();
            XLog.i("ycc", "geap89sg==" + v);
            String s = df.format(v);

            // If parsing throws, the event keeps its default progress and is still posted below.
            try {
                event.setProgress(Float.parseFloat(s));
            } catch (Exception e) {
                e.printStackTrace();
            }

            event.setStatus(2);
            EventBus.getDefault().post(event);

            XLog.i("ycc", "geapoossg==" + new Gson().toJson(event));
        }
    }

    @Override
    public void onDownloadCompleted(ScenicZipInfo zipInfo) {
        XLog.e("unZipComplete----", "gwogedd==ccc==" + new Gson().toJson(zipInfo));
        XLog.i("ycc", "gwogedd==fff==");
        DownloadEvent event = new DownloadEvent();
        event.setScenicName(zipInfo.getScenicName());
        if (zipInfo.getFileType() != null && zipInfo.getFileType().equals("kudan"))
            event.setId(zipInfo.getFileId());
        else
            event.setId(zipInfo.getScenicId());

        event.setUrl(zipInfo.getUrl());
        event.setFileId(zipInfo.getFileId());
        event.setFileType(zipInfo.getFileType());
        event.setPid(zipInfo.getCityId());
        event.setCid(zipInfo.getCountryId());
        // Completion always reports a full 100 regardless of the byte counts.
        event.setProgress(100);
        event.setLoadedFileLenght(zipInfo.getLoadedFileLength());

        event.setStatus(5);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onDownloadPaused(ScenicZipInfo zipInfo) {
        XLog.i("ycc", "edddtypua=pause");
        DownloadEvent event = new DownloadEvent();
        // Unlike the other callbacks, the pause event carries the database row id of the
        // ScenicZipInfo, not its scenic or file id.
        event.setId(zipInfo.getId());

        if (zipInfo.getOriginalFileLength() == 0)
            return;

        // Long integer division truncates before the cast, so 1234 of 5000 bytes gives 24, not
        // 24.7; the zero check above keeps this from dividing by zero.
        event.setProgress((int) (zipInfo.getLoadedFileLength() * 100 / zipInfo.getOriginalFileLength()));
        event.setStatus(3);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onDownloadDelete(String fileType) {
        XLog.i("ycc", "edddtypua=pause");
        DownloadEvent event = new DownloadEvent();
        // Only the file type and status are sent, because this callback receives no ScenicZipInfo.
        event.setFileType(fileType);
        event.setStatus(20);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onDownloadCanceled(ScenicZipInfo zipInfo) {
        XLog.i("ycc", "edddtypua=cancel");
        XLog.i("henry", "下载取消");

        DownloadEvent event = new DownloadEvent();
        event.setScenicName(zipInfo.getScenicName());
        if (zipInfo.getFileType() != null && zipInfo.getFileType().equals("kudan"))
            event.setId(zipInfo.getFileId());
        else
            event.setId(zipInfo.getScenicId());
        event.setUrl(zipInfo.getUrl());
        event.setCid(zipInfo.getCountryId());
        event.setPid(zipInfo.getCityId());
        event.setStatus(4);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onDownloadFailed(int handleCode, ScenicZipInfo zipInfo) {
        XLog.i("ycc", "edddtypua=fail");
        // getUrl() must be non-null here, since hashCode is called on it; the same string form of
        // the hash is the key used in both downloader maps.
        String key = String.valueOf(zipInfo.getUrl().hashCode());

        if (key == null || key.equals(""))
            return;

        // The entry is removed from the active map and stored in the auto-pause map in one step;
        // this runs before the length check, so the move happens even when no event is posted.
        if (SmdownloadService.mDownloaderMap.containsKey(key)) {
            SmdownloadService.autoPauseDownloaderMap.put(key, SmdownloadService.mDownloaderMap.remove(key));
        }

        DownloadEvent event = new DownloadEvent();
        event.setScenicName(zipInfo.getScenicName());
        if (zipInfo.getFileType() != null && zipInfo.getFileType().equals("kudan"))
            event.setId(zipInfo.getFileId());
        else
            event.setId(zipInfo.getScenicId());

        event.setUrl(zipInfo.getUrl());
        event.setPid(zipInfo.getCityId());
        event.setCid(zipInfo.getCountryId());
        event.setLoadedFileLenght(zipInfo.getLoadedFileLength());

        if (zipInfo.getOriginalFileLength() == 0)
            return;

        // Truncated whole-number percentage, as in the pause callback.
        event.setProgress((int) (zipInfo.getLoadedFileLength() * 100 / zipInfo.getOriginalFileLength()));
        // The failure code doubles as the event status and, in string form, as the error code.
        event.setStatus(handleCode);
        event.setErrorCode("" + handleCode);
        event.setErrorMsg(zipInfo.getErrorMsg());
        event.setFileType(zipInfo.getFileType());
        EventBus.getDefault().post(event);
    }
}
