/*
 * Shows a message-notification prompt in the weixinPayDialog style. The title and button labels
 * are hard-coded in onCreate, and the body text is supplied through setContentText. Both buttons
 * dismiss the dialog and then call the registered DialogInterface, cancel or confirm respectively.
 * setGoToInvisible and setContentText work on views found in onCreate, so they only work after
 * show() or create() has run it.
 */
package com.bratetra.basecomponet.common.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetra.basecomponet.R;
import com.bratetra.basecomponet.download.core.SmdownloadManager;

public class MessageDialog extends Dialog implements View.OnClickListener{
    private TextView tv_content;
    private TextView cancelTv,downloadTv;
    private Activity activity;
    private TextView title;

    private SmdownloadManager smdownloadManager;
    private int countryId,parentId;
    private DialogInterface dialogInterface;

    public MessageDialog(Activity activity) {
        super(activity, R.style.weixinPayDialog);
        this.activity = activity;
        this.countryId = countryId;
        this.parentId = parentId;

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_message);
        cancelTv = (TextView) findViewById(R.id.tv_cancel);
        downloadTv = (TextView) findViewById(R.id.tv_confirm);
        tv_content = (TextView) findViewById(R.id.tv_content);
        title = (TextView) findViewById(R.id.title);
        cancelTv.setText("取消");
        title.setText("消息通知");
        downloadTv.setText("查看消息");
        // Both handlers call dialogInterface without a null check, so setDialogInterface must come
        // before the user can tap.
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                dialogInterface.cancel();
            }
        });

        downloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                dialogInterface.confirm();
            }
        });

        smdownloadManager=new SmdownloadManager(activity);

    }

    /**
     * Button clicks are handled by the anonymous listeners attached in onCreate, not by this
     * method.
     */
    @Override
    public void onClick(View v) {

    }

    public void setDialogInterface(DialogInterface dialogInterface) {
        this.dialogInterface = dialogInterface;
    }

    /**
     * Uses GONE rather than INVISIBLE, so the confirm button gives up its layout space. downloadTv
     * is only assigned in onCreate.
     */
    public void setGoToInvisible() {
        downloadTv.setVisibility(View.GONE);
    }

    /**
     * Writes straight to the view, so this call must follow onCreate. Nothing stores the text for
     * later.
     */
    public void setContentText(String content){
        tv_content.setText(content);
    }

    public interface DialogInterface {

        void cancel();

        void confirm();
    }
}
