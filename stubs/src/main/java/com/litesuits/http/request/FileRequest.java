// Replacement for the lite-http library: a request that saves the response content to a file.
package com.litesuits.http.request;

import com.litesuits.http.LiteHttp;
import com.litesuits.http.exception.HttpClientException;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.response.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileRequest extends AbstractRequest<File> {
    private final String savePath;

    public FileRequest(String url, String savePath) {
        super(url);
        this.savePath = savePath;
    }

    @Override
    public File readData(InputStream in, long contentLength, String charset, Response<File> response, LiteHttp liteHttp)
            throws IOException, HttpException {
        File file = new File(savePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new HttpClientException("can not create folder " + dir, null);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            long len = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                len += n;
                response.setReadLength(len);
                liteHttp.notifyLoading(this, contentLength, len);
            }
        } finally {
            out.close();
        }
        return file;
    }

    @Override
    public String toString() {
        return super.toString() + " -> " + savePath;
    }
}
