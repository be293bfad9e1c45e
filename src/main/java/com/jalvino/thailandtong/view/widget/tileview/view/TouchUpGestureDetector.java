/*
 * Passes only ACTION_UP events to an optional OnTouchUpListener and returns the listener's answer.
 * Every other event, and an up event with no listener set, returns true, so the caller reports the
 * whole gesture as handled.
 */
package com.jalvino.thailandtong.view.widget.tileview.view;

import android.view.MotionEvent;

public class TouchUpGestureDetector {
    private OnTouchUpListener mOnTouchUpListener;

    public TouchUpGestureDetector(OnTouchUpListener mOnTouchUpListener) {
        this.mOnTouchUpListener = mOnTouchUpListener;
    }

    public boolean onTouchEvent(MotionEvent event) {

        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (mOnTouchUpListener != null) {
                return mOnTouchUpListener.onTouchUp(event);
            }
        }
        return true;
    }

    public interface OnTouchUpListener {
        boolean onTouchUp(MotionEvent event);
    }
}
