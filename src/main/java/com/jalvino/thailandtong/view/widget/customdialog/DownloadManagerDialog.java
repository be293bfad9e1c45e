/*
 * Decides, when download is tapped, whether to show the download sheet, send the user to login, or
 * start payment. It checks in turn whether the package is already on disk, whether the network is
 * up, and whether the user is logged in. It then asks PayManager whether the area is paid for. One
 * DownloadDialog is built up front and reused across clicks.
 */
package com.jalvino.thailandtong.view.widget.customdialog;

import android.app.Activity;
import android.content.Intent;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.CheckIsPayResponse;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;
import com.jalvino.thailandtong.presenter.user.PayManager;
import com.jalvino.thailandtong.view.activity.user.LoginActivity;
import com.bratetra.basecomponet.common.tips.LoadingDialog;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.download.core.SmdownloadManager;
import com.bratetra.basecomponet.user.presenter.SmuserManager;

public class DownloadManagerDialog {
    private Activity activity;
    private DownloadDialog downloadDialog;
    PayManager payManager;

    private int countryId, parentId, buildingId;
    private ScenicDetailBean scenicDetailBean;

    public DownloadManagerDialog(Activity activity, int countryId, int parentId, int buildingId, ScenicDetailBean scenicDetailBean) {
        this.activity = activity;
        this.countryId = countryId;
        this.parentId = parentId;
        this.buildingId = buildingId;
        this.scenicDetailBean = scenicDetailBean;

        // Created once here. Its package request fires only on its first show, so later shows
        // reuse what it already loaded.
        downloadDialog = new DownloadDialog(activity, countryId, parentId, buildingId);
    }

    public void onDownloadClick() {
        // Each earlier check ends with a toast or the login screen, so only a logged-in, online
        // user with no local copy reaches the payment check.
        if (FileUtil.checkFile(parentId)) {
            ToastUtil.showLongToast(activity, R.string.downloaded);
        } else {
            if (!NetUtils.isConnected()) {
                ToastUtil.showLongToast(activity, R.string.network_unusable);
            } else {
                if (!SmuserManager.isLogin()) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                } else {
                    LoadingDialog.DShow(activity);
                    // A new PayManager and listener are created on every click that reaches this
                    // point.
                    payManager = new PayManager(activity);
                    payManager.setCheckPayListener(new PayManager.CheckPayListener() {
                        @Override
                        public void onSuccess(CheckIsPayResponse checkIsPayResponse) {
                            LoadingDialog.DDismiss();
                            if (checkIsPayResponse == null) {
                                return;
                            }
                            CheckIsPayResponse.Result result = checkIsPayResponse.getResult();
                            // The area counts as paid when pay_status is 1 or the price text is
                            // exactly "0". A null response or result does nothing beyond hiding
                            // the loading dialog.
                            if (result!=null&&(result.getPay_status()== 1 || (result.getPrice().equals("0")))) {
                                try {
                                    downloadDialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (result != null) {
                                // Otherwise payment starts with the parent id and the price from
                                // the response.
                                payManager.showWeixinPay(parentId, result.getPrice(), null);
                            }
                        }
                    });
                    payManager.checkIsPay(parentId + "");
                    // Set right after the request is sent, before its reply arrives.
                    SmdownloadManager.liuliangTipTime = 1;
                }
            }
        }
    }
}
