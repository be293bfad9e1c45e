// Replacement for the lite-http library: a file field of a multipart body.
package com.litesuits.http.request.content.multi;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FilePart extends AbstractPart {
    private final File file;

    public FilePart(String key, File file, String mimeType) {
        super(key, mimeType);
        this.file = file;
    }

    @Override
    protected String getDisposition() {
        return "Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + file.getName() + "\"";
    }

    @Override
    protected long getContentLength() {
        return file.length();
    }

    @Override
    protected void writeContent(OutputStream out) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
    }
}
