// Replacement for the lite-http library: a failure on this side (bad url, unreadable body, unparsable data).
package com.litesuits.http.exception;

public class HttpClientException extends HttpException {

    public HttpClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
