// Replacement for the lite-http library: a multipart/form-data body of string and file parts.
package com.litesuits.http.request.content.multi;

import com.litesuits.http.request.content.HttpBody;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MultipartBody extends HttpBody {
    private final List<AbstractPart> parts = new ArrayList<AbstractPart>();
    private final String boundary = "----LiteHttpBoundary" + UUID.randomUUID().toString().replace("-", "");

    public MultipartBody addPart(AbstractPart part) {
        parts.add(part);
        return this;
    }

    @Override
    public String getContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public long getContentLength() {
        long length = 0;
        for (AbstractPart part : parts) {
            length += part.header(boundary).length + part.getContentLength() + 2;
        }
        return length + end().length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        for (AbstractPart part : parts) {
            out.write(part.header(boundary));
            part.writeContent(out);
            out.write(new byte[]{'\r', '\n'});
        }
        out.write(end());
    }

    private byte[] end() {
        return ("--" + boundary + "--\r\n").getBytes(AbstractPart.UTF8);
    }

    @Override
    public String toString() {
        return "MultipartBody{parts=" + parts.size() + ", boundary='" + boundary + "'}";
    }
}
