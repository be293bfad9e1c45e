/*
 * Loads the like lists page by page and passes each page to the IFmAudioDiggList set through
 * setiFmAudioDiggList. One list holds the items the user liked and the other holds the likes the
 * user received. Both list kinds share the page number and the loading flag kept in this object,
 * so switching kinds continues from the current page unless the caller resets it through
 * setPage_fromme. Each successful reply moves to the next page.
 */
package com.jalvino.thailandtong.presenter.user;

import android.app.Activity;

import com.jalvino.thailandtong.R;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.fmmodule.model.FmCommentListResponse;

public class DiggManager {
    private IFmAudioDiggList iFmAudioDiggList;
    private Activity activity;

    public DiggManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Next page to request, starting at 1. At -1, getDiggList reports null without sending a
     * request.
     */
    private int page_fromme = 1;
    /**
     * Set to true before a request and cleared when the request succeeds or fails; callers read it
     * through isLoading.
     */
    private boolean loading = false;

    /**
     * 获取点赞列表
     */
    public void getDiggList(int obj_type_id, final int from) {
        // An obj_type_id of -1 returns at once with no callback.
        if (obj_type_id == -1)
            return;
        // At page -1 the listener is called with null and no request goes out.
        if (page_fromme == -1) {
            iFmAudioDiggList.onSuccess(null);
            return;
        }
        loading = true;
        if (!NetUtils.isConnected()) {
            ToastUtil.showLongToast(activity, R.string.network_unusable);
            return;
        }
        BaseRequestBean bean = new BaseRequestBean();
        String mUrl = null;
        // from picks the list: 0 for my likes, 1 for likes of me. The page size is fixed at 20,
        // e.g. type 3 on page 2 gives ?obj_type_id=3&page=2&page_size=20.
        if (from == 0) {//我点赞的列表
            mUrl = APIURL.URL_I_DIGG_LIST() + ("?obj_type_id=" + obj_type_id + "&page=" + page_fromme + "&page_size=20");
        } else if (from == 1) {//点赞我的列表
            mUrl = APIURL.URL_DIGG_ME_LIST() + ("?obj_type_id=" + obj_type_id + "&page=" + page_fromme + "&page_size=20");
        }
        // Any other from value builds no URL and returns with no callback.
        if (mUrl == null)
            return;
        JsonAbsRequest<FmCommentListResponse> request = new JsonAbsRequest<FmCommentListResponse>(mUrl, bean) {
        };
        request.setHttpListener(new HttpListener<FmCommentListResponse>() {
            @Override
            public void onSuccess(FmCommentListResponse data, Response<FmCommentListResponse> response) {
                super.onSuccess(data, response);
                loading = false;
                // The page advances only on success; a failed request clears loading and leaves
                // the page unchanged, so retrying asks for the same page.
                page_fromme++;
                iFmAudioDiggList.onSuccess(data);
            }

            @Override
            public void onFailure(HttpException e, Response<FmCommentListResponse> response) {
                super.onFailure(e, response);
                loading = false;
            }

            @Override
            public void onEnd(Response<FmCommentListResponse> response) {
                super.onEnd(response);
            }
        });
        LiteHttpUtils.getInstance().executeAsync(request);
    }


    public IFmAudioDiggList getiFmAudioDiggList() {
        return iFmAudioDiggList;
    }

    public void setiFmAudioDiggList(IFmAudioDiggList iFmAudioDiggList) {
        this.iFmAudioDiggList = iFmAudioDiggList;
    }

    public int getPage_fromme() {
        return page_fromme;
    }

    /**
     * Lets the caller restart paging with 1 or stop it with -1.
     */
    public void setPage_fromme(int page_fromme) {
        this.page_fromme = page_fromme;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public interface IFmAudioDiggList {
        void onSuccess(FmCommentListResponse data);
    }
}
