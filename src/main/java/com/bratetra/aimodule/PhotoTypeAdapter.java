/*
 * Lists a set of strings as rows for an AdapterView, each shown as one centred TextView.
 */
package com.bratetra.aimodule;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Names of the photo kinds a picture can be recognized as, one centred label per cell. The
 * recognize screens only declare a field of this type.
 */
public class PhotoTypeAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * The constructor replaces this with the caller's list, which may be null.
     */
    private List<String> types = new ArrayList<>();

    public PhotoTypeAdapter(Activity activity, List<String> types) {
        this.activity = activity;
        this.types = types;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are not asked for rows.
        return types == null ? 0 : types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Reuses the recycled row only when it is a TextView. New rows are centred once, and
        // reused rows keep that gravity.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(activity);
            textView.setGravity(Gravity.CENTER);
        }
        textView.setText(types.get(position));
        return textView;
    }
}
