/*
 * Asks whether to start automatic guiding on arrival near a scenic area and reports the answer to
 * the DialogInterface set by the caller. It reuses the generic tip layout and overwrites that
 * layout's texts in onCreate.
 */
package com.jalvino.thailandtong.view.widget.customdialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.bratetra.basecomponet.download.bean.ScenicZip;

/**
 * 到达景区附近 提示框
 */
public class NearByDialog extends Dialog implements View.OnClickListener {
    private Activity activity;

    TextView tv_content;
    private TextView cancelTv, downloadTv;

    private DialogInterface dialogInterface;
    private int countryId, parentId;
    ScenicZip scenicZip;
    String contentText;

    public NearByDialog(Activity activity) {
        super(activity, R.style.weixinPayDialog_dim);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_base_tip);

        tv_content = (TextView) findViewById(R.id.tv_content);
        if (contentText != null && !contentText.equals("")) {
            tv_content.setText(contentText);
        }

        cancelTv = (TextView) findViewById(R.id.tv_cancel);
        downloadTv = (TextView) findViewById(R.id.tv_confirm);

        cancelTv.setOnClickListener(this);
        downloadTv.setOnClickListener(this);

        // The fixed prompt and button labels replace the layout's defaults. Because they are set
        // last, they win over any contentText applied above.
        tv_content.setText("您已到达景区附近，是否开始自动导览？");
        cancelTv.setText("取消");
        downloadTv.setText("是");

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:

                // Confirm notifies before closing, while cancel closes before notifying. Either
                // way, setDialogInterface has to be called before the dialog is shown.
                dialogInterface.confirm();
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                dialogInterface.cancel();
                break;
            default:
                break;
        }
    }

    public void setDialogInterface(DialogInterface dialogInterface) {
        this.dialogInterface = dialogInterface;
    }

    public TextView getTv_content() {
        return tv_content;
    }

    /**
     * Swaps the stored reference only; the displayed view keeps its text.
     */
    public void setTv_content(TextView tv_content) {
        this.tv_content = tv_content;
    }


    public interface DialogInterface {
        void confirm();

        void cancel();
    }
}
