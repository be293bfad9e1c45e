/*
 * Builds an encrypted access token from the stored account, the device id and the app package
 * name. It also offers a login check that reads the same stored account.
 */
package com.bratetra.basecomponet.user.presenter;

import com.bratetra.basecomponet.BaseComponetContext;
import com.bratetra.basecomponet.common.presenter.EncryptionManager;
import com.bratetra.basecomponet.common.utils.DESUtil;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.user.model.AccessTokenBean;
import com.bratetra.basecomponet.user.model.AccountInfoBean;

public class TokenManager {


    /**
     * Returns "" when no uid is stored. Otherwise it encrypts the JSON from
     * AccessTokenBean.toString with DESUtil, and if encryption throws, it prints the stack trace
     * and returns "". Because the payload includes the current time in milliseconds, each call
     * produces a different token.
     */
    public static String getAccessToken(){
        String token = "";
        AccountInfoBean loginBean = SharedPreference.getUserInfo();
        XLog.i("ycc","gaogoaoww"+loginBean.getUid());
        if(loginBean.getUid()==null||loginBean.getUid().equals("")){
            return "";
        }
        String myImei =EncryptionManager.getIMEI();
        String package_name = BaseComponetContext.getApplication().getPackageName();
        // The stored uid is a string and is converted to an int here. The platform is always the
        // fixed value "android".
        AccessTokenBean accessTokenBean = new AccessTokenBean(loginBean.account,Integer.valueOf(loginBean.getUid()),System.currentTimeMillis(),myImei,"android",package_name,loginBean.login_token);
        DESUtil desUtil = new DESUtil();
        try {
            token = desUtil.encrypt(accessTokenBean.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
        return  token;
    }

    /**
     * Uses the same uid and account conditions as SmuserManager.isLogin, but omits the check that
     * a stored account exists at all.
     */
    public static boolean isLogin(){
        AccountInfoBean loginBean = SharedPreference.getUserInfo();
        if(loginBean.getUid()!=null&&(loginBean.account.length()!=0)){
            return true;
        }
        return false;
    }
}
