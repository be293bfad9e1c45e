/*
 * Runs a keyword search against the search endpoint and passes the parsed response to a single
 * Listener. Without a connection it only shows a toast and the listener is never called. With one,
 * the request is sent asynchronously and only a successful response reaches the listener.
 */
package com.jalvino.thailandtong.presenter.scenic;

import android.app.Activity;
import android.net.Uri;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.SearchResultResponse;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;

public class SearchManager {

    /**
     * Must be set before a search response arrives, because onSuccess calls it without a null
     * check.
     */
    Listener listener;

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private Activity activity;

    public SearchManager(Activity activity) {
        this.activity = activity;
    }

    public interface Listener {
        void onSuccess(SearchResultResponse result);
    }

    /**
     * from narrows the search: "fm" or "museum" appends a matching limit parameter, and any other
     * value, including null, adds none. Example: keyword "wat pho" with from "fm" yields
     * URL_SEARCH() + "?keyword=wat%20pho&limit=fm".
     */
    public void search(String keyword,String from) {
        if (!NetUtils.isConnected()) {
            ToastUtil.showLongToast(activity, R.string.network_unusable);
        } else {
            BaseRequestBean baseRequestBean = new BaseRequestBean();
            // The keyword is percent-encoded before it is added to the query string.
            String url = APIURL.URL_SEARCH() + "?keyword=" + Uri.encode(keyword);
            if (from!=null&&from.equals("fm")){
                url = url + "&limit=fm";
            } else if (from!=null&&from.equals("museum")){
                url = url + "&limit=museum";
            }
            JsonAbsRequest<SearchResultResponse> request = new JsonAbsRequest<SearchResultResponse>(url, baseRequestBean) {
            };
            request.setHttpListener(new HttpListener<SearchResultResponse>() {
                @Override
                public void onSuccess(SearchResultResponse baseResponseBean, Response<SearchResultResponse> response) {
                    super.onSuccess(baseResponseBean, response);
                    listener.onSuccess(baseResponseBean);
                }
                @Override
                public void onFailure(HttpException e, Response<SearchResultResponse> response) {
                    // Failures stop at the library default, so the listener gets no call.
                    super.onFailure(e, response);
                }

                @Override
                public void onEnd(Response<SearchResultResponse> response) {
                    super.onEnd(response);
                }
            });
            LiteHttpUtils.getInstance().executeAsync(request);
        }
    }
}
