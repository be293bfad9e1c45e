/*
 * Shows a message with confirm and cancel buttons, and all three labels are fixed at construction.
 * Cancel dismisses the dialog and then reports through the registered DialogInterface. Confirm
 * only reports and leaves the dialog open.
 */
package com.bratetra.basecomponet.common.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetra.basecomponet.R;

public class DialogTwoButton extends Dialog {

    private Activity activity;
    private String content;
    private String confirm;
    private String cancel;
    private TextView tv_content;
    private TextView tv_cancel, tv_confirm;
    /**
     * Set through setDialogInterface. Both button handlers call it unchecked, so it must be
     * registered before the dialog can be tapped.
     */
    private DialogInterface dialogInterface;

    /**
     * The strings are only stored here. They reach the views when onCreate runs, which happens on
     * the first show() or create().
     */
    public DialogTwoButton(Activity activity, String content, String confirm, String cancel) {
        super(activity, R.style.CustomDialogStyle);
        this.activity = activity;
        this.content = content;
        this.confirm = confirm;
        this.cancel = cancel;
    }

    public interface DialogInterface {

        void cancel();

        void confirm();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_two_button);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_content.setText(content);

        tv_confirm.setText(confirm);
        tv_cancel.setText(cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                dialogInterface.cancel();
            }
        });


        // Unlike cancel, this handler does not call dismiss(). A listener that wants the dialog
        // gone must dismiss it itself.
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

}
