/*
 * Holds one calendar day as strings: the day itself, festival, current, previous and next day,
 * lunar, week and solar values. It only stores and returns them and does no parsing or date
 * arithmetic. pre_day and next_day are taken as given, not derived from day.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

/**
 * Serializable and made only of string fields, so an instance can go through Java serialization as
 * is.
 */
public class DateBean   implements Serializable {

    String day ;

    public String getFestival() {
        return festival;
    }

    public void setFestival(String festival) {
        this.festival = festival;
    }

    String  festival ;


    public String getCurrent_day() {
        return current_day;
    }

    public void setCurrent_day(String current_day) {
        this.current_day = current_day;
    }

    String  current_day ;
    public String getPre_day() {
        return pre_day;
    }

    public void setPre_day(String pre_day) {
        this.pre_day = pre_day;
    }

    public String getNext_day() {
        return next_day;
    }

    public void setNext_day(String next_day) {
        this.next_day = next_day;
    }

    String pre_day ;
    String next_day ;

    public String getLunar() {
        return lunar;
    }

    public void setLunar(String lunar) {
        this.lunar = lunar;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getSolar() {
        return solar;
    }

    public void setSolar(String solar) {
        this.solar = solar;
    }


    String lunar ;
    String week ;
    String solar ;
    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }


}
