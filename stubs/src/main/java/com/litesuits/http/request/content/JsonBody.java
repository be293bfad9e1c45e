// Replacement for the lite-http library: a request body holding an object as JSON (Gson).
package com.litesuits.http.request.content;

import com.litesuits.http.data.GsonImpl;

public class JsonBody extends StringBody {

    public JsonBody(Object data) {
        super(new GsonImpl().toJson(data), "application/json", "UTF-8");
    }
}
