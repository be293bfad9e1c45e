// Replacement for the lite-http library: the server answered with a status other than 2xx.
package com.litesuits.http.exception;

public class HttpServerException extends HttpException {
    private final int httpStatus;

    public HttpServerException(int httpStatus, String message) {
        super("http status " + httpStatus + " " + message, null);
        this.httpStatus = httpStatus;
    }

    public int getHttpStatus() {
        return httpStatus;
    }
}
