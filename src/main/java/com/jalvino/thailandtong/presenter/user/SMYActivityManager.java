/*
 * Decides whether to show two kinds of promotion over the host activity, and keeps the "already
 * seen" flags in a private SharedPreferences file. checkRedPacket asks RedPacketManager for a red
 * packet and shows a RedPacketDialog unless the user has opted out. checkActivity and
 * checkLoginActivity fetch a poster for type 1, or for type 2 when the user is logged in, download
 * its image, then start ActivityInfoActivity. Every result arrives asynchronously, so each
 * callback checks that the activity is not finishing before it touches the UI.
 */
package com.jalvino.thailandtong.presenter.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.user.presenter.SmuserManager;
import com.jalvino.thailandtong.component.utils.base.ACache;
import com.jalvino.thailandtong.model.bean.response.MainActivityResponse;
import com.jalvino.thailandtong.model.bean.response.RedPacketBean;
import com.jalvino.thailandtong.view.activity.base.ActivityInfoActivity;
import com.jalvino.thailandtong.view.widget.customdialog.RedPacketDialog;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The promotions MainActivity checks at start and after login: the share red packet dialog and
 * the activity poster (ActivityInfoActivity), for everyone and for signed-in users. A poster is
 * shown once per activity id; the red packet until the user taps "don't show again".
 */
public class SMYActivityManager {
    private static final String TAG = "SMYActivityManager";
    /**
     * One preferences file holds the red-packet opt-out and one activity_shown_<id> flag per
     * poster id; nothing here clears them.
     */
    private static final String PREFS = "smy_activity";
    private static final String KEY_RED_PACKET_NO_SHOW = "red_packet_no_show";
    /**
     * Sent as the type query parameter: TYPE_ALL for everyone, TYPE_LOGIN only after
     * checkLoginActivity confirms a login.
     */
    private static final int TYPE_ALL = 1;
    private static final int TYPE_LOGIN = 2;
    private Activity activity;
    /**
     * Kept so that a second red packet reply, arriving while a dialog is still showing, does not
     * open a second dialog on top.
     */
    private RedPacketDialog redPacketDialog;

    public SMYActivityManager(Activity activity) {
        this.activity = activity;
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void checkRedPacket() {
        // Once the opt-out flag is set, no request is made at all.
        if (prefs().getBoolean(KEY_RED_PACKET_NO_SHOW, false)) {
            return;
        }
        RedPacketManager redPacketManager = new RedPacketManager(activity);
        redPacketManager.setRedPacketInterface(new RedPacketManager.RedPacketInterface() {
            @Override
            public void onGetSuccess(RedPacketBean bean) {
                // A missing or empty picture URL leaves nothing to show, so the dialog is skipped
                // without notice.
                if (bean == null || bean.getResult() == null || bean.getResult().getPic_url() == null
                        || bean.getResult().getPic_url().equals("")) {
                    return;
                }
                if (activity.isFinishing() || (redPacketDialog != null && redPacketDialog.isShowing())) {
                    return;
                }
                // The image URL reaches the dialog through a static field on RedPacketDialog,
                // which is set before the dialog is constructed.
                RedPacketDialog.imgUrl = bean.getResult().getPic_url();
                redPacketDialog = new RedPacketDialog(activity);
                redPacketDialog.setListener(new RedPacketDialog.Listener() {
                    @Override
                    public void onNoshow() {
                        // apply writes the opt-out in the background; from the next call on,
                        // checkRedPacket returns before making any request.
                        prefs().edit().putBoolean(KEY_RED_PACKET_NO_SHOW, true).apply();
                    }
                });
                redPacketDialog.show();
            }
        });
        redPacketManager.getRedPacket();
    }

    public void checkActivity() {
        loadActivity(TYPE_ALL);
    }

    public void checkLoginActivity() {
        if (SmuserManager.isLogin()) {
            loadActivity(TYPE_LOGIN);
        }
    }

    private void loadActivity(final int type) {
        JsonAbsRequest<MainActivityResponse> request = new JsonAbsRequest<MainActivityResponse>(
                APIURL.URL_MAIN_ACTIVITY() + "?type=" + type, new BaseRequestBean()) {
        };
        request.setHttpListener(new HttpListener<MainActivityResponse>() {
            @Override
            public void onSuccess(MainActivityResponse bean, Response<MainActivityResponse> response) {
                super.onSuccess(bean, response);
                XLog.i(TAG, "activity " + type + "==" + response);
                // Only errorCode "1" with a result counts as success; any other reply is dropped
                // without telling the user.
                if (bean == null || !"1".equals(bean.getErrorCode()) || bean.getResult() == null) {
                    return;
                }
                MainActivityResponse.Result result = bean.getResult();
                // The flag key includes the poster id, so id 12 gives activity_shown_12, and a
                // poster with a new id is shown even after an older one was.
                String shownKey = "activity_shown_" + result.getId();
                if (result.getPic_url() == null || result.getPic_url().equals("") || prefs().getBoolean(shownKey, false)) {
                    return;
                }
                showActivity(result, shownKey);
            }

            @Override
            public void onFailure(HttpException e, Response<MainActivityResponse> response) {
                super.onFailure(e, response);
                XLog.e(TAG, "activity " + type + " failed: " + e);
            }
        });
        LiteHttpUtils.getInstance().executeAsync(request);
    }

    /**
     * The poster is downloaded first and handed to ActivityInfoActivity through the cache under
     * "activityImage".
     */
    private void showActivity(final MainActivityResponse.Result result, final String shownKey) {
        ImageLoader.getInstance().loadImage(result.getPic_url(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                XLog.e(TAG, "activity image failed: " + imageUri);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage == null || activity.isFinishing()) {
                    return;
                }
                // The bitmap is cached for 24 × 60 × 60 = 86400 seconds, which is one day.
                ACache.get().put("activityImage", loadedImage, 24 * 60 * 60);
                // The shown flag is written only after the image has loaded, so a failed download
                // lets the same poster be tried again on the next check.
                prefs().edit().putBoolean(shownKey, true).apply();
                Intent intent = new Intent(activity, ActivityInfoActivity.class);
                intent.putExtra("data", result);
                activity.startActivity(intent);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }
}
