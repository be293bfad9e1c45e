/*
 * Forces every visible child to an itemSize square, sizes itself to fit the overlapping row, then
 * places the children step pixels apart. GONE children take no space. Later children are drawn
 * over earlier ones because they come later in drawing order.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays square children (ITEM_DP) in one row, each overlapping the one before by a third, like a
 * pile of avatars; later children sit on top.
 */
public class PileLayout extends ViewGroup {
    private static final int ITEM_DP = 28;
    private final int itemSize;
    private final int step;

    public PileLayout(Context context) {
        this(context, null);
    }

    public PileLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PileLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemSize = (int) (ITEM_DP * context.getResources().getDisplayMetrics().density);
        // Example: 28 dp at density 2 is 56 px, and 56 * 2 / 3 = 37 in integer math, so each child
        // covers 19 px of the one before it.
        step = itemSize * 2 / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = 0;
        int childSpec = MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childSpec, childSpec);
                count++;
            }
        }
        // Example: three 56 px children with step 37 need 37 * 2 + 56 = 130 px; with no children
        // the width is just the padding.
        int width = count == 0 ? 0 : step * (count - 1) + itemSize;
        width += getPaddingLeft() + getPaddingRight();
        int height = (count == 0 ? 0 : itemSize) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(x, y, x + itemSize, y + itemSize);
            x += step;
        }
    }
}
