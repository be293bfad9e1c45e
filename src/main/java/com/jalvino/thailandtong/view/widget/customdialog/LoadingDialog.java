/*
 * Provides a shared loading indicator driven by static calls. DShow creates or reuses one dialog
 * per Activity and shows it, and DDismiss closes it and resets the message. The text is kept
 * statically: setContentText changes it for the next show, and DDismiss restores the default
 * loading string.
 */
package com.jalvino.thailandtong.view.widget.customdialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvino.thailandtong.MyApplication;
import com.jalvino.thailandtong.R;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;

public class LoadingDialog extends Dialog {
    /**
     * A single shared instance. DShow reuses it for the same Activity, and DDismiss clears it so
     * the next DShow builds a new one for the caller's Activity.
     */
    public static LoadingDialog pd;
    private AnimationDrawable animation;
    private static String contentText = MyApplication.getContext().getResources().getString(R.string.loading);
    private TextView tvContent;

    /**
     * 显示Dialog
     *
     * @param context
     */
    public static void DShow(Activity context) {
        // A new dialog is built when none exists or when the stored one belongs to a different
        // Activity; in that case the stored one is replaced, not dismissed.
        if (pd == null || pd.getOwnerActivity() != context) {
            pd = new LoadingDialog(context);
            pd.setOwnerActivity(context);
        }

        // tvContent is null until onCreate has run, so on a first show the text is applied in
        // onCreate instead. On a reused dialog, custom text is set here and widens the view to 180
        // dp.
        if (pd.tvContent != null && !contentText.equals(MyApplication.getContext().getResources().getString(R.string.loading))) { //首先先判断ContenntText有没有加上去的，如果有加上去的，就把拼宽度修改了
            pd.tvContent.setWidth(DisplayUtil.dip2px(context, 180));
            pd.tvContent.setText(contentText);
        }

        pd.show();
    }

    /**
     * 隐藏Dialog
     */
    public static void DDismiss() {
        if (pd != null) {
            pd.dismiss();
            // Clearing the reference makes the next DShow build a fresh dialog.
            pd = null;
            contentText = MyApplication.getContext().getResources().getString(R.string.loading);
        }
    }

    public LoadingDialog(Activity activity) {
        super(activity, R.style.MyDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_pb_layout);
        // 设置加载动画
        ImageView imageView = (ImageView) findViewById(R.id.iv_anima);
        tvContent = (TextView) findViewById(R.id.tv_content);
        // The image's background is cast to an animation drawable and started on each creation.
        animation = (AnimationDrawable) imageView.getBackground();
        animation.start();

        if (!TextUtils.isEmpty(contentText)) {
            tvContent.setText(contentText);
        }

    }

    /**
     * Takes effect on the next creation or the next DShow; a dialog already on screen keeps its
     * current text until then.
     */
    public static void setContentText(String text) {
        contentText = text;
    }

}
