/*
 * Reports free bytes on storage. The external figure uses the application's external files
 * directory, or the shared external storage root when there is no application or that directory is
 * null; the internal figure reads the data partition. Both figures pass through one helper.
 */
package com.bratetra.basecomponet.common.utils.data;

import android.os.Environment;

import com.bratetra.basecomponet.BaseComponetContext;

import java.io.File;

public class MemorySpaceUtil {

    /**
     * Free bytes on the external storage the downloads are written to.
     */
    public static long getSDCardFreeSize() {
        File dir = null;
        if (BaseComponetContext.getApplication() != null) {
            dir = BaseComponetContext.getApplication().getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = Environment.getExternalStorageDirectory();
        }
        return availableBytes(dir);
    }

    /**
     * Free bytes on the internal data partition.
     */
    public static float getSystemAvailableSize() {
        return availableBytes(Environment.getDataDirectory());
    }

    /**
     * Gives 0 for a null directory. A missing directory is created first, because getUsableSpace
     * reports 0 for a path that does not exist.
     */
    private static long availableBytes(File dir) {
        if (dir == null) {
            return 0;
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getUsableSpace();
    }
}
