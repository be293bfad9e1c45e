/*
 * Event payload carrying a selected CateBean menu item plus an int id and type. The fields default
 * to null and 0 until set.
 */
package com.bratetra.fmmodule.model;

public class TagEvent {
    CateBean menuitem;
    int id;
    int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public CateBean getMenuitem() {
        return menuitem;
    }

    public void setMenuitem(CateBean menuitem) {
        this.menuitem = menuitem;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
