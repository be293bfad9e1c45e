// Replacement for the lite-http library: the callbacks of a request, called on the main thread unless told otherwise.
package com.litesuits.http.listener;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;

public class HttpListener<Data> {
    private final boolean runOnUiThread;
    private final boolean readingNotify;
    private final boolean uploadingNotify;

    public HttpListener() {
        this(true, false, false);
    }

    public HttpListener(boolean runOnUiThread, boolean readingNotify, boolean uploadingNotify) {
        this.runOnUiThread = runOnUiThread;
        this.readingNotify = readingNotify;
        this.uploadingNotify = uploadingNotify;
    }

    public boolean isRunOnUiThread() {
        return runOnUiThread;
    }

    public boolean isReadingNotify() {
        return readingNotify;
    }

    public boolean isUploadingNotify() {
        return uploadingNotify;
    }

    public void onStart(AbstractRequest<Data> request) {
    }

    public void onSuccess(Data data, Response<Data> response) {
    }

    public void onFailure(HttpException e, Response<Data> response) {
    }

    /**
     * This stub's LiteHttp has no cancelling and never calls this, whereas lite-http calls it when
     * a request is cancelled.
     */
    public void onCancel(Data data, Response<Data> response) {
    }

    public void onLoading(AbstractRequest<Data> request, long total, long len) {
    }

    public void onUploading(AbstractRequest<Data> request, long total, long len) {
    }

    public void onEnd(Response<Data> response) {
    }
}
