/*
 * Grid adapter that turns each CityEntity into a plain TextView built in code. The view is white,
 * centred, on a single line and ellipsized in the middle, and the first cell is bold. A tap
 * reports the index and the entity to the TextviewListener. The list starts empty and setmCitys
 * replaces it without notifying the view, so the caller must refresh the grid afterwards.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvino.thailandtong.model.bean.response.CityEntity;

import java.util.ArrayList;
import java.util.List;

public class GridviewCityAdapter extends BaseAdapter {

    public interface TextviewListener {
        void onSelected(int i, CityEntity city);
    }

    private Activity activity;
    /**
     * It starts as an empty list, so getCount works before setmCitys is called; passing null later
     * would make getCount throw.
     */
    private List<CityEntity> mCitys = new ArrayList<>();

    private TextviewListener textviewListener;

    public GridviewCityAdapter(Activity a) {
        this.activity = a;
    }

    public void setTextviewListener(TextviewListener t) {
        this.textviewListener = t;
    }

    public List<CityEntity> getmCitys() {
        return mCitys;
    }

    public void setmCitys(List<CityEntity> mCitys) {
        this.mCitys = mCitys;
    }

    @Override
    public int getCount() {
        return mCitys.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final CityEntity cityEntity = mCitys.get(i);
        // Each call builds a new TextView and ignores the recycled view passed in, so every cell
        // gets a fresh click listener that captures its own index.
        TextView textView = new TextView(activity);
        textView.setText(cityEntity.getName());
        textView.setGravity(Gravity.CENTER);
        // setPadding takes pixels, so these 20 units are not scaled to the screen density.
        textView.setPadding(0, 20, 0, 20);
        textView.setMaxEms(6);
        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        textView.setSingleLine(true);
        textView.setBackgroundColor(Color.WHITE);
        // Every cell sets its typeface explicitly, so index 0 is the only bold one.
        if (i == 0)
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        else
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a null check, so it must be set before the user
                // can tap a cell.
                textviewListener.onSelected(i, cityEntity);
            }
        });
        return textView;
    }
}
