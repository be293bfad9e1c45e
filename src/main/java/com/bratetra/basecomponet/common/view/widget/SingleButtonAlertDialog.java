/*
 * Shows a centered, transparent-backed alert with a title, two content lines and one confirm
 * button. Callers store the texts through the setters before the dialog is created. onCreate then
 * inflates the layout, finds the views and copies in only the non-empty texts, so the layout's
 * defaults stay otherwise. Tapping confirm notifies the optional listener and then dismisses the
 * dialog.
 */
package com.bratetra.basecomponet.common.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.open.cropb.R;

public class SingleButtonAlertDialog extends Dialog implements View.OnClickListener {

    private String titleText, confirmText;
    private String contentText, contentText2;
    private TextView title, alertContent, alertContent2;
    private TextView confirm;
    private AlertDialogClickListener clickListener;

    public SingleButtonAlertDialog(Context context, DisplayMetrics displayMetrics) {
        super(context, R.style.CustomDialogStyle);

    }

    public SingleButtonAlertDialog(Context context) {
        super(context, R.style.CustomDialogStyle);
    }

    public interface AlertDialogClickListener {
        public void clickConfirm();

        public void clickCancel();
    }

    public void setAlertDialogClickListener(AlertDialogClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.bratetra.bingmayong.R.layout.layout_single_button_alert_dialog);
        init();
        title = (TextView) findViewById(com.bratetra.bingmayong.R.id.tv_alert_title);
        confirm = (TextView) findViewById(R.id.tv_confirm);
        alertContent = (TextView) findViewById(R.id.tv_alert_content);
        alertContent2 = (TextView) findViewById(com.bratetra.bingmayong.R.id.tv_alert_content2);
        confirm.setOnClickListener(this);


        // The views are filled only here, so text set after onCreate has run is stored but never
        // shown. Null or empty strings leave whatever the layout defines.
        if (!TextUtils.isEmpty(titleText))
            title.setText(titleText);

        if (!TextUtils.isEmpty(confirmText))
            confirm.setText(confirmText);

        if (!TextUtils.isEmpty(confirmText)) {
            confirm.setText(confirmText);
        }

        if (!TextUtils.isEmpty(contentText)) {
            alertContent.setText(contentText);
        }

        if (!TextUtils.isEmpty(contentText2)) {
            alertContent2.setText(contentText2);
        }

    }


    private void init() {
        Window dialogWindow = getWindow();
        // Zeroing the decor view's padding lets the layout reach the window edges. The transparent
        // background leaves only the layout visible.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }


    public void setTitleText(String text) {
        this.titleText = text;
    }

    /**
     * Resolves the resource at once through the dialog's context, so an unknown id throws
     * Resources.NotFoundException here rather than when the dialog is shown.
     */
    public void setTitleText(int res) {
        this.titleText = getContext().getResources().getString(res);
    }


    public void setConfirmText(String text) {
        this.confirmText = text;
    }

    public void setConfirmText(int res) {
        this.confirmText = getContext().getResources().getString(res);
    }

    public void setAlertContentText(String content) {
        this.contentText = content;
    }

    /**
     * The second content line has no resource-id overload, so callers resolve that string
     * themselves.
     */
    public void setAlertContentText2(String content) {
        this.contentText2 = content;
    }


    public void setAlertContentText(int res) {
        this.contentText = getContext().getResources().getString(res);
    }

    /**
     * Only the confirm view is registered with this listener in onCreate. The null check makes the
     * listener optional, and the dialog closes after the callback returns.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_confirm:
                if (clickListener != null) {
                    clickListener.clickConfirm();
                }
                dismiss();
                break;
        }
    }

}
