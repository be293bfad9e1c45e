/*
 * Feeds a grid of one-line text cells, one per MenuItem in the held list, and reports a tapped
 * cell's position and item to a TextviewListener. The list is swapped through setmCitys and the
 * listener through setTextviewListener. The listener must be set before the first tap, because the
 * click handler calls it without a check.
 */
package com.bratetra.basecomponet.common.view.widget.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratetra.basecomponet.audioPlayer.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class GridviewTagAdapter extends BaseAdapter {

    private List<MenuItem> items = new ArrayList<>();
    private Activity activity;
    private TextviewListener textviewListener;

    public GridviewTagAdapter(Activity activity) {
        this.activity = activity;
    }


    public void setTextviewListener(TextviewListener textviewListener) {
        this.textviewListener = textviewListener;
    }


    public List<MenuItem> getmCitys() {
        return items;
    }

    /**
     * Only the reference is replaced and no observer is notified, so a grid already on screen
     * shows the new list only after notifyDataSetChanged.
     */
    public void setmCitys(List<MenuItem> mList) {
        this.items = mList;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the MenuItem; read the item through
        // getmCitys.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final MenuItem cityEntity = items.get(position);
        // Every call builds a fresh TextView and ignores the recycled view. Padding is 20 raw
        // pixels, while text size is 15 dp.
        TextView view1 = new TextView(activity);
        view1.setText(cityEntity.getName());
        view1.setGravity(Gravity.CENTER);
        view1.setPadding(0, 20, 0, 20);
        view1.setMaxEms(6);
        view1.setBackgroundColor(Color.WHITE);
        view1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        view1.setMaxLines(1);

        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textviewListener.onSelected(position, cityEntity);

            }
        });
        return view1;
    }

    public interface TextviewListener {
        void onSelected(int position, MenuItem cityEntity);
    }
}
