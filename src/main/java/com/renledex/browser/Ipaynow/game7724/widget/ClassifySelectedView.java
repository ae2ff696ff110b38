/*
 * Shows one game-category tile made of an icon, a label and a count badge. The constructor reads
 * the initial values from XML attributes and inflates them into the classify_selected layout.
 * setTextNum can change the count afterwards.
 */
package com.renledex.browser.Ipaynow.game7724.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.browser.R;

/**
 * 
 * @ClassName: ClassifySelectedView 
 * @Description: 游戏分类图标的布局
 */
public class ClassifySelectedView extends LinearLayout {
	private Drawable mSrc = null;
	private Context context;
	private ImageView classify_imageview;
	private TextView classify_textview;
	private String text = null;
	private String textNum = null;
	private ClassifySelectedListener classifySelectedListener;
	private TextView text_num;

	public ClassifySelectedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		//获取自定义属性参数
		TypedArray a=context.obtainStyledAttributes(attrs,R.styleable.classify_selected);
		// The styled attributes are read by position 0, 1 and 2 of the classify_selected styleable
		// array, so reordering that array changes which value lands in the icon, the label and the
		// count. The array is recycled once the values are copied out.
		mSrc = a.getDrawable(0);
		text = a.getString(1);
		textNum = a.getString(2);
		a.recycle();
		// initView runs only after the attributes are read, because it pushes mSrc, text and
		// textNum straight into the inflated views.
		initView();
	}

	/**
	 * Stores the new count and, once the views exist, shows it in the badge at once.
	 */
	public void setTextNum(String textNum1) {
		this.textNum = textNum1;
		if (text_num != null) {
			text_num.setText(textNum);
		}
	}

	private void initView(){
		View rootView = LayoutInflater.from(context).inflate(R.layout.classify_selected, null);
		classify_imageview=  (ImageView) rootView.findViewById(R.id.classify_imageview);
		classify_textview=  (TextView) rootView.findViewById(R.id.classify_textview);
		text_num=  (TextView) rootView.findViewById(R.id.text_num);
		classify_imageview.setImageDrawable(mSrc);
		classify_textview.setText(text);
		text_num.setText(textNum);
    	addView(rootView);
	}
	public void setListenter(ClassifySelectedListener l) {
		classifySelectedListener = l;
	}

	public interface ClassifySelectedListener {
		public void onButtonItemClick(String classify_id); // 动作执行的方法
	}
}
