/*
 * Shows one decoded picture through a scale and a view translation (vTranslate). Picture
 * coordinates stay in full-size source pixels, even when the bitmap was sampled down. Drags,
 * double taps, pinches and the centre animation all change scale and vTranslate; fitToBounds then
 * clamps them, and onMatrixChanged moves the marker views and redraws. ready guards every mapping:
 * it turns true in initialiseScale once both the picture and a non-zero view size exist, and scale
 * or centre requests made before that are stored and applied then.
 */
package com.jalvino.thailandtong.view.widget.subscaleview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.bratetra.basecomponet.common.utils.data.XLog;
import com.jalvino.thailandtong.model.bean.request.RouteNode;
import com.jalvino.thailandtong.model.bean.response.Route;
import com.jalvino.thailandtong.view.widget.marker.BaseMarker;
import com.jalvino.thailandtong.view.widget.marker.OutDoorSpotMarker;
import com.jalvino.thailandtong.view.widget.marker.PoisMarker;

import java.util.ArrayList;
import java.util.List;

/**
 * Zoomable, pannable plane map with markers. The picture is decoded off the main thread, sampled
 * down to fit MAX_BITMAP_SIZE; positions (markers, routes, centre) are in picture pixels. Marker
 * views live in the parent layout given by setParentLayout and are moved whenever the picture is
 * moved or zoomed.
 */
public class SubsamplingScaleImageView extends View {
    private static final String TAG = "SubScaleImageView";
    /**
     * Decode limit per side; the sample doubles until both sides fit, so 5000 x 3000 needs sample
     * 4 and decodes to 1250 x 750.
     */
    private static final int MAX_BITMAP_SIZE = 2048;

