/*
 * Shows or hides the third child of this frame by switching it between GONE and VISIBLE, and
 * remembers the last requested state. onLayout only defers to FrameLayout.
 */
package com.renledex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 主页中的browser容器，控制第三个子控件的显示与隐藏
 */
public class HomeBrowserView extends FrameLayout {
	private boolean hidden;

	public HomeBrowserView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setHidden(boolean hidden)
	{
	  // Repeating the current state does nothing. The flag starts false, so setHidden(false) on a
	  // new view leaves the child as inflated. At least three children are required.
	  if (this.hidden != hidden)
	  {
		  if (hidden) {
			  getChildAt(2).setVisibility(View.GONE);
		  } else {
			  getChildAt(2).setVisibility(View.VISIBLE);
		  }
		  
		  this.hidden = hidden;
	  }
	}
	
	public boolean isHidden()
	{
	  return this.hidden;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
}
