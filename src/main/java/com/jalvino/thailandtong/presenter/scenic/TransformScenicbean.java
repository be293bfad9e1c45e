/*
 * Converts scenic data between ScenicBean, ScenicDetailBean and ActivateScenicBean by copying
 * fields through getters and setters. Whole lists are mapped with the same single-item converters.
 * Each converter copies its own set of fields into a new bean and leaves the rest at that bean's
 * defaults, so the sets differ by direction. ActivateToScenic carries intro, Thai name,
 * coordinates and is_museum but not has_pay. ScenicToActivate carries has_pay, map_type and the AI
 * flag but not intro or coordinates.
 */
package com.jalvino.thailandtong.presenter.scenic;

import com.jalvino.thailandtong.model.bean.ActivateScenicBean;
import com.jalvino.thailandtong.model.bean.response.AreaBean;
import com.jalvino.thailandtong.model.bean.response.ScenicBean;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;

import java.util.ArrayList;
import java.util.List;

public class TransformScenicbean {
    /**
     * A ScenicBean sent through ScenicToActivate and back here keeps only the fields both methods
     * copy; for example, has_pay does not survive the round trip.
     */
    public ScenicBean ActivateToScenic(ActivateScenicBean activateScenicBean) {
        ScenicBean scenicBean = new ScenicBean();
        scenicBean.setId(activateScenicBean.getId());
        scenicBean.setName(activateScenicBean.getName());
        scenicBean.setIs_auto_nav(activateScenicBean.getIs_auto_nav());
        scenicBean.setIntro(activateScenicBean.getIntro());
        scenicBean.setAreas(activateScenicBean.getAreas());
        scenicBean.setAudios(activateScenicBean.getAudios());
        scenicBean.setAudios_count(activateScenicBean.getAudios_count());
        scenicBean.setCate(activateScenicBean.getCate());
        scenicBean.setCate_id(activateScenicBean.getCate_id());
        scenicBean.setPrice(activateScenicBean.getPrice());
        scenicBean.setSpots_count(activateScenicBean.getSpots_count());
        scenicBean.setCenter_point(activateScenicBean.getCenter_point());
        scenicBean.setCity_id(activateScenicBean.getCity_id());
        scenicBean.setBuy_url(activateScenicBean.getBuy_url());
        scenicBean.setEn_name(activateScenicBean.getEn_name());
        scenicBean.setIntro_pic_id(activateScenicBean.getIntro_pic_id());
        scenicBean.setTh_name(activateScenicBean.getTh_name());
        scenicBean.setLat(activateScenicBean.getLat());
        scenicBean.setLng(activateScenicBean.getLng());
        scenicBean.setIs_museum(activateScenicBean.getIs_museum());
        scenicBean.setListen_count(activateScenicBean.getListen_count());
        return scenicBean;
    }

    /**
     * Besides copying fields, this fills countryName from the name of the first area when the area
     * list exists and is non-empty. With a null or empty list, countryName is left unset.
     */
    public ActivateScenicBean ScenicToActivate(ScenicBean scenicBean) {
        ActivateScenicBean activatescenicBean = new ActivateScenicBean();
        activatescenicBean.setHas_pay(scenicBean.getHas_pay());
        activatescenicBean.setId(scenicBean.getId());
        activatescenicBean.setAudios(scenicBean.getAudios());
        activatescenicBean.setIs_ai_available(scenicBean.getIs_ai_available());
        activatescenicBean.setAudios_count(scenicBean.getAudios_count());
        activatescenicBean.setName(scenicBean.getName());
        activatescenicBean.setAreas(scenicBean.getAreas());
        activatescenicBean.setAudios_count(scenicBean.getAudios_count());
        activatescenicBean.setCate(scenicBean.getCate());
        activatescenicBean.setIs_auto_nav(scenicBean.getIs_auto_nav());
        activatescenicBean.setCity_id(scenicBean.getCity_id());
        activatescenicBean.setPrice(scenicBean.getPrice());
        activatescenicBean.setSpots_count(scenicBean.getSpots_count());
        if (scenicBean.getAreas()!=null&&scenicBean.getAreas().size()>0){
            activatescenicBean.setCountryName(scenicBean.getAreas().get(0).getName());
        }
        activatescenicBean.setBuy_url(scenicBean.getBuy_url());
        activatescenicBean.setEn_name(scenicBean.getEn_name());
        activatescenicBean.setMap_type(scenicBean.getMap_type());
        activatescenicBean.setIntro_pic_id(scenicBean.getIntro_pic_id());
        activatescenicBean.setIs_museum_online(scenicBean.getIs_museum_online());
        activatescenicBean.setIs_simple_scenic(scenicBean.getIs_simple_scenic());
        activatescenicBean.setListen_count(scenicBean.getListen_count());
        return activatescenicBean;
    }

