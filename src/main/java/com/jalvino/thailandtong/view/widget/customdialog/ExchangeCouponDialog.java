/*
 * Lets the user type a coupon code and redeem it. The submit button reads the text field, sends
 * the access token and code as a JSON request, and shows the server's message in a toast. On a
 * success code, the UpdataData callback is asked to reload its data and the dialog closes. Closing
 * always clears the typed code first, so the next showing starts empty. Views are bound in
 * onCreate, so the listeners only work once the dialog has been shown.
 */
package com.jalvino.thailandtong.view.widget.customdialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.request.ExchangeCouponRequest;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.presenter.EncryptionManager;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.umeng.BaseResponseBean;

public class ExchangeCouponDialog extends BaseDialog implements View.OnClickListener {

    private ImageView mClose;
    private EditText mEditText;
    private Button mEnterBtn;
    private Activity mContext;
    private RelativeLayout closeRl;
    private UpdataData updataData;

    public ExchangeCouponDialog(Activity context) {
        super(context, R.style.shareDialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exchange_coupon);

        // Clears the window background so only the layout's own shape shows around the content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mEditText = (EditText) findViewById(R.id.et_exchange_code);

        mEnterBtn = (Button) findViewById(R.id.btn_submit);
        mEnterBtn.setOnClickListener(this);

        closeRl = (RelativeLayout) findViewById(R.id.rl_close);
        closeRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_close:
                dismiss();
                break;
            case R.id.btn_submit:
                exchangeCoupon();
                break;
            default:
                break;
        }
    }

    /**
     * Overridden to empty the code field before closing, whether the dismissal comes from the
     * close area or from a successful redemption.
     */
    @Override
    public void dismiss() {
        mEditText.setText("");
        super.dismiss();
    }

    /**
     * 提交优惠码
     */
    private void exchangeCoupon() {
        // The token, endpoint and typed code are read on each press, so a later press uses
        // whatever the field holds at that time.
        String access_token = EncryptionManager.getAccessToken();
        String mUrl = APIURL.URL_EXCHANGE_COUPON();
        String code = mEditText.getText().toString();
        // An empty field never reaches the network; only a toast is shown. Whitespace-only input
        // is not treated as empty and is sent as typed.
        if(code.equals("")){
            ToastUtil.showLongToast(activity, "兑换码不能为空");
        }else {
            //发送请求
            ExchangeCouponRequest requestBean = new ExchangeCouponRequest(access_token, code);
            // Anonymous subclass with an empty body; the request is built only from the endpoint
            // and the request bean.
            JsonAbsRequest<BaseResponseBean> request = new JsonAbsRequest<BaseResponseBean>(mUrl, requestBean) {

            };
            request.setHttpListener(new HttpListener<BaseResponseBean>() {
                @Override
                public void onSuccess(BaseResponseBean exchangeCouponBean, Response<BaseResponseBean> response) {
                    super.onSuccess(exchangeCouponBean, response);
                    XLog.i("ycc","yhqqq==ss=="+response);

                    // The server signals success with an error code of "1". Any other value is
                    // treated as a refusal, and in both cases the server's own message is shown.
                    if (exchangeCouponBean.getErrorCode().equals("1")) {
                        ToastUtil.showLongToast(activity, exchangeCouponBean.getErrorMsg());

                        // 刷新数据
                        updataData.loadDataDialog();
                        dismiss();

                    } else {
                        ToastUtil.showLongToast(activity, exchangeCouponBean.getErrorMsg());
                    }

                }

                @Override
                public void onFailure(HttpException e, Response<BaseResponseBean> response) {
                    super.onFailure(e, response);
                    // Transport or response failures show a fixed failure string and leave the
                    // dialog open with the code intact, so the user can press submit again.
                    ToastUtil.showLongToast(activity, R.string.exchange_failed);
                }
            });
            // The call returns at once; the outcome arrives later through the listener above.
            LiteHttpUtils.getInstance().executeAsync(request);
        }

    }

    /**
     * Implemented by the screen that opened the dialog; loadDataDialog is called once for each
     * successful redemption.
     */
    public interface UpdataData{
        void loadDataDialog();
    }

    public void setUpdataData(UpdataData updataData){
        this.updataData = updataData;
    }


}
