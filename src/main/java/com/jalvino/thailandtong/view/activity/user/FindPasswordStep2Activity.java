/*
 * Runs the second step of password recovery: it takes the phone and SMS code passed by
 * FindPasswordActivity and lets the user set a new password. When the change button is tapped, the
 * two entries must match, be 6 to 18 characters after trimming and contain no space before a POST
 * goes to the find-password endpoint. A DialogUtil wait dialog is shown from the request's onStart
 * to its onEnd. On an error code of "1" the activity shows a success toast, finishes, and stores
 * an empty AccountInfoBean as the user info.
 */
package com.jalvino.thailandtong.view.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.view.DialogUtil;
import com.jalvino.thailandtong.model.bean.request.ChangePWRequestBean;
import com.jalvino.thailandtong.model.bean.response.AuthCodeResponseBean;
import com.jalvino.thailandtong.presenter.view.KeyboardViewManager;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.request.content.JsonBody;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.user.model.AccountInfoBean;

public class FindPasswordStep2Activity extends BaseActivity implements View.OnClickListener {

    private Activity activity;
    private ImageView mBackIv ; // 回到前一个页面
    private EditText mNewPassword1; // 新密码
    private EditText mNewpassword2; // 重复输入的新密码
    private TextView mChangeTv; // 现在修改

    /**
     * Set from the intent extras in onCreate and sent unchanged in the change request, together
     * with mPhone.
     */
    private String mAuthCode;
    private String mPhone;
    private DialogUtil mDialogUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        activity = this;
        // Built once here and reused by the request's onStart and onEnd.
        mDialogUtil = new DialogUtil(activity, "请稍候...");

        // initView runs before the extras are read, and nothing in it uses mPhone or mAuthCode.
        initView();

        // 接收传递过来的数据
        Intent intent = getIntent();
        // The keys must match the ones FindPasswordActivity puts into the intent.
        mPhone = intent.getStringExtra("phone");
        mAuthCode = intent.getStringExtra("authCode");

    }

    private void initView() {
        View activityRootView = findViewById(R.id.activityRoot);
        KeyboardViewManager keyboardViewManager = new KeyboardViewManager();
        keyboardViewManager.doShowHide(activityRootView);

        mBackIv = (ImageView) findViewById(R.id.iv_exit);
        mChangeTv = (TextView) findViewById(R.id.tv_change_now);
        mNewPassword1 = (EditText) findViewById(R.id.et_new_password1);
        mNewpassword2 = (EditText) findViewById(R.id.et_new_password2);

        mBackIv.setOnClickListener(this);
        mChangeTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.iv_exit:  // 退出
                finish();
                break;
            case R.id.tv_change_now:
                String password1 = mNewPassword1.getText().toString().trim();
                String password2 = mNewpassword2.getText().toString().trim();
                // Checks run in this order: mismatch first, then length, then spaces, and only the
                // first failure is reported.
                if(!password1.equals(password2)){
                    ToastUtil.showLongToast(activity, R.string.pwd_must_be_equals);
                }else if((password1.equals("") || !(password1.length() >= 6 ) || !(password1.length() <= 18))){
                    ToastUtil.showLongToast(activity, R.string.pwd_format_error);
                }else{
                    // Because both entries were trimmed, only spaces inside the password reach
                    // this check, for example "abc 123".
                    if(password1.contains(" ")){
                        ToastUtil.showLongToast(activity, R.string.pwd_can_not_contain_space);
                        return;
                    }

                String url = APIURL.URL_FIND_PASSWORD();
                // The empty anonymous subclass keeps AuthCodeResponseBean readable as the generic
                // type at runtime.
                JsonAbsRequest<AuthCodeResponseBean> jsonAbsRequest = new JsonAbsRequest<AuthCodeResponseBean>(url) {};
                jsonAbsRequest.setMethod(HttpMethods.Post)
                    .setHttpListener(new HttpListener<AuthCodeResponseBean>() {
                    @Override
                    public void onStart(AbstractRequest<AuthCodeResponseBean> request) {
                        // The dialog opens when the request starts, and onEnd below closes it.
                        mDialogUtil.show();
                        }

                        @Override
                        public void onSuccess(AuthCodeResponseBean authCodeResponseBean, Response<AuthCodeResponseBean> response) {
                            XLog.i("修改密码","aaasdfqq=="+ response);
                            // Only "1" counts as success; otherwise the server's message is shown
                            // and the user stays on this screen to try again.
                            if (authCodeResponseBean.getErrorCode().equals("1")) {
                        // 验证成功
                        ToastUtil.showLongToast(activity, R.string.pwd_change_success);
                        finish();
                                // Overwrites the stored user info with an empty AccountInfoBean
                                // once the password has changed.
                                SharedPreference.setUserInfo(new AccountInfoBean());
                    } else {
                                ToastUtil.showLongToast(activity, authCodeResponseBean.getErrorMsg());
                    }
                    }

                        @Override
                        public void onFailure(HttpException e, Response<AuthCodeResponseBean> response) {
                        // Failure gets only the listener's default handling, and no toast is shown
                        // here.
                        super.onFailure(e, response);
                    }

                        @Override
                        public void onEnd(Response<AuthCodeResponseBean> response) {
                        mDialogUtil.dismiss();
                    }
                });

                    // The request carries the phone, the SMS code from step one, the new password
                    // and a fixed value 2 defined by ChangePWRequestBean's parameters.
                    ChangePWRequestBean.Param param = new ChangePWRequestBean.Param(mPhone, mAuthCode, password1, 2);
                    ChangePWRequestBean  changePWRequestBean = new ChangePWRequestBean(param);
                    jsonAbsRequest.setHttpBody(new JsonBody(changePWRequestBean));
                LiteHttpUtils.getInstance().executeAsync(jsonAbsRequest);
                break;
                }
        }
    }
}
