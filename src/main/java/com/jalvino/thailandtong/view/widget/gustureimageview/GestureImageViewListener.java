/*
 * Callbacks reporting a touch point, a position and a scale value.
 */
package com.jalvino.thailandtong.view.widget.gustureimageview;

public interface GestureImageViewListener {
	void onTouch(float x, float y);
	
	void onPosition(float x, float y);

	void onScale(float scale);	
}
