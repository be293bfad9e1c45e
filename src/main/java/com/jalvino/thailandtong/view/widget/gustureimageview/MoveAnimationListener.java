/*
 * Receives a single movement step as x and y offsets.
 */
package com.jalvino.thailandtong.view.widget.gustureimageview;

public interface MoveAnimationListener {
	void onMove(float moveX, float moveY);
}
