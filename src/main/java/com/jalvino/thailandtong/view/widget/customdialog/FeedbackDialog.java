/*
 * Shows a feedback message with a single confirm control. Pressing it notifies the DialogInterface
 * set by the caller and then closes the dialog. The views are bound in onCreate, so content text
 * can be set only after the dialog has been shown once.
 */
package com.jalvino.thailandtong.view.widget.customdialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvino.thailandtong.R;

/**
 *  意见反馈 弹框
 */
public class FeedbackDialog extends Dialog implements View.OnClickListener {

    private TextView tv_confirm;
    private TextView tv_content;

    private Activity activity;
    private DialogInterface dialogInterface;
    public void setDialogInterface(DialogInterface dialogInterface) {
        this.dialogInterface = dialogInterface;
    }


    public FeedbackDialog(Activity activity) {
        super(activity, R.style.CustomDialogStyle);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_feedback);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_content = (TextView) findViewById(R.id.tv_content);

        tv_confirm.setOnClickListener(this);
    }

    public TextView getTv_content() {
        return tv_content;
    }

    /**
     * Requires onCreate to have run; before the first show tv_content is still null.
     */
    public void setTv_content(String s) {
        this.tv_content.setText(s);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                 // The listener runs before dismissal, while the dialog is still on screen, so
                 // setDialogInterface has to be called before the user can confirm.
                 dialogInterface.onConfirm();
                 dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Callback contract for the owning screen; this dialog calls onConfirm from its confirm
     * control.
     */
    public interface DialogInterface {
        void onConfirm();

        void onCancel();
    }
}
