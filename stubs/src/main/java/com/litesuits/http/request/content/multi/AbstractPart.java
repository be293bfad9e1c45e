// Replacement for the lite-http library: one part of a multipart/form-data body.
package com.litesuits.http.request.content.multi;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public abstract class AbstractPart {
    protected static final Charset UTF8 = Charset.forName("UTF-8");
    protected final String key;
    protected final String mimeType;

    protected AbstractPart(String key, String mimeType) {
        this.key = key;
        this.mimeType = mimeType;
    }

    protected abstract String getDisposition();

    protected abstract long getContentLength();

    protected abstract void writeContent(OutputStream out) throws IOException;

    byte[] header(String boundary) {
        return ("--" + boundary + "\r\n" + getDisposition() + "\r\nContent-Type: " + mimeType + "\r\n\r\n").getBytes(UTF8);
    }
}
