/*
 * Custom view that holds a Timer only while attached to a window, creating it on attach and
 * cancelling it on detach. It draws nothing itself.
 */
package com.renledex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;

public class AddFavirouteView extends View {

	private Bitmap[] frames = new Bitmap[4];
	private Timer timer;
	private Camera camera = new Camera();
	private Matrix matrix = new Matrix();
	private Matrix tempMatrix = new Matrix();

	public AddFavirouteView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Empty override, so a background set through this method has no effect.
	 */
	@Override
	public void setBackgroundDrawable(Drawable background) {
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (timer == null) {
			timer = new Timer();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (timer != null) {
			// A cancelled Timer cannot schedule again, so it is dropped and the next attach
			// creates a new one.
			timer.cancel();
			timer = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {

	}
}
