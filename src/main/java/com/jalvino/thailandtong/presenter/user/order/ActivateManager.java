/*
 * Checks an activation code the user typed, may ask for confirmation, then sends the code and
 * scenic id to the activation endpoint as RSA-encrypted Base64 chunks and acts on the reply.
 * checkActivateCode runs the local checks. It then calls activateRequest directly or goes through
 * the dialog built by showTip, which calls the same method. The reply's result field is split and
 * decrypted by tranResult with the same bundled public key. The decoded info then decides between
 * an error toast, the universal-code screen, or the success path: notify IActivate, clear cached
 * user data, post an OrderEvent and open the matching order screen through OrderManager.
 */
package com.jalvino.thailandtong.presenter.user.order;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.base.ClipboardUtil;
import com.jalvino.thailandtong.component.utils.data.SharedPreferencesUtil;
import com.jalvino.thailandtong.config.event.UniversalCodeDialogDismissEvent;
import com.jalvino.thailandtong.model.bean.request.ActivateRequest;
import com.jalvino.thailandtong.model.bean.response.ActivateResponseBean;
import com.jalvino.thailandtong.presenter.user.MyDataManager;
import com.jalvino.thailandtong.view.activity.base.UniversalCodeActivity;
import com.jalvino.thailandtong.view.activity.user.LoginActivity;
import com.jalvino.thailandtong.view.activity.user.order.OrderActivity;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.request.content.StringBody;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.eventbean.OrderEvent;
import com.bratetra.basecomponet.common.presenter.BaseHttpManager;
import com.bratetra.basecomponet.common.presenter.EncryptionManager;
import com.bratetra.basecomponet.common.tips.LoadingDialog;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.RSAUtil;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.download.CustomAlertDialog;

import de.greenrobot.event.EventBus;

import java.security.PublicKey;

public class ActivateManager {

    /**
     * Used for dialogs, toasts, asset loading and starting screens, including inside the
     * asynchronous HTTP callbacks after the request was sent.
     */
    private Activity activity;

    /**
     * Called only after a successful activation on the same device with language 1; any exception
     * from the call, including one from an unset callback, is caught and ignored.
     */
    private IActivate iActivate;

    public void setiActivate(IActivate iActivate) {
        this.iActivate = iActivate;
    }

    public ActivateManager(Activity activity) {
        this.activity = activity;
    }


    /**
     * Confirming sends the request with the captured arguments; cancelling does nothing, so no
     * request is made.
     */
    private void showTip(final String activateCode, final String scenicId, final String device_token){
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(activity);
        customAlertDialog.setAlertContentText("确定激活？");
        customAlertDialog.setConfirmText("确定");
        customAlertDialog.setCancelText("取消");
        customAlertDialog.setAlertDialogClickListener(new CustomAlertDialog.AlertDialogClickListener() {
            @Override
            public void clickConfirm() {
                activateRequest(activateCode,scenicId,device_token);
            }

            @Override
            public void clickCancel() {

            }
        });
        customAlertDialog.show();
    }

    /**
     * Checks run in this order: code length at least 8, network, logged-in user id, device
     * identifier; the first failure shows a toast and returns. A null, empty or non-positive
     * scenicId sends at once, e.g. "0" goes straight to activateRequest while "12" shows the
     * confirmation dialog first; a non-numeric scenicId makes Integer.parseInt throw.
     */
    public void checkActivateCode(final String activateCode, final String scenicId) {
        String userId = SharedPreference.getUserInfo().getUid();
        if (activateCode==null||activateCode.length()<8 ){
            ToastUtil.showLongToast(activity,"输入有误");
            return;
        }
        if (!NetUtils.isConnected()) {
            ToastUtil.showLongToast(activity, R.string.network_unusable);
            return;
        }
        // A missing or empty uid opens LoginActivity and stops here.
        if (userId==null||userId.length()<1){
            ToastUtil.showLongToast(activity, R.string.please_login_first);
            Intent intent = new Intent(activity,
                    LoginActivity.class);
            activity.startActivity(intent);
            return;
        }
        if (activateCode==null||activateCode.length()<8){
            ToastUtil.showLongToast(activity, R.string.activate_code_error);
            return;
        }

        // The device identifier is not placed in the request; it is kept so the device token
        // returned by the server can be compared with it.
        final String device_token = EncryptionManager.getIMEI();
        if(TextUtils.isEmpty(device_token)){
            ToastUtil.showLongToast(activity, "无法获取手机识别码，请在权限管理中允许获取手机识别码");
            return;
        }
        if (scenicId==null||scenicId.equals("")||Integer.parseInt(scenicId)<=0){
            activateRequest(activateCode,scenicId,device_token);
        }else {
            showTip(activateCode,scenicId,device_token);
        }

    }

