/*
 * A ViewPager that removes pending message 0 from its CarouselHandler while a finger is down or
 * moving. It posts that message again 3000 ms after the touch ends or is cancelled.
 */
package com.renledex.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerToImageCarousel extends ViewPager {

	private CarouselHandler handler = new CarouselHandler(this);

	/**
	 * 构造器中必须实现的参数
	 */
	public ViewPagerToImageCarousel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 此句代码的作用：可以让该控件的父视图不要拦截它的事件
		getParent().requestDisallowInterceptTouchEvent(true);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The message is cleared on every move as well as on down, so nothing queued during a
			// drag survives until release.
			handler.removeMessages(0);
			break;
		case MotionEvent.ACTION_MOVE:
			handler.removeMessages(0);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// 通知handler，重新调度
			handler.sendEmptyMessageDelayed(0, 3000);
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

}
