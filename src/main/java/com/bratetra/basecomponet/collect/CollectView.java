/*
 * Drives a heart icon for one item: on construction it wires three CollectManager listeners and
 * immediately asks the server whether the item is collected, and collect() later toggles that
 * state. The boolean isCollected is the shared state: the check callback sets it from the reply,
 * add success sets it true, cancel success sets it false, and each of these paths redraws
 * collectIv to match. Failures only toast and leave isCollected as it was.
 */
package com.bratetra.basecomponet.collect;

import android.app.Activity;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.bratetra.basecomponet.R;
import com.bratetra.basecomponet.common.bean.response.CheckFavorResponse;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.umeng.BaseResponseBean;

/**
 * 收藏心图标view
 */

public class CollectView {
    private CollectManager collectManager;

    private Activity activity;
    private int id;
    private int ty;
    /**
     * Starts false, so until the check reply arrives the item is treated as not collected and a
     * tap sends an add.
     */
    private boolean isCollected = false;


    /**
     * All three listeners are set before checkCollect runs, because the check reply calls
     * checkListener directly.
     */
    public CollectView(Activity ac, final int id, final int ty, final ImageView collectIv) {
        this.id = id;
        this.ty = ty;
        this.activity = ac;
        collectManager = new CollectManager(activity);
        collectManager.setAddListener(new BaseListener<BaseResponseBean, String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponseBean successResult) {
                ToastUtil.showLongToast(activity, R.string.collect_success);
                collectIv.setImageResource(R.mipmap.icon_favered);
                isCollected = true;
                XLog.i("gaowl0", "Gwoxlxlxs==00=" + isCollected);
            }

            @Override
            public void onCancel(String cancelResult) {

            }

            @Override
            public void onError(String eroorResult) {

                ToastUtil.showLongToast(activity, R.string.collect_failed);

            }
        });

        collectManager.setCancelListener(new BaseListener<BaseResponseBean, String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponseBean successResult) {
                ToastUtil.showLongToast(activity, R.string.cancel_collect_success);
                collectIv.setImageResource(R.mipmap.icon_faver);
                isCollected = false;
                XLog.i("gaowl0", "Gwoxlxlxs==111=" + isCollected);

            }

            @Override
            public void onCancel(String cancelResult) {

            }

            @Override
            public void onError(String eroorResult) {

                ToastUtil.showLongToast(activity, R.string.cancel_collect_failed);

            }
        });

        collectManager.setCheckListener(new BaseListener<CheckFavorResponse, String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CheckFavorResponse successResult) {
                // A missing body or result counts as not collected, so the icon falls back to the
                // empty heart.
                if(successResult == null || successResult.getResult() == null){
                    ToastUtil.showLongToast(activity, R.string.load_collect_data_failed);
                    isCollected = false;
                    XLog.i("gaowl0", "Gwoxlxlxs==22=" + isCollected);
                }else {
                    XLog.i("ycc", "gowlalsy==" + new Gson().toJson(successResult.getResult()));
                    isCollected = successResult.getResult().is_fav();

                }
                if(!isCollected){
                    collectIv.setImageResource(R.mipmap.icon_faver);

                }else{
                    collectIv.setImageResource(R.mipmap.icon_favered);
                }
            }

            @Override
            public void onCancel(String cancelResult) {

            }

            @Override
            public void onError(String eroorResult) {
                ToastUtil.showLongToast(activity, R.string.load_collect_data_failed);
                XLog.i("gaowl0", "Gwoxlxlxs==33=" + isCollected);
                // State is untouched on error, so the icon is redrawn from the previous value,
                // which is false right after construction.
                if(!isCollected){
                    collectIv.setImageResource(R.mipmap.icon_faver);

                }else{
                    collectIv.setImageResource(R.mipmap.icon_favered);
                }
            }
        });
        // The check uses ty, as add and cancel do.
        collectManager.checkCollect(id, ty);
    }


    /**
     * Chooses the request from the cached flag, which changes only in success callbacks; taps made
     * before a reply arrives send the same request again.
     */
    public void collect() {
        XLog.i("gaowl0", "Gwoxlxlxs==" + isCollected);
        if (isCollected) {
            collectManager.cancelCollect(id, ty);
        } else {
            collectManager.addCollect(id, ty);
        }
    }
}
