/*
 * Checks the server for a newer app build and either offers it in a dialog or downloads it in the
 * background, then installs the APK. A check sends the package name, analytics channel and
 * platform as one key and compares the returned version_code with the local one. Downloads go to
 * the app's external files directory under the URL's last path segment plus "temp", and are
 * renamed to the final name only on success. An existing final file therefore counts as complete
 * and is installed directly. Static flags allow one background and one dialog-driven download at a
 * time.
 */
package com.jalvino.thailandtong.presenter.device;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.MyApplication;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.request.CheckUpdateRequest;
import com.jalvino.thailandtong.model.bean.response.CheckUpdateResponse;
import com.jalvino.thailandtong.view.widget.customdialog.UpdateTipsDialog;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.FileRequest;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.common.base.AppUtil;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.umeng.analytics.AnalyticsConfig;

import java.io.File;

/**
 * 从服务器端获取app版本信息
 */
public class VersionManager {
    /**
     * True from the start to the end of a background download begun by downLoadApp; a second call
     * while it is set does nothing.
     */
    public static boolean isDownload = false;
    public static boolean isShowDialog = true;
    private Activity activity;
    /**
     * Builder and manager used by updateNotification. Both stay null until the update button in
     * showUpdateDialog starts a download, so updateNotification must not be called before that.
     */
    public static NotificationCompat.Builder mBuilder;
    public static NotificationManagerCompat mNotificationManager;
    public static LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Time in milliseconds of the last progress redraw; 0 means no download has reported progress
     * yet. It is static and never reset, so a later download measures from the previous download's
     * last update.
     */
    public static long mLastTime;
    /**
     * Guards the dialog-driven download: set on the update click and cleared in onEnd, so repeated
     * clicks during a download are ignored.
     */
    private static boolean isUpdateDownloading = false;
    
    public VersionManager(Activity activity){
        this.activity = activity;
    }
    

    /**
     * 检测升级，并提示用户升级  应用启动的时候调用
     */
    public void checkUpdateFirst(){

        //  启动应用程序时检测一次
        checkUpdate();
    }

    /**
     * 检查更新
     */
    public void checkUpdate() {
        //  获取本地的版本号
        int versonCode = AppUtil.getVersionCode();
        String appPakageName = activity.getPackageName();

        String channelName = AnalyticsConfig.getChannel(activity);
        // The server identifies the build by package, channel and platform, so package pkg on
        // channel store sends pkg_store_android.
        CheckUpdateRequest checkUpdateRequest = new CheckUpdateRequest(appPakageName+"_"+channelName+"_android");
        JsonAbsRequest<CheckUpdateResponse> jsonAbsRequest = new JsonAbsRequest<CheckUpdateResponse>(APIURL.URL_CHECK_UPDATE(), checkUpdateRequest) {};
        jsonAbsRequest.setHttpListener(new HttpListener<CheckUpdateResponse>() {
            @Override
            public void onSuccess(CheckUpdateResponse checkUpdateResponse, Response<CheckUpdateResponse> response) {
                super.onSuccess(checkUpdateResponse, response);
                // Only error code "1" is handled; any other code, a null body or a failed request
                // leaves the user with no prompt.
                if (checkUpdateResponse != null && checkUpdateResponse.getErrorCode().equals("1")) {

                    XLog.i("检查更新返回数据", checkUpdateResponse.toString());
                    CheckUpdateResponse.Result result = checkUpdateResponse.getResult();
                    if (result != null){
                        try {
                            // version_code arrives as a string; a value that is not an integer
                            // throws here, the catch below swallows it, and no prompt appears.
                            if (Integer.parseInt(result.getVersion_code()) > versonCode) {
                                // Forced updates always get a non-cancelable dialog whatever the
                                // network. Optional ones are only downloaded silently on Wi-Fi,
                                // and a later check finds the finished file and offers it through
                                // downLoadApp's install dialog.
                                if (result.getIs_force().equals("1")){
                                    showUpdateDialog(activity, result.getNote(), result.getUpgrade_url(), true);
                                }else {
                                    if (NetUtils.isWifi()) {
                                        downLoadApp(activity, result.getNote(), result.getUpgrade_url());
                                    }
                                }
                            }
                        }catch (Exception e){

                        }

                    }
                }
            }

            @Override
            public void onFailure(HttpException e, Response<CheckUpdateResponse> response) {
                super.onFailure(e, response);
            }
        });
        LiteHttpUtils.getInstance().executeAsync(jsonAbsRequest);
    }

