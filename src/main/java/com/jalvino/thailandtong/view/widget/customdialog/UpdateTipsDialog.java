/*
 * An update-prompt dialog in the custom dialog style, whose layout has a text body and an update
 * button exposed for callers to wire up. onCreate finds both views, so setContent and btn_update
 * can only be used once the dialog has been created, for example after show().
 */
package com.jalvino.thailandtong.view.widget.customdialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.jalvino.thailandtong.R;

public class UpdateTipsDialog extends Dialog {
    private TextView tv_cancel;
    private TextView tv_confirm;
    /**
     * Public so the caller can attach its own click handling once onCreate has run.
     */
    public Button btn_update;
    private Context mContext;
    private ProgressDialog dialog;
    private DialogInterface dialogInterface;
    public static String bindPhone = "";
    private TextView tv_update_content;

    public void setDialogInterface(DialogInterface dialogInterface) {
        this.dialogInterface = dialogInterface;
    }


    public UpdateTipsDialog(Context context) {
        super(context, R.style.CustomDialogStyle);
        mContext = context;
        dialog = new ProgressDialog(mContext);
        dialog.setIndeterminate(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_update_dialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        tv_update_content = (TextView) findViewById(R.id.tv_update_content);
        btn_update = (Button) findViewById(R.id.btn_update);
    }


    /**
     * Needs onCreate to have run first; before that tv_update_content has not been looked up and
     * is null.
     */
    public void setContent(String tx) {
        tv_update_content.setText(tx);
    }

    /**
     * Callback with confirm and cancel hooks, stored through setDialogInterface.
     */
    public interface DialogInterface {
        void onConfirm();

        void onCancel();
    }
}
