/*
 * Receives zoom steps as a scale and point, then a completion call.
 */
package com.jalvino.thailandtong.view.widget.gustureimageview;

public interface ZoomAnimationListener {
	void onZoom(float scale, float x, float y);
	
	void onComplete();
}
