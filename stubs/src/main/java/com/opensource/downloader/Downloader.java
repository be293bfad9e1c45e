// Replacement for the open-source file downloader: fetches a URL into a folder over HttpURLConnection, in one connection, continuing a partial file when resume is set.
package com.opensource.downloader;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader {
    private static final String TAG = "Downloader";
    private static final long PROGRESS_INTERVAL_MS = 500;

    private final String downloadUrl;
    private final File saveFile;
    private final boolean resume;
    private volatile boolean stopped;

    /**
     * The file is saved in fileSaveDir under fileName, or under the last path segment of the URL
     * when fileName is null. threadNum is accepted for the library's signature; the file is
     * fetched in one connection.
     */
    public Downloader(Context context, String downloadUrl, File fileSaveDir, String fileName, int threadNum, boolean resume) {
        this.downloadUrl = downloadUrl;
        if (fileName == null) {
            fileName = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
        }
        this.saveFile = new File(fileSaveDir, fileName);
        this.resume = resume;
    }

    /**
     * Downloads on the calling thread, reporting (total, downloaded) bytes to the listener on this
     * thread about twice a second and once at the end. Returns the downloaded size; returns early
     * after stop(). Throws when the server or the connection fails.
     */
    public int download(DownloadListener listener) throws IOException {
        stopped = false;
        File dir = saveFile.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        long done = resume && saveFile.exists() ? saveFile.length() : 0;
        HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        if (done > 0) {
            conn.setRequestProperty("Range", "bytes=" + done + "-");
        }
        try {
            int code = conn.getResponseCode();
            if (code == 416 && done > 0) {
                listener.onDownloadSize((int) done, (int) done);
                return (int) done;
            }
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code + " for " + downloadUrl);
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                done = 0;
            }
            int length = conn.getContentLength();
            long total = length < 0 ? -1 : done + length;
            Log.i(TAG, "download " + downloadUrl + " -> " + saveFile + " from " + done + " of " + total);
            long lastReport = 0;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(saveFile, append);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while (!stopped && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    if (total > 0 && now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        listener.onDownloadSize((int) total, (int) done);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (stopped) {
                return (int) done;
            }
            if (total > 0 && done < total) {
                throw new IOException("connection closed at " + done + " of " + total + " bytes");
            }
            listener.onDownloadSize((int) (total > 0 ? total : done), (int) done);
            return (int) done;
        } finally {
            conn.disconnect();
        }
    }

    public void stop() {
        stopped = true;
    }
}
