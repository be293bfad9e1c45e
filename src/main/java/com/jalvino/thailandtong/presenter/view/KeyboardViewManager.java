/*
 * Installs two listeners on one root view. A touch listener hides the soft keyboard on every
 * ACTION_DOWN, and a layout listener infers whether the keyboard is visible from the visible
 * window frame. keyboardShown is shared by that layout listener and isKeyboardShown, and it only
 * becomes meaningful after doShowHide has been called.
 */
package com.jalvino.thailandtong.presenter.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard handling for a form screen's root view: a tap on the background hides the
 * keyboard, and when the keyboard goes away the focused field loses its focus.
 */
public class KeyboardViewManager {
    private boolean keyboardShown = false;

    public void doShowHide(final View rootView) {
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
                // Returning false lets the root view's own touch handling still run.
                return false;
            }
        });
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getRootView().getHeight();
                // The keyboard counts as shown when more than a quarter of the root height lies
                // below the visible frame; for example, a height of 2000 with r.bottom at 1200
                // hides 800, which is more than 500.
                boolean shown = screenHeight - r.bottom > screenHeight / 4;
                // Focus is cleared only on the change from shown to hidden, not on every layout
                // pass while the keyboard stays hidden.
                if (keyboardShown && !shown) {
                    View focused = rootView.findFocus();
                    if (focused != null) {
                        focused.clearFocus();
                    }
                }
                keyboardShown = shown;
            }
        });
    }

    public boolean isKeyboardShown() {
        return keyboardShown;
    }
}
