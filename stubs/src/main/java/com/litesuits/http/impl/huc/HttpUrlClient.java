// Replacement for the lite-http library: the http client over HttpURLConnection.
package com.litesuits.http.impl.huc;

import com.litesuits.http.HttpConfig;
import com.litesuits.http.LiteHttp;
import com.litesuits.http.exception.HttpClientException;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.exception.HttpNetException;
import com.litesuits.http.exception.HttpServerException;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.content.HttpBody;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.response.Response;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Map;

public class HttpUrlClient {

    public <T> T connect(HttpConfig config, final AbstractRequest<T> request, Response<T> response, final LiteHttp liteHttp)
            throws HttpException {
        String uri = request.createFullUri();
        response.setUrl(uri);
        URL url;
        try {
            url = new URL(encodeIllegalChars(uri));
        } catch (MalformedURLException | NullPointerException e) {
            throw new HttpClientException("illegal url: " + uri, e);
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(config.getConnectTimeout());
            conn.setReadTimeout(config.getSocketTimeout());
            conn.setRequestMethod(request.getMethod().getMethodName());
            if (config.getUserAgent() != null) {
                conn.setRequestProperty("User-Agent", config.getUserAgent());
            }
            for (Map.Entry<String, String> header : config.getCommonHeaders().entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.getMethod() == HttpMethods.Post) {
                writeBody(conn, request, liteHttp);
            }
            int status = conn.getResponseCode();
            response.setHttpStatus(status, conn.getResponseMessage());
            String charset = charsetOf(conn.getContentType());
            response.setCharset(charset);
            response.setContentLength(conn.getContentLengthLong());
            if (status < 200 || status >= 300) {
                InputStream err = conn.getErrorStream();
                if (err != null) {
                    response.setRawString(readAll(err, charset));
                }
                throw new HttpServerException(status, conn.getResponseMessage());
            }
            InputStream in = conn.getInputStream();
            try {
                return request.readData(in, conn.getContentLengthLong(), charset, response, liteHttp);
            } finally {
                in.close();
            }
        } catch (SocketTimeoutException e) {
            throw new HttpNetException("timeout: " + uri, e);
        } catch (IOException e) {
            throw new HttpNetException(e.toString(), e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private <T> void writeBody(HttpURLConnection conn, final AbstractRequest<T> request, final LiteHttp liteHttp) throws IOException {
        HttpBody body = request.getHttpBody();
        conn.setDoOutput(true);
        if (body == null) {
            conn.setFixedLengthStreamingMode(0);
            conn.getOutputStream().close();
            return;
        }
        final long total = body.getContentLength();
        conn.setRequestProperty("Content-Type", body.getContentType());
        conn.setFixedLengthStreamingMode(total);
        OutputStream counting = new FilterOutputStream(conn.getOutputStream()) {
            private long written;

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                out.write(b, off, len);
                written += len;
                liteHttp.notifyUploading(request, total, written);
            }
        };
        try {
            body.writeTo(counting);
            counting.flush();
        } finally {
            counting.close();
        }
    }

    private static String charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String p = part.trim();
                if (p.toLowerCase().startsWith("charset=")) {
                    String cs = p.substring(8).replace("\"", "").trim();
                    if (Charset.isSupported(cs)) {
                        return cs;
                    }
                }
            }
        }
        return "UTF-8";
    }

    private static String readAll(InputStream in, String charset) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), charset);
        } finally {
            in.close();
        }
    }

    /**
     * Percent-encodes what may not stand in a url as is (spaces, non-ASCII text and a few symbols),
     * as the app appends such text to urls unencoded.
     */
    private static String encodeIllegalChars(String uri) {
        StringBuilder sb = new StringBuilder();
        for (byte b : uri.getBytes(Charset.forName("UTF-8"))) {
            int c = b & 0xff;
            if (c <= 0x20 || c >= 0x7f || "\"<>\\^`{|}".indexOf(c) >= 0) {
                sb.append('%').append(Character.toUpperCase(Character.forDigit(c >> 4, 16)))
                        .append(Character.toUpperCase(Character.forDigit(c & 0xf, 16)));
            } else {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }
}
