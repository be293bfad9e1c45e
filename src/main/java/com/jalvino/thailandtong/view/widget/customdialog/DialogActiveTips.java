/*
 * A confirmation dialog built on `BaseDialog` that shows an activation code and asks whether to
 * activate it now. Confirm submits the code through a new `ActivateManager` and closes the dialog.
 * Cancel just closes it. Both clear the static `SHOWING` flag. The code is read only in onCreate,
 * so setActivateCode must come before the dialog is first shown.
 */
package com.jalvino.thailandtong.view.widget.customdialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.presenter.user.order.ActivateManager;
import com.bratetra.basecomponet.user.presenter.SmuserManager;

public class DialogActiveTips extends BaseDialog implements View.OnClickListener {
    /**
     * A static, process-wide flag. Every button click resets it, before the switch.
     */
    public static boolean SHOWING = false;
    private Button btn_cancel;
    private Button btn_confirm;
    /**
     * The field shares its type's name. Java resolves the bare name as the field in expressions
     * and as the type after `new`.
     */
    private SmuserManager SmuserManager;
    /**
     * Resolves to the nested `DialogInterface` below, not android.content.DialogInterface.
     */
    private DialogInterface dialogInterface;
    private String activateCode;

    public DialogActiveTips(Activity activity) {
        super(activity, R.style.CustomDialogStyle);
    }

    public void setActivateCode(String activateCode) {
        this.activateCode = activateCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_active_tips);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Outside taps do not close the dialog. Only the buttons, or the back key, do.
        setCanceledOnTouchOutside(false);

        SmuserManager = new SmuserManager(activity);

        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        TextView dialog_content = (TextView) findViewById(R.id.dialog_content);

        // The code is concatenated into the HTML inside a colored font span. If setActivateCode
        // was never called, the code appears as "null".
        dialog_content.setText(Html.fromHtml("您已复制包含激活码的短信，激活码为" + "<font color=\"#34CE7B\">" + this.activateCode + "</font>" + "，是否马上激活？"));
    }

    @Override
    public void onClick(View v) {

        SHOWING = false;
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                ActivateManager activateManager = new ActivateManager(activity);
                // The second argument is always an empty string. The dialog dismisses right away,
                // without waiting for the check's result.
                activateManager.checkActivateCode(this.activateCode, "");
                dismiss();
                break;
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface DialogInterface {
        void onConfirm();

        void onCancel();
    }
}
