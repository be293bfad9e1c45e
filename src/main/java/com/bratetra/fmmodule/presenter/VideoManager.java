/*
 * Fetches a paged video list and single video details over HTTP through the shared LiteHttp
 * helper, and hands each parsed response to a listener the caller registers. getVideoList sends
 * the current page number and page size, and after a successful response it advances the page
 * counter so the next call asks for the following page. The paging counter, the page size and the
 * loading flag live on this instance and can be read or reset through the accessors.
 * getVideoDetail puts the id in the query string and passes the result to the detail listener. The
 * list and the detail use two different FmAudioListResponse types, one from basecomponet and one
 * from fmmodule.model.
 */
package com.bratetra.fmmodule.presenter;

import android.app.Activity;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.audioPlayer.FmAudioListResponse;
import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.fmmodule.model.FmVideoRequest;

public class VideoManager {


    private Activity activity;

    public VideoManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Next page to request. It starts at 1 and grows by one after each successful list response,
     * so after two successes the next request sends page 3; setPage_fromme can move it back, for
     * example to reload from the start.
     */
    private int page_fromme = 1;
    private int page_size = 20;
    /**
     * Nothing in this class sets this to true. Callers can set it through setLoading, and both the
     * success and failure callbacks clear it.
     */
    private boolean loading = false;

    public void getVideoList() {
        FmVideoRequest fmCateRequest = new FmVideoRequest();
        String communityUrl = APIURL.URL_VIDEO_LIST();
        fmCateRequest.setPage(page_fromme);
        fmCateRequest.setPage_size(page_size);
        // The empty braces create an anonymous subclass, which keeps the FmAudioListResponse type
        // argument in the subclass's declared superclass at run time.
        JsonAbsRequest<FmAudioListResponse> jsonRequest = new JsonAbsRequest<FmAudioListResponse>(
                communityUrl, fmCateRequest) {
        };
        jsonRequest.setHttpListener(new HttpListener<FmAudioListResponse>() {
            @Override
            public void onSuccess(FmAudioListResponse fmCateResponse, Response<FmAudioListResponse> response) {
                super.onSuccess(fmCateResponse, response);

                // The page only advances on success, so after a failed request the next call asks
                // for the same page again.
                page_fromme = page_fromme + 1;
                // Cleared on success here, and on failure in onFailure.
                loading = false;
                // There is no null check, so a list listener must be registered through
                // setiVideoList before the response arrives.
                iVideoList.onSuccess(fmCateResponse);
            }


            @Override
            public void onFailure(HttpException e, Response<FmAudioListResponse> response) {
                super.onFailure(e, response);
                loading = false;
            }

            @Override
            public void onEnd(Response<FmAudioListResponse> response) {
                super.onEnd(response);
            }
        });
        // The call returns at once, and the listener methods above run later when the request
        // finishes.
        LiteHttpUtils.getInstance().executeAsync(jsonRequest);
    }


    /**
     * The id travels only in the URL query string, and the body is an empty BaseRequestBean. The
     * response is parsed as the fmmodule.model FmAudioListResponse rather than the basecomponet
     * type that the list uses.
     */
    public void getVideoDetail(int id) {
        BaseRequestBean fmCateRequest = new BaseRequestBean();
        String communityUrl = APIURL.URL_VIDEO_DETAIL() + "?id=" + id;
        JsonAbsRequest<com.bratetra.fmmodule.model.FmAudioListResponse> jsonRequest = new JsonAbsRequest<com.bratetra.fmmodule.model.FmAudioListResponse>(
                communityUrl, fmCateRequest) {
        };
        jsonRequest.setHttpListener(new HttpListener<com.bratetra.fmmodule.model.FmAudioListResponse>() {
            @Override
            public void onSuccess(com.bratetra.fmmodule.model.FmAudioListResponse fmAudioListResponse, Response<com.bratetra.fmmodule.model.FmAudioListResponse> response) {
                super.onSuccess(fmAudioListResponse, response);
                iFmVideoDetail.onSuccess(fmAudioListResponse);
            }


            @Override
            public void onFailure(HttpException e, Response<com.bratetra.fmmodule.model.FmAudioListResponse> response) {
                // On failure the detail listener is not called, so a caller waiting on
                // iFmVideoDetail receives nothing.
                super.onFailure(e, response);
            }

            @Override
            public void onEnd(Response<com.bratetra.fmmodule.model.FmAudioListResponse> response) {
                super.onEnd(response);
            }
        });
        LiteHttpUtils.getInstance().executeAsync(jsonRequest);
    }

    IFmVideoDetail iFmVideoDetail;


    private IVideoList iVideoList;


    /**
     * Receives each successful page from getVideoList; the page counter has already been advanced
     * when this is called.
     */
    public interface IVideoList {
        void onSuccess(FmAudioListResponse response);
    }

    public interface IFmVideoDetail {
        void onSuccess(com.bratetra.fmmodule.model.FmAudioListResponse response);
    }

    public IFmVideoDetail getiFmVideoDetail() {
        return iFmVideoDetail;
    }

    public void setiFmVideoDetail(IFmVideoDetail iFmVideoDetail) {
        this.iFmVideoDetail = iFmVideoDetail;
    }

    public IVideoList getiVideoList() {
        return iVideoList;
    }

    public void setiVideoList(IVideoList iVideoList) {
        this.iVideoList = iVideoList;
    }

    public int getPage_fromme() {
        return page_fromme;
    }

    public void setPage_fromme(int page_fromme) {
        this.page_fromme = page_fromme;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
