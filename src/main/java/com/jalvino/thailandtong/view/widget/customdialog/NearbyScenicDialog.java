/*
 * Tells the user that a scenic spot is nearby, naming it in colored text, and offers to open that
 * spot's detail screen. The caller first shows the dialog so that onCreate binds the views, then
 * passes the spot with setScenicBean. setScenicBean both stores the spot and fills the tip text,
 * and the confirm button reads the stored spot's id.
 */
package com.jalvino.thailandtong.view.widget.customdialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.ScenicBean;
import com.jalvino.thailandtong.view.activity.scenic.scenicdetails.ScenicDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class NearbyScenicDialog extends Dialog implements View.OnClickListener {
    private Button btn_confirm;
    private ImageView btn_close;

    private Activity activity;
    public List list = new ArrayList();

    public static int SHOW_SCENICID = 0;
    private ScenicBean scenicBean;
    private TextView tv_tips;

    public NearbyScenicDialog(Activity activity) {
        super(activity, R.style.shareDialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_nearby_scenic);

        // Clears the window background so only the layout's own shape shows.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);

        btn_close = (ImageView) findViewById(R.id.btn_close);
        btn_close.setOnClickListener(this);
        tv_tips = (TextView)findViewById(R.id.tv_nearby_tips);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_confirm:
                // Opens the details of the spot last passed to setScenicBean, so that call must
                // come before the user confirms. The remaining arguments are passed as 0 and
                // false.
                ScenicDetailActivity.open(activity, scenicBean.getId(), 0, false);
                dismiss();
                break;
            case R.id.btn_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    public ScenicBean getScenicBean() {
        return scenicBean;
    }

    /**
     * Needs the dialog to have been created, since tv_tips is bound in onCreate. The text is built
     * as tip1 + name + tip2, with only the name wrapped in a colored font tag and parsed as HTML.
     */
    public void setScenicBean(ScenicBean scenicBean) {
        this.scenicBean = scenicBean;
        String text1 = activity.getResources().getString(R.string.nearby_scenic_tip1);
        String text2 = activity.getResources().getString(R.string.nearby_scenic_tip2);
        tv_tips.setText(Html.fromHtml(text1 + "<font color=\"#34CE7B\">" + scenicBean.getName() +"</font>" + text2));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
