/*
 * Shows a bottom sheet like DownloadDialog, but the caller hands in the package instead of the
 * sheet fetching it. The message text is replaced with the museum hint. The download runs through
 * SmdownloadManager.downloadZip, with the caller's DialogInterface attached to that manager. The
 * sheet makes no network request of its own and only checks connectivity when download is pressed.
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
import com.bratetra.basecomponet.download.bean.ScenicZip;
import com.bratetra.basecomponet.download.core.SmdownloadManager;

public class DownloadMuseumDialog extends Dialog implements View.OnClickListener {
    private TextView cancel;
    private Button download;
    private Activity activity;
    private ScenicZip scenicZip;
    private SmdownloadManager smdownloadManager;
    private int countryId, parentId, buildingId;
    SmdownloadManager.DialogInterface dialogListener;
    private TextView tv_content;

    boolean showLiuliang = true;

    /**
     * scenicZip may be null. The button then keeps its layout text, and a tap shows the try-later
     * toast.
     */
    public DownloadMuseumDialog(Activity context, ScenicZip scenicZip, SmdownloadManager.DialogInterface dialogListener) {
        super(context);
        this.activity = context;
        this.countryId = countryId;
        this.parentId = parentId;
        this.buildingId = buildingId;
        this.scenicZip = scenicZip;
        this.dialogListener = dialogListener;
        XLog.i("ycc", "gaosgadidls==" + "111");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XLog.i("ycc", "gaosgadidls==" + "222");
        setContentView(R.layout.download_dialog_layout);
        init(ScreenUtil.getDisplayMetrics(activity));
        tv_content = (TextView) findViewById(R.id.tv_content);
        // The layout is shared with DownloadDialog, so the content text is overwritten here with
        // the museum hint.
        tv_content.setText(activity.getString(R.string.hint_download_museum));
        cancel = (TextView) findViewById(R.id.tv_cancel);
        download = (Button) findViewById(R.id.btn_download);
        cancel.setOnClickListener(this);
        download.setOnClickListener(this);

        // setData uses the button looked up above, so it must follow findViewById.
        setData();
        smdownloadManager = new SmdownloadManager(activity);
        // The caller's listener is attached to the manager that later runs downloadZip.
        smdownloadManager.setDialogInterface(dialogListener);
    }

    private void setData() {
        // The size label appears only when a package was given; SizeUtil.BtoM supplies the number
        // before M.
        if (scenicZip != null) {
            download.setText("下载离线数据包(" + SizeUtil.BtoM(scenicZip.getZipSize()) + "M)");
        }
    }

    /**
     * Clears the decor padding, spans the full screen width and anchors the sheet to the bottom on
     * a transparent background, as DownloadDialog does.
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
                if (!NetUtils.isConnected()) {
                    ToastUtil.showLongToast(activity, R.string.network_unusable);
                } else {
                    if (scenicZip == null) {
                        ToastUtil.showLongToast(activity, "请稍后再试");
                        return;
                    }
                    ToastUtil.showLongToast(activity, R.string.add_in_download_queue);
                    // Unlike DownloadDialog, the download runs through this dialog's own manager,
                    // which carries the caller's listener.
                    smdownloadManager.downloadZip("download", scenicZip);
                    dismiss();
                }
                break;
        }
    }

    public SmdownloadManager getSmdownloadManager() {
        return smdownloadManager;
    }

    /**
     * A manager set before the first show is replaced in onCreate, so downloadZip uses it only if
     * it is set afterwards.
     */
    public void setSmdownloadManager(SmdownloadManager smdownloadManager) {
        this.smdownloadManager = smdownloadManager;
    }
}
