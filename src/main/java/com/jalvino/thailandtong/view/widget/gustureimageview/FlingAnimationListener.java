/*
 * Receives each per-frame fling displacement, then one completion call.
 */
package com.jalvino.thailandtong.view.widget.gustureimageview;

public interface FlingAnimationListener {
	void onMove(float moveX, float moveY);
	
	void onComplete();	
}
