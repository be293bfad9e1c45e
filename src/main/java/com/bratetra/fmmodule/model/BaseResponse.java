/*
 * Holds the error code and message of FM answers, with getters only; subclasses add their own
 * result.
 */
package com.bratetra.fmmodule.model;

import java.io.Serializable;

/**
 * Response envelope of the FM calls: {errorCode, errorMsg, result}.
 */
public class BaseResponse implements Serializable {

    private String errorCode;
    private String errorMsg;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
