/*
 * Flips between the first child and the remaining children around the horizontal centre line,
 * driven by setInterpolatedTime. Each call with exactly 1 increments cycleCount, and its parity
 * picks the direction. Even cycles fold the later children away and then unfold the first child;
 * odd cycles do the reverse. Later children are set GONE while off screen.
 */
package com.renledex.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class Rotate3DLayout extends FrameLayout {
	private float interpolatedTime = 0;
	private int cycleCount = 0;
	
	public Rotate3DLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		
		View child = null;
		Camera camera = null;
		Matrix matrix = null;
		float degreeX = 0;
		
		for(int i = 0; i < getChildCount(); i++) {
			child = getChildAt(i);
			
			// At exactly 0.5 no branch matches for any child, so nothing is drawn for that frame.
			if (i == 0) {
				if (interpolatedTime == 1 && cycleCount % 2 == 0) {
					continue;
				} else if (interpolatedTime == 1 && cycleCount % 2 == 1) {
					degreeX = 0;
				} else if (interpolatedTime > 0.5 && cycleCount % 2 == 0) {
					degreeX = 180 - interpolatedTime * 180;
				} else if (interpolatedTime < 0.5 && cycleCount % 2 == 1) {
					degreeX = interpolatedTime * 180;
				} else {
					continue;
				}
			} else {
				if (interpolatedTime == 1 && cycleCount % 2 == 0) {
					degreeX = 0;
				} else if (interpolatedTime == 1 && cycleCount % 2 == 1) {
					if (child.isShown()) {
						child.setVisibility(View.GONE);
					}
					continue;
				} else if (interpolatedTime > 0.5 && cycleCount % 2 == 1) {
					if (!child.isShown()) {
						child.setVisibility(View.VISIBLE);
					}
					degreeX = 180 - interpolatedTime * 180;
				} else if (interpolatedTime < 0.5 && cycleCount % 2 == 0) {
					degreeX = interpolatedTime * 180;
				} else {
					if (child.isShown()) {
						child.setVisibility(View.GONE);
					}
					continue;
				}
			}
			
			camera = new Camera();
	        matrix = new Matrix();
	        camera.save();
			camera.rotateX(degreeX);
	        camera.getMatrix(matrix);
	        camera.restore();
	        // The pre- and post-translation move the rotation axis from the top-left corner to the
	        // centre of the layout.
	        matrix.preTranslate(-getWidth() / 2, -getHeight() / 2);
	        matrix.postTranslate(getWidth() / 2, getHeight() / 2);
	        
	        int saveCount = canvas.save();
	        canvas.concat(matrix);
			
	        drawChild(canvas, getChildAt(i), getDrawingTime());
	        canvas.restoreToCount(saveCount);
		}
	}

	@Override
	public void requestLayout() {
		super.requestLayout();
	}
	
	public void setInterpolatedTime(float interpolatedTime) {
		this.interpolatedTime = interpolatedTime;
		
		// The count rises before the redraw, so the end frame already sees the new parity: after
		// an even cycle, only the first child remains drawn.
		if (this.interpolatedTime == 1) {
			cycleCount++;
		}
		
		invalidate();
	}
}
