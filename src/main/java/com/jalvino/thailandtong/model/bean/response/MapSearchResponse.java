/*
 * Response whose result is a single MarkerBean rather than a list.
 */
package com.jalvino.thailandtong.model.bean.response;

/**
 * Places and scenics found by a map search.
 */
public class MapSearchResponse extends BaseResponseBean {
    private MarkerBean result;

    public MarkerBean getResult() {
        return result;
    }
}
