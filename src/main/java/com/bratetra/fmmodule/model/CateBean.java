/*
 * Holds one node of a category tree: subcates holds CateBean children, so the tree can be walked
 * recursively to any depth.
 */
package com.bratetra.fmmodule.model;

import java.io.Serializable;
import java.util.List;

/**
 * An audio category with its sub categories.
 */
public class CateBean implements Serializable {

    private int id;
    private String title;
    private List<CateBean> subcates;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the list held, which is null when none was set.
     */
    public List<CateBean> getSubcates() {
        return subcates;
    }
}
