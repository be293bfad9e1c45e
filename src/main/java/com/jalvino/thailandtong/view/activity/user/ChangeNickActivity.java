/*
 * Lets a signed-in user change their nickname. The Save text in the title bar checks the typed
 * text on the device, then sends an asynchronous JSON POST with the access token and the new
 * nickname. A progress dialog is shown before the request goes out and is closed in onEnd,
 * whatever the outcome. A response with error code "1" shows a success toast and closes the
 * screen. Any other code shows the server's message and leaves the input in place for another try.
 */
package com.jalvino.thailandtong.view.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.view.DialogUtil;
import com.jalvino.thailandtong.model.bean.request.ChangeNickRequest;
import com.jalvino.thailandtong.presenter.view.KeyboardViewManager;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.request.content.JsonBody;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.presenter.EncryptionManager;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.umeng.BaseResponseBean;
import com.bratetra.basecomponet.user.model.AccountInfoBean;

public class ChangeNickActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTitle;
    private ImageView mBackIv;
    private TextView mSaveTv;
    private DialogUtil mDialogUtil;
    private AccountInfoBean mInfo;

    private Activity activity;
    /**
     * Read once in initView, so the request carries the token that was current when the screen
     * opened.
     */
    private String accessToken;

    private EditText mInputNick;

    public static final int CHANGE_NICK = 1004;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_change_nickname);
        mInfo = (AccountInfoBean) getIntent().getSerializableExtra("info");
        initView();
    }

    private void initView() {
        View activityRootView = findViewById(R.id.activityRoot);
        KeyboardViewManager keyboardViewManager = new KeyboardViewManager();
        keyboardViewManager.doShowHide(activityRootView);

        mTitle = (TextView) findViewById(R.id.tv_title);
        mBackIv = (ImageView) findViewById(R.id.iv_exit);
        mBackIv.setOnClickListener(this);
        mTitle.setText(R.string.change_nick);
        // The shared title bar's right-hand text view is used as the Save button and routed
        // through onClick.
        mSaveTv = (TextView) findViewById(R.id.tv_right);
        mSaveTv.setOnClickListener(this);
        mSaveTv.setText(R.string.save);
        mSaveTv.setVisibility(View.VISIBLE);
        mInputNick = (EditText) findViewById(R.id.et_input_new_nick);
        mDialogUtil = new DialogUtil(activity, getResources().getString(R.string.modify_nick));
        accessToken = EncryptionManager.getAccessToken();
    }

    @Override
    public void onClick(View view) {
        // The back icon closes the screen and the right-hand text starts the save; other ids fall
        // through and do nothing.
        switch (view.getId()) {
            case R.id.iv_exit:
                finish();
                break;
            case R.id.tv_right:
                changeNick();
                break;
        }
    }

    private void changeNick() {

        // Trimmed so that whitespace-only input counts as empty, e.g. "   " becomes "" and gets
        // the "can not be null" toast.
        final String nickName = mInputNick.getText().toString().trim();

        if (nickName.equals("") || nickName == null) {
            ToastUtil.showLongToast(activity, R.string.nick_can_not_be_null);
            return;
        }

        // After trimming, only lengths 1 to 19 pass: a 20-character nickname is rejected here.
        if (nickName.length() <= 0 || nickName.length() >= 20) {
            ToastUtil.showLongToast(activity, R.string.nick_format_error);
            return;
        }

        // Shown before the request is built; the listener's onEnd is the one place it is
        // dismissed.
        mDialogUtil.show();

        // The empty braces make an anonymous subclass whose superclass signature keeps
        // BaseResponseBean, so the reply can be parsed into that type.
        JsonAbsRequest<BaseResponseBean> request = new JsonAbsRequest<BaseResponseBean>(APIURL.URL_CHANGE_UINFO()) {
        };
        request.setMethod(HttpMethods.Post).setHttpListener(new HttpListener<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean baseResponseBean, Response<BaseResponseBean> response) {
                super.onSuccess(baseResponseBean, response);
                XLog.i("修改昵称", baseResponseBean.toString());
                // "1" is the only code treated as success; the screen closes only in that case.
                if (baseResponseBean.getErrorCode().equals("1")) {
                    ToastUtil.showLongToast(activity, R.string.nick_change_success);
                    finish();
                } else {
                    ToastUtil.showLongToast(activity, baseResponseBean.getErrorMsg());
                }
            }

            @Override
            public void onFailure(HttpException e, Response<BaseResponseBean> response) {
                // No toast is shown here; the dialog is still closed because onEnd follows.
                super.onFailure(e, response);
            }

            @Override
            public void onEnd(Response<BaseResponseBean> response) {
                // onEnd runs after either success or failure, so the dialog cannot stay open once
                // the call settles.
                super.onEnd(response);
                mDialogUtil.dismiss();
            }
        });

        // The nickname is wrapped in a Param object that sits beside the token in the JSON body.
        ChangeNickRequest.Param param = new ChangeNickRequest.Param(nickName);
        request.setHttpBody(new JsonBody(new ChangeNickRequest(accessToken, param)));
        // Returns at once; the listener callbacks above run when the call completes.
        LiteHttpUtils.getInstance().executeAsync(request);
    }
}
