/*
 * One internal scroll listener drives everything. Each scroll step restyles the visible children
 * through the ItemViewMode and passes offsets to the app's listener. Each stop triggers settle
 * when centring is on. settle picks the child nearest the centre and smooth-scrolls it into place;
 * that scroll ends in another idle state, where the distance is then zero.
 */
package com.jalvino.thailandtong.view.widget.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal RecyclerView that, with setNeedCenterForce(true), settles the item nearest its
 * centre in the middle whenever scrolling stops; an ItemViewMode restyles the items as they move.
 * From the course page (setFromCourse) the nearest item is settled at the left edge instead.
 */
public class CircleRecyclerView extends RecyclerView {
    private ItemViewMode viewMode;
    private boolean needCenterForce = false;
    private boolean fromCourse = false;
    private OnScrollListener onScrollListener;
    /**
     * Previous horizontal scroll offset, passed as the old value to onScrollChanged; it is only
     * updated while a listener is set.
     */
    private int lastScrollX = 0;

    public interface OnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onScrollStateChanged(int newState);

        void onScrolled(int dx, int dy);
    }

    public CircleRecyclerView(Context context) {
        this(context, null);
    }

    public CircleRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE && needCenterForce) {
                    settle();
                }
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                applyViewMode();
                if (onScrollListener != null) {
                    // getScrollX stays 0 for a RecyclerView, so the offset is recomputed from the
                    // layout manager on each step.
                    int x = computeHorizontalScrollOffset();
                    onScrollListener.onScrollChanged(x, 0, lastScrollX, 0);
                    lastScrollX = x;
                    onScrollListener.onScrolled(dx, dy);
                }
            }
        });
    }

    public void setViewMode(ItemViewMode viewMode) {
        this.viewMode = viewMode;
    }

    public void setNeedCenterForce(boolean needCenterForce) {
        this.needCenterForce = needCenterForce;
    }

    public void setFromCourse(boolean fromCourse) {
        this.fromCourse = fromCourse;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Also styles the children after every layout, so the items look right before any
        // scrolling.
        applyViewMode();
    }

    private void applyViewMode() {
        if (viewMode == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            viewMode.applyToView(getChildAt(i), this);
        }
    }

    /**
     * Adapter position of the item whose centre is nearest the centre of this view, or -1 when
     * there is none.
     */
    public int findPositionAtCenter() {
        View child = findViewAtCenter();
        return child == null ? -1 : getChildAdapterPosition(child);
    }

    private View findViewAtCenter() {
        // Distances use each child's laid-out left edge and ignore any translation or scale; on a
        // tie the earlier child wins.
        float center = getWidth() / 2f;
        View nearest = null;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float d = Math.abs(child.getLeft() + child.getWidth() / 2f - center);
            if (d < best) {
                best = d;
                nearest = child;
            }
        }
        return nearest;
    }

    private void settle() {
        View child = findViewAtCenter();
        // smoothScrollBy is only used with a LinearLayoutManager, and the distance is always
        // applied horizontally.
        if (child == null || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int dx;
        if (fromCourse) {
            // Course mode lines up the child's left edge with the left padding; for example, left
            // 380 and padding 20 give a scroll of 360.
            dx = child.getLeft() - getPaddingLeft();
        } else {
            // Otherwise the child's centre moves to the view's centre. With width 1000, a child
            // with left 380 and width 200 has its centre at 480, so dx is -20.
            dx = (int) (child.getLeft() + child.getWidth() / 2f - getWidth() / 2f);
        }
        // A zero distance ends the loop, since each finished smooth scroll would otherwise start
        // another settle.
        if (dx != 0) {
            smoothScrollBy(dx, 0);
        }
    }
}
