/*
 * Draws a flat bar filling the left progress percent of the view; it repaints on each setProgress
 * call and resets to zero when set GONE.
 */
package com.renledex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ProgressBarView extends View {
	private int progress;
	private Paint paint = new Paint();
	
	public ProgressBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		paint.setAntiAlias(true);
		paint.setColor(0xff0080ff);
		
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// This uses integer maths: progress 45 on a 320-pixel view fills 144 pixels.
		canvas.drawRect(0, 0, progress * getWidth() / 100, getHeight(), paint);
	}
	
	public void setProgress(int progress) {
		this.progress = progress;
		
		invalidate();
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		
		if (visibility == GONE) {
			progress = 0;
			invalidate();
		}
	}
}
