// Replacement for the lite-http library: a request whose JSON answer is parsed into the type argument given by an anonymous subclass.
package com.litesuits.http.request;

import com.litesuits.http.LiteHttp;
import com.litesuits.http.exception.HttpClientException;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.request.param.HttpParamModel;
import com.litesuits.http.response.Response;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class JsonAbsRequest<T> extends AbstractRequest<T> {

    protected JsonAbsRequest(String url) {
        super(url);
    }

    protected JsonAbsRequest(String url, HttpParamModel paramModel) {
        super(url, paramModel);
    }

    public Type getResultType() {
        Class<?> c = getClass();
        while (c.getSuperclass() != JsonAbsRequest.class) {
            c = c.getSuperclass();
        }
        Type type = c.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return Object.class;
    }

    @Override
    public T readData(InputStream in, long contentLength, String charset, Response<T> response, LiteHttp liteHttp)
            throws IOException, HttpException {
        String raw = readString(in, contentLength, charset, response, liteHttp);
        try {
            return liteHttp.getConfig().getJsonConvertor().toObject(raw, getResultType());
        } catch (RuntimeException e) {
            throw new HttpClientException("parse json failed: " + e.getMessage(), e);
        }
    }
}