    /**
     * 检查更新
     */
    public void checkUpdate(final Context context,final boolean isfirst) {
        //  获取本地的版本号
        int versonCode = AppUtil.getVersionCode();
        String appPakageName = context.getPackageName();
        String channelName = AnalyticsConfig.getChannel(context);
        CheckUpdateRequest checkUpdateRequest = new CheckUpdateRequest(appPakageName+"_"+channelName+"_android");
        JsonAbsRequest<CheckUpdateResponse> jsonAbsRequest = new JsonAbsRequest<CheckUpdateResponse>(APIURL.URL_CHECK_UPDATE(), checkUpdateRequest) {};
        jsonAbsRequest.setHttpListener(new HttpListener<CheckUpdateResponse>() {
            @Override
            public void onSuccess(CheckUpdateResponse checkUpdateResponse, Response<CheckUpdateResponse> response) {
                super.onSuccess(checkUpdateResponse, response);
                if (checkUpdateResponse != null && checkUpdateResponse.getErrorCode().equals("1")) {

                    XLog.i("检查更新返回数据", checkUpdateResponse.toString());
                    CheckUpdateResponse.Result result = checkUpdateResponse.getResult();
                    // Unlike checkUpdate(), a newer build only ever gets the cancelable dialog,
                    // and only on Wi-Fi. On mobile data nothing happens, and no toast is shown
                    // either.
                    if (result != null && Integer.parseInt(result.getVersion_code()) > versonCode) {
                        if (NetUtils.isWifi()){
                            showUpdateDialog(context, result.getNote(), result.getUpgrade_url(),false);
                        }

                    }else {
                        // Reached when result is null or its version is not newer; isfirst
                        // suppresses the toast for automatic checks. The toast uses the
                        // constructor's activity, not the context argument.
                        if (!isfirst)
                            ToastUtil.showLongToast(activity, "已经是最新版本");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, Response<CheckUpdateResponse> response) {
                super.onFailure(e, response);
            }
        });
        LiteHttpUtils.getInstance().executeAsync(jsonAbsRequest);
    }


    /**
     * 下载并安装app
     */
    public static void downLoadApp(final Context context, final String msg, String downloadUrl){
        // apkName keeps the leading slash, so a last segment of app.apk gives "/app.apk", which
        // appends directly to the directory path. A URL with no slash makes substring(-1) throw
        // StringIndexOutOfBoundsException.
        int num = downloadUrl.lastIndexOf("/");
        final String apkName = downloadUrl.substring(num);
        // A finished download from an earlier run is offered for install instead of being fetched
        // again; only the final name counts, never the temp file.
        if (context.getExternalFilesDir("app").exists() && new File(context.getExternalFilesDir("app").getAbsolutePath()+apkName).exists()){
            showInstallDialog(context,msg,new File(context.getExternalFilesDir("app").getAbsolutePath()+apkName));
        }else {
            if (!isDownload){
                isShowDialog = true;
                // Writing to the final path plus "temp" means an interrupted download never looks
                // like a complete APK to the check above.
                LiteHttpUtils.getInstance().executeAsync(new FileRequest(downloadUrl,context.getExternalFilesDir("app").getAbsolutePath()+apkName + "temp")
                        .setHttpListener(new HttpListener<File>() {
                            @Override
                            public void onStart(AbstractRequest<File> request) {
                                super.onStart(request);
                                // Set once the request starts and cleared in onEnd, whatever the
                                // outcome.
                                isDownload = true;
                            }

                            @Override
                            public void onSuccess(File file, Response<File> response) {
                                super.onSuccess(file, response);

                                // No install prompt follows a background download; the next call
                                // picks up the renamed file through the existing-file branch. If
                                // renameTo fails, the temp file stays and the next call downloads
                                // again.
                                file.renameTo(new File(context.getExternalFilesDir("app").getAbsolutePath()+apkName));
                            }

                            @Override
                            public void onFailure(HttpException e, Response<File> response) {
                                super.onFailure(e, response);
                                XLog.i("下载新版本","下载失败");
                            }

                            @Override
                            public void onEnd(Response<File> response) {
                                super.onEnd(response);
                                XLog.i("下载新版本","下载结束");
                                isDownload = false;
                            }

                            @Override
                            public void onLoading(AbstractRequest<File> request, long total, long len) {
                                super.onLoading(request, total, len);
                            }
                        }));
            }
        }


    }
    public static void updateNotification() {
        // Fixed id 1001, so every call replaces the same notification rather than adding a new
        // one.
        mNotificationManager.notify(1001, mBuilder.build());
    }

    public static void showInstallDialog(final Context context, String msg, final File file){
        final RelativeLayout dialogView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.new_update_dialog, null);
        final Dialog dialog = new AlertDialog.Builder(context).create();
        // The dialog is shown before its window content is replaced, since AlertDialog installs
        // its own layout when first shown and would overwrite a view set earlier.
        dialog.show();
        dialog.getWindow().setContentView(dialogView);
        // An empty ColorDrawable is transparent, so only the custom layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());

        TextView tvContent = (TextView) dialogView.findViewById(R.id.tv_update_content);
        tvContent.setText(msg);
        Button btn_update = (Button) dialogView.findViewById(R.id.btn_update);
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Install is started before dismissing; the file comes from the existing-file
                // check in downLoadApp, so it is already complete.
                AppUtil.installApp(context,file);
                dialog.dismiss();
            }
        });
    }


    /***
     *
     * @param msg
     * @param downloadUrl
     * @param isForce 是否强制升级
     */
    public void showUpdateDialog(final Context context, final String msg, String downloadUrl, Boolean isForce){
        int num = downloadUrl.lastIndexOf("/");
        final String apkName = downloadUrl.substring(num);
        XLog.i("apkName", apkName);

        // Built on the constructor's activity; the context argument is used only for file paths,
        // installation and the notification.
        final UpdateTipsDialog updateTipsDialog = new UpdateTipsDialog(activity);
        if (isForce){
            // A forced update cannot be dismissed with back or an outside touch, so the update
            // button is the only way out.
            updateTipsDialog.setCancelable(false);
        }
        updateTipsDialog.show();
        updateTipsDialog.setContent(msg);
        updateTipsDialog.btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An APK already downloaded under the same name installs at once, without a new
                // download.
                if (new File(context.getExternalFilesDir("app").getAbsolutePath()+apkName).exists()){
                    AppUtil.installApp(context,new File(context.getExternalFilesDir("app").getAbsolutePath()+apkName));
                }else {
                    if (isUpdateDownloading) {
                        return;
                    }
                    isUpdateDownloading = true;
                    updateTipsDialog.btn_update.setText("正在下载...");

                    mNotificationManager = NotificationManagerCompat.from(MyApplication.getContext());
                    mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);
                    mBuilder = new NotificationCompat.Builder(context);
                    // Starts with an indeterminate progress bar until the first throttled progress
                    // update replaces it.
                    mBuilder.setSmallIcon(R.mipmap.ic_launcher)//设置提示图标
                            .setContentTitle("三毛游")//设置通知栏标题
                            .setContentText("境外景点讲解神器")
                            .setProgress(100,0,true)
                            .setTicker("开始下载： 三毛游");//设置显示在状态栏中的提示信息
                    updateNotification();
                    LiteHttpUtils.getInstance().executeAsync(new FileRequest(downloadUrl, context.getExternalFilesDir("app").getAbsolutePath()+apkName + "temp")
                            .setHttpListener(new HttpListener<File>(true, true, false) {
                                @Override
                                public void onLoading(AbstractRequest<File> request, long total, long len) {
                                    super.onLoading(request, total, len);
                                    // The first progress callback of a fresh run only records the
                                    // time, so the bar is first redrawn more than 500 ms into the
                                    // download.
                                    if (mLastTime == 0) {
                                        mLastTime = System.currentTimeMillis();
                                    }
                                    long time = System.currentTimeMillis();
                                    // 控制频率
                                    if (time - mLastTime > 500) {
                                        mBuilder.setContentText("正在下载...");
                                        // Percent done from bytes: len 3,000,000 of total
                                        // 12,000,000 gives 25. The multiplication is done in long,
                                        // so large files do not overflow it.
                                        mBuilder.setProgress(100, (int) (len * 100 / total), false);
                                        updateNotification();
                                        mLastTime = time;
                                    }

                                }

                                @Override
                                public void onSuccess(File file, Response<File> response) {
                                    super.onSuccess(file, response);
                                    mBuilder.setContentText("下载完成");
                                    // Removes the progress bar
                                    mBuilder.setProgress(0, 0, false);
                                    mBuilder.setTicker("三毛游下载完成");
                                    updateNotification();

                                    File apkFile = new File(context.getExternalFilesDir("app").getAbsolutePath()+apkName);
                                    // If the rename fails the temp file is installed as it is, so
                                    // installation does not depend on the rename succeeding.
                                    AppUtil.installApp(context, file.renameTo(apkFile) ? apkFile : file);
                                }

                                @Override
                                public void onEnd(Response<File> response) {
                                    super.onEnd(response);
                                    // Cleared on success and failure alike, so after a failed
                                    // download the button can start another, though its text still
                                    // reads as downloading.
                                    isUpdateDownloading = false;
                                }

                                @Override
                                public void onFailure(HttpException e, Response<File> response) {
                                    // Failure only ends the download; the notification keeps its
                                    // last progress and the user is not told.
                                    super.onFailure(e, response);
                                }

                            }));
                }
            }
        });


    }
}
