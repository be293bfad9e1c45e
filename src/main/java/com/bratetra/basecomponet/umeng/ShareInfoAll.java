/*
 * Serializable holder for per-platform share content, with one ShareInfoBean each for QQ, WeChat
 * chat, WeChat moments and Weibo. ShareDialog picks the matching entry when a button is tapped and
 * reads its title, URL, description, icon and audio fields.
 */
package com.bratetra.basecomponet.umeng;

import java.io.Serializable;

public class ShareInfoAll implements Serializable {
    private ShareInfoBean qq;
    private ShareInfoBean wechat;
    private ShareInfoBean weibo;

    public ShareInfoBean getQq() {
        return qq;
    }

    public void setQq(ShareInfoBean qq) {
        this.qq = qq;
    }

    public ShareInfoBean getWeibo() {
        return weibo;
    }

    public void setWeibo(ShareInfoBean weibo) {
        this.weibo = weibo;
    }

    public ShareInfoBean getWechat() {
        return wechat;
    }

    public void setWechat(ShareInfoBean wechat) {
        this.wechat = wechat;
    }

    public ShareInfoBean getWechat_moments() {
        return wechat_moments;
    }

    public void setWechat_moments(ShareInfoBean wechat_moments) {
        this.wechat_moments = wechat_moments;
    }

    private ShareInfoBean wechat_moments;

}
