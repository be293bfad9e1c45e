/*
 * Stacks three children in a frame layout: the CameraView preview, the FrameView overlay and a
 * bottom hint text. The host calls bindActivity, then forwards onStart and onStop. The preview
 * opens only once the activity is bound, the container is started and the surface exists,
 * whichever of these comes last. The mode and tab setters only store values, and updateView
 * applies them to the overlay and the hint.
 */
package com.bratetra.aimodule.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bratetra.aimodule.AiModuleContext;
import com.bratetra.aimodule.CameraManager;
import com.bratetra.basecomponet.common.utils.data.XLog;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Camera area of the recognition screens: the live preview, a square frame over it (with a
 * moving scan line while scanning), and the text-recognition hint. takePicture saves the part of
 * the photo inside the frame to AiModuleContext.getBitMapPath() and then calls
 * Listener.postTakePhoto. from: 1 plants, 2 text, 3 exhibits (the AR view then owns the camera).
 */
public class SquareCameraContainer extends FrameLayout {
    private static final String TAG = "SquareCameraContainer";
    public static final int FROM_PLANT = 1;
    public static final int FROM_TEXT = 2;
    public static final int FROM_EXHIBIT = 3;
    /**
     * This share of the shorter side is used both for the drawn frame and for the crop in
     * savePicture. The saved square therefore covers the same share of the photo as the frame
     * covers of the view.
     */
    private static final float FRAME_RATIO = 0.7f;

    private final CameraView mCameraView;
    private final FrameView frameView;
    private final TextView hint_capture_ocr;
    private CameraManager cameraManager;
    private Listener listener;
    private int from = FROM_PLANT;
    private int index_tab_ocr = 0;
    private int index_tab_exhibit = 0;
    private boolean show_capture_ui = true;
    private boolean show_scan_line = false;
    /**
     * True between onStart and onStop; openIfReady does nothing while it is false.
     */
    private boolean started = false;
    /**
     * True from takePicture until its callback, so a second tap during a capture is ignored.
     */
    private boolean taking = false;

    public interface Listener {
        void onCameraPrepared();

        void postTakePhoto();

        void rest();
    }

    public SquareCameraContainer(Context context) {
        this(context, null);
    }

    public SquareCameraContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareCameraContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCameraView = new CameraView(context);
        // Added in this order, the preview sits at the bottom, the frame overlay above it and the
        // hint on top.
        addView(mCameraView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frameView = new FrameView(context);
        addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        hint_capture_ocr = new TextView(context);
        hint_capture_ocr.setText("请将文字放入框内，尽量保持清晰");
        hint_capture_ocr.setTextColor(Color.WHITE);
        hint_capture_ocr.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        hint_capture_ocr.setVisibility(GONE);
        LayoutParams hintParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 16 dp above the bottom, for example 48 px at density 3.
        hintParams.bottomMargin = (int) (16 * context.getResources().getDisplayMetrics().density);
        addView(hint_capture_ocr, hintParams);
    }

