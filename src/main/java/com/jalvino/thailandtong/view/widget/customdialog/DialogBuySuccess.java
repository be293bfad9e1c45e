/*
 * A notice dialog built on `BaseDialog` that shows the given activation code. Its single confirm
 * button submits the code through `ActivateManager` and closes the dialog. setCode must come
 * before the first show, because onCreate reads the code only once.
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

public class DialogBuySuccess extends BaseDialog implements View.OnClickListener {
    private TextView mContentTv;
    private Button btn_confirm;
    /**
     * Defaults to an empty string, so without setCode the dialog shows no code and confirm submits
     * "".
     */
    private String mCode = "";

    public DialogBuySuccess(Activity activity) {
        super(activity, R.style.CustomDialogStyle);
    }

    public void setCode(String code) {
        this.mCode = code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buy_success);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Outside taps are ignored, so the confirm button or the back key is the way out.
        setCanceledOnTouchOutside(false);


        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        mContentTv = (TextView) findViewById(R.id.dialog_scenic_name);
        // The code is wrapped in a colored font span inside HTML that Html.fromHtml parses.
        mContentTv.setText(Html.fromHtml("您的激活码是<font color=\"#34CE7B\">" + this.mCode
                + "</font>"));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_confirm:
                ActivateManager activateManager = new ActivateManager(activity);
                // The dialog closes immediately after submitting, without waiting for the
                // activation result.
                activateManager.checkActivateCode(this.mCode, "");
                dismiss();
                break;
        }
    }


}
