/*
 * Carries both an error code and a handle code for a stopped download. The first constructor sets
 * handleCode to 0 and keeps the message it is given. The second builds its message from the handle
 * code, so handleCode 3 gives "Download stopped: 3".
 */
package com.bratetra.basecomponet.download.core;

/**
 * A download stopping: the error code is the task status it leads to, the handle code tells
 * listeners why.
 */
public class DownloadException extends Exception {

    private final int errorCode;
    private final int handleCode;
    /**
     * Holds the same text as getMessage, read through its own getter.
     */
    private final String errorMessage;

    public DownloadException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.handleCode = 0;
    }

    public DownloadException(int errorCode, int handleCode) {
        super("Download stopped: " + handleCode);
        this.errorCode = errorCode;
        this.handleCode = handleCode;
        this.errorMessage = "Download stopped: " + handleCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getHandleCode() {
        return handleCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
