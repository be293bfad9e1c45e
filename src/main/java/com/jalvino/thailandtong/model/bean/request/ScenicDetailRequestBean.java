/*
 * Holds request fields (access token, a params string, marker and tiles) as an HttpParamModel,
 * filled through setters before toParams turns them into the parameter text the HTTP layer sends.
 */
package com.jalvino.thailandtong.model.bean.request;

import com.litesuits.http.request.param.HttpParamModel;
import com.bratetra.basecomponet.common.utils.TextUtil;

import java.util.HashMap;
import java.util.Map;

public class ScenicDetailRequestBean implements HttpParamModel {
    private String access_token;

    private String params;

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    private int marker;
    private int tiles;

    public int getMarker() {
        return marker;
    }

    public int getTiles() {
        return tiles;
    }

    public void setUser_id(int user_id) {
    }

    public void setMarker(int marker) {
        this.marker = marker;
    }

    public void setTiles(int tiles) {
        this.tiles = tiles;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    /**
     * Puts marker into a fresh map, turned into text with String.valueOf so an unset marker gives
     * "0", and lets TextUtil.mapToString format it; tiles, params and access_token are not added
     * to the result.
     */
    public String toParams() {
        Map<String, String> params = new HashMap<>();
        params.put("marker", String.valueOf(marker));
        return TextUtil.mapToString(params);
    }
}
