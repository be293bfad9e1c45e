/*
 * Holds two public string lists, imgs and tips, with no accessors or checks.
 */
package com.bratetra.basecomponet.bgabanner;

import java.util.List;

public class BannerModel {
    public List<String> imgs;
    public List<String> tips;
}
