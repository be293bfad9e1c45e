/*
 * Declares a hook that adjusts an item view using its RecyclerView parent.
 */
package com.jalvino.thailandtong.view.widget.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface ItemViewMode {

    void applyToView(View view, RecyclerView parent);
}
