/*
 * A full-screen notice that shows two tip lines from a recognition response. Its button either
 * opens login or opens the pay or detail screen for scenic_id, posted as an ActivityEvent on
 * EventBus. The from code chooses between a back arrow, which always finishes the activity, and a
 * close button, which finishes it only in mode 0. Every dismissal notifies the listener.
 */
package com.bratetra.basecomponet.common.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetra.basecomponet.R;
import com.bratetra.basecomponet.common.bean.response.RecognizeTextResponse;
import com.bratetra.basecomponet.common.eventbean.ActivityEvent;
import com.bratetra.basecomponet.common.utils.ScreenUtil;
import com.bratetra.basecomponet.user.presenter.SmuserManager;

import de.greenrobot.event.EventBus;

public class AiResultOutDialog extends Dialog implements DialogInterface.OnDismissListener {

    TextView tv_buy, name, desc;
    private Activity activity;

    OnUserOperateListener listener;
    ImageView btn_close,iv_back;
    RecognizeTextResponse response;
    String scenic_id;
    int from = 0;
    /**
     * "1" selects the museum pay screen. Any other value, including null, selects the scenic
     * detail screen.
     */
    public String is_museum_online;


    public AiResultOutDialog(Activity activity, int from, String scenic_id,String is_museum_online) {
        super(activity, R.style.weixinPayDialog);
        this.activity = activity;
        this.scenic_id = scenic_id;
        this.from = from;
        this.is_museum_online=is_museum_online;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.ai_result_out_layout);
        DisplayMetrics dm = ScreenUtil.getDisplayMetrics(activity);
        initView(dm);
    }

    /**
     * 初始化view
     */
    private void initView(DisplayMetrics dm) {
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.width = dm.widthPixels;
        wl.height = dm.heightPixels;
        dialogWindow.setAttributes(wl);
        iv_back=(ImageView)findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs first, so onDismiss notifies the listener before the activity
                // finishes.
                dismiss();
                activity.finish();
            }
        });
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is read again at tap time, so a user who has logged in since the
                // dialog opened goes straight to the purchase screen.
                boolean isLogin = SmuserManager.isLogin();
                if (!isLogin) {
                    ActivityEvent activityEvent = new ActivityEvent("open", "LoginActivity");
                    EventBus.getDefault().post(activityEvent);
                    // Only the login path dismisses; the purchase paths leave the dialog showing.
                    dismiss();
                } else {
                    // A null or empty scenic_id makes the tap do nothing for a logged-in user.
                    if (scenic_id != null && !scenic_id.equals("")) {
                        if (is_museum_online!=null && is_museum_online.equals("1")) {
                            ActivityEvent activityEvent = new ActivityEvent("open", "MuseumDetailActivity_Pay");
                            activityEvent.setParam1(scenic_id);
                            EventBus.getDefault().post(activityEvent);
                        } else {
                            ActivityEvent activityEvent = new ActivityEvent("open", "ScenicDetailActivity");
                            activityEvent.setParam1(scenic_id);
                            EventBus.getDefault().post(activityEvent);
                        }
                    }
                }
            }
        });
        btn_close = (ImageView) findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (from == 0) {
                    activity.finish();
                }
            }
        });
        name = (TextView) findViewById(R.id.name);
        desc = (TextView) findViewById(R.id.desc);
        // Mode 0 shows only the back arrow; every other mode shows only the close button.
        if (from == 0) {
            iv_back.setVisibility(View.VISIBLE);
            btn_close.setVisibility(View.GONE);
        } else {
            iv_back.setVisibility(View.GONE);
            btn_close.setVisibility(View.VISIBLE);
        }
        // The button label is chosen once, from the login state when the dialog is created.
        boolean isLogin = SmuserManager.isLogin();
        if (!isLogin) {
            tv_buy.setText("立即登录");
        } else {
            tv_buy.setText("前往购买该景区");

        }

        this.setOnDismissListener(this);
    }

    public RecognizeTextResponse getResponse() {
        return response;
    }

    /**
     * The texts come from response.getResult(). If the response or result is null, or the dialog
     * has not been created so name is null, the exception is caught and printed and the texts keep
     * their previous values.
     */
    public void setResponse(RecognizeTextResponse response) {
        this.response = response;
        try {
            String tips1 = response.getResult().getTips1();
            String tips2 = response.getResult().getTips2();
            name.setText(tips1);
            desc.setText(tips2);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public OnUserOperateListener getListener() {
        return listener;
    }

    public void setListener(OnUserOperateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Fires on every dismissal: back arrow, close button, login path, or dismiss called from
        // outside.
        if (listener != null) {
            listener.onCloseClick();
        }
    }

    /**
     * 用户操作响应接口
     */
    public interface OnUserOperateListener {
        void onCloseClick();


    }


}
