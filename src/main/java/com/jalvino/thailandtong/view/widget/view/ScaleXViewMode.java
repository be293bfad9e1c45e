/*
 * Maps horizontal distance from the parent's centre to one scale applied on both axes.
 */
package com.jalvino.thailandtong.view.widget.view;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Shrinks the items of a horizontal CircleRecyclerView the further they are from its centre,
 * down to MIN_SCALE, so the centred item stands out.
 */
public class ScaleXViewMode implements ItemViewMode {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void applyToView(View view, RecyclerView parent) {
        float parentCenter = parent.getWidth() / 2f;
        float viewCenter = view.getLeft() + view.getWidth() / 2f;
        // Distance is a fraction from 0 to 1 of half the width: width 1000 and a view centre at
        // 750 give 0.5, so the scale is 0.925. The max keeps the divisor from being zero before
        // layout.
        float distance = Math.min(1f, Math.abs(parentCenter - viewCenter) / Math.max(1f, parent.getWidth() / 2f));
        float scale = 1f - (1f - MIN_SCALE) * distance;
        ViewCompat.setScaleX(view, scale);
        ViewCompat.setScaleY(view, scale);
    }
}
