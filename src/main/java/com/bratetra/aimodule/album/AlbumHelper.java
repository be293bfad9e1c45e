/*
 * One shared helper queries MediaStore for all images, sorted by modification date with the newest
 * first, and groups them into buckets in a LinkedHashMap keyed by bucket id. init must run first
 * to store a ContentResolver. getImagesBucketList rebuilds the map on request or on first use, and
 * getLatestImagePath always rebuilds it. Buckets are inserted in the order of their newest
 * picture, so the first bucket's first image is the newest one on the device.
 */
package com.bratetra.aimodule.album;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.bratetra.basecomponet.common.utils.data.XLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the device's pictures from MediaStore, grouped by folder (bucket), newest first.
 */
public class AlbumHelper {
    private static final String TAG = "AlbumHelper";
    private static AlbumHelper instance;
    private ContentResolver contentResolver;
    /**
     * Insertion order is the order in which buckets are first met in the newest-first rows.
     */
    private final LinkedHashMap<String, ImageBucket> bucketMap = new LinkedHashMap<>();
    /**
     * Set only after a full successful read, so a failed or null query is retried on the next
     * call.
     */
    private boolean loaded = false;

    private AlbumHelper() {
    }

    public static synchronized AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
        // Only the first context's resolver is kept; later calls do nothing.
        if (contentResolver == null) {
            contentResolver = context.getContentResolver();
        }
    }

    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (refresh || !loaded) {
            buildImagesBucketList();
        }
        // Returns a new list on each call, though the buckets in it are the helper's own objects.
        return new ArrayList<>(bucketMap.values());
    }

    /**
     * Path of the newest picture on the device, or null when there is none.
     */
    public String getLatestImagePath() {
        // Forces a fresh query, so a picture added since the last read is found.
        for (ImageBucket bucket : getImagesBucketList(true)) {
            if (bucket.imageList != null && !bucket.imageList.isEmpty()) {
                return bucket.imageList.get(0).imagePath;
            }
        }
        return null;
    }

    private void buildImagesBucketList() {
        // Cleared first, so a failed query leaves an empty or partly filled map.
        bucketMap.clear();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            // Without init the resolver is null; the resulting exception is caught below and the
            // map stays empty.
            cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            if (cursor == null) {
                return;
            }
            int idIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int bucketIdIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
            int bucketNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String bucketId = cursor.getString(bucketIdIndex);
                ImageBucket bucket = bucketMap.get(bucketId);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.imageList = new ArrayList<>();
                    bucket.bucketName = cursor.getString(bucketNameIndex);
                    bucketMap.put(bucketId, bucket);
                }
                ImageItem item = new ImageItem();
                item.imageId = cursor.getString(idIndex);
                item.imagePath = cursor.getString(dataIndex);
                // No separate thumbnail is read; the full picture path serves as both.
                item.thumbnailPath = item.imagePath;
                bucket.imageList.add(item);
                bucket.count++;
            }
            loaded = true;
        } catch (Exception e) {
            XLog.e(TAG, "read images: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
