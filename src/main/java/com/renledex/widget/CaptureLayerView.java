/*
 * Scanner overlay drawn over a camera preview: a dimmed background with a square viewfinder cut
 * into it, a hint line below the frame, and a scan line shifted down by offsetY inside the frame.
 * onDraw builds the bitmaps lazily and caches them, and onSizeChanged drops the size-dependent
 * ones. startScan and stopScan own a Timer running ScanTimerTask. getRecevieSize reports the same
 * frame rectangle that compose draws.
 */
package com.renledex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.renledex.browser.CaptureStyleables;
import com.renledex.util.DensityUtil;

import java.util.Timer;

public class CaptureLayerView extends View {

	int offsetX, offsetY, frameHeight;

	private Bitmap backgroundBitmap, frameBitmap, compositeBitmap;

	Bitmap scanLineBitmap;

	private int frameWidth, bgColor = Color.parseColor("#80000000");

	private Paint paint = new Paint();
	private Drawable background, frameDrawable, scanLineDrawable;

	private String hintText = "请将扫描码放在取景器内";
	private DisplayMetrics displayMetrics = new DisplayMetrics();

	private Timer timer;
	private SizeChangeListener sizeChangeListener;

	public CaptureLayerView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// 读取自定义属性
		TypedArray typed = context.obtainStyledAttributes(attrs, CaptureStyleables.CaptureLayerView);
		frameDrawable = typed.getDrawable(0);
		// Index 1 defaults to 200 dp, so the zero check below fires only when the layout sets 0.
		// The frame is then two thirds of the screen width; for example, 1080 px gives 720.
		frameWidth = typed.getDimensionPixelSize(1, DensityUtil.dip2px(context, 200.0F));
		scanLineDrawable = typed.getDrawable(2);
		typed.recycle();

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		display.getMetrics(displayMetrics);
		if (frameWidth == 0) {
			frameWidth = displayMetrics.widthPixels * 2 / 3;
		}
		frameHeight = frameWidth;

		paint.setAntiAlias(true);
		background = getBackground();
	}

	// 将前景和背景按位置叠加
	private Bitmap compose(Bitmap background, Bitmap foreground) {
		// 按下面的模式叠加
		PorterDuffXfermode xfermode = new PorterDuffXfermode(
				PorterDuff.Mode.DST_ATOP);
		// DST_ATOP takes the frame pixel's alpha. Wherever the frame bitmap is transparent, the
		// dimmed background becomes clear, opening a window onto the preview.
		paint.setXfermode(xfermode);// 设置混合的模式
		Canvas canvas = new Canvas(background);
		// The frame is centred horizontally and its bottom edge sits at y equal to the view width.
		// For example, width 1080 and frame 720 give left 180 and top 360.
		int left = (getWidth() - frameWidth) / 2;
		int top = getWidth() - frameHeight;
		canvas.drawBitmap(foreground, left, top, paint);
		// Returns the background bitmap it drew into, so compositeBitmap and backgroundBitmap name
		// one bitmap.
		return background;
	}

	// 创建一个用来显示二维码框的图像
	private Bitmap createFrameBitmap() {
		Bitmap framebitmap = Bitmap.createBitmap(frameWidth, frameHeight,
				Config.ARGB_8888);
		Canvas canvas = new Canvas(framebitmap);

		int width = frameWidth;
		int height = frameHeight;
		if (frameDrawable != null) {
			frameDrawable.setBounds(0, 0, width, height);
			frameDrawable.draw(canvas);
		} else {
			paint.setColor(0xff42cdee);
			paint.setStyle(Style.STROKE);
			canvas.drawRect(0, 0, width - 1, height - 1, paint);
		}
		return framebitmap;
	}

	// 创建背景
	private Bitmap createBackgroundBitmap() {
		Bitmap bgBitmap = Bitmap.createBitmap(getWidth(), getHeight(),
				Config.ARGB_8888);
		Canvas canvas = new Canvas(bgBitmap);
		if (background != null) {
			background.draw(canvas);
		} else {
			canvas.drawColor(this.bgColor);
		}
		return bgBitmap;
	}

	// 创建扫描线
	private Bitmap createScanLineBitmap() {
		// As wide as the frame and three density-scaled pixels tall, e.g. 9 px at density 3.
		Bitmap scanbitmap = Bitmap.createBitmap(frameWidth,
				(int) (3 * displayMetrics.density), Config.ARGB_8888);
		Canvas canvas = new Canvas(scanbitmap);
		// A fresh paint drops the xfermode and stroke style left by compose and createFrameBitmap,
		// so the fallback rectangle is filled in green.
		resetPaint();
		if (scanLineDrawable == null) {
			canvas.drawRect(0, 0, scanbitmap.getWidth(), scanbitmap.getHeight(), paint);
		} else {
			scanLineDrawable.setBounds(0, 0, scanbitmap.getWidth(), scanbitmap.getHeight());
			scanLineDrawable.draw(canvas);
		}
		return scanbitmap;
	}

	// 重置画笔
	private void resetPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(16 * displayMetrics.density);
		paint.setShadowLayer(0.7f, 0.7f, 0.7f, Color.BLACK);
		paint.setColor(0xff43e471);
	}

	public void stopScan() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public void startScan() {
		stopScan();
		timer = new Timer();
		// The first tick comes after 3000 ms, then every 30 ms. The stopScan call above keeps it
		// to one timer.
		timer.schedule(new ScanTimerTask(this), 3000, 30);
	}

	public Rect getRecevieSize() {
		return new Rect((getWidth() - frameWidth) / 2, getWidth()
				- frameWidth, (getWidth() + frameWidth) / 2, getWidth());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		if (backgroundBitmap == null) {
			backgroundBitmap = createBackgroundBitmap();
		}

		if (frameBitmap == null) {
			frameBitmap = createFrameBitmap();
		}
		
		if(compositeBitmap==null){
			compositeBitmap=compose(backgroundBitmap,frameBitmap);
		}
		
		canvas.drawBitmap(compositeBitmap, 0, 0, null);

		// Replaces the paint that compose left with a DST_ATOP xfermode before the text is drawn.
		resetPaint();

		float offsetX = (getWidth() - this.paint.measureText(hintText)) / 2;
		// The baseline sits three text sizes below the frame's bottom edge, e.g. 1080 + 3 × 48 =
		// 1224 at density 3.
		canvas.drawText(hintText, offsetX,
				getWidth() + paint.getTextSize() * 3, paint);

		if (scanLineBitmap == null) {
			scanLineBitmap = createScanLineBitmap();
		}

		int scanLineX = (getWidth() - frameWidth) / 2;
		int scanLineY = getWidth() - frameHeight + offsetY;
		canvas.drawBitmap(scanLineBitmap, scanLineX, scanLineY, null);

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// compose drew into backgroundBitmap, so both are rebuilt at the new size. The frame
		// bitmap depends only on frameWidth and is kept.
		backgroundBitmap = null;
		compositeBitmap = null;
		if (sizeChangeListener != null) {
			sizeChangeListener.onSizeChange();
		}
	}

	public void setOnSizeChange(SizeChangeListener sizeChangeListener) {
		this.sizeChangeListener = sizeChangeListener;
	}

}