    /**
     * Serialises ActivateRequest to JSON, cuts it into 50-character pieces, RSA-encrypts each
     * piece's bytes with the public key from assets and joins the Base64 strings into the POST
     * body. Example: a 120-character JSON gives m=2 and n=20, so two full pieces plus one
     * 20-character piece make three encrypted blocks.
     */
    public void activateRequest(final String activateCode,String scenicId,final String device_token){
        ActivateRequest activateRequest = new ActivateRequest(activateCode, scenicId);
        String requestJson = new Gson().toJson(activateRequest);
        int m = requestJson.length() / 50;
        int n = requestJson.length() % 50;
        //拆分出来所有的密文
        PublicKey publicKey = null;
        try {
            // A load failure is only printed; publicKey then stays null and is still passed to
            // RSAUtil.encryptData.
            publicKey = RSAUtil.loadPublicKey(this.activity.getResources().getAssets().open("rsa_public_key.pem"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        XLog.i("ycc","gaoaaici==111--"+requestJson);
        String encryArray = "";
        for (int i = 0; i < m; i++) {
            // Pieces are cut by character count, so a piece with non-ASCII characters yields more
            // than 50 bytes from getBytes().
            String tempString = requestJson.substring(i * 50, (i + 1) * 50);
            //根据公钥加密
            String tempEncry = Base64.encodeToString(RSAUtil.encryptData(tempString.getBytes(), publicKey), Base64.DEFAULT);
            encryArray = encryArray + tempEncry;
        }
        // The shorter trailing piece; skipped when the JSON length is an exact multiple of 50.
        if (n > 0) {
            String tempString = requestJson.substring(m * 50);
            String tempEncry = Base64.encodeToString(RSAUtil.encryptData(tempString.getBytes(), publicKey), Base64.DEFAULT);
            encryArray = encryArray + tempEncry;
        }

        // Shown before the asynchronous call; both onSuccess and onFailure dismiss it.
        LoadingDialog.DShow(activity);
        // The empty anonymous subclass keeps ActivateResponseBean in the class's generic
        // signature, where reflection can read it when parsing the reply.
        JsonAbsRequest<ActivateResponseBean> request = new JsonAbsRequest<ActivateResponseBean>(APIURL.ACTIVATE_URL()){
        };
        request.setMethod(HttpMethods.Post);
        request.setHttpBody(new StringBody(encryArray));
        request.setHttpListener(new HttpListener<ActivateResponseBean>() {
            @Override
            public void onStart(AbstractRequest<ActivateResponseBean> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(ActivateResponseBean activateResponseBean, Response<ActivateResponseBean> response) {
                super.onSuccess(activateResponseBean, response);
                LoadingDialog.DDismiss();
                // The raw response text is written to a file under the app's external "cache"
                // directory before it is processed.
                String blogJsonPath = activity.getExternalFilesDir("cache").getAbsolutePath();
                FileUtil.writeFile(blogJsonPath + "/" + "country_zips/", "aaaativvvvv.json", response.toString());
                // Logs the response from the marker on only when the marker is found after
                // position 0; otherwise the whole response is logged.
                int ii = response.toString().indexOf("model raw string");
                if(ii>0){
                    String ss = response.toString().substring(ii);
                    XLog.i("ycc","gaoaaici=22="+ss);
                }else{
                    XLog.i("ycc","gaoaaici=22="+response);
                }
                int iii = response.toString().indexOf("StringBody");
                if (iii >= 0) {
                    XLog.i("ycc","gaoaaici=89="+response.toString().substring(iii));
                }
                // The static ClipboardUtil.msg is cleared on every reply that reaches onSuccess,
                // whatever the outcome.
                ClipboardUtil.msg = "";
                if (activateResponseBean==null){
                    ToastUtil.showLongToast(activity, R.string.activate_failed);
                }else {
                    // Error code "555" opens UniversalCodeActivity with the same code; "1" shows
                    // nothing here; any other code toasts the server's errorMsg. The result field
                    // is handled below in every case.
                    if (activateResponseBean.getErrorCode().equals("555")){
                        UniversalCodeActivity.open(activity, activateCode);
                    }else if(activateResponseBean.getErrorCode().equals("1")||activateResponseBean.getErrorCode().equals("555")){

                    }else {
                        ToastUtil.showLongToast(activity, activateResponseBean.getErrorMsg());
                    }
                    // With no encrypted result, a UniversalCodeDialogDismissEvent is posted and
                    // any exception from posting is ignored; otherwise the result is decrypted and
                    // acted on only when its code is 1.
                    if(activateResponseBean.getResult()==null){
                        try{
                            UniversalCodeDialogDismissEvent star = new UniversalCodeDialogDismissEvent();
                            EventBus.getDefault().post(star);
                        }catch (Exception e){

                        }
                    }else {
                        final ActivateResponseBean.ActivateResponseInfo activateResponseInfo = tranResult(activateResponseBean);

                        if (activateResponseInfo.getCode() == 1) {
                            boolean isSameDevice;
                            boolean isjFLanguage;
                            // Both checks must pass: the returned device token must equal this
                            // device's identifier and language must be 1. Otherwise only a
                            // matching toast is shown.
                            isSameDevice = activateResponseInfo.getActivateInfoBean().getDevice_token().equals(device_token);
                            isjFLanguage = activateResponseInfo.getActivateInfoBean().getLanguage() == 1 ? true : false;
                            //判断激活码是不是在同一台设备上被激活
                            if (!isSameDevice) {
                                ToastUtil.showLongToast(activity, R.string.activated_in_other_device);
                            }
                            //判断激活的语言版本是否正确
                            else if (!isjFLanguage) {
                                ToastUtil.showLongToast(activity, R.string.activated_error_language);
                            } else {
                                try {
                                    // Success order: callback, clear cached user data, broadcast
                                    // OrderEvent(true), toast, then store the order id before
                                    // navigating.
                                    iActivate.onSuccess();
                                } catch (Exception e) {

                                }
                                MyDataManager myDataManager = new MyDataManager(activity);
                                myDataManager.clearMyDataCache();
                                OrderEvent orderEvent = new OrderEvent(true);
                                EventBus.getDefault().post(orderEvent);
                                ToastUtil.showLongToast(activity, R.string.activate_success);
                                SharedPreferencesUtil.setOrderId(activateResponseInfo.getActivateInfoBean().getOrder_id());
                                // Package orders open OrderActivity with "1". Other types go to
                                // OrderManager.openByOrderType with the first obj id used as both
                                // country id and scenic id. map_type is -1 there, so a
                                // guider-available order opens SpotDetailActivity.
                                if (activateResponseInfo.getActivateInfoBean().getObj_type().equals("package")) {
                                    OrderActivity.open(activity, "1");
                                } else {
                                    String is_museum_online = activateResponseInfo.getActivateInfoBean().getIs_museum_online();
                                    String is_guider_available = activateResponseInfo.getActivateInfoBean().getIs_guider_available();
                                    XLog.i("ycc","gqooaoolll=="+new Gson().toJson(activateResponseInfo));
                                    OrderManager.openByOrderType(activity,activateResponseInfo.getActivateInfoBean().getObj_type(), activateResponseInfo.getActivateInfoBean().getOrder_id(),
                                            activateResponseInfo.getActivateInfoBean().getObj_ids()[0],activateResponseInfo.getActivateInfoBean().getObj_ids()[0],
                                            is_museum_online, is_guider_available, -1);
                                }
                            }

                        }
                    }
                }

            }

            @Override
            public void onFailure(HttpException e, Response<ActivateResponseBean> response) {
                super.onFailure(e, response);
                // On failure the loading dialog is closed and the response text goes to
                // BaseHttpManager.dealErrorResponse; IActivate is not called.
                LoadingDialog.DDismiss();
                int iii = response.toString().indexOf("StringEntity");
                if(iii>0){
                    String ss = response.toString().substring(iii);
                    XLog.i("ycc","gaoaaici=22="+ss);
                }else{
                    XLog.i("ycc","gaoaaici=22="+response);
                }
                BaseHttpManager.dealErrorResponse(activity, response.toString());
            }
        });

        // Returns at once; the listener above runs when the request completes.
        LiteHttpUtils.getInstance().executeAsync(request);

    }


    //解析激活码验证结果的数据
    private ActivateResponseBean.ActivateResponseInfo tranResult(ActivateResponseBean baseBean) {
        //得到公钥
        PublicKey publicKey = null;
        // Splits the Base64 result into 172-character pieces, decodes each and RSA-decrypts it
        // with the bundled public key, joins the text and parses it as ActivateResponseInfo.
        // Example: a 344-character result gives m=2 and n=0, so two pieces are decrypted and none
        // is left over.
        try {
            publicKey = RSAUtil.loadPublicKey(this.activity.getResources().getAssets().open("rsa_public_key.pem"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        int m = baseBean.getResult().length() / 172;
        int n = baseBean.getResult().length() % 172;

        String decrypArray = "";
        for (int i = 0; i < m; i++) {
            //被拆分的字符串
            String tempString = baseBean.getResult().substring(i * 172, (i + 1) * 172);
            //根据公钥解密
            String tempdecry = new String(RSAUtil.decryptData(Base64.decode(tempString, Base64.DEFAULT), publicKey));
            decrypArray = decrypArray + tempdecry;
        }
        if (n > 0) {
            String tempString = baseBean.getResult().substring(m * 172);
            String tempEncry = Base64.encodeToString(RSAUtil.encryptData(tempString.getBytes(), publicKey), Base64.DEFAULT);
            decrypArray = decrypArray + tempEncry;
        }
        XLog.i("ycc","gaoartrtaici=22="+decrypArray);
        ActivateResponseBean.ActivateResponseInfo activateResponseInfo = new Gson().fromJson(decrypArray, ActivateResponseBean.ActivateResponseInfo.class);
        return activateResponseInfo;
    }

    /**
     * Lets the caller react once an activation has fully succeeded.
     */
    public interface IActivate {
        void onSuccess();
    }
}
