/*
 * Asks the user whether to download a scenic package now and, on confirmation, hands the work to a
 * download manager. Three constructors fill the same state; the longer ones add a ready package
 * and a manager callback, and optionally replacement message text. onCreate binds the views and
 * creates the manager with that callback, so the dialog must be shown before a click can reach it.
 * The caller's DialogInterface hears about both choices.
 */
package com.jalvino.thailandtong.view.widget.customdialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.download.bean.ScenicZip;
import com.bratetra.basecomponet.download.core.SmdownloadManager;

/**
 * 是否现在下载当前dialog
 */
public class HintDownloadDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private TextView cancelTv, downloadTv;
    /**
     * Identify what to fetch when no package was passed in; read only in that case.
     */
    private int countryId, parentId;
    private DialogInterface dialogInterface;

    /**
     * When set, this package is downloaded directly instead of being looked up by the two ids.
     */
    ScenicZip scenicZip;
    /**
     * Handed to the download manager created in onCreate; this class does not call it itself.
     */
    SmdownloadManager.DialogInterface dialogListener;

    private SmdownloadManager smdownloadManager; //控制下载管理器哈
    String contentText;
    TextView tv_content;

    public HintDownloadDialog(Activity activity, int countryId, int parentId) {
        super(activity, R.style.weixinPayDialog_dim);
        this.activity = activity;
        this.countryId = countryId;
        this.parentId = parentId;
    }

    public HintDownloadDialog(Activity activity, int countryId, int parentId,
                              ScenicZip mZip, SmdownloadManager.DialogInterface dialogInterface) {
        super(activity, R.style.weixinPayDialog_dim);
        this.activity = activity;
        this.countryId = countryId;
        this.parentId = parentId;
        this.scenicZip = mZip;
        this.dialogListener = dialogInterface;

    }

    public HintDownloadDialog(Activity activity, int countryId, int parentId,
                              ScenicZip mZip, SmdownloadManager.DialogInterface dialogInterface, String content_text) {
        super(activity, R.style.weixinPayDialog_dim);
        this.activity = activity;
        this.countryId = countryId;
        this.parentId = parentId;
        this.scenicZip = mZip;
        this.dialogListener = dialogInterface;
        this.contentText = content_text;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_base_tip);

        tv_content = (TextView) findViewById(R.id.tv_content);
        // Null or empty text keeps the layout's default message.
        if (contentText != null && !contentText.equals("")) {
            tv_content.setText(contentText);
        }

        cancelTv = (TextView) findViewById(R.id.tv_cancel);
        downloadTv = (TextView) findViewById(R.id.tv_confirm);

        cancelTv.setOnClickListener(this);
        downloadTv.setOnClickListener(this);

        // A new manager is created each time the dialog is created, bound to the listener given at
        // construction.
        smdownloadManager = new SmdownloadManager(activity);
        smdownloadManager.setDialogInterface(dialogListener);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                    // The caller is told of the confirmation before the network check, so it hears
                    // about the choice even when nothing gets downloaded.
                    dialogInterface.confirm();

                    // With no connection the dialog stays open: break skips the dismiss below,
                    // which lets the user try again.
                    if (!NetUtils.isConnected()) { //网络处在不可用的状态
                        ToastUtil.showLongToast(activity, R.string.network_unusable);
                        break;
                    } else {
                        // A known package goes straight to download. Otherwise the manager first
                        // fetches the package data for the country and parent ids, and only this
                        // path shows the queued toast.
                        if (scenicZip != null) {
                            smdownloadManager.downloadZip("download", scenicZip);
                        } else {
                            smdownloadManager.getZipData("download", countryId, parentId);
                            ToastUtil.showLongToast(activity, R.string.add_in_download_queue); //已加入下载队列
                        }

                    }
                    dismiss();
                break;
            case R.id.tv_cancel:
                // Unlike confirm, cancel closes first and then notifies.
                dismiss();
                dialogInterface.cancel();
                break;
            default:
                break;
        }
    }

    public void setDialogInterface(DialogInterface dialogInterface) {
        this.dialogInterface = dialogInterface;
    }

    public TextView getTv_content() {
        return tv_content;
    }

    /**
     * Replaces only the stored reference; the view already in the layout is untouched, and
     * onCreate sets the field again on creation.
     */
    public void setTv_content(TextView tv_content) {
        this.tv_content = tv_content;
    }


    public interface DialogInterface {
        void confirm();

        void cancel();
    }
}
