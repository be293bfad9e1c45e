/*
 * Coordinates offline scenic-zip downloads: it asks before using mobile data, fetches package info
 * from the server, and either hands it to a callback or starts the download through
 * DownloadService. getZipData leads to startDownload, then an HTTP call, then IGetZip or
 * DownloadService. downloadZip goes through the dialog, then DialogInterface, then
 * DownloadService. getScenicDownloadList queries the local ScenicZipDao, optionally fetches the
 * server list, filters it and reports through IGetZips. A single dialog is shared by both download
 * paths, and a static counter limits how often getZipData prompts.
 */
package com.bratetra.basecomponet.download.core;

import android.app.Activity;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.request.content.JsonBody;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.presenter.EncryptionManager;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.download.CustomAlertDialog;
import com.bratetra.basecomponet.download.DownloadService;
import com.bratetra.basecomponet.download.bean.AreaZip;
import com.bratetra.basecomponet.download.bean.DownloadListBean;
import com.bratetra.basecomponet.download.bean.DownloadRequestBean;
import com.bratetra.basecomponet.download.bean.DownloadScenicBean;
import com.bratetra.basecomponet.download.bean.ScenicZip;
import com.bratetra.basecomponet.download.bean.ScenicZipInfo;
import com.bratetra.basecomponet.download.database.ScenicZipDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SmdownloadManager {
    /**
     * Static, so it is shared by every instance. getZipData prompts only while it is 0 and
     * increments it when the prompt is shown, so that method asks at most once unless something
     * resets this public field.
     */
    public static int liuliangTipTime=0;
    /**
     * One dialog per manager, reused by getZipData and downloadZip. Each call replaces its click
     * listener, so the most recent caller's actions are the ones that run.
     */
    private CustomAlertDialog customAlertDialog;
    /**
     * When set, startDownload passes the server response here instead of starting a download
     * itself.
     */
    private IGetZip iGetZip;

    public void setiGetZips(IGetZips iGetZips) {
        this.iGetZips = iGetZips;
    }

    public void setiGetZip(IGetZip iGetZip) {
        this.iGetZip = iGetZip;
    }

    /**
     * Receives the lists built by getScenicDownloadList. Several of its paths call it without a
     * null check, so it must be set before that method runs.
     */
    private IGetZips iGetZips;
    private Activity activity;

    /**
     * The dialog texts are set once here, as a yes/no question about downloading over mobile data.
     */
    public SmdownloadManager(Activity activity) {
        this.activity = activity;
        customAlertDialog=new CustomAlertDialog(activity);
        customAlertDialog.setAlertContentText("正在使用手机流量，是否下载?");
        customAlertDialog.setConfirmText("是");
        customAlertDialog.setCancelText("否");
    }

    /**
     *获取第一个景点离线包的信息
     */
    public void getZipData(String act, int countryId, int parentId){
        XLog.i("ycc", "gliualian==" + liuliangTipTime);
        // The prompt shows only when off Wi-Fi, when the dialog is not already open and when no
        // prompt has been shown yet. Otherwise the download starts at once. Example: on mobile
        // data with the counter at 0, the dialog opens and the counter becomes 1; a second call on
        // mobile data then downloads without asking.
        if (!NetUtils.isWifi()&&!customAlertDialog.isShowing()&&liuliangTipTime==0) {
            customAlertDialog.setAlertDialogClickListener(new CustomAlertDialog.AlertDialogClickListener() {
                @Override
                public void clickConfirm() {
                    startDownload(act,countryId,parentId);
                }
                // Cancel does nothing, but the counter was already incremented, so the next call
                // goes ahead without asking.
                @Override
                public void clickCancel() {
                }
            });
            liuliangTipTime++;
            customAlertDialog.show();
        }else {
            startDownload(act,countryId,parentId);
        }
    }
    /**
     * The country id goes both into the URL path and into the body; parentId is sent as the scenic
     * id.
     */
    private void startDownload(final String act, int countryId, int parentId) {
        String url = APIURL.URL_DOWNLOAD_SCENIC() + countryId;
        DownloadRequestBean downloadRequestBean = new DownloadRequestBean();
        downloadRequestBean.setCountry_id(countryId);
        downloadRequestBean.setScenic_id(parentId);
        // The empty anonymous subclass keeps DownloadScenicBean readable as the generic
        // superclass's type argument at runtime.
        JsonAbsRequest<DownloadScenicBean> downloadListsRequest = new JsonAbsRequest<DownloadScenicBean>(url, downloadRequestBean) {
        };
        downloadListsRequest.setHttpListener(new HttpListener<DownloadScenicBean>() {
            @Override
            public void onSuccess(DownloadScenicBean downloadScenicBean, Response<DownloadScenicBean> response) {
                super.onSuccess(downloadScenicBean, response);
                XLog.i("ycc","gaogoaoow==111=="+response.toString());
                    List<AreaZip> areaZips = downloadScenicBean.getResult().getArea_zips();

                // With no area zips, only a toast is shown; neither iGetZip nor DownloadService is
                // called, so the caller gets no result.
                if (areaZips == null || areaZips.size() < 1) {
                    ToastUtil.showLongToast(null, "获取离线包数据失败");
                } else {
                    if (iGetZip != null) {
                        iGetZip.onSuccess(downloadScenicBean);
                    } else {
                        // Without a callback, only the first zip of the first area is downloaded;
                        // any others in the response are ignored.
                        DownloadService.downloadScenicZip(act,areaZips.get(0).getZips().get(0));
                    }
                    return;
                }
            }

            @Override
            public void onFailure(HttpException e, Response<DownloadScenicBean> response) {
                super.onFailure(e, response);
                // Logs the response text from the "model raw string" marker onward.
                int start=response.toString().indexOf("model raw string");
                String ss=response.toString().substring(start);
                XLog.i("ycc","gaogoaoow==222=="+ss);

            }
        });
        LiteHttpUtils.getInstance().executeAsync(downloadListsRequest);
    }

    /**
     * Unlike getZipData, this prompts on every non-Wi-Fi call and never reads or changes
     * liuliangTipTime.
     */
    public void downloadZip(final String act, final ScenicZip zipData){
        if (!NetUtils.isWifi() && !customAlertDialog.isShowing()) {
            customAlertDialog.setAlertDialogClickListener(new CustomAlertDialog.AlertDialogClickListener() {
                @Override
                public void clickConfirm() {
                    // The listener is told of the confirmation before the download is queued.
                    if (dialogInterface!= null) {
                        dialogInterface.confirm();
                    }
                        DownloadService.downloadScenicZip(act, zipData);
                }
                @Override
                public void clickCancel() {
                    // Cancelling starts no download; only the optional listener hears of it.
                    if (dialogInterface!= null) {
                        dialogInterface.cancel();
                    }
                }
            });
            customAlertDialog.show();
        }else{
                // Same order as a confirm in the dialog: notify first, then download.
                if (dialogInterface!= null) {
                    dialogInterface.confirm();
                }
            DownloadService.downloadScenicZip(act, zipData);
        }
    }
    /**
     * The "delete" action lists every locally recorded scenic zip. Any other action starts from
     * local records whose files exist and, when online, merges them with the server's list.
     */
    public void getScenicDownloadList(final String action) {
        if(action.equals("delete")){
            ScenicZipDao.getInstance().queryFile("scenic", new ScenicZipDao.IGetScenicZipInfos() {
                @Override
                public void onSuccess(List<ScenicZipInfo> scenicZipInfos) {
                    DownloadListBean downloadListBean = new DownloadListBean();
                    List<ScenicZip> result = new ArrayList<>();
                    // A null query result still triggers the callback, with a bean whose result
                    // was never set.
                    if(scenicZipInfos==null){
                        iGetZips.onSuccess(action, downloadListBean);
                        XLog.i("ycc","gaoagoopw-==222");
                    }else {
                        // There is no file check here, so records whose files are gone still
                        // appear in the list.
                        for (ScenicZipInfo scenicZipInfo : scenicZipInfos) {
                                result.add(SceniczipinfoToSceniczip(scenicZipInfo));
                        }
                        downloadListBean.setResult(result);
                        iGetZips.onSuccess(action, downloadListBean);
                        XLog.i("ycc","gaoagoopw-==333");
                    }
                }
            });
        }else {
            ScenicZipDao.getInstance().queryFile("scenic", new ScenicZipDao.IGetScenicZipInfos() {
                @Override
                public void onSuccess(List<ScenicZipInfo> scenicZipInfos) {
                    DownloadListBean downloadListBean = new DownloadListBean();
                    List<ScenicZip> result = new ArrayList<>();
                    if (scenicZipInfos != null) {
                        for (ScenicZipInfo scenicZipInfo : scenicZipInfos) {
                            XLog.i("ycc", "sssidlw==" + scenicZipInfo.getScenicName() + "###" + scenicZipInfo.getScenicId());
                            // Only records whose file exists on disk are kept, with status set to
                            // 5. These are the local entries later merged into the server list.
                            if (FileUtil.checkFile(scenicZipInfo.getScenicId())) {//判断文件是否存在
                                scenicZipInfo.setDownloadStatus(5);
                                result.add(SceniczipinfoToSceniczip(scenicZipInfo));
                            }
                        }
                        downloadListBean.setResult(result);
                    }
                    // When offline, the caller gets only the local entries, or a bean with no
                    // result if the query returned null.
                    if (!NetUtils.isConnected()) {
                        iGetZips.onSuccess(action, downloadListBean);
                    } else {
                        XLog.i("ycc", "sstttttw==111");
                        // The access token travels twice: as a URL query parameter here and in the
                        // JSON body set below.
                        String url = APIURL.URL_DOWNLOAD_LIST() + "?accessToken=" + EncryptionManager.getAccessToken();
                        DownloadRequestBean downloadRequestBean = new DownloadRequestBean();
                        JsonAbsRequest<DownloadListBean> downloadListsRequest = new JsonAbsRequest<DownloadListBean>(url, downloadRequestBean) {
                        };
                        downloadListsRequest.setMethod(HttpMethods.Post).setHttpListener(new HttpListener<DownloadListBean>() {
                            @Override
                            public void onSuccess(final DownloadListBean listBean, Response<DownloadListBean> response) {
                                super.onSuccess(listBean, response);
                                // If the response or its result is null, or no callback is set,
                                // nothing is reported to the caller.
                                if (listBean != null && listBean.getResult() != null && iGetZips != null) {

                                    // For "download", only server zips with no database row are
                                    // kept. Each item needs a database lookup, which runs on a new
                                    // thread, so iGetZips is called off the caller's thread.
                                    if (action.equals("download")) {
                                        Thread t = new Thread(new Runnable() {
                                            @Override
                                            public void run() {

                                                DownloadListBean bean = new DownloadListBean();
                                                List<ScenicZip> result = new ArrayList<>();
                                                for(ScenicZip scenicZip:listBean.getResult()){
                                                    ScenicZipInfo scenicZipInfo = ScenicZipDao.getInstance().queryByFileIdPrivate("scenic", scenicZip.getScenicId());
                                                    if(scenicZipInfo==null){
                                                        result.add(scenicZip);
                                                    }
                                                }
                                                bean.setResult(result);
                                                iGetZips.onSuccess(action, bean);
                                            }
                                        });
                                        t.start();
                                    } else {
                                        XLog.i("ycc", "sstttttw==222");
                                        Thread t = new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                XLog.i("ycc", "sstttttw==333");
                                                if (listBean != null && listBean.getResult() != null) {
                                                    // The server list is edited in place through its
                                                    // iterator, so the same listBean object is the one
                                                    // passed to the callback.
                                                    Iterator<ScenicZip> iterator = listBean.getResult().iterator();
                                                    while (iterator.hasNext()) {
                                                        ScenicZip scenicZip = iterator.next();
                                                        if (FileUtil.checkFile(scenicZip.getScenicId())) {
                                                            iterator.remove();
                                                        }
                                                    }
                                                    XLog.i("ycc", "sstttttw==444");
                                                    listBean.getResult().addAll(downloadListBean.getResult());
                                                }
                                                XLog.i("ycc", "sstttttw==555");
                                                iGetZips.onSuccess(action, listBean);
                                            }
                                        });
                                        t.start();
                                    }
                                }
                            }
                            @Override
                            public void onFailure(HttpException e, Response<DownloadListBean> response) {
                                super.onFailure(e, response);
                                int start = response.toString().indexOf("model raw string");
                                String ss = response.toString().substring(start);
                                XLog.i("ycc", "gaogoaoow==222==" + ss);

                            }

                        });
                        // The body is replaced with a JSON object carrying only the access token.
                        BaseRequestBean baseRequestBean = new BaseRequestBean();
                        baseRequestBean.setAccessToken(EncryptionManager.getAccessToken());
                        downloadListsRequest.setHttpBody(new JsonBody(baseRequestBean));
                        LiteHttpUtils.getInstance().executeAsync(downloadListsRequest);
                    }
                }
            });
        }
    }
    /**
     * Copies a database record into a list item: download status becomes status, and original file
     * length becomes zip size.
     */
    public ScenicZip SceniczipinfoToSceniczip(ScenicZipInfo scenicZipInfo) {
        ScenicZip scenicZip = new ScenicZip();
        scenicZip.setId(scenicZipInfo.getId());
        scenicZip.setScenicId(scenicZipInfo.getScenicId());
        scenicZip.setCountryId(scenicZipInfo.getCountryId());
        scenicZip.setCityId(scenicZipInfo.getCityId());
        scenicZip.setStatus(scenicZipInfo.getDownloadStatus());
        scenicZip.setScenicName(scenicZipInfo.getScenicName());
        scenicZip.setProgress(scenicZipInfo.getProgress());
        scenicZip.setCountryId(scenicZipInfo.getCountryId());
        scenicZip.setZipSize(scenicZipInfo.getOriginalFileLength());
        return scenicZip;
    }
    /**
     * Optional listener that downloadZip notifies on confirm or cancel, and also on the path where
     * no dialog is shown.
     */
    private DialogInterface dialogInterface;
    public void setDialogInterface(DialogInterface dialogInterface) {
        this.dialogInterface = dialogInterface;
    }
    /**
     * Lets a caller react to the user's choice in downloadZip's mobile-data prompt.
     */
    public interface DialogInterface {
        void confirm();
        void cancel();
    }
    /**
     * Gets the raw scenic package response in place of an automatic download.
     */
    public interface IGetZip {
        void onSuccess(DownloadScenicBean downloadScenicBean);
    }
    /**
     * Gets the action string back together with the list built for it.
     */
    public interface IGetZips {
        void onSuccess(String action, DownloadListBean downloadListBean);
    }
}
