/*
 * Runs the first step of password recovery: the user types a phone number and solves a picture
 * captcha to request an SMS code, then submits that code to the server. PicVerifycodeManager
 * supplies the captcha image URL and the key that is sent with the typed captcha when MsgManager
 * requests the SMS code. MsgManager is also given the get-code TextView and holds it until
 * onDestroy releases the manager. Tapping next posts the code and phone to the check endpoint.
 * Only an error code of "1" leads to startActivity, which reads the fields again, checks them
 * locally and passes phone and code on to FindPasswordStep2Activity.
 */
package com.jalvino.thailandtong.view.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.base.CheckUtil;
import com.jalvino.thailandtong.model.bean.request.CheckCodeRequest;
import com.jalvino.thailandtong.presenter.user.MsgManager;
import com.jalvino.thailandtong.presenter.user.PicVerifycodeManager;
import com.jalvino.thailandtong.presenter.view.KeyboardViewManager;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.request.content.JsonBody;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.response.Response;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;
import com.bratetra.basecomponet.umeng.BaseResponseBean;

/**
 * Acts as the single click listener for the back button, captcha image, get-code text and next
 * button, and onClick tells them apart by view id.
 */
public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBackIv; // 回到前一个页面
    private TextView mNextTv ; // 下一步
    private EditText mPhoneEt; // 电话号码
    private EditText mAuthCodeEt; // 验证码输入
    private TextView mAuthCodeTv; // 获取验证码
    private int authCodeTime = 0;
    private Activity activity;
    public static final int AUTH_CODE = 102;
    private MsgManager msgManager;
    private EditText et_pic_verifycode;
    private ImageView iv_pic_verifycode;
    private PicVerifycodeManager picVerifycodeManager;
    /**
     * This code-type value is sent both with the SMS code request and with the check request, so
     * the two calls use the same value.
     */
    public static final int  SIGNIN_CODE = 0x02;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        activity = this;
        // Created before initView, because initView reads its URL to load the first captcha image.
        picVerifycodeManager = new PicVerifycodeManager(activity);
        initView();
        // Must follow initView, since mAuthCodeTv is only assigned there.
        msgManager = new MsgManager(activity, mAuthCodeTv);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the manager and then drops the reference, which relies on onCreate having
        // created it.
        msgManager.onDestroy();
        msgManager = null;
    }

    private void initView() {
        View activityRootView = findViewById(R.id.activityRoot);
        KeyboardViewManager keyboardViewManager = new KeyboardViewManager();
        keyboardViewManager.doShowHide(activityRootView);

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("找回密码");
        mBackIv = (ImageView) findViewById(R.id.iv_exit);
        mPhoneEt = (EditText) findViewById(R.id.et_phone_number);
        mAuthCodeEt = (EditText) findViewById(R.id.et_auth_code);
        mAuthCodeTv = (TextView) findViewById(R.id.tv_get_auth_code);
        mNextTv = (TextView) findViewById(R.id.tv_next);

        mBackIv.setOnClickListener(this);
        mNextTv.setOnClickListener(this);
        mAuthCodeTv.setOnClickListener(this);

        et_pic_verifycode = (EditText) findViewById(R.id.et_pic_verifycode);
        iv_pic_verifycode = (ImageView) findViewById(R.id.iv_pic_verifycode);
        iv_pic_verifycode.setOnClickListener(this);
        // Loads the first captcha image at once, and the same call in onClick reloads it when the
        // image is tapped.
        ImageLoader.getInstance().displayImage(picVerifycodeManager.getPicverifycodeUrl(),iv_pic_verifycode, DisplayImageOption.getRectangleImageOptions(0,0,0));
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.iv_exit:
                // 退出
                finish();
                break;
            case R.id.iv_pic_verifycode:
                // Asks the manager for the captcha URL again so the user gets a new image. The key
                // sent with the SMS request is read from the same manager at tap time, not kept
                // here.
                ImageLoader.getInstance().displayImage(picVerifycodeManager.getPicverifycodeUrl(),iv_pic_verifycode, DisplayImageOption.getRectangleImageOptions(0,0,0));
                break;
            case R.id.tv_get_auth_code:
                // 获取验证码
                String phone = mPhoneEt.getText().toString().trim();
                String verify_code = et_pic_verifycode.getText().toString().trim();

                // Sends the trimmed phone, the code type, the current captcha key and the typed
                // captcha. No check on the phone or captcha is made here before the call.
                msgManager.getMsgCode(phone, SIGNIN_CODE,picVerifycodeManager.getVerify_code_key(),verify_code);
                break;
            case R.id.tv_next: // 提交验证码 弹入下一个页面
                String url = APIURL.URL_CHECK_AUTH_CODE();
                final String phoneNumber = mPhoneEt.getText().toString().trim();
                final String authCode = mAuthCodeEt.getText().toString().trim();
                // The empty anonymous subclass keeps BaseResponseBean in the class's generic
                // superclass, where it can be read at runtime.
                JsonAbsRequest<BaseResponseBean> jsonAbsRequest = new JsonAbsRequest<BaseResponseBean>(url) {
                };
                jsonAbsRequest.setMethod(HttpMethods.Post)
                        .setHttpListener(new HttpListener<BaseResponseBean>() {
                            @Override
                            public void onSuccess(BaseResponseBean baseResponseBean, Response<BaseResponseBean> jsonResponse) {
                                super.onSuccess(baseResponseBean, jsonResponse);
                                // An error code of "1" counts as success, and any other value
                                // shows the server's message as a toast.
                                if (baseResponseBean.getErrorCode().equals("1")) {
                                    // Even after the server accepts the code, startActivity checks
                                    // the phone and code again and may stop with a toast instead
                                    // of moving on.
                                    startActivity(activity, FindPasswordStep2Activity.class);
                                } else {
                                    ToastUtil.showLongToast(activity, baseResponseBean.getErrorMsg());
                                }
                            }

                            @Override
                            public void onFailure(HttpException e, Response<BaseResponseBean> response) {
                                // Failures only get the listener's default handling, and no toast
                                // is shown here.
                                super.onFailure(e, response);
                            }
                        });
                // The body carries the typed code, the phone and the same SIGNIN_CODE that was
                // used when the SMS was requested.
                CheckCodeRequest.Param param = new CheckCodeRequest.Param(authCode, phoneNumber, FindPasswordActivity.SIGNIN_CODE);
                CheckCodeRequest request = new CheckCodeRequest(param);
                jsonAbsRequest.setHttpBody(new JsonBody(request));
                // Runs asynchronously, so onClick returns before any listener method above is
                // called.
                LiteHttpUtils.getInstance().executeAsync(jsonAbsRequest);
                break;
        }
    }

    /**
     * 网络请求成功 跳转页面
     * @param context
     * @param activityClass
     */
    private void startActivity(Context context, Class<?> activityClass) {
        // The fields are read again rather than reusing the values sent to the server, so any
        // edits made while the request was in flight are what get passed on.
        final String phone = mPhoneEt.getText().toString().trim();
        final String authCode = mAuthCodeEt.getText().toString().trim();
        // If CheckUtil rejects the phone, this method does nothing further.
        if(CheckUtil.isPhoneNumber(this,phone)){
            // An empty code shows a toast and keeps the user on this screen.
            if(authCode.equals("") || authCode.length() == 0){
                ToastUtil.showLongToast(activity, R.string.security_code_can_not_be_null);
            }else {
                Intent getIntent = new Intent(context, activityClass);
                // These extra keys must match the ones FindPasswordStep2Activity reads in its
                // onCreate.
                getIntent.putExtra("phone", phone);
                getIntent.putExtra("authCode", authCode);
                startActivity(getIntent);
                // Finishing removes this step from the back stack, so backing out of step two does
                // not return here.
                finish();
            }
        }
    }
}
