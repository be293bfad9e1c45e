// Replacement for the lite-http library: marker for a bean whose fields are sent as query parameters.
package com.litesuits.http.request.param;

public interface HttpParamModel {
}
