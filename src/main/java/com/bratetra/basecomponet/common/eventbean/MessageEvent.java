/*
 * Plain mutable holder for a pushed message whose title, content, link and display flags are
 * filled through setters; each field keeps its Java default (0, null or false) until it is set.
 */
package com.bratetra.basecomponet.common.eventbean;

/**
 * A pushed message shown by the current activity.
 */
public class MessageEvent {

    /**
     * Stays 0 when setBadge_loc is never called, so a receiver cannot tell an explicit 0 from an
     * unset value.
     */
    private int badge_loc;
    private String title;
    private String content;
    private String url;
    private boolean show_red_dot;

    public int getBadge_loc() {
        return badge_loc;
    }

    public void setBadge_loc(int badge_loc) {
        this.badge_loc = badge_loc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isShow_red_dot() {
        return show_red_dot;
    }

    public void setShow_red_dot(boolean show_red_dot) {
        this.show_red_dot = show_red_dot;
    }
}
