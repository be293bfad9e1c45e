/*
 * Serializable holder for one plant match: name, description, detail and reference URLs, and share
 * info. All are plain getters and setters with no logic. The share info is public, and
 * implementing Serializable lets it travel in a Bundle or Intent extra, provided ShareInfoAll also
 * serializes.
 */
package com.bratetra.aimodule;

import com.bratetra.basecomponet.umeng.ShareInfoAll;

import java.io.Serializable;

public class RecognizePlantResultBean implements Serializable {
    String name;
    String desc;
    String detail_url;
    String reference_url;
    public ShareInfoAll share_info;

    public String getReference_url() {
        return reference_url;
    }

    public void setReference_url(String reference_url) {
        this.reference_url = reference_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public ShareInfoAll getShare_info() {
        return share_info;
    }

    public void setShare_info(ShareInfoAll share_info) {
        this.share_info = share_info;
    }
}
