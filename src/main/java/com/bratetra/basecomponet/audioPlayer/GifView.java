/*
 * Decodes a raw GIF resource into a Movie and, on each onDraw, draws the frame for the current
 * time, fitted and centred in the view. setMovieResource resets the clock, so the first draw after
 * it becomes time zero. onDraw then keeps asking for the next frame until a one-shot play ends or
 * the view is hidden.
 */
package com.bratetra.basecomponet.audioPlayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.bratetra.basecomponet.common.utils.data.XLog;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays a GIF resource. Without a listener it loops; with one it plays once, stays on the last
 * frame and calls onGifEnd.
 */
public class GifView extends View {

    /**
     * Length in milliseconds used when the decoded movie reports a duration of zero, so the modulo
     * in onDraw never divides by zero.
     */
    private static final int DEFAULT_DURATION = 1000;

    private Movie mMovie;
    private long mMovieStart;
    /**
     * Set once a one-shot play has passed its end; this stops further redraw requests and keeps
     * onGifEnd from firing twice.
     */
    private boolean mEnded;
    private OnGifEndListener mListener;

    public GifView(Context context) {
        super(context);
        init();
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Draws through a software layer rather than the hardware-accelerated path, which Movie
        // drawing needs.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public void setMovieResource(int resId) {
        InputStream in = null;
        try {
            in = getResources().openRawResource(resId);
            mMovie = Movie.decodeStream(in);
        } catch (Exception e) {
            XLog.e("GifView", "decode gif " + resId + ": " + e.getMessage());
            mMovie = null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        mMovieStart = 0;
        mEnded = false;
        requestLayout();
        invalidate();
    }

    public void setListener(OnGifEndListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMovie != null && mMovie.width() > 0 && mMovie.height() > 0) {
            setMeasuredDimension(resolveSize(mMovie.width(), widthMeasureSpec),
                    resolveSize(mMovie.height(), heightMeasureSpec));
        } else {
            setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mMovie == null || mMovie.width() <= 0 || mMovie.height() <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (mMovieStart == 0) {
            mMovieStart = now;
        }
        int duration = mMovie.duration() > 0 ? mMovie.duration() : DEFAULT_DURATION;
        long elapsed = now - mMovieStart;
        int time;
        // Example: with duration 1000 and elapsed 1200, a listener pins the frame at 999; without
        // one the frame is 1200 % 1000 = 200.
        if (mListener != null && elapsed >= duration) {
            time = duration - 1;
            if (!mEnded) {
                mEnded = true;
                // Posted rather than called here, so the callback runs after this draw has
                // finished.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onGifEnd();
                        }
                    }
                });
            }
        } else {
            time = (int) (elapsed % duration);
        }
        mMovie.setTime(Math.max(0, time));
        // Fits by the smaller ratio and centres: a 100x50 movie in a 300x300 view gets scale 3, is
        // drawn 300x150 and is shifted down by 75.
        float scale = Math.min((float) getWidth() / mMovie.width(), (float) getHeight() / mMovie.height());
        canvas.save();
        canvas.translate((getWidth() - mMovie.width() * scale) / 2, (getHeight() - mMovie.height() * scale) / 2);
        canvas.scale(scale, scale);
        mMovie.draw(canvas, 0, 0);
        canvas.restore();
        // Each draw schedules the next one, forming the animation loop.
        if (!mEnded && getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }

    public interface OnGifEndListener {
        void onGifEnd();
    }
}
