// Replacement for the open-source file downloader's progress listener: called on the downloading thread.
package com.opensource.downloader;

public interface DownloadListener {
    void onDownloadSize(int totalSize, int downloadedSize);
}
