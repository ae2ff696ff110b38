/*
 * Breadcrumb text view that splits a slash-separated path into tappable segments laid out left to
 * right. setText builds the segments and their x ranges, and onMeasure widens the view to the end
 * of the last range. onDraw paints each name with a trailing slash and highlights the pressed one.
 * onTouchEvent reports a tap through OnItemClickListener with the segment index.
 */
package com.renledex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.Ipaynow.game7724.update.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ChoosePathTextView extends TextView {

	private Paint highlightPaint = new Paint();
	private Paint textPaint;
	private OnItemClickListener listener;
	private List<PathSegment> directories = new ArrayList<PathSegment>();
	private int selectedIndex = -1;
	private boolean tracking;
	float start_x = 0;
	float end_x = 0;
	
	public ChoosePathTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		highlightPaint.setAntiAlias(true);
		highlightPaint.setColor(0xffd9d9d9);
		textPaint = new Paint();
		textPaint.setColor(this.getTextColors().getDefaultColor());
		textPaint.setTextSize(this.getTextSize());
	}

	private void addSegment(String name, String path) {
		start_x = end_x;
		// Each segment spans its text plus 40 px, with the name drawn 20 px in, and the slash
		// follows it. For example, a 60 px name and an 8 px slash span 0 to 100, and the next
		// segment starts at 108.
		end_x += textPaint.measureText(name) + 40;
		directories.add(new PathSegment(this, name, path, start_x, end_x));
		end_x += textPaint.measureText("/");
	}

	public PathSegment getSelectionDirectory() {
		return directories.get(selectedIndex);
	}

	public float getStart_x() {
		return start_x;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < directories.size(); i++) {
			PathSegment segment = directories.get(i);
			if (selectedIndex == i) {
				canvas.drawRect(segment.startX, 0, segment.endX, this.getHeight(), highlightPaint);
			}
			canvas.drawText(segment.name, segment.startX + 20, this.getPaddingTop() - textPaint.ascent(), textPaint);
			canvas.drawText("/", segment.endX, this.getPaddingTop() - textPaint.ascent(), textPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension((int) end_x, getMeasuredHeight());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			for (int i = 0; i < directories.size(); i++) {
				PathSegment segement = directories.get(i);
				// The bounds are strict, so a press in the slash gap between segments selects
				// nothing.
				if (event.getX() > segement.startX && event.getX() < segement.endX) {
					selectedIndex = i;
					tracking = true;
					break;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// No break: after reporting the click, UP falls through and clears the selection just
			// as CANCEL does.
			if (tracking) {
				if (listener != null) {
					listener.onItemClick(selectedIndex, this, this.getParent());
				}
			}
		case MotionEvent.ACTION_CANCEL:
			selectedIndex = -1;
			tracking = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (tracking) {
				for (int i = 0; i < directories.size(); i++) {
					PathSegment segement = directories.get(i);
					if (event.getX() > segement.startX && event.getX() < segement.endX) {
						// Moving into a different segment cancels the click. Moving over a gap or
						// off all segments does not.
						if (selectedIndex != i) {
							tracking = false;
						}
						break;
					}
				}
			}
		default:
			break;
		}
		this.invalidate();
		return true;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// Empty text is ignored and the previous segments stay.
		if(TextUtils.isEmpty(text)){
			return;
		}

		String[] segments = text.toString().split("/");
		directories.clear();
		start_x = 0;
		end_x = 0;
		String current = Environment.getExternalStorageDirectory().getPath() + "/";
		String track = "";
		// For example, with storage at /a/b, the path /a/b/c gives two segments: the
		// root-directory name for /a/b/, then c for /a/b/c/. Components already inside the storage
		// path are skipped.
		for (int i = 0; i < segments.length; i++) {
			String segement = segments[i];
			track = track + segement + "/";
			if (i == 0 && TextUtils.isEmpty(segement)) {
				// 根目录对应外部存储路径
				segement = this.getResources().getString(
						R.string.text_root_directory);
			} else {
				if (current.startsWith(track)) {
					continue;
				}
				current = track;
			}
			addSegment(segement, current);
		}
		super.setText(text, type);
	}
}
