/*
 * Base for the app's custom dialogs. It keeps the host `Activity` for subclasses and creates an
 * `ActivateManager` and a `ScenicDetailManager`. It also registers a callback on the scenic
 * manager. When a scenic-detail response arrives, the callback either shows a load-error toast or
 * opens ScenicDetailActivity for the returned scenic's id. The dismiss listener takes no action.
 */
package com.jalvino.thailandtong.view.widget.customdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailResponseBean;
import com.jalvino.thailandtong.presenter.scenic.ScenicDetailManager;
import com.jalvino.thailandtong.presenter.user.order.ActivateManager;
import com.jalvino.thailandtong.view.activity.scenic.scenicdetails.ScenicDetailActivity;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;

public class BaseDialog extends Dialog {
    protected EditText mInputEt;
    /**
     * Protected so subclasses can build their own managers and start activities with the host.
     */
    protected Activity activity;
    private ScenicDetailManager scenicDetailsManager;
    private  ActivateManager activateManager;
    private ScenicDetailBean scenicDetailBean;
    private String activateCode = "";

    public BaseDialog(final Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;

        activateManager = new ActivateManager(activity);
        scenicDetailsManager = new ScenicDetailManager(activity);
        scenicDetailsManager.setIGetScenicDetail(new ScenicDetailManager.IGetScenicDetail() {

            @Override
            public void onFinish(ScenicDetailResponseBean bean) {
                // Covers both a failed response and one with no result body. Either case ends in
                // the toast, and nothing is stored.
                if (bean == null || bean.getResult() == null) {
                    XLog.i("dialog", "onLoaddddd===222vvv");
                    ToastUtil.showLongToast(activity, R.string.load_data_error);
                } else {
                    // The scenic is cached in the field before navigating. The 0 and false are
                    // passed straight to ScenicDetailActivity.open.
                    scenicDetailBean = bean.getResult().getScenic();
                    ScenicDetailActivity.open(activity, scenicDetailBean.getId(), 0, false);
                }
            }
        });

        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {


            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
