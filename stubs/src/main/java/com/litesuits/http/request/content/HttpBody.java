// Replacement for the lite-http library: a request body written by the http client.
package com.litesuits.http.request.content;

import java.io.IOException;
import java.io.OutputStream;

public abstract class HttpBody {

    public abstract String getContentType();

    public abstract long getContentLength();

    public abstract void writeTo(OutputStream out) throws IOException;
}
