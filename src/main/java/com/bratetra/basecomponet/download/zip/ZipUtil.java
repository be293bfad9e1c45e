/*
 * Checks that the file is a zip archive, creates the destination folder if needed and applies the
 * password only when the archive is encrypted. It then extracts the entries one at a time in
 * header order. The progress count is posted on the default EventBus only after an entry succeeds.
 * Any ZipException propagates to the caller.
 */
package com.bratetra.basecomponet.download.zip;

import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.download.bean.UnzipBean;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

import java.io.File;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Unpacks an offline package, posting an UnzipBean with the count of entries done after each one.
 * If an entry cannot be unpacked, the entries written so far are removed and the error is thrown.
 */
public class ZipUtil {

    public static void unzip(String zipPath, String destFolder, String password, int scenicId) throws ZipException {
        ZipFile zipFile = new ZipFile(zipPath);
        if (!zipFile.isValidZipFile()) {
            throw new ZipException("not a valid zip file: " + zipPath);
        }
        File dest = new File(destFolder);
        if (!dest.exists()) {
            dest.mkdirs();
        }
        if (zipFile.isEncrypted()) {
            // An unencrypted archive ignores the password, so null is fine there.
            zipFile.setPassword(password);
        }
        @SuppressWarnings("unchecked")
        List<FileHeader> headers = zipFile.getFileHeaders();
        int total = headers.size();
        XLog.i("ZipUtil", "unzip " + zipPath + " (" + total + " entries) to " + destFolder);
        // For five entries, the events carry 1/5, 2/5 and so on up to 5/5, one after each
        // extracted entry.
        for (int i = 0; i < total; i++) {
            try {
                zipFile.extractFile(headers.get(i), dest.getAbsolutePath());
            } catch (ZipException e) {
                // A wrong password or a broken package leaves no half-written files behind.
                for (int j = 0; j <= i; j++) {
                    // Covers the failing entry too (j goes up to i). Only plain files are deleted;
                    // folders that were created stay. For a failure at i = 2, entries 0 to 2 are
                    // checked, after events 1/5 and 2/5 were already posted.
                    File extracted = new File(dest, headers.get(j).getFileName());
                    if (extracted.isFile()) {
                        extracted.delete();
                    }
                }
                throw e;
            }
            UnzipBean bean = new UnzipBean();
            bean.setScenicId(scenicId);
            bean.setCurrent(i + 1);
            bean.setTotal(total);
            EventBus.getDefault().post(bean);
        }
    }
}
