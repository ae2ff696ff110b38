/*
 * Holds the state of a page indicator: the number of dots, the current one, a scroll offset, and
 * the drawables for normal and selected dots. Values come from the FlowIndicator styleable in XML
 * or from the setters. onPageScrolled, setPosition and setCounts store new state and call
 * invalidate() to request a redraw. The drawable setters ignore a null drawable, a null bitmap or
 * a zero resource id, so the previous drawable is kept.
 */
package com.renledex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.renledex.browser.CaptureStyleables;

/**
 * 页面图标标记
 */
public class FlowIndicator extends View {
	
	PaintFlagsDrawFilter drawFilter;
	protected int counts;
	protected int position;
	protected float positionOffset;
	protected Paint paint = new Paint();
	protected Drawable normalDrawable;
	protected Drawable selectedDrawable;
	
	/**
	 * Built from code alone, counts and position stay 0 and both drawables stay null until a
	 * setter supplies them.
	 */
	public FlowIndicator(Context context) {
        super(context);
        paint.setAntiAlias(true);
        drawFilter = new PaintFlagsDrawFilter(0, 
        		Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }
	

    public FlowIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, 
        		CaptureStyleables.FlowIndicator, defStyle, 0);
        
        // Reads attributes by index within CaptureStyleables.FlowIndicator. Index 3 is the count
        // (default 3) and index 4 the starting position (default 0). Indexes 0 and 1 are the
        // normal and selected drawables, which are null when not set in XML.
        counts = typedArray.getInt(3, 3);
        position = typedArray.getInt(4, 0);
        normalDrawable = typedArray.getDrawable(0);
        selectedDrawable = typedArray.getDrawable(1);
        paint.setAntiAlias(true);
        drawFilter = new PaintFlagsDrawFilter(0, 
        		Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // Recycled once every value is read; the array must not be touched afterwards.
        typedArray.recycle();
    }
    
    /**
     * Takes the offset first and the page index second, stores both and requests a redraw.
     */
    public void onPageScrolled(float positionOffset, int position) {
	    this.positionOffset = positionOffset;
	    this.position = position;
	    invalidate();
    }

    
    public int getCounts()
    {
      return this.counts;
    }
    
    public int getPosition()
    {
      return this.position;
    }
    
    /**
     * Changing the count always resets the selection to the first dot, even when the old position
     * would still fit.
     */
    public void setCounts(int count)
    {
      this.counts = count;
      this.position = 0;
      invalidate();
    }
    
    public void setNormalBitmap(Bitmap bitmap)
    {
      if (bitmap != null) {
        setNormalDrawable(new BitmapDrawable(getResources(), bitmap));
      }
    }
    
    public void setNormalColor(int color)
    {
    	setNormalDrawable(new ColorDrawable(-16777216 | color));
    }
    
    public void setNormalDrawable(Drawable drawable)
    {
      if (drawable != null) {
        this.normalDrawable = drawable;
      }
    }
    
    public void setNormalResource(int resid)
    {
      if (resid != 0) {
        setNormalDrawable(getResources().getDrawable(resid));
      }
    }
    
    /**
     * No clamping: a position outside 0 to counts - 1 is stored as given.
     */
    public void setPosition(int position)
    {
      this.position = position;
      invalidate();
    }

	
    public void setSelectedBitmap(Bitmap bitmap)
    {
      if (bitmap != null) {
        setSelectedDrawable(new BitmapDrawable(getResources(), bitmap));
      }
    }
    
    public void setSelectedColor(int color)
    {
    	setSelectedDrawable(new ColorDrawable(-16777216 | color));
    }
    
    public void setSelectedDrawable(Drawable drawable)
    {
      if (drawable != null) {
        this.selectedDrawable = drawable;
      }
    }
    
    public void setSelectedResource(int resid)
    {
      if (resid != 0) {
        setSelectedDrawable(getResources().getDrawable(resid));
      }
    }
}
