/*
 * Collects a destination and an optional phone number and sends them as one feedback message
 * through FeedbackManager. Submitting checks, in order, login, a non-empty place, a valid phone if
 * one was typed, and network; only then is the progress dialog shown and the request sent. The
 * FeedbackManager callback set in onCreate closes that dialog and either finishes the screen on
 * success or toasts the server's message.
 */
package com.jalvino.thailandtong.view.activity.discover;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.SendFeedBackResponse;
import com.jalvino.thailandtong.component.utils.base.CheckUtil;
import com.jalvino.thailandtong.presenter.user.FeedbackManager;
import com.bratetra.basecomponet.common.eventbean.ActivityEvent;
import com.bratetra.basecomponet.common.utils.DialogUtil;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.user.presenter.SmuserManager;

import de.greenrobot.event.EventBus;

/**
 * "Where do you want to go": the user names a destination the app does not cover yet; it is
 * sent to us as feedback.
 */
public class WherePlayActivity extends BaseActivity implements View.OnClickListener {

    private Activity activity;
    private EditText et_place;
    private EditText et_phone;
    private FeedbackManager feedbackManager;
    private DialogUtil mDialogUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_where_play);
        mDialogUtil = new DialogUtil(activity);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.home_where_play_title);
        findViewById(R.id.iv_exit).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        et_place = (EditText) findViewById(R.id.et_place);
        et_phone = (EditText) findViewById(R.id.et_phone);

        feedbackManager = new FeedbackManager(activity);
        // The callback always dismisses the dialog shown in submit. An error code of "1" counts as
        // success and closes the screen, any other non-null response toasts its error message, and
        // a null response only closes the dialog.
        feedbackManager.setiSendFeedback(new FeedbackManager.ISendFeedback() {
            @Override
            public void onSuccess(SendFeedBackResponse data) {
                mDialogUtil.dismiss();
                if (data != null && "1".equals(data.getErrorCode())) {
                    ToastUtil.showLongToast(activity, R.string.home_submit_success);
                    finish();
                } else if (data != null) {
                    ToastUtil.showLongToast(activity, data.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_exit:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void submit() {
        // Without login the screen asks for the login activity through an EventBus ActivityEvent
        // and sends nothing; the typed text stays for a retry.
        if (!SmuserManager.isLogin()) {
            EventBus.getDefault().post(new ActivityEvent("open", "LoginActivity"));
            return;
        }
        String place = et_place.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        if (place.equals("")) {
            ToastUtil.showLongToast(activity, R.string.home_where_play_empty);
            return;
        }
        // The phone is optional: an empty field passes, but a non-empty one must pass
        // CheckUtil.isPhoneNumber or nothing is sent.
        if (!phone.equals("") && !CheckUtil.isPhoneNumber(activity, phone)) {
            return;
        }
        if (!NetUtils.isConnected()) {
            ToastUtil.showLongToast(activity, R.string.network_unusable);
        } else {
            mDialogUtil.show();
            // The place is sent after the home_where_play_prefix string and a full-width colon,
            // for example the prefix, then "：", then "Chiang Mai". The phone goes as its own
            // argument and may be empty.
            feedbackManager.sendFeedback(getResources().getString(R.string.home_where_play_prefix) + "：" + place, phone);
        }
    }
}