    /**
     * The marker whose view took the last touch; its view passes the gesture on to this view,
     * which treats a tap as a tap on that marker.
     */
    public static BaseMarker touchBasemarker;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The marker captured from touchBasemarker at ACTION_DOWN, kept for the single-tap check that
     * comes after the gesture ends.
     */
    private BaseMarker downMarker;
    private final List<BaseMarker> markers = new ArrayList<>();
    private final Matrix matrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint routePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint nodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleGestureDetector;
    private RelativeLayout parentLayout;
    private OnImageEventListener onImageEventListener;
    private Bitmap bitmap;
    /**
     * Power of two used when decoding; drawing multiplies scale by it so the smaller bitmap covers
     * the same source-pixel area.
     */
    private int sampleSize = 1;
    /**
     * Full picture size from the bounds pass, not the size of the sampled bitmap.
     */
    private int sWidth;
    private int sHeight;
    /**
     * View pixels per source pixel: view x = source x * scale + vTranslate.x.
     */
    private float scale;
    private float minScale;
    private float maxScale;
    private final PointF vTranslate = new PointF();
    private boolean ready = false;
    /**
     * Bumped by every setImage and by recycle; a decode whose generation no longer matches is
     * dropped, so only the latest load is installed.
     */
    private int loadGeneration = 0;
    private Route route;
    private ValueAnimator animator;
    /**
     * Scale and centre asked for before ready; initialiseScale applies them.
     */
    private Float pendingScale;
    private PointF pendingCenter;
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshMarkers();
        }
    };

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        routePaint.setStyle(Paint.Style.STROKE);
        routePaint.setStrokeWidth(4 * density);
        routePaint.setStrokeCap(Paint.Cap.ROUND);
        routePaint.setStrokeJoin(Paint.Join.ROUND);
        routePaint.setColor(Color.parseColor("#FF2FB56A"));
        nodePaint.setStyle(Paint.Style.FILL);
        nodePaint.setColor(Color.parseColor("#FF2FB56A"));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming every down lets the detector go on to report scrolls, double taps and
                // confirmed taps.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!ready) {
                    return false;
                }
                stopAnimation();
                // distanceX and distanceY are the previous position minus the new one, so they are
                // subtracted to move the picture with the finger.
                vTranslate.offset(-distanceX, -distanceY);
                fitToBounds();
                onMatrixChanged();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!ready) {
                    return false;
                }
                // Doubles the zoom, or goes back to the whole picture when doubling would pass
                // maxScale; with min 0.5 and max 2, taps go 0.5, 1, 2, then back to 0.5.
                float target = scale * 2 > maxScale ? minScale : scale * 2;
                zoomAt(target, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A confirmed tap arrives after the double-tap window, and the marker must still
                // be in markers because they may have been cleared in the meantime.
                BaseMarker marker = downMarker;
                if (marker != null && markers.contains(marker)) {
                    onMarkerTap(marker);
                } else {
                    // A tap on empty map hides every info window and runs the view's own click.
                    hideInfoWindows(null);
                    performClick();
                }
                return true;
            }
        });
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!ready) {
                    return false;
                }
                stopAnimation();
                // The detector's factor is relative to the previous scale event, so multiplying by
                // it accumulates the whole pinch.
                zoomAt(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public interface OnImageEventListener {
        void onReady();

        void onImageLoaded();

        void onPreviewLoadError(Exception e);

        void onImageLoadError(Exception e);

        void onTileLoadError(Exception e);

        void onPreviewReleased();
    }

    public void setOnImageEventListener(OnImageEventListener onImageEventListener) {
        this.onImageEventListener = onImageEventListener;
    }

    public void setParentLayout(RelativeLayout parentLayout) {
        this.parentLayout = parentLayout;
    }

    /**
     * Decodes the picture on a worker thread; the listener hears onReady and onImageLoaded (or
     * onImageLoadError) on the main thread.
     */
    public void setImage(ImageSource imageSource) {
        // Capturing the generation lets the posted results tell whether a newer setImage or
        // recycle came after this load.
        final int generation = ++loadGeneration;
        // Dropping ready at once pauses gestures, marker placement and drawing until the new
        // picture is sized.
        ready = false;
        // Only the Uri's path is used, so the source must be a local file.
        final String path = imageSource.getUri().getPath();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BitmapFactory.Options bounds = new BitmapFactory.Options();
                    // This first pass reads only the size and allocates no pixels.
                    bounds.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, bounds);
                    // A non-positive size means the file could not be read as an image; the catch
                    // below turns this into onImageLoadError.
                    if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                        throw new IllegalArgumentException("cannot decode " + path);
                    }
                    int sample = 1;
                    while (bounds.outWidth / sample > MAX_BITMAP_SIZE || bounds.outHeight / sample > MAX_BITMAP_SIZE) {
                        sample *= 2;
                    }
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = sample;
                    final Bitmap decoded = BitmapFactory.decodeFile(path, options);
                    if (decoded == null) {
                        throw new IllegalArgumentException("cannot decode " + path);
                    }
                    // The full size is passed on rather than the decoded size, so picture
                    // coordinates stay in original pixels.
                    final int width = bounds.outWidth;
                    final int height = bounds.outHeight;
                    final int usedSample = sample;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A stale result is recycled here on the main thread, without touching
                            // the current picture.
                            if (generation != loadGeneration) {
                                decoded.recycle();
                                return;
                            }
                            onImageDecoded(decoded, width, height, usedSample);
                        }
                    });
                } catch (final Exception e) {
                    XLog.e(TAG, "image load failed: " + e);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Errors from a superseded load are only logged and never reach the
                            // listener.
                            if (generation == loadGeneration && onImageEventListener != null) {
                                onImageEventListener.onImageLoadError(e);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private void onImageDecoded(Bitmap decoded, int width, int height, int usedSample) {
        // The old bitmap is recycled before it is replaced; onDraw also checks isRecycled.
        if (bitmap != null && bitmap != decoded) {
            bitmap.recycle();
        }
        bitmap = decoded;
        sWidth = width;
        sHeight = height;
        sampleSize = usedSample;
        // Before the first layout the view has no size, so the scale is set up later in
        // onSizeChanged.
        if (getWidth() > 0 && getHeight() > 0) {
            initialiseScale();
        } else {
            requestLayout();
        }
        invalidate();
    }

    private void initialiseScale() {
        // Fits the whole picture: a 1080 x 1920 view and a 4000 x 3000 picture give min(0.27,
        // 0.64) = 0.27.
        minScale = Math.min(getWidth() / (float) sWidth, getHeight() / (float) sHeight);
        // maxScale is at least 2 and at least four times the fit; 0.27 * 4 = 1.08, so max is 2.
        maxScale = Math.max(2f, minScale * 4);
        scale = minScale;
        // Centres the fitted picture; with the numbers above it is 1080 x 810 and sits (1920 -
        // 810) / 2 = 555 px down.
        vTranslate.set((getWidth() - sWidth * scale) / 2f, (getHeight() - sHeight * scale) / 2f);
        ready = true;
        // Pending requests are applied after ready is set, because setScaleAndCenter would
        // otherwise only store them again.
        if (pendingScale != null && pendingCenter != null) {
            setScaleAndCenter(pendingScale, pendingCenter);
            pendingScale = null;
            pendingCenter = null;
        }
        if (onImageEventListener != null) {
            onImageEventListener.onReady();
            onImageEventListener.onImageLoaded();
        }
        // Markers added before ready were not placed; this places them.
        refreshMarkers();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (bitmap != null && w > 0 && h > 0) {
            // On a resize after ready, the picture point at the centre is kept and the scale is
            // re-clamped to the new range; before ready, this is where a picture decoded into a
            // zero-size view gets its scale.
            if (ready) {
                PointF center = getCenter();
                minScale = Math.min(w / (float) sWidth, h / (float) sHeight);
                maxScale = Math.max(2f, minScale * 4);
                setScaleAndCenter(scale, center);
            } else {
                initialiseScale();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || !ready || bitmap.isRecycled()) {
            return;
        }
        matrix.reset();
        // The bitmap holds one pixel per sampleSize source pixels; sample 4 at scale 0.27 draws
        // each bitmap pixel 1.08 view pixels wide.
        matrix.postScale(scale * sampleSize, scale * sampleSize);
        matrix.postTranslate(vTranslate.x, vTranslate.y);
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        drawRoute(canvas);
    }

    private void drawRoute(Canvas canvas) {
        if (route == null || route.getNodes() == null || route.getNodes().size() == 0) {
            return;
        }
        Path path = new Path();
        float radius = routePaint.getStrokeWidth() * 1.5f;
        boolean first = true;
        for (RouteNode node : route.getNodes()) {
            PointF v;
            try {
                // A node's lat and lng are read as source x and y in picture pixels. A node that
                // is missing or not a number is skipped, and the line goes on from the previous
                // valid node.
                v = sourceToView(Float.parseFloat(node.getLat()), Float.parseFloat(node.getLng()));
            } catch (NumberFormatException | NullPointerException e) {
                continue;
            }
            if (first) {
                path.moveTo(v.x, v.y);
                first = false;
            } else {
                path.lineTo(v.x, v.y);
            }
            // Each node gets a dot whose radius is 1.5 times the stroke width.
            canvas.drawCircle(v.x, v.y, radius, nodePaint);
        }
        // The line is drawn after the dots, so it lies over them.
        canvas.drawPath(path, routePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getParent() != null) {
            // Asks the parent chain not to intercept, so pans and pinches stay with the map.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The marker is taken and cleared at once, so a later touch on empty map cannot reuse
            // it.
            downMarker = touchBasemarker;
            touchBasemarker = null;
        }
        // Both detectors always get the event; the touch counts as handled if either one used it.
        boolean handled = scaleGestureDetector.onTouchEvent(event);
        handled = gestureDetector.onTouchEvent(event) || handled;
        return handled || super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void onMarkerTap(BaseMarker marker) {
        // Hides the other info windows, toggles this marker's own window, and brings it to the
        // front of its parent so it draws over the markers.
        hideInfoWindows(marker);
        View info = marker.getInfoView();
        if (info != null) {
            info.setVisibility(info.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            if (info.getParent() != null) {
                info.bringToFront();
            }
        }
        // Outdoor spot markers also get play() on a tap.
        if (marker instanceof OutDoorSpotMarker) {
            ((OutDoorSpotMarker) marker).play();
        }
        // All markers are placed again after the toggle.
        refreshMarkers();
    }

    private void hideInfoWindows(BaseMarker except) {
        for (BaseMarker marker : markers) {
            if (marker != except && marker.getInfoView() != null) {
                marker.getInfoView().setVisibility(View.GONE);
            }
        }
    }

    private void zoomAt(float newScale, float focusX, float focusY) {
        // The new scale is clamped to minScale..maxScale before the translation is worked out.
        newScale = Math.max(minScale, Math.min(maxScale, newScale));
        // Keeps the picture point under the focus fixed: focus 500, vTranslate 100 and scale 1
        // give source 400; at scale 2, vTranslate becomes 500 - 800 = -300.
        float sx = (focusX - vTranslate.x) / scale;
        float sy = (focusY - vTranslate.y) / scale;
        scale = newScale;
        vTranslate.set(focusX - sx * scale, focusY - sy * scale);
        fitToBounds();
        onMatrixChanged();
    }

    /**
     * Keeps the picture on screen: centred along an axis where it is smaller than the view, with
     * no empty border where it is larger.
     */
    private void fitToBounds() {
        float scaledW = sWidth * scale;
        float scaledH = sHeight * scale;
        // A picture 1000 wide at scale 0.5 in a 1080 view is 500 wide, so x = (1080 - 500) / 2 =
        // 290.
        if (scaledW <= getWidth()) {
            vTranslate.x = (getWidth() - scaledW) / 2f;
        } else {
            // A larger picture keeps x between width - scaledW and 0; a picture 2000 wide in a
            // 1080 view allows -920..0.
            vTranslate.x = Math.min(0, Math.max(getWidth() - scaledW, vTranslate.x));
        }
        if (scaledH <= getHeight()) {
            vTranslate.y = (getHeight() - scaledH) / 2f;
        } else {
            vTranslate.y = Math.min(0, Math.max(getHeight() - scaledH, vTranslate.y));
        }
    }

    private void onMatrixChanged() {
        refreshMarkers();
        invalidate();
    }

    private PointF sourceToView(float sx, float sy) {
        return new PointF(sx * scale + vTranslate.x, sy * scale + vTranslate.y);
    }

    public boolean isReady() {
        return ready;
    }

    public float getScale() {
        return scale;
    }

    public float getMinScale() {
        return minScale;
    }

    public float getMaxScale() {
        return maxScale;
    }

    /**
     * The picture point at the centre of the view, or null before the picture is ready.
     */
    public PointF getCenter() {
        if (!ready) {
            return null;
        }
        // The inverse of sourceToView, applied to the view's middle.
        return new PointF((getWidth() / 2f - vTranslate.x) / scale, (getHeight() / 2f - vTranslate.y) / scale);
    }

    public void setScaleAndCenter(float newScale, PointF sCenter) {
        // Before ready the request is only stored, and a later call before ready replaces it.
        if (!ready) {
            pendingScale = newScale;
            pendingCenter = sCenter;
            return;
        }
        stopAnimation();
        scale = Math.max(minScale, Math.min(maxScale, newScale));
        // With a null centre only the scale changes; the picture's top-left corner stays put until
        // fitToBounds clamps.
        if (sCenter != null) {
            vTranslate.set(getWidth() / 2f - sCenter.x * scale, getHeight() / 2f - sCenter.y * scale);
        }
        fitToBounds();
        onMatrixChanged();
    }

    /**
     * Moves the given picture point to the centre of the view, keeping the zoom.
     */
    public AnimationBuilder animateCenter(PointF sCenter) {
        return new AnimationBuilder(sCenter);
    }

    public final class AnimationBuilder {
        private final PointF targetCenter;
        private long duration = 500;

        private AnimationBuilder(PointF targetCenter) {
            this.targetCenter = targetCenter;
        }

        public AnimationBuilder withDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public void start() {
            // Does nothing before ready or without a target.
            if (!ready || targetCenter == null) {
                return;
            }
            stopAnimation();
            // The start centre and scale are captured once, so the animation moves only the
            // centre, at a fixed zoom.
            final PointF from = getCenter();
            final float animScale = scale;
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(duration);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // f runs from 0 to 1 with deceleration; at f = 0.5 the centre is halfway
                    // between start and target.
                    float f = (Float) animation.getAnimatedValue();
                    float cx = from.x + (targetCenter.x - from.x) * f;
                    float cy = from.y + (targetCenter.y - from.y) * f;
                    vTranslate.set(getWidth() / 2f - cx * animScale, getHeight() / 2f - cy * animScale);
                    // Near the picture's edges, fitToBounds may stop the centre short of the
                    // target.
                    fitToBounds();
                    onMatrixChanged();
                }
            });
            animator.start();
        }
    }

    /**
     * Gestures and setScaleAndCenter call this, so user input and direct positioning win over a
     * running animation.
     */
    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public void addMarkers(BaseMarker marker) {
        // The view is added only when it has no parent yet, sized from the marker's width and
        // height or wrap content. Placement does nothing until ready.
        markers.add(marker);
        View view = markerView(marker);
        if (parentLayout != null && view != null && view.getParent() == null) {
            parentLayout.addView(view, new RelativeLayout.LayoutParams(sizeOf(marker.getWidth()), sizeOf(marker.getHeight())));
        }
        placeMarker(marker);
    }

    /**
     * Adds the info windows after all markers, so they are drawn over them.
     */
    public void addInfoWindows() {
        // Without a parent layout nothing is added.
        if (parentLayout == null) {
            return;
        }
        for (BaseMarker marker : markers) {
            View info = infoView(marker);
            if (info != null && info.getParent() == null) {
                parentLayout.addView(info, new RelativeLayout.LayoutParams(sizeOf(marker.getInfoWidth()), sizeOf(marker.getInfoHeight())));
            }
        }
    }

    private static int sizeOf(float px) {
        // For example, 48.6 gives 49, and 0 gives WRAP_CONTENT.
        return px > 0 ? Math.round(px) : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    private static View markerView(BaseMarker marker) {
        // Pois markers show their image button instead of the root view, and their tip view as the
        // info window.
        if (marker instanceof PoisMarker) {
            return ((PoisMarker) marker).getImageButton();
        }
        return marker.getRootView();
    }

    private static View infoView(BaseMarker marker) {
        if (marker instanceof PoisMarker) {
            return ((PoisMarker) marker).getTipTv();
        }
        return marker.getInfoView();
    }

    public List<BaseMarker> getMarkers() {
        // Returns the live list, so a caller's changes alter what the map places.
        return markers;
    }

    /**
     * Puts every marker view (bottom centre on its point) and info window (above the marker)
     * where its picture point is now on screen.
     */
    public void refreshMarkers() {
        if (!ready) {
            return;
        }
        for (BaseMarker marker : markers) {
            placeMarker(marker);
        }
    }

    /**
     * Anchors the marker's bottom centre on its point. A point at view (300, 400) in a map at left
     * 0, top 0, with a 40 x 60 marker, gives x 280, y 340; a 100 x 30 info window goes at x 250, y
     * 310.
     */
    private void placeMarker(BaseMarker marker) {
        if (!ready) {
            return;
        }
        PointF v = sourceToView(marker.getX(), marker.getY());
        // Adding getLeft and getTop converts view coordinates into parent-layout coordinates,
        // which matches where marker views live when this view and the markers share parentLayout.
        float left = getLeft() + v.x;
        float top = getTop() + v.y;
        View view = markerView(marker);
        float markerHeight = marker.getHeight();
        if (view != null) {
            // A marker without a set size uses its view's current size, which is 0 before that
            // view's first layout.
            float w = marker.getWidth() > 0 ? marker.getWidth() : view.getWidth();
            markerHeight = marker.getHeight() > 0 ? marker.getHeight() : view.getHeight();
            view.setX(left - w / 2f);
            view.setY(top - markerHeight);
        }
        View info = infoView(marker);
        if (info != null) {
            float iw = marker.getInfoWidth() > 0 ? marker.getInfoWidth() : info.getWidth();
            float ih = marker.getInfoHeight() > 0 ? marker.getInfoHeight() : info.getHeight();
            info.setX(left - iw / 2f);
            info.setY(top - markerHeight - ih);
        }
    }

    /**
     * Replaces any pending delayed refresh, so repeated calls give one refresh after the last
     * delay.
     */
    public void delayRefresh(int delayMillis) {
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, delayMillis);
    }

    public void cleanAllMarkers() {
        // Each marker's views come out of the parent layout, and each marker's animation ends even
        // without a parent layout; then the list and both tap references are cleared.
        for (BaseMarker marker : markers) {
            if (parentLayout != null) {
                View view = markerView(marker);
                View info = infoView(marker);
                if (view != null) {
                    parentLayout.removeView(view);
                }
                if (info != null) {
                    parentLayout.removeView(info);
                }
            }
            marker.endAnimation();
        }
        markers.clear();
        downMarker = null;
        touchBasemarker = null;
    }

    public void addRoute(Route route) {
        // Kept by reference and read again on every draw.
        this.route = route;
        invalidate();
    }

    public void removeRoute() {
        this.route = null;
        invalidate();
    }

    /**
     * Releases the current picture; a picture still being decoded is kept.
     */
    public void recycleBitmap() {
        // The load generation is untouched, so a decode already in progress still installs its
        // picture.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        ready = false;
        invalidate();
    }

    /**
     * Releases the picture, markers, route and any load in progress.
     */
    public void recycle() {
        // Bumping the generation makes any decode still running discard its bitmap.
        loadGeneration++;
        stopAnimation();
        // Drops pending delayed refreshes and any posted load results; results posted after this
        // are caught by the generation check.
        handler.removeCallbacksAndMessages(null);
        cleanAllMarkers();
        recycleBitmap();
        route = null;
        sWidth = 0;
        sHeight = 0;
        // A scale of 0 is only a reset value; ready is false, so nothing divides by it until
        // initialiseScale sets it again.
        scale = 0;
        pendingScale = null;
        pendingCenter = null;
        if (onImageEventListener != null) {
            onImageEventListener.onPreviewReleased();
        }
    }
}
