/*
 * Response for an auth-code request, carrying a public RegisterAccountResult with a status code
 * and a message.
 */
package com.jalvino.thailandtong.model.bean.response;

public class AuthCodeResponseBean extends com.bratetra.basecomponet.umeng.BaseResponseBean {
    public RegisterAccountResult result;

    @Override
    public String toString() {
        // Prefixes the text with the inherited errorCode and errorMsg before the result, which
        // prints as null when unset.
        return "errorCode= "+errorCode+" errorMsg= "+errorMsg+" AuthCodeResponseBean{" +
                "result=" + result +
                '}';
    }

    public static class RegisterAccountResult {
        public int optStatus;
        public String optMsg;

        @Override
        public String toString() {
            return "RegisterAccountResult{" +
                    "optStatus=" + optStatus +
                    ", optMsg='" + optMsg + '\'' +
                    '}';
        }
    }




}
