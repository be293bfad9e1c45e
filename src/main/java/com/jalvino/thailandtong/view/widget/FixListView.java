/*
 * Lays out every row of a BaseAdapter at once as children of a vertical LinearLayout instead of
 * recycling them. Each constructor sets vertical orientation before any rows are added.
 */
package com.jalvino.thailandtong.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class FixListView extends LinearLayout {
    private BaseAdapter baseAdapter;
    private OnPkgItemClickListener listener;
    public FixListView(Context context) {
        super(context);
        init();
    }

    public FixListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FixListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        setOrientation(VERTICAL);
    }

    /**
     * Drops existing children and asks the adapter for each row with no recycled view, adding it
     * full width; rows are built only here, so later data changes show only after setAdapter is
     * called again.
     */
    public void setAdapter (BaseAdapter adapter) {
        baseAdapter = adapter;
        removeAllViews();
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < adapter.getCount(); i++)
            addView(adapter.getView(i, null, FixListView.this),lp);
    }

    public void setListener(OnPkgItemClickListener listener) {
        this.listener = listener;
    }


    public interface OnPkgItemClickListener {
        public void itemClick(int position);
    }
}
