/*
 * Builds the URL of a picture verification code and remembers the key embedded in it. The caller
 * can then send the same key along with the code the user types.
 */
package com.jalvino.thailandtong.presenter.user;

import android.content.Context;

import com.bratetra.basecomponet.common.config.APIURL;

public class PicVerifycodeManager{
    private Context mContext;
    private String verify_code_key;
    public String getVerify_code_key() {
        return verify_code_key;
    }

    public PicVerifycodeManager(Context context){
        this.mContext = context;
    }

    public String getPicverifycodeUrl(){
        String picverifycodeUrl = "";
        try{
            String timeStr = System.currentTimeMillis()+"";
            String rand = 99+"";
            // The key is the millisecond time followed by "99": a time of 1234 gives 123499.
            String verifyCodeKey = timeStr+rand;
            verify_code_key = verifyCodeKey;
            picverifycodeUrl = APIURL.URL_PIC_VERIFYCODE()+verifyCodeKey;
        }catch (Exception e){

        }
        return picverifycodeUrl;
    }
}
