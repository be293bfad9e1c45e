/*
 * Every folder derives from one root fixed at class initialization: scenic packages, FM albums and
 * their audio, AR files, camera shots and downloaded pictures. The check methods test for the file
 * each finished package leaves behind. Reading, writing, downloading and image saving log failures
 * and return normally, so callers learn of a failure only by checking the files afterward.
 * getRealFilePath turns picker Uris into plain paths.
 */
package com.bratetra.basecomponet.common.utils.data;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.bratetra.basecomponet.BaseComponetContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Where the offline packages, FM audio, AR files and pictures live, and the file work on them.
 * Scenic packages are unpacked into scenics/scenic/&lt;scenicId&gt; of the app's external files.
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    /**
     * Fixed when the class initializes; if the application context is not available at that
     * moment, the root falls back to shared external storage for the rest of the process.
     */
    public static final String SDCARD_PAHT = rootPath();

    /**
     * Resolves to <root>/kudan/ with a trailing slash.
     */
    public static final String AR_FOLDER = SDCARD_PAHT + "/kudan/";

    /**
     * getExternalFilesDir returns null when external storage is unavailable, so the result is
     * checked before use.
     */
    private static String rootPath() {
        Context context = BaseComponetContext.getApplication();
        if (context != null && context.getExternalFilesDir(null) != null) {
            return context.getExternalFilesDir(null).getAbsolutePath();
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Prefers the system's own scenics folder under external files; the fallback under SDCARD_PAHT
     * is the same place whenever SDCARD_PAHT was itself built from external files.
     */
    private static File scenicsDir() {
        Context context = BaseComponetContext.getApplication();
        if (context != null) {
            File dir = context.getExternalFilesDir("scenics");
            if (dir != null) {
                return dir;
            }
        }
        return new File(SDCARD_PAHT, "scenics");
    }

    private static File fmDir() {
        Context context = BaseComponetContext.getApplication();
        if (context != null) {
            File dir = context.getExternalFilesDir("fm");
            if (dir != null) {
                return dir;
            }
        }
        return new File(SDCARD_PAHT, "fm");
    }

    /**
     * Whether the offline package of this scenic (or museum) is unpacked: its folder holds the
     * scenic's own json.
     */
    public static boolean checkFile(int scenicId) {
        // For id 42 the package counts as present only when scenics/scenic/42 is a folder and
        // scenics/scenic/42/42.json is a file; a folder without that json reads as absent.
        File dir = new File(scenicsDir(), "scenic/" + scenicId);
        return dir.isDirectory() && new File(dir, scenicId + ".json").isFile();
    }

    public static String getAlbumPath(int albumId) {
        // Ends with '/', so names can be appended directly; album 7 gives <fm>/7/.
        return fmDir().getAbsolutePath() + "/" + albumId + "/";
    }

    /**
     * Whether the detail json of this album has been saved.
     */
    public static boolean checkAlbum(int albumId) {
        // Album 7 checks <fm>/7/albumDetail7.json.
        return new File(getAlbumPath(albumId) + "albumDetail" + albumId + ".json").isFile();
    }

    public static String getAudioFolder(int albumId, int audioId) {
        return getAlbumPath(albumId) + audioId;
    }

    public static String getAudioPath(int albumId, int audioId, String audioUrl) {
        String name = audioUrl == null ? "" : audioUrl.substring(audioUrl.lastIndexOf('/') + 1);
        return getAudioFolder(albumId, audioId) + "/" + name;
    }

    public static boolean checkAudio(int albumId, int audioId, String audioUrl) {
        if (audioUrl == null || audioUrl.length() == 0) {
            return false;
        }
        File file = new File(getAudioPath(albumId, audioId, audioUrl));
        // A zero-length file counts as missing.
        return file.isFile() && file.length() > 0;
    }

    public static String getCameraImgPath() {
        File dir = new File(SDCARD_PAHT, "camera");
        dir.mkdirs();
        // Names come from the current millisecond, so two calls within the same millisecond return
        // the same path.
        return new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    public static String getDownImgPath() {
        File dir = new File(SDCARD_PAHT, "download");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /**
     * Free external storage in MB.
     */
    public static long getMemoryInfo() {
        // Integer division of bytes: 1,610,612,736 bytes gives 1536, and anything under 1 MB gives
        // 0.
        return MemorySpaceUtil.getSDCardFreeSize() / 1024 / 1024;
    }

    public static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children go first because File.delete fails on a directory that still has entries;
        // listFiles returns null on an I/O error, and then only the parent delete is attempted.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        // A failure is logged rather than thrown, and the caller's loop goes on with the remaining
        // siblings.
        if (!file.delete()) {
            XLog.e(TAG, "delete failed: " + file.getAbsolutePath());
        }
    }

    /**
     * Never returns null: after a read error it returns whatever text came before the error, which
     * may be empty.
     */
    public static String readString(File file) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            char[] buffer = new char[4096];
            int len;
            while ((len = reader.read(buffer)) != -1) {
                sb.append(buffer, 0, len);
            }
        } catch (IOException e) {
            XLog.e(TAG, "read " + file + ": " + e.getMessage());
        } finally {
            close(reader);
        }
        return sb.toString();
    }

    public static void writeFile(String dir, String fileName, String content) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(new File(folder, fileName)), "UTF-8");
            // A null content writes an empty file; an existing file is truncated and replaced.
            writer.write(content == null ? "" : content);
        } catch (IOException e) {
            XLog.e(TAG, "write " + fileName + ": " + e.getMessage());
        } finally {
            close(writer);
        }
    }

    /**
     * Downloads url into dir/fileName, replacing the file only once the whole body has arrived.
     */
    public static void download(String url, String dir, String fileName) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File target = new File(folder, fileName);
        // The body goes to fileName.tmp first, so target never holds a partial body, and an older
        // copy survives a failed download.
        File temp = new File(folder, fileName + ".tmp");
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Allows 15 s to connect and 30 s between reads; a stalled read ends in
            // SocketTimeoutException, which the IOException handler below catches.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status other than 200 is logged and the method returns before the temp file
            // exists, leaving target as it was.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                XLog.e(TAG, "download " + url + ": HTTP " + connection.getResponseCode());
                return;
            }
            in = connection.getInputStream();
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Closed before the rename so that all bytes are written and no handle stays open;
            // setting out to null stops finally from closing it a second time.
            out.close();
            out = null;
            if (target.exists()) {
                target.delete();
            }
            temp.renameTo(target);
        } catch (IOException e) {
            XLog.e(TAG, "download " + url + ": " + e.getMessage());
            // Removes the partial temp file; target is left untouched.
            temp.delete();
        } finally {
            close(in);
            close(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static void saveBitmap(Bitmap bitmap, int quality, String dir, String fileName) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        writeImage(bitmap, new File(folder, fileName).getAbsolutePath(), quality);
    }

    /**
     * Writes the bitmap to path, as PNG when the name ends in .png and JPEG otherwise.
     */
    public static void writeImage(Bitmap bitmap, String path, int quality) {
        if (bitmap == null) {
            return;
        }
        File file = new File(path);
        // Creates missing parent folders, so a path inside a new folder can be written directly.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // The extension check ignores case: "a.PNG" gives PNG, while ".jpg", ".webp" or no
        // extension give JPEG. PNG is lossless and ignores the quality value.
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(format, quality, out);
            out.flush();
        } catch (IOException e) {
            XLog.e(TAG, "write image " + path + ": " + e.getMessage());
        } finally {
            close(out);
        }
    }

    /**
     * Shrinks a photo the camera wrote to path so its longer side is at most 1280 pixels, and
     * saves it back in place.
     */
    public static void saveTakePhoto(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        // An unreadable or non-image file leaves outWidth and outHeight at -1, so the method
        // returns and the file stays untouched.
        if (longer <= 0) {
            return;
        }
        int sample = 1;
        // The sample doubles until the longer side fits: a 4000x3000 photo goes 4000, 2000, 1000,
        // stopping at sample 4 and decoding to about 1000x750.
        while (longer / sample > 1280) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            // Overwrites the original at quality 80, with the format chosen from the path's
            // extension, then frees the pixel memory.
            writeImage(bitmap, path, 80);
            bitmap.recycle();
        }
    }

    /**
     * The file path behind a file or content Uri. Content that has no file path is copied into the
     * cache folder and that copy's path is returned.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri without a scheme is treated like a file Uri, and its path is returned directly.
        if (scheme == null || "file".equals(scheme)) {
            return uri.getPath();
        }
        if ("content".equals(scheme)) {
            Cursor cursor = null;
            try {
                // Asks the provider for the DATA column; when the column is missing or null, the
                // content is copied instead.
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1 && cursor.getString(index) != null) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                XLog.e(TAG, "query " + uri + ": " + e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            InputStream in = null;
            OutputStream out = null;
            try {
                in = context.getContentResolver().openInputStream(uri);
                if (in == null) {
                    return null;
                }
                // The copy always gets a .jpg name in the cache folder, whatever the content type,
                // and is named by the current millisecond.
                File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
                out = new FileOutputStream(copy);
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                // The finally block closes both streams before the path reaches the caller, so the
                // copy is complete by the time it is read.
                return copy.getAbsolutePath();
            } catch (IOException e) {
                XLog.e(TAG, "copy " + uri + ": " + e.getMessage());
            } finally {
                close(in);
                close(out);
            }
        }
        // Other schemes, such as http, and a failed copy return null.
        return null;
    }

    /**
     * Accepts null and ignores errors on close, so it can run in every finally block.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
