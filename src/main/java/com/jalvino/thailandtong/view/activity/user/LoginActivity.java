/*
 * Logs in with a phone number and password by posting a JSON body to the login URL with type "1",
 * showing a progress dialog during the request. On success it stores the user info and marks the
 * login type as 0. It then returns the info with LOGIN_SUCCESS and broadcasts it on EventBus.
 * Verification-code login runs in VerifycodeLoginActivity, and when that screen reports
 * LOGIN_SUCCESS this one passes the result on and closes too. The third-party buttons go through
 * OtherLoginManager, and authListener receives their outcome.
 */
package com.jalvino.thailandtong.view.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.eventbean.OrderEvent;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.base.CheckUtil;
import com.jalvino.thailandtong.component.utils.view.DialogUtil;
import com.jalvino.thailandtong.model.bean.request.SignUpRequestBean;
import com.jalvino.thailandtong.model.bean.response.LoginResponseBean;
import com.jalvino.thailandtong.presenter.user.OtherLoginManager;
import com.jalvino.thailandtong.presenter.view.KeyboardViewManager;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.request.content.JsonBody;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.response.Response;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 账号密码登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "LoginActivity";
    /**
     * Appended to the login URL to select password login.
     */
    public static final String LOGIN_TYPE_PASSWORD = "1";
    /**
     * Request code for the verification-code screen, matched in onActivityResult.
     */
    private static final int VERIFYCODE_LOGIN = 201;
    private Activity activity;
    private EditText mAccountEt, mPasswordEt;
    private DialogUtil mDialogUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_login);
        mDialogUtil = new DialogUtil(activity, getString(R.string.login_logging_in));
        initView();
    }

    private void initView() {
        View activityRootView = findViewById(R.id.activityRoot);
        KeyboardViewManager keyboardViewManager = new KeyboardViewManager();
        keyboardViewManager.doShowHide(activityRootView);

        ImageView mBackIv = (ImageView) findViewById(R.id.iv_exit);
        mBackIv.setOnClickListener(this);
        mAccountEt = (EditText) findViewById(R.id.et_account);
        mPasswordEt = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.tv_verifycode_login).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
        findViewById(R.id.tv_login_weixin).setOnClickListener(this);
        findViewById(R.id.tv_login_qq).setOnClickListener(this);
        findViewById(R.id.tv_login_weibo).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_exit:
                finish();
                break;
            case R.id.tv_login:
                login();
                break;
            case R.id.tv_verifycode_login:
                startActivityForResult(new Intent(activity, VerifycodeLoginActivity.class), VERIFYCODE_LOGIN);
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(activity, FindPasswordActivity.class));
                break;
            case R.id.tv_login_weixin:
                OtherLoginManager.otherLogin(activity, OtherLoginManager.WEIXIN, authListener);
                break;
            case R.id.tv_login_qq:
                OtherLoginManager.otherLogin(activity, OtherLoginManager.QQ, authListener);
                break;
            case R.id.tv_login_weibo:
                OtherLoginManager.otherLogin(activity, OtherLoginManager.SINA, authListener);
                break;
        }
    }

    private void login() {
        String account = mAccountEt.getText().toString().trim();
        // The password is not trimmed, so spaces are kept as typed; only an empty string is
        // rejected.
        String password = mPasswordEt.getText().toString();
        // When the check fails, nothing is sent.
        if (!CheckUtil.isPhoneNumber(activity, account)) {
            return;
        }
        if (password.equals("")) {
            ToastUtil.showLongToast(activity, R.string.pwd_can_not_be_null);
            return;
        }

        // The empty body makes an anonymous subclass, so LoginResponseBean stays readable at
        // runtime as the generic type argument.
        JsonAbsRequest<LoginResponseBean> request = new JsonAbsRequest<LoginResponseBean>(APIURL.URL_LOGIN() + LOGIN_TYPE_PASSWORD) {
        };
        request.setMethod(HttpMethods.Post).setHttpListener(new HttpListener<LoginResponseBean>() {
            @Override
            public void onSuccess(LoginResponseBean bean, Response<LoginResponseBean> response) {
                super.onSuccess(bean, response);
                mDialogUtil.dismiss();
                // errorCode "1" is success. Any other code shows the server's errorMsg and keeps
                // the user on this screen.
                if (bean.getErrorCode().equals("1")) {
                    // Stored before loginSuccess, so the type is already 0 when the user info is
                    // saved and broadcast.
                    SharedPreference.saveType(0);
                    loginSuccess(bean);
                } else {
                    ToastUtil.showLongToast(activity, bean.getErrorMsg());
                }
            }

            @Override
            public void onFailure(HttpException e, Response<LoginResponseBean> response) {
                super.onFailure(e, response);
                // The dialog is dismissed on network failure too, and a generic network toast
                // replaces any server message.
                mDialogUtil.dismiss();
                XLog.e(TAG, "login failed: " + response);
                ToastUtil.showLongToast(activity, R.string.network_unusable);
            }
        });
        // Reuses the sign-up request bean; for password login the first and last fields are empty
        // strings.
        SignUpRequestBean.Param param = new SignUpRequestBean.Param("", account, password, "");
        request.setHttpBody(new JsonBody(new SignUpRequestBean(param)));
        // The dialog is shown just before the async call and dismissed in both listener callbacks.
        mDialogUtil.show();
        LiteHttpUtils.getInstance().executeAsync(request);
    }

    private void loginSuccess(LoginResponseBean bean) {
        ToastUtil.showLongToast(activity, R.string.login_success);
        SharedPreference.setUserInfo(bean.result);
        XLog.i(TAG, "login " + bean.result);
        Intent intent = new Intent();
        intent.putExtra("info", bean.result);
        // Uses VerifycodeLoginActivity's LOGIN_SUCCESS code, so callers check one result code
        // whichever way the user logged in.
        setResult(VerifycodeLoginActivity.LOGIN_SUCCESS, intent);
        // The user info object itself is posted, so subscribers to that bean type receive it. An
        // OrderEvent(false) follows.
        EventBus.getDefault().post(bean.result);
        EventBus.getDefault().post(new OrderEvent(false));
        finish();
    }

    /**
     * Receives the outcome of the third-party authorisation started from onClick.
     */
    private final UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            XLog.i(TAG, "auth start " + platform);
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            XLog.i(TAG, "auth complete " + platform + " " + data);
            ToastUtil.showLongToast(activity, R.string.login_other_failed);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            XLog.e(TAG, "auth error " + platform + " " + t.getMessage());
            ToastUtil.showLongToast(activity, R.string.login_other_failed);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            // A cancel shows its own message and, unlike the other callbacks, is not logged.
            ToastUtil.showLongToast(activity, R.string.login_other_cancel);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI so a third-party login it started can finish its
        // callbacks. This runs before the verification-code check.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
        // The code-login screen's data, including its user info extra, is handed to this screen's
        // caller unchanged.
        if (requestCode == VERIFYCODE_LOGIN && resultCode == VerifycodeLoginActivity.LOGIN_SUCCESS) {
            setResult(resultCode, data);
            finish();
        }
    }
}
