/*
 * Holds pagination data with only total_pages, read through its getter.
 */
package com.bratetra.fmmodule.model;

import java.io.Serializable;

public class FmPagination implements Serializable {

    private int total_pages;

    public int getTotal_pages() {
        return total_pages;
    }
}
