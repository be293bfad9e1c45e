// Replacement for the lite-http library: a request whose result is the response text.
package com.litesuits.http.request;

import com.litesuits.http.LiteHttp;
import com.litesuits.http.response.Response;

import java.io.IOException;
import java.io.InputStream;

public class StringRequest extends AbstractRequest<String> {

    public StringRequest(String url) {
        super(url);
    }

    @Override
    public String readData(InputStream in, long contentLength, String charset, Response<String> response, LiteHttp liteHttp)
            throws IOException {
        return readString(in, contentLength, charset, response, liteHttp);
    }
}
