/*
 * Draws centred section headings for a history list in the view's default text colour, bypassing
 * TextView's own text drawing. With no entries in timeBeans it draws the "today" string. Otherwise
 * it draws each bean's text at that bean's top offset, walking timeKeys in order.
 */
package com.renledex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.TextView;

import com.renledex.bean.HistoryTimeBean;
import com.renledex.browser.R;

import java.util.ArrayList;

/**
 * 用于记录ListView 滑动时悬浮状态的自定义TextView
 */
public class HistoryTimeTextView extends TextView {

	private SparseArray<HistoryTimeBean> timeBeans;
	private ArrayList<Integer> timeKeys;
	private float verticalPadding ;
	
	public HistoryTimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		timeBeans = new SparseArray<HistoryTimeBean>();
		timeKeys = new ArrayList<Integer>();
		verticalPadding = 10;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		float baseTop = 0;
		TextPaint paint = getPaint();
		paint.setColor(getTextColors().getDefaultColor());
		
		if(timeBeans.size() == 0){
			String string = getResources().getString(R.string.text_today);
			// The baseline sits at -ascent + 10, so the top of the text lands 10 px below the
			// view's top.
			canvas.drawText(string, (getWidth()-paint.measureText(string))/2, -paint.ascent()+baseTop+verticalPadding, paint);
		} else{
			int count = timeKeys.size();
			for(int i = 0; i<count; i++){
				// Every key in timeKeys must have a bean in timeBeans, or get returns null and the
				// next call throws.
				HistoryTimeBean bean = timeBeans.get(timeKeys.get(i));
				float top;
				if(i == 0){
					// The first heading is pinned to the top when its bean reports more than one
					// item. Any heading whose top reaches the view height is skipped.
					if(bean.getNums() > 1){
						top = 0;
					}else {
						top = bean.getTop();
					}
				} else{
					top = bean.getTop();
				}
				if(top < getHeight()){
					canvas.drawText(bean.getText(),(getWidth()-paint.measureText(bean.getText()))/2,
							top+-paint.ascent()+verticalPadding , paint);
				}
			}
		}
		
	}
}
