/*
 * Holds the detail of one show or exhibition as thirteen strings plus share information, each with
 * a plain getter and setter and no logic between them. Times and the ticket price are stored as
 * text, so any formatting or arithmetic falls to the caller.
 */
package com.jalvino.thailandtong.model.bean.response;

import com.bratetra.basecomponet.umeng.ShareInfoAll;

import java.io.Serializable;

public class ShowDetailBean implements Serializable{
    /**
     * These fields are package-private, so other classes in this package can read and write them
     * directly without the accessors.
     */
    String	id;
    String	name;
    String	intro;
    String	main_pic;
    /**
     * start_time and end_time are kept separate from exhibition_time; nothing here relates the two
     * or checks that start comes before end.
     */
    String	start_time;
    String	end_time;
    /**
     * Name and address each exist in a scenic_ and an exhibition_ form, set separately; neither
     * one falls back to the other when it is null.
     */
    String	scenic_name;
    String  scenic_address;
    String	exhibition_scenic_name;
    String	scenic_id;
    String	exhibition_time;
    String	ticket_price;
    String	exhibition_address;
    /**
     * Public as well as having accessors, so it can be changed without calling setShare_info.
     * ShareInfoAll must be serializable for this bean to serialize.
     */
    public ShareInfoAll share_info;

    public ShareInfoAll getShare_info() {
        return share_info;
    }

    public void setShare_info(ShareInfoAll share_info) {
        this.share_info = share_info;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getMain_pic() {
        return main_pic;
    }

    public void setMain_pic(String main_pic) {
        this.main_pic = main_pic;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getScenic_name() {
        return scenic_name;
    }

    public void setScenic_name(String scenic_name) {
        this.scenic_name = scenic_name;
    }

    public String getExhibition_scenic_name() {
        return exhibition_scenic_name;
    }

    public void setExhibition_scenic_name(String exhibition_scenic_name) {
        this.exhibition_scenic_name = exhibition_scenic_name;
    }

    public String getScenic_id() {
        return scenic_id;
    }

    public void setScenic_id(String scenic_id) {
        this.scenic_id = scenic_id;
    }

    public String getScenic_address() {
        return scenic_address;
    }

    public void setScenic_address(String scenic_address) {
        this.scenic_address = scenic_address;
    }

    public String getExhibition_time() {
        return exhibition_time;
    }

    public void setExhibition_time(String exhibition_time) {
        this.exhibition_time = exhibition_time;
    }

    public String getTicket_price() {
        return ticket_price;
    }

    public void setTicket_price(String ticket_price) {
        this.ticket_price = ticket_price;
    }

    public String getExhibition_address() {
        return exhibition_address;
    }

    public void setExhibition_address(String exhibition_address) {
        this.exhibition_address = exhibition_address;
    }
}
