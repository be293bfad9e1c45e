/*
 * Holds two lists of SalesPackage, one for city packages and one for country packages.
 */
package com.jalvino.thailandtong.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Good implements Serializable {
    private ArrayList<SalesPackage> city_package;
    private ArrayList<SalesPackage> country_package;

    public ArrayList<SalesPackage> getCity_package() {
        return city_package;
    }

    /**
     * Stores the caller's list object itself, so later changes the caller makes to that list show
     * up here too.
     */
    public void setCity_package(ArrayList<SalesPackage> city_package) {
        this.city_package = city_package;
    }

    public ArrayList<SalesPackage> getCountry_package() {
        return country_package;
    }

    public void setCountry_package(ArrayList<SalesPackage> country_package) {
        this.country_package = country_package;
    }

    /**
     * Both lists start empty rather than null, so callers can iterate or add at once. A setter can
     * still replace either list with null.
     */
    public Good() {
        city_package = new ArrayList<>();
        country_package = new ArrayList<>();
    }
}
