/*
 * Walks a directory tree recursively, both to total its file lengths and to delete it depth first.
 * A byte total becomes display text using 1024-based units with two decimals, rounded half-up.
 */
package com.jalvino.thailandtong.component.utils.data;

import java.io.File;
import java.math.BigDecimal;

/**
 * Sizes and clears cache folders for the settings screen.
 */
public class DataManager {

    public static String getCacheSize(File file) throws Exception {
        return getFormatSize(getFolderSize(file));
    }

    public static long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null for a plain file, a missing path or an I/O error. A file passed
        // directly therefore counts its own length, and anything else counts 0.
        if (files == null) {
            return file.isFile() ? file.length() : 0;
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /**
     * Deletes everything under filePath; the folder itself only when deleteThisPath is true.
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (filePath == null || filePath.length() == 0) {
            return;
        }
        File file = new File(filePath);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    // Children are always removed, subfolders included. deleteThisPath controls
                    // only the folder the caller named.
                    deleteFolderFile(f.getAbsolutePath(), true);
                }
            }
        }
        if (deleteThisPath && file.exists()) {
            file.delete();
        }
    }

    public static String getFormatSize(double size) {
        double kb = size / 1024;
        // Anything under 1024 bytes shows as "0K". For example, 2048 gives "2.00KB" and 5,242,880
        // gives "5.00MB".
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
