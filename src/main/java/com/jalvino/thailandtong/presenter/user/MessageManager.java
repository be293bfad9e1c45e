/*
 * Loads messages one page at a time. getMessageList builds a paged URL from page_fromme and sends
 * it asynchronously. On success it advances the page and passes the parsed list to the
 * IMessageList listener. The page counter and the loading flag are shared state that callers can
 * read and overwrite through the getters and setters, which is how paging is reset or stopped.
 */
package com.jalvino.thailandtong.presenter.user;

import android.app.Activity;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.MessageListResponse;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;

public class MessageManager {
    private Activity activity;
    /**
     * Next page to request, starting at 1 after construction. A value of -1 is a stop marker that
     * makes getMessageList answer null without a network call.
     */
    private int page_fromme = -1;
    /**
     * True while a request is in flight. getMessageList does not read it itself; it is exposed
     * through isLoading for callers.
     */
    private boolean loading = false;
    private IMessageList iMessageList;
    public MessageManager(Activity activity){

        this.activity = activity;
        this.page_fromme = 1;
    }
    public void getMessageList(){
        if(page_fromme == -1){
            // The listener must be set, and must accept null, before the page counter reaches -1.
            iMessageList.onSuccess(null);
        }else{
            // Set before the connectivity check and cleared on every exit path: no network,
            // success and failure.
            loading =true;
            if(!NetUtils.isConnected()){
                ToastUtil.showLongToast(activity, R.string.network_unusable);
                loading = false;
            }else {
                BaseRequestBean budgetSummaryOneModelRequest = new BaseRequestBean();
                // With page_fromme at 3 this yields the list URL followed by
                // ?type=2&page=3&page_size=20.
                String url = APIURL.URL_MESSAGE_LIST()
                        +"?type=2"
                        +"&page="+page_fromme
                        +"&page_size=20";
                if(url == null){
                    return;
                }
                JsonAbsRequest<MessageListResponse> purseLogsAbsRequest = new JsonAbsRequest<MessageListResponse>(url,
                        budgetSummaryOneModelRequest) { };
                purseLogsAbsRequest.setHttpListener(new HttpListener<MessageListResponse>() {
                    @Override
                    public void onSuccess(MessageListResponse messageListResponse
                            , Response<MessageListResponse> response) {
                        super.onSuccess(messageListResponse, response);
                        loading = false;
                        // The page advances only on success, so after a failure the same page is
                        // requested again on the next call.
                        page_fromme++;
                        iMessageList.onSuccess(messageListResponse);

                    }

                    @Override
                    public void onFailure(HttpException e, Response<MessageListResponse> response) {
                        super.onFailure(e, response);
                        loading = false;
                    }

                    @Override
                    public void onEnd(Response<MessageListResponse> response) {
                        super.onEnd(response);
                    }
                });
                LiteHttpUtils.getInstance().executeAsync(purseLogsAbsRequest);
            }
        }

    }
    public interface IMessageList{
    void onSuccess(MessageListResponse messageListResponse);
}

    public MessageManager.IMessageList getiMessageList() {
        return iMessageList;
    }

    public void setiMessageList(MessageManager.IMessageList iMessageList) {
        this.iMessageList = iMessageList;
    }

    public int getPage_fromme() {
        return page_fromme;
    }

    public void setPage_fromme(int page_fromme) {
        this.page_fromme = page_fromme;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
