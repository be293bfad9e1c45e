// Replacement for the lite-http library: no network, unreachable host, timeout or broken connection.
package com.litesuits.http.exception;

public class HttpNetException extends HttpException {

    public HttpNetException(String message, Throwable cause) {
        super(message, cause);
    }
}
