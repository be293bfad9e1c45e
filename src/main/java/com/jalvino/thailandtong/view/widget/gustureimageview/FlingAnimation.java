/*
 * Decays a fling's velocity frame by frame and reports the resulting displacement. Each `update`
 * turns the elapsed milliseconds and the current velocities into a move, then multiplies both
 * velocities by the factor (0.95 by default). The listener gets every move, plus one completion
 * call on the frame where the animation stops.
 */
package com.jalvino.thailandtong.view.widget.gustureimageview;

public class FlingAnimation implements Animation {
	
	private float factor		= 0.95f;
	
	private float threshold		= 10f;
	
	private float velocityX;	
	
	private float velocityY;	
	
	private FlingAnimationListener listener;

	@Override
	public boolean update(GestureImageView view, long timeElapsed) {

		float moveX		= (timeElapsed / 1000f) * velocityX;
		float moveY		= (timeElapsed / 1000f) * velocityY;		
		
		velocityX 		*= factor;
		velocityY 		*= factor;
		
		// Continues only while both axes stay above 10. For example, with vx=2000 and vy=11, vy
		// decays to 10.45 and the animation continues, then to about 9.93 and it stops.
		boolean ret =  ( Math.abs(velocityX) > threshold ) && ( Math.abs(velocityY) > threshold );
		
		if( listener != null ) {
			listener.onMove(moveX, moveY);
			
			if( ret == false ) {
				listener.onComplete();
			}
		}

		return ret;
	}

	public void setVelocityX(float velocityX) {
		this.velocityX = velocityX;
	}

	public void setVelocityY(float velocityY) {
		this.velocityY = velocityY;
	}

	public void setFactor(float factor) {
		this.factor = factor;
	}

	public void setListener(FlingAnimationListener listener) {
		this.listener = listener;
	}

}
