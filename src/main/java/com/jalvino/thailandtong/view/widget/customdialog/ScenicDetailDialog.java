/*
 * A centred dialog as wide as the screen, with navigation, description, play-navigation, download,
 * comment and cancel rows. onCreate inflates the layout, sizes the window with init, finds the
 * rows and makes this dialog their click listener. In onClick, cancel and navigation close the
 * dialog, and comment opens ScenicCommentActivity for parentId.
 */
package com.jalvino.thailandtong.view.widget.customdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;
import com.jalvino.thailandtong.view.activity.scenic.scenicdetails.ScenicCommentActivity;
import com.bratetra.basecomponet.common.utils.ScreenUtil;
import com.bratetra.basecomponet.common.utils.data.XLog;

public class ScenicDetailDialog extends Dialog implements View.OnClickListener {

    private View navigate;

    private View discription;
    private Context mContext;


    private View playNavigate;

    /**
     * 下载
     */
    private View download;

    /**
     * 评论
     */
    private View comment;

    /**
     * 取消按钮
     */
    private View cancel;

    /**
     * Id of the scenic item, passed to the comment screen as the "parentId" extra.
     */
    private int parentId;

    private ScenicDetailBean scenicDetailBean;

    public ScenicDetailDialog(Context context, int id,ScenicDetailBean scenicDetailBean) {
        super(context);

        mContext = context;
        parentId = id;
        this.scenicDetailBean=scenicDetailBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_scenic_detail);
        // The context must be an Activity, because it is cast here to read the display metrics.
        init(ScreenUtil.getDisplayMetrics((Activity) mContext));
        initViews();
        setListener();
    }

    private void initViews() {

        navigate = findViewById(R.id.ll_navigation);
        discription = findViewById(R.id.ll_discription);
        playNavigate = findViewById(R.id.ll_play_navigate);
        download = findViewById(R.id.ll_download);
        comment = findViewById(R.id.ll_comment);
        cancel = findViewById(R.id.tv_dialog_cancel);

    }

    private void setListener() {
        navigate.setOnClickListener(this);
        discription.setOnClickListener(this);
        playNavigate.setOnClickListener(this);
        download.setOnClickListener(this);
        comment.setOnClickListener(this);
        cancel.setOnClickListener(this);

    }

    /**
     * Removes the decor padding and sets the window width to the full widthPixels, so the layout
     * spans edge to edge; the transparent background lets the layout draw its own shape.
     */
    private void init(DisplayMetrics displayMetrics) {
        Window dialogWindow = getWindow();
        View view = dialogWindow.getDecorView();
        view.setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.width = displayMetrics.widthPixels;
        XLog.i("ui", "屏幕宽度：" + String.valueOf(displayMetrics.widthPixels));
        dialogWindow.setAttributes(wl);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.tv_dialog_cancel:
                this.dismiss();
                break;
            case R.id.ll_navigation:
                this.dismiss();
                break;
            case R.id.ll_comment:
                // Opens the comment screen with type SCENIC; this branch does not dismiss the
                // dialog.
                Intent intent = new Intent(mContext, ScenicCommentActivity.class);
                intent.putExtra("parentId", parentId);
                intent.putExtra("type", ScenicCommentActivity.SCENIC);
                mContext.startActivity(intent);
                break;
        }
    }
}
