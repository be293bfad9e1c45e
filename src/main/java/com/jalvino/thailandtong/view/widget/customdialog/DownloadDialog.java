/*
 * Shows a bottom sheet that offers the offline data package for a scenic area. On creation it asks
 * SmdownloadManager for the package list by country and parent id, keeps the first package, and
 * shows its size on the download button. Pressing download checks the network and that the package
 * has arrived, then hands it to DownloadService and closes. Because the request is made in
 * onCreate, it runs once per dialog instance, on its first show.
 */
package com.jalvino.thailandtong.view.widget.customdialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.base.SizeUtil;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.ScreenUtil;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.download.DownloadService;
import com.bratetra.basecomponet.download.bean.AreaZip;
import com.bratetra.basecomponet.download.bean.DownloadScenicBean;
import com.bratetra.basecomponet.download.bean.ScenicZip;
import com.bratetra.basecomponet.download.core.SmdownloadManager;

import java.util.List;

public class DownloadDialog extends Dialog implements View.OnClickListener {
    private TextView cancel;
    private Button download;
    private Activity activity;
    private ScenicZip scenicZip;
    private SmdownloadManager smdownloadManager;
    private int countryId, parentId, buildingId;

    boolean showLiuliang = true;

    /**
     * Only stores the ids; nothing is fetched until the dialog is first shown.
     */
    public DownloadDialog(Activity context, int countryId, int parentId, int buildingId) {
        super(context);
        this.activity = context;
        this.countryId = countryId;
        this.parentId = parentId;
        this.buildingId = buildingId;
        XLog.i("ycc", "gaosgadidls==" + "111");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XLog.i("ycc", "gaosgadidls==" + "222");
        setContentView(R.layout.download_dialog_layout);
        init(ScreenUtil.getDisplayMetrics(activity));
        cancel = (TextView) findViewById(R.id.tv_cancel);
        download = (Button) findViewById(R.id.btn_download);
        cancel.setOnClickListener(this);
        download.setOnClickListener(this);

        smdownloadManager = new SmdownloadManager(activity);
        smdownloadManager.setiGetZip(new SmdownloadManager.IGetZip() {
            @Override
            public void onSuccess(DownloadScenicBean response) {
                // Only the first zip of the first area is used. An area with an empty zip list
                // is treated as a failure.
                List<AreaZip> areaZips = response.getResult().getArea_zips();
                if (areaZips != null && areaZips.size() >= 1
                        && areaZips.get(0).getZips() != null && areaZips.get(0).getZips().size() >= 1) {
                    scenicZip = areaZips.get(0).getZips().get(0);
                    // The button label is rebuilt from the package size returned by SizeUtil.BtoM,
                    // followed by M.
                    download.setText("下载离线数据包(" + SizeUtil.BtoM(scenicZip.getZipSize()) + "M)");
                } else {
                    ToastUtil.showLongToast(activity, "获取离线包数据失败");
                }
            }
        });
        // Until this reply arrives scenicZip stays null, and a tap on download only shows the
        // try-later toast.
        smdownloadManager.getZipData("download", countryId, parentId);
    }

    /**
     * Clears the decor padding and sets the width to metrics.widthPixels, so the sheet spans the
     * screen edge to edge at the bottom. The transparent background lets the layout's own
     * background show.
     */
    private void init(DisplayMetrics metrics) {
        Window dialogWindow = this.getWindow(); // 得到对话框窗口
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.BOTTOM); // 设置显示位置
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.width = metrics.widthPixels; // 设置宽度
        XLog.i("henry", "屏幕宽度：" + String.valueOf(metrics.widthPixels));
        dialogWindow.setAttributes(wl); // 设置生效
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        // 点击屏幕取消对话框
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.btn_download:
                // The network is checked before the package, so an offline user sees the network
                // message even if the package never loaded.
                if (!NetUtils.isConnected()) {
                    ToastUtil.showLongToast(activity, R.string.network_unusable);
                } else {
                    if (scenicZip == null) {
                        ToastUtil.showLongToast(activity, "请稍后再试");
                        return;
                    }
                    ToastUtil.showLongToast(activity, R.string.add_in_download_queue);

                    // Queues the download through the service and closes without waiting for it to
                    // start.
                    DownloadService.downloadScenicZip("download", scenicZip);

                    dismiss();
                }
                break;
        }
    }

    public SmdownloadManager getSmdownloadManager() {
        return smdownloadManager;
    }

    /**
     * onCreate creates a new manager on first show, so a manager set before then is overwritten.
     */
    public void setSmdownloadManager(SmdownloadManager smdownloadManager) {
        this.smdownloadManager = smdownloadManager;
    }
}
