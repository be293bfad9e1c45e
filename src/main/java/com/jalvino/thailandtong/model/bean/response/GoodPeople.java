/*
 * Read-only record of a person: name, head picture reference, short info and a longer intro, all
 * strings that stay null when absent.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public class GoodPeople implements Serializable {

    private String name;
    private String head_pic;
    private String info;
    private String intro;

    public String getName() {
        return name;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getInfo() {
        return info;
    }

    public String getIntro() {
        return intro;
    }
}
