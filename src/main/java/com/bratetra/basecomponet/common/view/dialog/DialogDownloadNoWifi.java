/*
 * Shows a three-choice prompt in a CustomDialogStyle window that cannot be closed by tapping
 * outside it. The caller registers a DialogInterface through setDialogInterface before showing the
 * dialog. Each of the three text buttons first dismisses the dialog and then calls exactly one
 * matching callback, so every choice both closes the prompt and reports which option was picked.
 */
package com.bratetra.basecomponet.common.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetra.basecomponet.R;

public class DialogDownloadNoWifi extends Dialog {

    /**
     * Receives the chosen option. It must be set before any button is tapped, because the click
     * handlers call it without a null check.
     */
    private DialogInterface dialogInterface;

    private TextView tv_continue, tv_continue_notip, tv_download_later;

    private Activity activity;


    public DialogDownloadNoWifi(Activity activity) {
        super(activity, R.style.CustomDialogStyle);
        this.activity = activity;
    }

    public interface DialogInterface {
        void onContinue();

        void onContinueNotip();

        void onDownloadLater();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_download_nowifi);
        // A transparent window background means only the layout's own drawing shows around the
        // content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        tv_continue = (TextView) findViewById(R.id.tv_continue);
        tv_continue_notip = (TextView) findViewById(R.id.tv_continue_notip);
        tv_download_later = (TextView) findViewById(R.id.tv_download_later);

        tv_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the prompt is already
                // closing when the callback executes.
                dismiss();
                dialogInterface.onContinue();
            }
        });

        tv_continue_notip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                dialogInterface.onContinueNotip();
            }
        });

        tv_download_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                dialogInterface.onDownloadLater();
            }
        });

    }

    public void setDialogInterface(DialogInterface dialogInterface) {
        this.dialogInterface = dialogInterface;
    }
}
