/*
 * Image view drawn rotated about its centre by rotationDegrees, with a Timer that runs a
 * RotateTask on this view and a delayed CancelRunnable. It also holds a response string and an
 * optional cancel listener.
 */
package com.renledex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Timer;

public class HomePageH5RefreshView extends ImageView {
	Timer timer;
	float rotationDegrees = 360;
	CancelAnimationListener cancelListener;
	
	public HomePageH5RefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	String response="";
	public void startRotation() {
		// Cancels any running timer first so only one task repeats.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		timer = new Timer();
		// First run after 50 ms, then every 50 ms on the timer's background thread.
		timer.schedule(new RotateTask(this), 50, 50);
	}

	public void cancelAfterDelay() {
		postDelayed(new CancelRunnable(this), 1000);
	}

	public String getResponse() {
		return response;
	}

	@Override
	protected void onDetachedFromWindow() {
		cancelAfterDelay();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Rotating the canvas before super.onDraw turns the whole image about the view's centre.
		canvas.rotate(rotationDegrees, getWidth() / 2, getHeight() / 2);
		super.onDraw(canvas);
	}

	public void setCancelAnimation(CancelAnimationListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
	}

	public void setResponse(String response) {
		this.response = response;
	}
	
	
}
