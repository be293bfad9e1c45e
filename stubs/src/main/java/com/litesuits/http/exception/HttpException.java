// Replacement for the lite-http library: base of the failures a request reports to its listener.
package com.litesuits.http.exception;

public abstract class HttpException extends Exception {

    protected HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
