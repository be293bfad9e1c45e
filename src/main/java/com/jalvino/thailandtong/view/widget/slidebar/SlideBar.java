/*
 * Splits its padded height into equal rows, one per letter, and draws each letter centred in its
 * row. On touch it maps the finger's y to a row index. The listener hears a letter only when that
 * index changes, and hears false with a null letter on lift or cancel. touchedIndex is shared
 * between touch handling and drawing, so the touched row stays highlighted until release.
 */
package com.jalvino.thailandtong.view.widget.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical index bar (历史, A, B, ...) beside a sorted list: touching or sliding over it reports
 * the letter under the finger with isTouched true, lifting the finger reports isTouched false.
 */
public class SlideBar extends View {
    /**
     * Replaced by reference in setLetters, which does not redraw, so a new list shows on the next
     * draw or touch.
     */
    private List<String> letters = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterChangeListenner listener;
    /**
     * -1 means no row is touched; any other value is an index into letters.
     */
    private int touchedIndex = -1;

    public interface OnTouchLetterChangeListenner {
        void onTouchLetterChange(boolean isTouched, String s);
    }

    public SlideBar(Context context) {
        this(context, null);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLetters(List<String> letters) {
        this.letters = letters;
    }

    public void setOnTouchLetterChangeListenner(OnTouchLetterChangeListenner listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters == null || letters.isEmpty()) {
            return;
        }
        // For example, a height of 260 with 10 px padding at top and bottom and 24 letters gives
        // 10 px rows.
        float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) letters.size();
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == touchedIndex ? Color.parseColor("#2FB56A") : Color.parseColor("#8D8D8D"));
            float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2f;
            // Shifting the baseline by half of ascent plus descent centres the glyph on the row's
            // middle.
            canvas.drawText(letters.get(i), x, centerY - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no letters, touches fall to the default View handling and no callback fires.
        if (letters == null || letters.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) letters.size();
                // With 10 px rows and 10 px top padding, y = 55 gives (55 - 10) / 10 = 4.5, which
                // truncates to row 4.
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                // The clamp makes a finger above or below the bar select the first or last letter.
                index = Math.max(0, Math.min(letters.size() - 1, index));
                // The index check means the listener gets no repeat callbacks while the finger
                // stays within one row.
                if (index != touchedIndex) {
                    touchedIndex = index;
                    invalidate();
                    if (listener != null) {
                        listener.onTouchLetterChange(true, letters.get(index));
                    }
                }
                // Returning true on down keeps the following move and up events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The reset means the next touch reports again, even when it lands in the same
                // row.
                touchedIndex = -1;
                invalidate();
                if (listener != null) {
                    listener.onTouchLetterChange(false, null);
                }
                return true;
            default:
                return true;
        }
    }
}
