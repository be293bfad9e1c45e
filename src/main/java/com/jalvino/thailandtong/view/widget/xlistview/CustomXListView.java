/*
 * Estimates the row height in up to three steps, then derives the drawer's full height from it.
 */
package com.jalvino.thailandtong.view.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * The list inside the bottom drawer (BottomDragLayout): getItemHeight is the height of one row,
 * shown when the drawer is half open; getMaxHeight is the fully open height, at most MAX_ROWS
 * rows and never more than half the screen.
 */
public class CustomXListView extends ListView {
    private static final int MAX_ROWS = 4;
    private static final int DEFAULT_ITEM_DP = 72;

    public CustomXListView(Context context) {
        super(context);
    }

    public CustomXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomXListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getItemHeight() {
        ListAdapter adapter = getAdapter();
        if (adapter != null && adapter.getCount() > 0) {
            // A laid-out first visible child is trusted first. Otherwise row 0 is measured on its
            // own, at most the screen width wide and with unlimited height.
            View first = getChildCount() > 0 ? getChildAt(0) : null;
            if (first != null && first.getHeight() > 0) {
                return first.getHeight() + getDividerHeight();
            }
            View item = adapter.getView(0, null, this);
            int widthSpec = MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, MeasureSpec.AT_MOST);
            item.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (item.getMeasuredHeight() > 0) {
                return item.getMeasuredHeight() + getDividerHeight();
            }
        }
        // Reached with no adapter, an empty one, or a row that measures 0; 72dp is 144px at
        // density 2.
        return (int) (DEFAULT_ITEM_DP * getResources().getDisplayMetrics().density);
    }

    public int getMaxHeight() {
        int rows = MAX_ROWS;
        ListAdapter adapter = getAdapter();
        if (adapter != null && adapter.getCount() > 0) {
            rows = Math.min(MAX_ROWS, adapter.getCount());
        }
        // Ten rows of 150px on a 1920px screen give min(600, 960) = 600, and two rows give 300. An
        // empty adapter still counts MAX_ROWS rows of the fallback height.
        return Math.min(rows * getItemHeight(), getResources().getDisplayMetrics().heightPixels / 2);
    }
}
