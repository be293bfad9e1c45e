/*
 * Favourite-check parameter bean that turns fav_id, type and a token into one string through
 * TextUtil.mapToString.
 */
package com.bratetra.basecomponet.common.bean.request;

import com.bratetra.basecomponet.common.utils.TextUtil;

import java.util.HashMap;

/**
 * 检查喜欢接口的参数Bean
 */
public class CheckFavorRequest extends BaseRequestBean {


    private int fav_id;
    private int type;
    /**
     * This field hides the inherited access_token, so toParams sends null here unless
     * setAccess_token was called. The token from the base constructor never reaches it.
     */
    private String access_token;

    public int getId() {
        return this.fav_id;
    }

    public int getType() {
        return this.type;
    }

    public String getAccess_token() {
        return this.access_token;
    }

    public void setId(int id) {
        this.fav_id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }


    @Override
    public String toParams() {
        HashMap<String, String> paramsMap = new HashMap<>();
        // Numbers are written as decimal text, so fav_id 7 becomes "7".
        paramsMap.put("fav_id", String.valueOf(fav_id));
        paramsMap.put("type", String.valueOf(type));
        paramsMap.put("access_token", access_token);
        return TextUtil.mapToString(paramsMap);
    }
}
