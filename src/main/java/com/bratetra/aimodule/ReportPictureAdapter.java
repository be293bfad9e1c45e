/*
 * Shows a list of picture paths as ReportErrorPictureItem views, each built with the adapter's
 * type and title flag.
 */
package com.bratetra.aimodule;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture slots of the error report, one ReportErrorPictureItem per path; the item draws the ""
 * slot as the add button and "example" as the sample picture.
 */
public class ReportPictureAdapter extends BaseAdapter {
    private Activity activity;
    private String type;
    private boolean showTitle;
    private List<String> pictures = new ArrayList<>();

    public ReportPictureAdapter(Activity activity, String type, boolean showTitle) {
        this.activity = activity;
        this.type = type;
        this.showTitle = showTitle;
    }

    /**
     * Keeps the caller's list itself; callers must call notifyDataSetChanged for the view to
     * redraw.
     */
    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    @Override
    public int getCount() {
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    public Object getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // type and showTitle are fixed at construction, so a recycled item already carries
            // them and only its data changes.
            convertView = new ReportErrorPictureItem(activity, type, showTitle);
        }
        ((ReportErrorPictureItem) convertView).setData(position, pictures);
        return convertView;
    }
}
