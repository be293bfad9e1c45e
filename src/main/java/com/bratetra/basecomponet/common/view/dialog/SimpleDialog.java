/*
 * Shows an optional title, a body and two labelled buttons, all given to the constructor, using
 * the dialog_message layout in the dimBgDialog style. onCreate copies the strings into the views
 * and hides the title view when no title was given. Cancel dismisses the dialog and then reports.
 * Confirm only reports through the listener and leaves the dialog open for the listener to close.
 */
package com.bratetra.basecomponet.common.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.bratetra.basecomponet.R;

public class SimpleDialog extends Dialog {

    private Activity activity;
    private String content;
    private String confirm;
    private String cancel;
    private String title;
    private TextView tv_content;
    private TextView tv_cancel, tv_confirm;
    private TextView tv_title;
    /**
     * The field's type is BaseTipDialog's interface, not the one nested below. setDialogInterface
     * takes that same type, and both click handlers call it without a null check.
     */
    private BaseTipDialog.DialogInterface dialogInterface;

    public SimpleDialog(Activity activity, String title, String content, String confirm, String cancel) {
        super(activity, R.style.dimBgDialog);
        this.activity = activity;
        this.content = content;
        this.confirm = confirm;
        this.cancel = cancel;
        this.title = title;
    }

    public interface DialogInterface {

        void cancel();

        void confirm();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_message);
        tv_title = (TextView) findViewById(R.id.title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        // Forces the body text to 14 dp, whatever size the layout declares.
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_content.setText(content);
        tv_confirm.setText(confirm);
        tv_cancel.setText(cancel);
        // Only a null title hides the view. An empty string keeps the title view visible with no
        // text.
        if (title != null) {
            tv_title.setText(title);
        } else {
            tv_title.setVisibility(View.GONE);
        }
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                dialogInterface.cancel();
            }
        });


        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No dismiss() here, so the dialog stays up after confirm unless the listener
                // closes it.
                dialogInterface.confirm();
            }
        });
    }

    public void setDialogInterface(BaseTipDialog.DialogInterface dialogInterface) {
        this.dialogInterface = dialogInterface;
    }
}
