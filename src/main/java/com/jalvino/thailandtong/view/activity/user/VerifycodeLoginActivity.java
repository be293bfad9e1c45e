/*
 * Logs a user in with a phone number and SMS code, where requesting that code needs the text of an
 * image captcha. PicVerifycodeManager supplies the captcha image URL and key. MsgManager, built
 * after initView so the code button exists, sends the SMS request. LoginManager posts phone and
 * code and answers through the interface set in onCreate. On success the user info is saved,
 * returned with LOGIN_SUCCESS, posted on EventBus together with an OrderEvent, and the screen
 * closes.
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
import com.jalvino.thailandtong.model.bean.response.LoginResponseBean;
import com.jalvino.thailandtong.presenter.user.LoginManager;
import com.jalvino.thailandtong.presenter.user.MsgManager;
import com.jalvino.thailandtong.presenter.user.PicVerifycodeManager;
import com.jalvino.thailandtong.presenter.view.KeyboardViewManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.common.eventbean.OrderEvent;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;

import de.greenrobot.event.EventBus;

/**
 * 验证码登录页面
 */
public class VerifycodeLoginActivity extends BaseActivity implements View.OnClickListener {
    private static final int AUTH_CODE = 101;
    public static final int SIGNIN_CODE = 1;
    /**
     * Passed as the type argument of each SMS code request sent from this screen.
     */
    public static final int SMS_TYPE = 1;
    private Activity activity;
    private ImageView mBackIv;
    private EditText mPhoneEt, et_auth_code, et_pic_verifycode;
    private TextView tv_login;
    /**
     * Result code set on a successful login, with the user info under the "info" extra.
     */
    public static final int LOGIN_SUCCESS = 108;
    private LoginManager loginManager;
    private MsgManager msgManager;
    private TextView tv_get_auth_code2;
    private ImageView iv_pic_verifycode;
    private PicVerifycodeManager picVerifycodeManager;
    private int authCodeTime = 0;

    public DialogUtil mDialogUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        // Created before initView, which loads the first captcha image from this manager's URL.
        picVerifycodeManager = new PicVerifycodeManager(activity);
        //加载界面ui
        setContentView(R.layout.activity_verifycode_login);
        loginManager = new LoginManager(activity);
        loginManager.setVerifycodeLoginInterface(new LoginManager.VerifycodeLoginInterface() {
            @Override
            public void onSuccess(LoginResponseBean bean) {
                // Only error code "1" counts as success; any other code shows the server's error
                // message and keeps the screen open.
                if (bean.getErrorCode().equals("1")) {
                    ToastUtil.showLongToast(activity, R.string.login_success);
                    //保存用户数据
                    SharedPreference.setUserInfo(bean.result);
                    SharedPreference.saveType(0);  //设置第三方登录类型
                    XLog.i("返回数据", bean.result.toString());
                    Intent intent = new Intent();
                    intent.putExtra("info", bean.result);
                    // The result is set before finish so the calling activity receives
                    // LOGIN_SUCCESS and the user info.
                    setResult(LOGIN_SUCCESS, intent);

                    // Subscribers get the user info object itself, followed by an OrderEvent built
                    // with false.
                    EventBus.getDefault().post(bean.result);
                    EventBus.getDefault().post(new OrderEvent(false));
                    finish();
                } else {
                    ToastUtil.showLongToast(activity, bean.getErrorMsg());
                }
            }
        });


        initView();
        // The code button is handed to MsgManager, so this must come after initView assigns
        // tv_get_auth_code2, or the manager would get null.
        msgManager = new MsgManager(activity, tv_get_auth_code2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SMS manager and drops the reference once the screen is destroyed.
        msgManager.onDestroy();
        msgManager = null;
    }

    private void initView() {

        View activityRootView = findViewById(R.id.activityRoot);
        KeyboardViewManager keyboardViewManager = new KeyboardViewManager();
        keyboardViewManager.doShowHide(activityRootView);
        mBackIv = (ImageView) findViewById(R.id.iv_exit);
        mBackIv.setOnClickListener(this);
        mPhoneEt = (EditText) findViewById(R.id.et_phone_number);
        et_auth_code = (EditText) findViewById(R.id.et_auth_code);
        tv_login = (TextView) findViewById(R.id.tv_login);
        tv_login.setOnClickListener(this);

        tv_get_auth_code2 = (TextView) findViewById(R.id.tv_get_auth_code2);
        tv_get_auth_code2.setOnClickListener(this);
        et_pic_verifycode = (EditText) findViewById(R.id.et_pic_verifycode);
        iv_pic_verifycode = (ImageView) findViewById(R.id.iv_pic_verifycode);
        iv_pic_verifycode.setOnClickListener(this);

        // Loads the first captcha image with zero-valued rectangle display options.
        ImageLoader.getInstance().displayImage(picVerifycodeManager.getPicverifycodeUrl(), iv_pic_verifycode, DisplayImageOption.getRectangleImageOptions(0, 0, 0));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_exit:
                finish();
                break;
            case R.id.iv_pic_verifycode:
                // Tapping the captcha loads the image again from whatever URL the manager returns
                // at that moment.
                ImageLoader.getInstance().displayImage(picVerifycodeManager.getPicverifycodeUrl(), iv_pic_verifycode, DisplayImageOption.getRectangleImageOptions(0, 0, 0));
                break;
            case R.id.tv_login:
                // Both values are trimmed and passed on as they are; this screen does no check for
                // empty input before the login call.
                String phoneNumber = mPhoneEt.getText().toString().trim();
                String authCode = et_auth_code.getText().toString().trim();
                loginManager.verifycodeLogin(phoneNumber, authCode);
                break;
            case R.id.tv_get_auth_code2:
                XLog.i("验证码", "AASDF=aaa=000");
                String phone = mPhoneEt.getText().toString().trim();
                String picVerifycode = et_pic_verifycode.getText().toString().trim();
                XLog.i("验证码", "AASDF=aaa=111");
                // The captcha key from the manager travels with the captcha text the user typed,
                // so the server can match the two.
                msgManager.getMsgCode(phone, SMS_TYPE, picVerifycodeManager.getVerify_code_key(), picVerifycode);
                break;
        }
    }

}
