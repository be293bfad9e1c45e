/*
 * Groups the sale packages for a place into a city list and a country list, both Serializable
 * along with this bean.
 */
package com.bratetra.basecomponet.common.bean.frommodule;

import com.jalvino.thailandtong.model.bean.SalesPackage;
import java.io.Serializable;
import java.util.ArrayList;

public class Good implements Serializable{

    /**
     * city_package : []
     * country_package : []
     */


    private ArrayList<SalesPackage> city_package=new ArrayList<>();
    private ArrayList<SalesPackage> country_package=new ArrayList<>();

    /**
     * Returns the stored list itself, not a copy; it is non-null from construction unless
     * setCity_package(null) was called, and the same holds for country_package.
     */
    public ArrayList<SalesPackage> getCity_package() {
        return city_package;
    }

    public void setCity_package(ArrayList<SalesPackage> city_package) {
        this.city_package = city_package;
    }

    public ArrayList<SalesPackage> getCountry_package() {
        return country_package;
    }

    public void setCountry_package(ArrayList<SalesPackage> country_package) {
        this.country_package = country_package;
    }

}
