/*
 * Lets the user edit their nickname and pick one of two gender codes, then posts both to the
 * user-info endpoint. onCreate fills the form from the stored user info. onCheckedChanged keeps
 * the gender field and the two buttons' styling in step, and the confirm view starts netRequest.
 * When the request completes successfully, the dialog closes, the new values are written back to
 * the stored user info, and the optional DialogInterface callback is called; onFailure has an
 * empty body, so on failure nothing in the UI changes.
 */
package com.jalvino.thailandtong.view.widget.customdialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.request.ModifyNickSexRequestBean;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.request.content.JsonBody;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.presenter.EncryptionManager;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.umeng.BaseResponseBean;

public class NicknameSexDialog extends Dialog implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    private TextView tv_confirm;
    private Activity activity;
    private RadioButton radioFemale;
    private RadioButton radioMale;
    private RadioGroup radioGroup;
    private DialogInterface dialogInterface;
    /**
     * Gender code sent to the server: 2 for the female button and 1 for the male one. It is
     * replaced in onCreate by the stored value and afterwards by onCheckedChanged.
     */
    private int gender = 2;
    private TextView et_input;

    public NicknameSexDialog(Activity activity) {
        super(activity, R.style.CustomDialogStyle);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_nickname_sex);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        // The listener is attached before the initial setChecked calls below, so a check change
        // made there goes through onCheckedChanged and gets its colours, backgrounds and gender
        // code.
        radioGroup.setOnCheckedChangeListener(this);
        radioFemale = (RadioButton) findViewById(R.id.radioFemale);
        radioMale = (RadioButton) findViewById(R.id.radioMale);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);

        // The stored gender is a string, so parseInt throws NumberFormatException if it is not
        // numeric. Any value other than 2, such as "0", selects the male button.
        gender = Integer.parseInt(SharedPreference.getUserInfo().getGender());
        if (gender == 2) {
            radioFemale.setChecked(true);
        } else {
            radioMale.setChecked(true);
        }
        // Looked up as an EditText but kept in a TextView field; getText still returns what the
        // user typed.
        et_input = (EditText) findViewById(R.id.et_input);
        if (SharedPreference.getUserInfo().nickName.trim() != null) {
            // Prefills the stored nickname, so confirming without editing sends it again
            // unchanged.
            et_input.setText(SharedPreference.getUserInfo().nickName);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                netRequest();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.radioFemale:
                radioFemale.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                radioMale.setTextColor(activity.getResources().getColor(R.color.text_color_97));
                radioFemale.setBackgroundResource(R.drawable.textview_border);
                radioMale.setBackgroundResource(R.drawable.textview_border2);
                gender = 2;
                break;
            case R.id.radioMale:
                radioFemale.setTextColor(activity.getResources().getColor(R.color.text_color_97));
                radioMale.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                radioFemale.setBackgroundResource(R.drawable.textview_border2);
                radioMale.setBackgroundResource(R.drawable.textview_border);
                gender = 1;
                break;
        }
    }

    /**
     * Builds a POST whose JSON body wraps the access token and a Param holding the trimmed
     * nickname and the current gender, then sends it asynchronously; the result arrives in the
     * listener below.
     */
    private void netRequest() {
        // Captured as final so onSuccess stores exactly the nickname that was sent, even if the
        // field changes meanwhile.
        final String nick = et_input.getText().toString().trim();
        String url = APIURL.URL_CHANGE_UINFO();
        JsonAbsRequest<BaseResponseBean> bondPhoneRequest = new JsonAbsRequest<BaseResponseBean>(url) {

        };
        bondPhoneRequest.setMethod(HttpMethods.Post).setHttpListener(new HttpListener<BaseResponseBean>() {
            @Override
            public void onStart(AbstractRequest<BaseResponseBean> baseResponseBeanAbstractRequest) {
            }

            @Override
            public void onEnd(Response<BaseResponseBean> baseResponseBeanResponse) {
            }

            @Override
            public void onSuccess(BaseResponseBean authCodeResponseBean, Response<BaseResponseBean> baseResponseBeanResponse) {
                XLog.i("dbg", "RSSBMM==" + new Gson().toJson(authCodeResponseBean));
                XLog.i("dbg", "RSSBMM==" + baseResponseBeanResponse);

                ToastUtil.showLongToast(activity, authCodeResponseBean.getErrorMsg());
                dismiss();
                SharedPreference.getUserInfo().setGender("" + gender);
                SharedPreference.getUserInfo().setNickName(nick);
                if (dialogInterface != null) {
                    dialogInterface.confirmSuccess();
                }
            }

            @Override
            public void onFailure(HttpException e, Response<BaseResponseBean> baseResponseBeanResponse) {
            }
        });
        ModifyNickSexRequestBean.Param pama = new ModifyNickSexRequestBean.Param(nick, gender);
        String accessToken = EncryptionManager.getAccessToken();
        ModifyNickSexRequestBean requestBean = new ModifyNickSexRequestBean(accessToken, pama);
        bondPhoneRequest.setHttpBody(new JsonBody(requestBean));
        LiteHttpUtils.getInstance().executeAsync(bondPhoneRequest);
    }

    /**
     * The callback is optional; without one, a successful save only updates the stored user info.
     */
    public void setDialogInterface(DialogInterface dialogInterface) {
        this.dialogInterface = dialogInterface;
    }

    /**
     * Notified after a successful save so the caller can refresh what it shows.
     */
    public interface DialogInterface {
        void confirmSuccess();
    }

}
