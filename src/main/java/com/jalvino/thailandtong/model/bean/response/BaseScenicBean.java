/*
 * Abstract, serializable base for place items, declaring the accessors subclasses must supply: id,
 * name, picture, address, index, coordinates and a checked flag with two readers and one writer.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public abstract class BaseScenicBean implements Serializable {


    /**
     * Protected storage that subclasses can use; getName is abstract, so each subclass decides
     * whether to return this field.
     */
    protected String name;

    public abstract int getId();

    public abstract String getName();

    public abstract String getPicUrl();

    public abstract String getAdress();

    public abstract int getIndex();

    public abstract double getLat();

    public abstract double getLng();

    public abstract boolean is_Checked();

    public abstract boolean getChecked();

    public abstract void setIs_Checked(boolean checked);
}
