/*
 * Time-stepped animation on a `GestureImageView`; `FlingAnimation` returns true while running.
 */
package com.jalvino.thailandtong.view.widget.gustureimageview;

public interface Animation {
	
	boolean update(GestureImageView view, long timeElapsed);

}
