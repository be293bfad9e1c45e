/*
 * Lets a signed-in user set a new password by entering the current one and the new one twice, then
 * tapping the title bar's right-hand text. createNewPassword rejects, each with its own toast, new
 * entries that differ or are empty, an empty current password, and new passwords that contain a
 * space, are shorter than six characters or match the current one. It then posts the account, the
 * new and current passwords and the access token as JSON. A "1" code saves the returned user info
 * through SharedPreference and closes the screen; any other code shows the server's message, and a
 * transport failure shows a reset-failed toast.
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
import com.jalvino.thailandtong.model.bean.request.CreatePasswordRequest;
import com.jalvino.thailandtong.model.bean.response.LoginResponseBean;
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
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.user.model.AccountInfoBean;

public class CreatePasswordActivity extends BaseActivity implements View.OnClickListener {

    private DialogUtil mDialog;
    private String accessToken;

    /**
     * Set once in initView; the three password fields below are read again from the inputs on
     * every submit.
     */
    private String mUrl;
    private String newPassword1;
    private String newPassword2;
    private String oldPassword;

    /**
     * Taken from the "info" extra; its account is sent with the request, so the caller must supply
     * it.
     */
    private AccountInfoBean mInfo;

    private Activity activity;

    private TextView mTitle;
    private ImageView mBackIv;
    private TextView mRightTv;

    private EditText  mNowEt;
    private EditText mNewEt1;
    private EditText mNewEt2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_create_password);
        mInfo = (AccountInfoBean) getIntent().getSerializableExtra("info");
        initView();
    }

    private void initView() {
        View activityRootView = findViewById(R.id.activityRoot);
        KeyboardViewManager keyboardViewManager = new KeyboardViewManager();
        keyboardViewManager.doShowHide(activityRootView);

        mUrl = APIURL.URL_CHANGE_PASSWORD();
        mTitle = (TextView) findViewById(R.id.tv_title);
        mBackIv = (ImageView) findViewById(R.id.iv_exit);
        mBackIv.setOnClickListener(this);
        mTitle.setText(R.string.create_password);
        mRightTv = (TextView) findViewById(R.id.tv_right);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setOnClickListener(this);
        mDialog = new DialogUtil(activity, "正在重置密码...");

        mNowEt = (EditText) findViewById(R.id.et_now_password);
        mNewEt1 = (EditText) findViewById(R.id.et_new_password1);
        mNewEt2 = (EditText) findViewById(R.id.et_new_password2);
        accessToken = EncryptionManager.getAccessToken();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_exit:
                finish();
                break;
            case R.id.tv_right:
                createNewPassword();
                break;
        }
    }

    private void createNewPassword() {
        // Not trimmed, so leading or trailing spaces stay and are caught by the space check below.
        oldPassword = mNowEt.getText().toString();
        newPassword1 = mNewEt1.getText().toString();
        newPassword2 = mNewEt2.getText().toString();

        // The checks run in this order and the first failure wins. For example, new "abc12" typed
        // twice with current "x" passes the match, empty and space checks, then fails the length
        // check because 5 is less than 6.
        if (!newPassword1.equals(newPassword2)) {
            ToastUtil.showLongToast(activity, R.string.pwd_must_be_equals);
            return;
        }

        // Reached only when both new entries are equal, so an empty first entry means both are
        // empty.
        if (newPassword1.equals("") || newPassword1 == null) {
            ToastUtil.showLongToast(activity, R.string.pwd_can_not_be_null);
            return;
        }

        if (oldPassword.equals("") || oldPassword == null) {
            ToastUtil.showLongToast(activity, R.string.please_enter_original_pwd);
            return;
        }

        // Only the plain space character is tested; other whitespace passes.
        if (newPassword1.contains(" ")) {
            ToastUtil.showLongToast(activity, R.string.pwd_can_not_contain_space);
            return;
        }

        if (newPassword1.length() < 6) {
            ToastUtil.showLongToast(activity, R.string.pwd_must_longer_than_six);
            return;
        }

        // Compared only after the length check, so this toast appears only for a new password of
        // at least six characters.
        if (oldPassword.equals(newPassword1)) {
            ToastUtil.showLongToast(activity, R.string.pwd_must_dif_with_last);
            return;
        }

        // With no onEnd override, both onSuccess and onFailure close this dialog themselves.
        mDialog.show();
        // The anonymous subclass keeps LoginResponseBean in its type signature so the reply can be
        // parsed into it.
        JsonAbsRequest<LoginResponseBean> request = new JsonAbsRequest<LoginResponseBean>(mUrl) {
        };
        request.setMethod(HttpMethods.Post).setHttpListener(new HttpListener<LoginResponseBean>() {
            @Override
            public void onSuccess(LoginResponseBean loginResponseBean, Response<LoginResponseBean> response) {
                super.onSuccess(loginResponseBean, response);
                mDialog.dismiss();
                if (loginResponseBean.getErrorCode().equals("1")) {
                    ToastUtil.showLongToast(activity, R.string.pwd_change_success);
                    // Stores the server's returned user data, so later reads of the saved user
                    // info reflect the state after the change.
                    SharedPreference.setUserInfo(loginResponseBean.result);
                    finish();
                } else {
                    ToastUtil.showLongToast(activity, loginResponseBean.getErrorMsg());
                }
            }

            @Override
            public void onFailure(HttpException e, Response<LoginResponseBean> response) {
                super.onFailure(e, response);
                ToastUtil.showLongToast(activity, R.string.reset_pwd_failed);
                mDialog.dismiss();
            }
        });

        // Argument order is account, new password, then current password.
        CreatePasswordRequest.Param param = new CreatePasswordRequest.Param(mInfo.account,newPassword1,oldPassword);
        request.setHttpBody(new JsonBody(new CreatePasswordRequest(accessToken, param)));
        LiteHttpUtils.getInstance().executeAsync(request);
    }
}
