/*
 * Fetches Bao list data from two server endpoints and hands each result to the matching registered
 * callback. getBaoList_byMonth sends a BaoListRequest carrying only a date and delivers a
 * BaoListResponse to iBaoList. getBaoList_byDate sends one carrying cur_day and type and delivers
 * a BaoBeanListResponse to iBaoBeanList, together with its own date argument. Both requests run
 * asynchronously through the shared LiteHttpUtils instance, so results arrive later in the
 * listeners. Failures get only the library's default handling and reach neither callback.
 */
package com.jalvino.thailandtong.presenter.scenic;

import android.app.Activity;

import com.jalvino.thailandtong.model.bean.request.BaoListRequest;
import com.jalvino.thailandtong.model.bean.response.BaoBeanListResponse;
import com.jalvino.thailandtong.model.bean.response.BaoListResponse;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;

public class BaoManager {
    /**
     * Receiver for month-list results; while it is null, successful month responses are dropped.
     */
    IBaoList iBaoList;
    IBaoBeanList iBaoBeanList;
    public interface IBaoList { void onSuccess(BaoListResponse baoListResponse);}
    /**
     * The extra date lets a caller tell which requested day a response belongs to, since several
     * requests can be in flight at once.
     */
    public interface IBaoBeanList { void onSuccess(BaoBeanListResponse baoBeanListResponse, String date);}

    Activity activity;
    public BaoManager(Activity activity) {
        this.activity = activity;
    }

    public void getBaoList_byMonth(String date){
        String url = APIURL.URL_BAO_LIST();
        BaoListRequest baoListRequest = new BaoListRequest();
        baoListRequest.setDate(date);

        // Built as an empty anonymous subclass with the request bean passed next to the URL; the
        // type argument names the class the reply is parsed into.
        JsonAbsRequest<BaoListResponse> fmCateRequest = new JsonAbsRequest<BaoListResponse>(url,baoListRequest) {

        };
        fmCateRequest.setHttpListener(new HttpListener<BaoListResponse>() {

            @Override
            public void onSuccess(BaoListResponse fmCateResponse, Response<BaoListResponse> response) {
                super.onSuccess(fmCateResponse, response);
                // The field is read when the response arrives, not when the request was made, so
                // setting or clearing iBaoList in between changes who gets the result.
                if(iBaoList !=null){
                    iBaoList.onSuccess(fmCateResponse);
                }
            }

            // No callback hears about a failure, so a caller waiting on iBaoList gets nothing.
            @Override
            public void onFailure(HttpException e, Response<BaoListResponse> response) {
                super.onFailure(e, response);
            }

            @Override
            public void onEnd(Response<BaoListResponse> response) {
                super.onEnd(response);
            }
        });
        LiteHttpUtils.getInstance().executeAsync(fmCateRequest);
    }
    /**
     * The server is queried with cur_day and type; date is not sent and is only echoed back to
     * iBaoBeanList with the response.
     */
    public void getBaoList_byDate(String date,String type,String cur_day){
        String url = APIURL.URL_BAO_LIST_BY_DATE();
        BaoListRequest baoListRequest = new BaoListRequest();
        baoListRequest.setDate(cur_day);
        baoListRequest.setType(type);
        JsonAbsRequest<BaoBeanListResponse> fmCateRequest = new JsonAbsRequest<BaoBeanListResponse>(url,baoListRequest) {

        };
        fmCateRequest.setHttpListener(new HttpListener<BaoBeanListResponse>() {

            @Override
            public void onSuccess(BaoBeanListResponse fmCateResponse, Response<BaoBeanListResponse> response) {
                super.onSuccess(fmCateResponse, response);
                if(iBaoBeanList !=null){
                    // date is captured from the enclosing call, so each response is tagged with
                    // the value its own call received.
                    iBaoBeanList.onSuccess(fmCateResponse,date);
                }
            }

            @Override
            public void onFailure(HttpException e, Response<BaoBeanListResponse> response) {
                super.onFailure(e, response);
            }

            @Override
            public void onEnd(Response<BaoBeanListResponse> response) {
                super.onEnd(response);
            }
        });
        LiteHttpUtils.getInstance().executeAsync(fmCateRequest);
    }

    public IBaoList getiBaoList() {
        return iBaoList;
    }

    public void setiBaoList(IBaoList iBaoList) {
        this.iBaoList = iBaoList;
    }

    public IBaoBeanList getiBaoBeanList() {
        return iBaoBeanList;
    }

    public void setiBaoBeanList(IBaoBeanList iBaoBeanList) {
        this.iBaoBeanList = iBaoBeanList;
    }
}
