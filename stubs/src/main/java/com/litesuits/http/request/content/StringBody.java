// Replacement for the lite-http library: a text request body.
package com.litesuits.http.request.content;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class StringBody extends HttpBody {
    protected String string;
    protected String charset;
    protected String mimeType;
    private byte[] content;

    public StringBody(String string) {
        this(string, "text/plain", "UTF-8");
    }

    protected StringBody(String string, String mimeType, String charset) {
        this.string = string;
        this.mimeType = mimeType;
        this.charset = charset;
        this.content = (string == null ? "" : string).getBytes(Charset.forName(charset));
    }

    public String getString() {
        return string;
    }

    @Override
    public String getContentType() {
        return mimeType + "; charset=" + charset;
    }

    @Override
    public long getContentLength() {
        return content.length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(content);
    }

    @Override
    public String toString() {
        return "StringBody{string='" + string + "', charset='" + charset + "', mimeType='" + mimeType + "'}";
    }
}
