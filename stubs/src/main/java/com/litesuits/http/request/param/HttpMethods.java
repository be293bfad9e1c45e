// Replacement for the lite-http library: the request methods.
package com.litesuits.http.request.param;

public enum HttpMethods {
    /**
     * Lite-http defines further methods too.
     */
    Get("GET"),
    Post("POST");

    private final String methodName;

    HttpMethods(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodName() {
        return methodName;
    }
}
