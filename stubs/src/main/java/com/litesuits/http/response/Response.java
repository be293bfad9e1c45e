// Replacement for the lite-http library: the outcome of a request (status, raw text, result, failure).
package com.litesuits.http.response;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.request.AbstractRequest;

public class Response<T> {
    private final AbstractRequest<T> request;
    private String url;
    private int httpStatus;
    private String httpStatusMessage;
    private String charset;
    private long contentLength = -1;
    private long readLength;
    private long useTime;
    private String rawString;
    private T result;
    private HttpException exception;

    public Response(AbstractRequest<T> request) {
        this.request = request;
    }

    public AbstractRequest<T> getRequest() {
        return request;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getHttpStatus() {
        return httpStatus;
    }

    public void setHttpStatus(int httpStatus, String httpStatusMessage) {
        this.httpStatus = httpStatus;
        this.httpStatusMessage = httpStatusMessage;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public long getReadLength() {
        return readLength;
    }

    public void setReadLength(long readLength) {
        this.readLength = readLength;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public String getRawString() {
        return rawString;
    }

    public void setRawString(String rawString) {
        this.rawString = rawString;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public HttpException getException() {
        return exception;
    }

    public void setException(HttpException exception) {
        this.exception = exception;
    }

    public boolean isConnectSuccess() {
        return exception == null && httpStatus >= 200 && httpStatus < 300;
    }

    @Override
    public String toString() {
        return "^_^\n____________________________ lite http response info start ____________________________"
                + "\n url            : " + url
                + "\n status         : " + httpStatus + " " + httpStatusMessage
                + "\n charset        : " + charset
                + "\n useTime        : " + useTime
                + "\n readLength     : " + readLength
                + "\n contentLength  : " + contentLength
                + "\n _________________ data-start _________________"
                + "\n model raw string : " + rawString
                + "\n result         : " + result
                + "\n exception      : " + exception
                + "\n _________________ request-start _________________"
                + "\n " + request
                + "\n____________________________ lite http response info end ____________________________";
    }
}
