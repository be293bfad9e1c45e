/*
 * Declares the accessors and checked flag that every scenic-area item must provide, so subclasses
 * can be handled alike; subclasses keep their name in the shared protected field.
 */
package com.bratetra.basecomponet.common.bean.frommodule;

import java.io.Serializable;

/**
 * @desc： 景区区域bean 的公共方法
 */
public abstract class BaseScenicBean implements Serializable {
    protected String name;

    public abstract boolean is_Checked();
    public abstract void setIs_Checked(boolean checked);

    public abstract String getAdress();

    public abstract int getIndex();

    public abstract int getId();

    public abstract double getLng();

    public abstract double getLat();

    public abstract boolean getChecked();

    public abstract String getPicUrl();

    public abstract String getName();

}
