/*
 * Shrinks a RecyclerView item equally on both axes, by how far its center lies from the parent's
 * horizontal center.
 */
package com.jalvino.thailandtong.view.widget.view;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ScaleXViewMode2 implements ItemViewMode {

    private float mScaleRatio = 0.001f;

    public ScaleXViewMode2() {

    }

    public ScaleXViewMode2(float scaleRatio) {
        this.mScaleRatio = scaleRatio;
    }

    @Override
    public void applyToView(View view, RecyclerView recyclerView) {

        float middle = view.getWidth() * 0.5f;
        float parentMiddle = recyclerView.getWidth() * 0.5f;
        float viewPartMiddle = view.getX();

        float offset = parentMiddle - middle - viewPartMiddle;
        // With the default ratio 0.001, a view whose center is 200 px off the parent's center gets
        // 1 - 200 * 0.001 = 0.8; a centered view stays at 1.
        float scale = 1 - Math.abs(offset) * mScaleRatio;

        ViewCompat.setScaleX(view, scale);
        ViewCompat.setScaleY(view,scale);
    }
}
