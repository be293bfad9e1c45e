/*
 * Each typed put converts its value to bytes (UTF-8 text, Java serialization or PNG) and ends in
 * put(key, byte[], saveTime), which writes an 8-byte deadline and then the bytes. Each typed get
 * starts with getAsBinary, which checks the deadline and returns the bytes after the header. Files
 * sit in one flat directory and are named by MD5Util.MD5Encode(key). get() hands out a singleton
 * that is rebuilt when the application's cache directory path changes.
 */
package com.jalvino.thailandtong.component.utils.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bratetra.basecomponet.BaseComponetContext;
import com.bratetra.basecomponet.common.utils.data.XLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * File cache under the application's cache directory, one file per key. Each file starts with the
 * time (ms) after which the entry is stale, 0 meaning never; a stale entry reads as null and is
 * deleted. saveTime arguments are in seconds.
 */
public class ACache {
    private static final String TAG = "ACache";
    private static ACache instance;
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * Synchronized so that two first callers cannot build two instances. The directory is compared
     * with File.equals, which compares paths.
     */
    public static synchronized ACache get() {
        Context context = BaseComponetContext.getApplication();
        File dir = new File(context.getCacheDir(), "ACache");
        if (instance == null || !instance.cacheDir.equals(dir)) {
            instance = new ACache(dir);
        }
        return instance;
    }

    public void put(String key, String value) {
        put(key, value, 0);
    }

    public void put(String key, String value, int saveTime) {
        // A null value is ignored, and any existing entry for the key is left as it was.
        if (value == null) {
            return;
        }
        try {
            put(key, value.getBytes("UTF-8"), saveTime);
        } catch (IOException e) {
            XLog.e(TAG, e.toString());
        }
    }

    public String getAsString(String key) {
        byte[] data = getAsBinary(key);
        if (data == null) {
            return null;
        }
        try {
            return new String(data, "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public void put(String key, Serializable value) {
        put(key, value, 0);
    }

    /**
     * A serialization failure, such as a field that is not serializable, is logged, and nothing is
     * written for the key.
     */
    public void put(String key, Serializable value, int saveTime) {
        if (value == null) {
            return;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(value);
            oos.close();
            put(key, bos.toByteArray(), saveTime);
        } catch (IOException e) {
            XLog.e(TAG, "put " + key + ": " + e);
        }
    }

    public Object getAsObject(String key) {
        byte[] data = getAsBinary(key);
        if (data == null) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data));
            try {
                return ois.readObject();
            } finally {
                ois.close();
            }
        } catch (Exception e) {
            // Any read failure, including a class that no longer matches the stored form, deletes
            // the entry so the next read does not fail the same way.
            XLog.e(TAG, "getAsObject " + key + ": " + e);
            remove(key);
            return null;
        }
    }

    public void put(String key, Bitmap value) {
        put(key, value, 0);
    }

    public void put(String key, Bitmap value, int saveTime) {
        if (value == null) {
            return;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG ignores the quality value of 100 and keeps alpha and every pixel.
        value.compress(Bitmap.CompressFormat.PNG, 100, bos);
        put(key, bos.toByteArray(), saveTime);
    }

    public Bitmap getAsBitmap(String key) {
        byte[] data = getAsBinary(key);
        if (data == null) {
            return null;
        }
        // BitmapFactory returns null when the bytes do not decode as an image.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public void put(String key, byte[] value, int saveTime) {
        if (key == null || value == null) {
            return;
        }
        // For example, saveTime 60 at time T stores T+60000. Zero or a negative value stores 0,
        // which never expires. The 1000L keeps the multiplication in long range: for 3,000,000
        // seconds it gives 3,000,000,000 ms, which is past the int maximum.
        long deadline = saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : 0;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        DataOutputStream out = null;
        try {
            // FileOutputStream truncates the file, so a put replaces the whole earlier entry,
            // deadline included.
            out = new DataOutputStream(new FileOutputStream(fileOf(key)));
            out.writeLong(deadline);
            out.write(value);
        } catch (IOException e) {
            XLog.e(TAG, "put " + key + ": " + e);
        } finally {
            close(out);
        }
    }

    public byte[] getAsBinary(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        DataInputStream in = null;
        boolean stale = false;
        try {
            in = new DataInputStream(new FileInputStream(file));
            // A file shorter than 8 bytes fails here with EOFException. The read returns null and
            // the file is kept.
            long deadline = in.readLong();
            // For example, an entry with deadline T+60000 read at T+60001 is stale.
            if (deadline != 0 && System.currentTimeMillis() > deadline) {
                stale = true;
                return null;
            }
            // The payload length is the file length minus the 8-byte header.
            byte[] data = new byte[(int) file.length() - 8];
            in.readFully(data);
            return data;
        } catch (IOException e) {
            XLog.e(TAG, "get " + key + ": " + e);
            return null;
        } finally {
            close(in);
            // The file is deleted only after its stream is closed.
            if (stale) {
                file.delete();
            }
        }
    }

    public boolean remove(String key) {
        // Returns false when there was no entry to delete.
        return fileOf(key).delete();
    }

    public void clear() {
        // listFiles returns null when the directory does not exist yet, and then clear does
        // nothing.
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private File fileOf(String key) {
        try {
            return new File(cacheDir, MD5Util.MD5Encode(key));
        } catch (java.security.NoSuchAlgorithmException e) {
            // Wrapped as an unchecked exception, so put and get callers need not handle it. It
            // only occurs if the platform lacks the digest.
            throw new IllegalStateException(e);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
