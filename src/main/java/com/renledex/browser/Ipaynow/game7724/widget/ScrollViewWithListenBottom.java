/*
 * A scroll view that reports when a touch-driven scroll comes to rest, and passes every
 * scroll-position change on to one OnScrollListener. Lifting the finger records scrollY and
 * schedules a check 500 ms later. That check either reports that scrolling stopped or reports
 * scrolling and re-arms itself, so a fling is polled until the position holds still for one
 * interval. It also offers top, bottom and child-visibility checks.
 */
package com.renledex.browser.Ipaynow.game7724.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

/**
 * 带滚动到底部监听的scrollview
 * 
 * @ClassName: ScrollViewWithListenBottom
 */
public class ScrollViewWithListenBottom extends ObservableScrollView {

	private Runnable scrollCheckTask;

	private int currentScroll;// 当前滚动距离
	private boolean isDoing;// 通过isDoing变量确定是否正在滚动
	private static final long DELAY = 500L;
	public interface OnScrollListener {

		void onScrollStopped();

		void onScrolling();
		
		/**
         * 监听ScrollView的移动
         * 
         * @param l
         * @param t
         * @param oldl
         * @param oldt
         */
        public abstract void onScrollChanged(int l, int t, int oldl, int oldt);
	}

	private OnScrollListener onScrollListener;

	public ScrollViewWithListenBottom(Context context) {
		super(context);
		init();
	}

	public ScrollViewWithListenBottom(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ScrollViewWithListenBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@SuppressWarnings("deprecation")
	private void init() {
		// Each run compares the current scrollY with the one recorded 500 ms earlier. If they are
		// equal it fires onScrollStopped and stops. If not, it fires onScrolling, records the new
		// position and posts itself again. A fling that moves 300, then 40, then 0 pixels gives
		// two onScrolling calls followed by onScrollStopped.
		scrollCheckTask = new Runnable() {
			public void run() {
				isDoing = true;
				int newScroll = getScrollY();
				if (currentScroll == newScroll) {
					if (onScrollListener != null) {
						onScrollListener.onScrollStopped();
					}
				} else {
					if (onScrollListener != null) {
						onScrollListener.onScrolling();
					}
					
					currentScroll = getScrollY();
					postDelayed(scrollCheckTask, DELAY);
				}
				isDoing = false;
			}
		};
		setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event)
   			{
   			// The polling starts only when the finger lifts, so scrolls not driven by touch never
   			// produce stop or scrolling callbacks, though onScrollChanged still reports them.
   			if (event.getAction() == MotionEvent.ACTION_UP)
   			{
   				currentScroll = getScrollY();
   				postDelayed(scrollCheckTask, DELAY);
   			}
   			// Returning false leaves the event unconsumed, so the scroll view still handles it and
   			// flings normally.
   			return false;
   			}
		});

		
	}
	
	public void setOnScrollListener(OnScrollListener p) {
		onScrollListener = p;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener != null) {
			onScrollListener.onScrollChanged(l, t, oldl, oldt);
		}

	}

	/**
	 * 判断指定的View在ScrollView的点击区域内是否有可见部分
	 */
	public boolean isChildVisible(View v) {
		// Returns true when any part of v is visible, as reported by getLocalVisibleRect; a null
		// view counts as not visible.
		if (v == null)
			return false;
		Rect rect = new Rect();
		getHitRect(rect);
		return v.getLocalVisibleRect(rect);

	}

	public boolean isAtTop() {
		// Uses <= rather than == so that a negative scroll offset also counts as being at the top.
		return getScrollY() <= 0;
	}

	public boolean isAtBottom() {
		// Uses the last child, so the view must have at least one child. d is the distance still
		// left below the viewport. For example, a child bottom of 2000, no padding, a height of
		// 800 and scrollY of 1200 give d = 0, which means at bottom. The match must be exact, so
		// being one pixel short returns false.
		View view = getChildAt(getChildCount() - 1);
		int d = (view.getBottom() + getPaddingBottom())
				- (getHeight() + getScrollY());
		return d == 0;
	}

}