    public void bindActivity(Activity activity) {
        cameraManager = CameraManager.getInstance(activity);
        // Usually returns at once, since started is still false; onStart or surfaceCreated opens
        // the camera later.
        mCameraView.openIfReady();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public CameraView getmCameraView() {
        return mCameraView;
    }

    public TextView getHint_capture_ocr() {
        return hint_capture_ocr;
    }

    /**
     * Applies the overlay at once; the setters below only store their values and need updateView.
     */
    public void setFrom(int from) {
        this.from = from;
        updateView();
    }

    public void setIndex_tab_ocr(int index_tab_ocr) {
        this.index_tab_ocr = index_tab_ocr;
    }

    public void setIndex_tab_exhibit(int index_tab_exhibit) {
        this.index_tab_exhibit = index_tab_exhibit;
    }

    public void setShow_capture_ui(boolean show_capture_ui) {
        this.show_capture_ui = show_capture_ui;
    }

    public void setShow_scan_line(boolean show_scan_line) {
        this.show_scan_line = show_scan_line;
    }

    /**
     * Applies the flags set since the last call: the frame shows while the capture UI is on, the
     * scan line while scanning, the text hint on the text tab's photo mode.
     */
    public void updateView() {
        // Photo mode covers every screen except exhibits outside tab 1.
        boolean photoMode = from != FROM_EXHIBIT || index_tab_exhibit == 1;
        // The frame stays visible while either the capture UI or scanning is on.
        frameView.setVisibility(show_capture_ui || show_scan_line ? VISIBLE : GONE);
        frameView.setScanning(show_scan_line);
        hint_capture_ocr.setVisibility(from == FROM_TEXT && index_tab_ocr == 0 && show_capture_ui && photoMode ? VISIBLE : GONE);
    }

    public void switchFlashMode(CameraManager.FlashLigthStatus status) {
        // Does nothing before bindActivity. Otherwise the manager keeps the status for the next
        // open.
        if (cameraManager != null) {
            cameraManager.setFlashMode(status);
        }
    }

    public void onStart() {
        started = true;
        mCameraView.openIfReady();
    }

    public void onStop() {
        started = false;
        // Releases the camera while the screen is hidden; onStart reopens it if the surface still
        // exists.
        mCameraView.close();
    }

    public void takePicture() {
        Camera camera = cameraManager == null ? null : cameraManager.getCamera();
        // This also covers a camera that is closed or was never opened, as on an exhibit screen,
        // where no camera is held.
        if (camera == null || taking) {
            XLog.e(TAG, "takePicture: camera not ready");
            return;
        }
        taking = true;
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    // Cleared first, so a new tap is accepted whatever happens below.
                    taking = false;
                    if (data != null && savePicture(data)) {
                        if (listener != null) {
                            listener.postTakePhoto();
                        }
                    } else if (listener != null) {
                        // A missing or unsaved picture calls rest instead of postTakePhoto.
                        listener.rest();
                    }
                    try {
                        // The camera stops its preview after a capture, so it is restarted here
                        // for the next shot.
                        camera.startPreview();
                    } catch (RuntimeException e) {
                        XLog.e(TAG, "restart preview: " + e);
                    }
                }
            });
        } catch (RuntimeException e) {
            // takePicture itself threw, so no callback will come to clear the flag.
            taking = false;
            XLog.e(TAG, "takePicture: " + e);
        }
    }

    /**
     * Keeps the centred square of the photo that matches the frame on screen.
     */
    private boolean savePicture(byte[] data) {
        // Returns null when the bytes are not a decodable image, and the caller then reports rest.
        Bitmap photo = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (photo == null) {
            return false;
        }
        // For example, with 4000x3000: side = 3000 * 0.7 = 2100, and the origin is ((4000-2100)/2,
        // (3000-2100)/2) = (950, 450).
        int side = (int) (Math.min(photo.getWidth(), photo.getHeight()) * FRAME_RATIO);
        Bitmap square = Bitmap.createBitmap(photo, (photo.getWidth() - side) / 2, (photo.getHeight() - side) / 2, side, side);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(AiModuleContext.getBitMapPath());
            // Writes at quality 90, overwriting the previous capture at the same path.
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return true;
        } catch (IOException e) {
            XLog.e(TAG, "save picture: " + e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            // createBitmap may return the source itself, so that bitmap is recycled only once.
            if (square != photo) {
                square.recycle();
            }
            // The full photo is recycled whatever the outcome, freeing its memory at once.
            photo.recycle();
        }
    }

    /**
     * The live preview. It holds the camera only while its surface exists, the container is
     * started and the screen is not on exhibits (from 3), where the AR view uses the camera.
     */
    public class CameraView extends SurfaceView implements SurfaceHolder.Callback {
        /**
         * This view's own mode, set by setFrom here and kept apart from the container's from.
         */
        private int cameraFrom = FROM_PLANT;
        /**
         * True between surfaceCreated and surfaceDestroyed.
         */
        private boolean surfaceReady = false;

        public CameraView(Context context) {
            super(context);
            getHolder().addCallback(this);
        }

        public void setFrom(int from) {
            cameraFrom = from;
            // Exhibits release the camera; any other mode tries to open it.
            if (from == FROM_EXHIBIT) {
                close();
            } else {
                openIfReady();
            }
        }

        void openIfReady() {
            // bindActivity, onStart, surfaceCreated and setFrom all call this. The call made once
            // all four conditions hold is the one that opens the preview.
            if (!surfaceReady || !started || cameraManager == null || cameraFrom == FROM_EXHIBIT) {
                return;
            }
            // Returns the already open camera when there is one, so repeat calls only reattach the
            // preview.
            Camera camera = cameraManager.openCamera();
            if (camera == null) {
                return;
            }
            try {
                // The surface is attached before startPreview, because preview frames need a
                // display surface.
                camera.setPreviewDisplay(getHolder());
                camera.startPreview();
                if (listener != null) {
                    // Runs on every call that reaches this point, so it may run more than once.
                    listener.onCameraPrepared();
                }
            } catch (IOException | RuntimeException e) {
                XLog.e(TAG, "preview: " + e);
            }
        }

        void close() {
            if (cameraManager != null) {
                cameraManager.closeCamera();
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceReady = true;
            openIfReady();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            surfaceReady = false;
            // The camera is released so it does not keep drawing into a destroyed surface.
            close();
        }
    }

    /**
     * The square frame with corner marks, and the scan line sweeping down it while scanning.
     */
    private static class FrameView extends View {
        private final Paint maskPaint = new Paint();
        private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF frame = new RectF();
        private boolean scanning = false;
        private float linePos = 0;

        FrameView(Context context) {
            super(context);
            // Semi-transparent black, which dims the area outside the frame.
            maskPaint.setColor(0x66000000);
            float density = context.getResources().getDisplayMetrics().density;
            cornerPaint.setColor(Color.WHITE);
            cornerPaint.setStrokeWidth(3 * density);
            linePaint.setColor(Color.parseColor("#2FB56A"));
            linePaint.setStrokeWidth(2 * density);
        }

        void setScanning(boolean scanning) {
            this.scanning = scanning;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // For example, a 1080x1920 view gives side 756, left 162 and top 582.
            float side = Math.min(getWidth(), getHeight()) * FRAME_RATIO;
            float left = (getWidth() - side) / 2f;
            float top = (getHeight() - side) / 2f;
            frame.set(left, top, left + side, top + side);
            // Four rectangles, above, below, left and right of the frame, dim everything except
            // the frame.
            canvas.drawRect(0, 0, getWidth(), frame.top, maskPaint);
            canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), maskPaint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
            canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, maskPaint);
            // Each corner mark is two lines a tenth of the side long, 75.6 px in the example
            // above.
            float corner = side / 10f;
            canvas.drawLine(frame.left, frame.top, frame.left + corner, frame.top, cornerPaint);
            canvas.drawLine(frame.left, frame.top, frame.left, frame.top + corner, cornerPaint);
            canvas.drawLine(frame.right, frame.top, frame.right - corner, frame.top, cornerPaint);
            canvas.drawLine(frame.right, frame.top, frame.right, frame.top + corner, cornerPaint);
            canvas.drawLine(frame.left, frame.bottom, frame.left + corner, frame.bottom, cornerPaint);
            canvas.drawLine(frame.left, frame.bottom, frame.left, frame.bottom - corner, cornerPaint);
            canvas.drawLine(frame.right, frame.bottom, frame.right - corner, frame.bottom, cornerPaint);
            canvas.drawLine(frame.right, frame.bottom, frame.right, frame.bottom - corner, cornerPaint);
            if (scanning) {
                // linePos is the fraction of the side already travelled, from 0 to 1.
                float y = frame.top + linePos * side;
                canvas.drawLine(frame.left, y, frame.right, y, linePaint);
                // At 0.01 per frame with a 16 ms delay, a sweep takes about 100 frames, roughly
                // 1.6 s, then restarts at the top.
                linePos += 0.01f;
                if (linePos > 1f) {
                    linePos = 0;
                }
                // Schedules the next frame. Once scanning is false no more frames are scheduled,
                // and linePos keeps its value.
                postInvalidateDelayed(16);
            }
        }
    }
}
