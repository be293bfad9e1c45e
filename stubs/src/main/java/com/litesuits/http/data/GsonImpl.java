// Replacement for the lite-http library: the Gson json convertor.
package com.litesuits.http.data;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonImpl {
    private final Gson gson = new Gson();

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    public <T> T toObject(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
