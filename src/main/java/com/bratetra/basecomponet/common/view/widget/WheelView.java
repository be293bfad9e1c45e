/*
 * Keeps the index of the middle row in selected and the drag distance in offsetY; after
 * normalizeOffset, offsetY lies within half a row of zero. onDraw places every text from these two
 * values, and onTouchEvent changes them. A drag shifts offsetY and moves selected by one row each
 * time it passes half a row, reporting each new middle index once through selecting. Release or
 * cancel snaps offsetY back to 0 and reports endSelect, and a release without a drag picks the
 * tapped row instead.
 */
package com.bratetra.basecomponet.common.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A vertical picker of texts: the selected one sits in the middle row between two lines. Dragging
 * moves the rows and settles on the nearest; tapping a row selects it. endSelect is called when a
 * choice settles, selecting while the middle row changes during a drag.
 */
public class WheelView extends View {

    /**
     * These are the middle row plus one row on each side.
     */
    private static final int VISIBLE_ROWS = 3;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayList<String> data = new ArrayList<>();
    private int selected = 0;
    private float offsetY = 0;
    private float downY;
    private float lastY;
    private boolean moved;
    private boolean canDrag = true;
    /**
     * Holds the last index passed to selecting during the current drag; -1 means none yet, so the
     * first move of every drag reports.
     */
    private int lastReported = -1;
    private OnSelectListener onSelectListener;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
        linePaint.setColor(0xffdddddd);
        linePaint.setStrokeWidth(density);
    }

    public void setData(ArrayList<String> data) {
        // Keeps the caller's list itself, not a copy, and turns null into an empty list. A
        // selection beyond the new size falls back to 0.
        this.data = data == null ? new ArrayList<String>() : data;
        if (selected >= this.data.size()) {
            selected = 0;
        }
        offsetY = 0;
        invalidate();
    }

    public void setDefault(int index) {
        if (index >= 0 && index < data.size()) {
            selected = index;
            offsetY = 0;
            invalidate();
        }
    }

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    private float rowHeight() {
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before layout the height is 0, so a row is taken as 2.5 text sizes, matching onMeasure.
        // For example, 150 px of content height gives 50 px rows.
        return h > 0 ? (float) h / VISIBLE_ROWS : textPaint.getTextSize() * 2.5f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Text is 14 × density px, so at density 2 it is 28 px and the wanted height is 28 × 2.5 ×
        // 3 = 210 px plus padding. resolveSize then fits that to the parent's spec.
        int height = (int) (textPaint.getTextSize() * 2.5f * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = rowHeight();
        float centerY = getPaddingTop() + row * VISIBLE_ROWS / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, linePaint);
        canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, linePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifts the baseline so each text sits vertically centred on its row's y.
        float baselineShift = -(fm.ascent + fm.descent) / 2;
        for (int i = 0; i < data.size(); i++) {
            // For example, with a 50 px row, centerY 75, selected 2 and offsetY 0, item 3 lands at
            // y 125, one row below the middle.
            float y = centerY + (i - selected) * row + offsetY;
            if (y < -row || y > getHeight() + row) {
                continue;
            }
            // This is the distance from the middle in rows, capped at 1. The middle row draws
            // black at full alpha, and a row a whole row away draws gray at alpha 127.
            float distance = Math.min(1f, Math.abs(y - centerY) / row);
            textPaint.setColor(distance < 0.5f ? Color.BLACK : Color.GRAY);
            textPaint.setAlpha((int) (255 * (1f - distance * 0.5f)));
            canvas.drawText(data.get(i), centerX, y + baselineShift, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without dragging or data, the wheel neither moves nor reports. The guard also keeps
        // data.get(selected) below from running on an empty list.
        if (!canDrag || data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                moved = false;
                // Stops parent views from taking over the gesture while the wheel is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                lastY = event.getY();
                // A drag counts once the finger is more than a sixth of a row from the down point,
                // about 8 px with 50 px rows. Shorter moves still shift the rows, but the release
                // is then treated as a tap.
                if (Math.abs(event.getY() - downY) > rowHeight() / 6) {
                    moved = true;
                }
                offsetY += dy;
                // Must run before the report, so that selecting gets the index after this move.
                normalizeOffset();
                invalidate();
                if (onSelectListener != null && lastReported != selected) {
                    lastReported = selected;
                    onSelectListener.selecting(selected, data.get(selected));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                // ACTION_CANCEL never selects by tap. For a tap at y 130 with centerY 75 and 50 px
                // rows, round(1.1) = 1 picks the row below the middle. Taps beyond either end of
                // the list change nothing.
                if (!moved && event.getAction() == MotionEvent.ACTION_UP) {
                    float centerY = getPaddingTop() + rowHeight() * VISIBLE_ROWS / 2f;
                    int index = selected + Math.round((event.getY() - centerY) / rowHeight());
                    if (index >= 0 && index < data.size()) {
                        selected = index;
                    }
                    performClick();
                }
                // Snaps the wheel onto the selected row, and clearing lastReported lets the next
                // drag report its first index again.
                offsetY = 0;
                lastReported = -1;
                invalidate();
                // Fires after drags and taps alike, and also on cancel.
                if (onSelectListener != null) {
                    onSelectListener.endSelect(selected, data.get(selected));
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void normalizeOffset() {
        float row = rowHeight();
        // For example, with 50 px rows and offsetY 30, the offset is past half a row. The previous
        // item becomes selected and offsetY becomes -20, so the drawing stays in place.
        while (offsetY > row / 2 && selected > 0) {
            selected--;
            offsetY -= row;
        }
        while (offsetY < -row / 2 && selected < data.size() - 1) {
            selected++;
            offsetY += row;
        }
        // At either end the offset is clamped to half a row, so the wheel cannot be dragged past
        // the first or last item.
        if (selected == 0 && offsetY > row / 2) {
            offsetY = row / 2;
        }
        if (selected == data.size() - 1 && offsetY < -row / 2) {
            offsetY = -row / 2;
        }
    }

    /**
     * endSelect comes once at the end of each gesture, while selecting comes during a drag, once
     * per change of the middle index.
     */
    public interface OnSelectListener {
        void endSelect(int index, String text);

        void selecting(int index, String text);
    }
}
