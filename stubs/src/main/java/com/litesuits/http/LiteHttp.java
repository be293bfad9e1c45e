// Replacement for the lite-http library: runs requests on a background thread (listener called on the main thread) or synchronously with get().
package com.litesuits.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.litesuits.http.exception.HttpClientException;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.exception.HttpNetException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class LiteHttp {
    private static final String TAG = "LiteHttp";
    private final HttpConfig config;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * This stub runs every async request at once on an unbounded cached pool of daemon threads;
     * lite-http's own executor limits how many requests run at the same time.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "lite-http-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    });

    LiteHttp(HttpConfig config) {
        this.config = config;
    }

    public static HttpConfig build(Context context) {
        return new HttpConfig(context);
    }

    public HttpConfig getConfig() {
        return config;
    }

    public <T> void executeAsync(final AbstractRequest<T> request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                execute(request);
            }
        });
    }

    public <T> T get(AbstractRequest<T> request) {
        return execute(request).getResult();
    }

    private <T> Response<T> execute(final AbstractRequest<T> request) {
        final HttpListener<T> listener = request.getHttpListener();
        final Response<T> response = new Response<T>(request);
        deliver(listener, new Runnable() {
            @Override
            public void run() {
                listener.onStart(request);
            }
        });
        long start = System.currentTimeMillis();
        try {
            if (config.isDetectNetwork() && !isNetworkAvailable()) {
                throw new HttpNetException("network is not available", null);
            }
            // This stub connects exactly once; a failure goes straight to onFailure, with none of
            // lite-http's automatic retrying.
            final T data = config.getHttpClient().connect(config, request, response, this);
            response.setResult(data);
            deliver(listener, new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(data, response);
                }
            });
        } catch (Throwable t) {
            final HttpException e = t instanceof HttpException ? (HttpException) t
                    : new HttpClientException(String.valueOf(t), t);
            response.setException(e);
            deliver(listener, new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(e, response);
                }
            });
        }
        if (config.isDoStatistics()) {
            response.setUseTime(System.currentTimeMillis() - start);
        }
        if (config.isDebugged()) {
            Log.i(TAG, request.getMethod() + " " + response.getUrl() + " -> " + response.getHttpStatus()
                    + (response.getException() == null ? "" : " " + response.getException()));
        }
        deliver(listener, new Runnable() {
            @Override
            public void run() {
                listener.onEnd(response);
            }
        });
        return response;
    }

    public <T> void notifyLoading(final AbstractRequest<T> request, final long total, final long len) {
        final HttpListener<T> listener = request.getHttpListener();
        if (listener != null && listener.isReadingNotify()) {
            deliver(listener, new Runnable() {
                @Override
                public void run() {
                    listener.onLoading(request, total, len);
                }
            });
        }
    }

    public <T> void notifyUploading(final AbstractRequest<T> request, final long total, final long len) {
        final HttpListener<T> listener = request.getHttpListener();
        if (listener != null && listener.isUploadingNotify()) {
            deliver(listener, new Runnable() {
                @Override
                public void run() {
                    listener.onUploading(request, total, len);
                }
            });
        }
    }

    private void deliver(HttpListener<?> listener, Runnable callback) {
        if (listener == null) {
            return;
        }
        if (listener.isRunOnUiThread() && Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(callback);
        } else {
            callback.run();
        }
    }

    private boolean isNetworkAvailable() {
        Context context = config.getContext();
        if (context == null) {
            return true;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (SecurityException e) {
            return true;
        }
    }
}
