/*
 * Shows a centered confirm/cancel dialog. Its button labels and message are stored by setters and
 * applied only in onCreate, so they must be set before the dialog is first shown. Either button
 * notifies the optional AlertDialogClickListener and then dismisses the dialog. The window width
 * is the screen width minus 32 dp, computed from display metrics captured in the constructor.
 */
package com.bratetra.basecomponet.download;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bratetra.basecomponet.R;
import com.bratetra.basecomponet.common.utils.ScreenUtil;
import com.bratetra.basecomponet.common.utils.data.XLog;

/**
 * @Description: custom dialog
 */
public class CustomAlertDialog extends Dialog {

    /**
     * Captured once at construction; init reads widthPixels and density from it.
     */
    private DisplayMetrics metrics;
    private TextView confirm, cancel;
    private TextView alertContent;
    /**
     * Null or empty values keep the layout's own text for that button.
     */
    private String confirmText,cancelText;
    private String contentText;
    private AlertDialogClickListener clickListener;

    public String getConfirmText() {
        return confirmText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public String getCancelText() {
        return cancelText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public CustomAlertDialog(Activity activity) {
        super(activity, R.style.shareDialog);
        metrics = ScreenUtil.getDisplayMetrics(activity);
    }

    public void setAlertDialogClickListener(AlertDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_alert);
        init();
        confirm = (TextView) findViewById(R.id.tv_confirm);
        cancel = (TextView) findViewById(R.id.tv_cancel);
        alertContent = (TextView) findViewById(R.id.tv_alert_content);
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    clickListener.clickConfirm();
                }
                // Dismisses after the callback, whether or not a listener is set.
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    clickListener.clickCancel();
                }
                dismiss();
            }
        });
        // TextUtils.isEmpty treats null and "" alike, so only non-empty strings override the
        // layout defaults.
        if(!TextUtils.isEmpty(confirmText)){
            confirm.setText(confirmText);
        }
        if(!TextUtils.isEmpty(cancelText)){
            cancel.setText(cancelText);
        }
        if(!TextUtils.isEmpty(contentText)){
            alertContent.setText(contentText);
        }


    }

    /**
     * @Title: init
     * @Description: 初始化
     */
    private void init() {
        Window dialogWindow = this.getWindow();
        // Zero decor padding keeps the content filling the computed width.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.CENTER);
        // 获取窗口属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // On a 1080-pixel-wide screen at density 3, width is 1080 - 32 * 3 = 984 pixels, leaving
        // 16 dp on each side.
        lp.width = (int) (metrics.widthPixels - 32 * metrics.density); // 宽度

        XLog.i("jdoe","屏幕宽度："+String.valueOf(metrics.widthPixels));

        // 设置窗口属性
        dialogWindow.setAttributes(lp);

        // A transparent window background leaves only the layout's own background visible.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

    }

    public void setAlertContentText(String content){
        this.contentText = content;
    }
    public void setAlertContentText(int res){
        // Resolves the string resource immediately through the dialog's context.
        this.contentText = getContext().getResources().getString(res);
    }
    /**
     * @ClassName: AlertDialogClickListener
     * @Descripton: 按钮点击回调
     */
    public interface AlertDialogClickListener {

        /**
         *	@Title: 确认
         */
        public void clickConfirm();

        /**
         *	@Title: 取消
         */
        public void clickCancel();

    }

}