    /**
     * Copies the detail fields, sets countryId from the country object when one is present, then
     * settles the area list before copying the AI flag last.
     */
    public ActivateScenicBean ScenicDetailBeanToActivate(ScenicDetailBean scenicBean) {
        ActivateScenicBean activatescenicBean = new ActivateScenicBean();
        activatescenicBean.setId(scenicBean.getId());
        activatescenicBean.setName(scenicBean.getName());
        activatescenicBean.setIntro(scenicBean.getIntro());
        activatescenicBean.setAreas(scenicBean.getAreas());
        activatescenicBean.setAudios(scenicBean.getAudios());
        activatescenicBean.setCity_id(scenicBean.getCity_id());
        activatescenicBean.setSpots_count(scenicBean.getSpots_count());
        activatescenicBean.setEn_name(scenicBean.getEn_name());
        activatescenicBean.setIntro_pic_id(scenicBean.getIntro_pic_id());
        activatescenicBean.setTh_name(scenicBean.getTh_name());
        activatescenicBean.setLat(scenicBean.getLat());
        activatescenicBean.setLng(scenicBean.getLng());
        activatescenicBean.setMap_type(scenicBean.getMap_type());
        activatescenicBean.setIs_museum_online(scenicBean.getIs_museum_online());
        activatescenicBean.setIs_simple_scenic(scenicBean.getIs_simple_scenic());
        activatescenicBean.setPrice(scenicBean.getPrice());
        activatescenicBean.setCate(scenicBean.getCate());
        activatescenicBean.setHas_pay(scenicBean.getHas_pay());
        if (scenicBean.getCountry()!=null){
            activatescenicBean.setCountryId(scenicBean.getCountry().getId());
        }
        // A list with more than one area is kept as is. Otherwise a new list is built from the
        // country name, then the city name, each added only when that object is non-null. Example:
        // one area, a country named "Thailand" and a city "Bangkok" give areas [Thailand,
        // Bangkok].
        if (scenicBean.getAreas()!=null&&scenicBean.getAreas().size()>1){
            activatescenicBean.setAreas(scenicBean.getAreas());
        } else {
            List<AreaBean> areas = new ArrayList<>();
            if (scenicBean.getCountry()!=null){
                AreaBean areaBean_country = new AreaBean();
                areaBean_country.setName(scenicBean.getCountry().getName());
                areas.add(areaBean_country);
            }
            if (scenicBean.getCity()!=null){
                AreaBean areaBean_city = new AreaBean();
                areaBean_city.setName(scenicBean.getCity().getName());
                areas.add(areaBean_city);
            }
            // An empty built list, when country and city are both null, is not applied, so the
            // zero or one area copied earlier remains.
            if (areas!=null&&areas.size()>0){
                activatescenicBean.setAreas(areas);
            }
        }
        activatescenicBean.setIs_ai_available(scenicBean.getIs_ai_available());
        return activatescenicBean;
    }


    /**
     * A null input gives an empty list rather than null. Elements are converted in order, one
     * output per input.
     */
    public List<ScenicBean> ActivateToScenicList(List<ActivateScenicBean> scenics) {
        List<ScenicBean> tempScenics = new ArrayList<>();
        if (scenics != null) {
            for (ActivateScenicBean scenic : scenics) {
                tempScenics.add(ActivateToScenic(scenic));
            }
        }
        return tempScenics;
    }

    /**
     * Same contract in the other direction: a null input gives an empty list, and order and count
     * are kept.
     */
    public List<ActivateScenicBean> ScenicToActivateList(List<ScenicBean> scenics) {
        List<ActivateScenicBean> tempScenics = new ArrayList<>();
        if (scenics != null) {
            for (ScenicBean scenic : scenics) {
                tempScenics.add(ScenicToActivate(scenic));
            }
        }
        return tempScenics;
    }

}
