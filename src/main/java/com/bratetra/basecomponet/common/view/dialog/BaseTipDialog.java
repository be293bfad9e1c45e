/*
 * A two-button prompt with a message and button labels supplied by the caller. It reports taps
 * through its own DialogInterface callback, which must be set before a button is tapped.
 */
package com.bratetra.basecomponet.common.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetra.basecomponet.R;

public class BaseTipDialog extends Dialog {

    private Activity activity;
    private TextView tv_confirm;
    private TextView tv_cancel;
    private TextView tv_content;
    private String content, confirm, cancel;
    private DialogInterface dialogInterface;


    /**
     * The texts are only stored here and are applied in onCreate, so they appear when the dialog
     * is first shown.
     */
    public BaseTipDialog(Activity activity, String content, String confirm, String cancel) {
        super(activity, R.style.weixinPayDialog);
        this.activity = activity;
        this.content = content;
        this.confirm = confirm;
        this.cancel = cancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_base_tip);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_content.setText(content);
        tv_confirm.setText(confirm);
        tv_cancel.setText(cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog before calling back. Confirm below does not close it,
                // which leaves dismissal to the callback.
                dismiss();
                dialogInterface.cancel();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogInterface.confirm();
            }
        });

    }


    public void setDialogInterface(DialogInterface dialogInterface) {
        this.dialogInterface = dialogInterface;
    }

    /**
     * Declared inside this class, so DialogInterface here means this callback, not
     * android.content.DialogInterface.
     */
    public interface DialogInterface {
        void confirm();
        void cancel();
    }

}
