// Replacement for the lite-http library: a text field of a multipart body.
package com.litesuits.http.request.content.multi;

import java.io.IOException;
import java.io.OutputStream;

public class StringPart extends AbstractPart {
    private final byte[] content;

    public StringPart(String key, String string) {
        super(key, "text/plain; charset=UTF-8");
        this.content = (string == null ? "" : string).getBytes(UTF8);
    }

    @Override
    protected String getDisposition() {
        return "Content-Disposition: form-data; name=\"" + key + "\"";
    }

    @Override
    protected long getContentLength() {
        return content.length;
    }

    @Override
    protected void writeContent(OutputStream out) throws IOException {
        out.write(content);
    }
}
