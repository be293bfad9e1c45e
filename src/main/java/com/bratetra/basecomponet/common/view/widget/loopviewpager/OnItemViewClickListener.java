/*
 * Callback receiving the clicked item's position together with its view.
 */
package com.bratetra.basecomponet.common.view.widget.loopviewpager;

import android.view.View;

public interface OnItemViewClickListener {
    void onItemViewClick(int position, View view);
}
