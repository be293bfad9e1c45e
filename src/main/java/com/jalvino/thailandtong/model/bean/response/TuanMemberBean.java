/*
 * Holds one member's nickname and header image reference, both read-only Strings.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public class TuanMemberBean implements Serializable {

    private String nickname;
    private String header_img;

    public String getNickname() {
        return nickname;
    }

    public String getHeader_img() {
        return header_img;
    }
}
