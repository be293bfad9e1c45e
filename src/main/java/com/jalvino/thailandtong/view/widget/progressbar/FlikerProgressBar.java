/*
 * Draws a rounded bar whose outline, fill and centred caption all take one of two colours chosen
 * by status. The fill is clipped to the progress percent of the width, and the caption is drawn
 * twice: coloured everywhere, then white inside the fill. setStatus starts a self-reposting
 * runnable that moves a gradient band across the fill every 30 ms while the status is
 * STATUS_PROGRESS. The runnable ends itself once the status changes or the view is not shown, and
 * detaching removes it.
 */
package com.jalvino.thailandtong.view.widget.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rounded download progress bar with its state written on it. While downloading, a light band
 * sweeps across the filled part; paused and finished bars stand still.
 */
public class FlikerProgressBar extends View {
    public static final int STATUS_PAUSED = 1;
    public static final int STATUS_PROGRESS = 2;
    /**
     * Has its own caption, but it is drawn in the paused colour like STATUS_PAUSED.
     */
    public static final int STATUS_PAUSEING = 3;
    public static final int STATUS_FINISH = 4;
    /**
     * Delay between band steps; at 40 steps per width, one full sweep takes about 1.2 s.
     */
    private static final long FLIKER_FRAME_MS = 30;
    private static final int COLOR_PROGRESS = Color.parseColor("#2FB56A");
    private static final int COLOR_PAUSED = Color.parseColor("#FF9F2E");

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint flikerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Rect textBounds = new Rect();
    private float progress = 0;
    private int status = STATUS_PROGRESS;
    /**
     * Right edge of the gradient band in pixels from the left; it grows by width/40 per frame and
     * wraps to 0 once past the width.
     */
    private float flikerOffset = 0;
    private final Runnable flikerRunnable = new Runnable() {
        @Override
        public void run() {
            // For example, a width of 400 gives 10 px per frame, so the band wraps after 41
            // frames.
            flikerOffset += getWidth() / 40f;
            if (flikerOffset > getWidth()) {
                flikerOffset = 0;
            }
            invalidate();
            // Reposts only while downloading and shown, so the loop stops by itself after a status
            // change or when the view is hidden; calling setStatus with STATUS_PROGRESS starts it
            // again.
            if (status == STATUS_PROGRESS && isShown()) {
                postDelayed(this, FLIKER_FRAME_MS);
            }
        }
    };

    public FlikerProgressBar(Context context) {
        this(context, null);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bgPaint.setStyle(Paint.Style.STROKE);
        // The outline is one density pixel wide; onDraw insets the rectangle by half of that so
        // the stroke is not cut at the edges.
        bgPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(float progress) {
        // Clamps to 0..100, so 120 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getStatus() {
        return status;
    }

    /**
     * refresh redraws at once; otherwise the new state shows with the next progress update.
     */
    public void setStatus(int status, boolean refresh) {
        this.status = status;
        // Removing the runnable first keeps a single band loop running, however often the status
        // is set.
        removeCallbacks(flikerRunnable);
        if (status == STATUS_PROGRESS) {
            post(flikerRunnable);
        }
        if (refresh) {
            invalidate();
        }
    }

    public void finishLoad() {
        progress = 100;
        // progress is set without its own invalidate; the refresh flag passed here redraws with
        // the new value.
        setStatus(STATUS_FINISH, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(flikerRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Paused and pausing use the paused colour; downloading and finished share the progress
        // colour.
        int color = status == STATUS_PROGRESS || status == STATUS_FINISH ? COLOR_PROGRESS : COLOR_PAUSED;
        float inset = bgPaint.getStrokeWidth() / 2f;
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // A radius of half the height makes both ends fully round.
        float radius = rect.height() / 2f;
        bgPaint.setColor(color);
        canvas.drawRoundRect(rect, radius, radius, bgPaint);

        // The fill is a share of the full width; for example 40% of 300 px gives 120 px.
        float progressRight = getWidth() * progress / 100f;
        progressPaint.setColor(color);
        canvas.save();
        // Clipping the full rounded shape, rather than drawing a shorter one, keeps the left end
        // round and the fill's right edge straight.
        canvas.clipRect(0, 0, progressRight, getHeight());
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
        if (status == STATUS_PROGRESS && progressRight > 0) {
            float band = getWidth() / 4f;
            // A new gradient is built every frame: transparent edges and a translucent white
            // middle spanning width/4 and ending at flikerOffset. CLAMP keeps everything outside
            // the band transparent.
            flikerPaint.setShader(new LinearGradient(flikerOffset - band, 0, flikerOffset, 0,
                    new int[]{0x00FFFFFF, 0x66FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(rect, radius, radius, flikerPaint);
        }
        canvas.restore();

        String text = getStatusText();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        float x = (getWidth() - textBounds.width()) / 2f;
        // exactCenterY of the text bounds is negative above the baseline, so subtracting it
        // centres the glyphs vertically.
        float y = getHeight() / 2f - textBounds.exactCenterY();
        textPaint.setColor(color);
        canvas.drawText(text, x, y, textPaint);
        canvas.save();
        // The second, white pass is clipped to the fill, so the caption reads white over the fill
        // and keeps the status colour elsewhere.
        canvas.clipRect(0, 0, progressRight, getHeight());
        textPaint.setColor(Color.WHITE);
        canvas.drawText(text, x, y, textPaint);
        canvas.restore();
    }

    private String getStatusText() {
        switch (status) {
            case STATUS_PAUSED:
                return "继续下载";
            case STATUS_PAUSEING:
                return "暂停中";
            case STATUS_FINISH:
                return "下载完成";
            default:
                // Progress is truncated, so 99.9 shows as 99%.
                return "下载中 " + (int) progress + "%";
        }
    }
}
