/*
 * Holds the error code and message that every answer carries, protected so subclasses can read
 * them beside the result they add.
 */
package com.bratetra.basecomponet.umeng;

import java.io.Serializable;

/**
 * The envelope of every answer: {"errorCode":…,"errorMsg":"…","result":…}; "1" is success.
 * Subclasses declare their own result.
 */
public class BaseResponseBean implements Serializable {
    protected String errorCode;
    protected String errorMsg;

    public BaseResponseBean() {
    }

    public BaseResponseBean(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        // Prints only the code and message; a subclass's result is not included.
        return "BaseResponseBean{errorCode='" + errorCode + "', errorMsg='" + errorMsg + "'}";
    }
}
