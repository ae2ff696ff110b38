/*
 * Draws a page indicator as a centred row of equal pieces. Every piece is painted with
 * normalDrawable, then selectedDrawable is laid over the piece at position. While positionOffset
 * is non-zero, the selected piece is cut into two ClipDrawable parts sized by the offset, so it
 * appears to slide between neighbouring pieces and wraps from the last piece to the first.
 * onMeasure fits the row, and the colour setters repaint after handing the colour to the base
 * class.
 */
package com.renledex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ClipDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import com.renledex.browser.CaptureStyleables;

public class LinePieceFlowIndicator extends FlowIndicator {

	private int itemWidth;
	private int itemHeight;
	// 两个块之间的间距
	private int itemGap;

	@SuppressWarnings("deprecation")
	public LinePieceFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				CaptureStyleables.LinePieceFlowIndicator);
		// Attributes are read by index within the styleable array; the fallbacks 30, 6 and 10 are
		// raw pixels, not density-scaled.
		itemWidth = a.getDimensionPixelSize(0, 30);
		itemHeight = a.getDimensionPixelSize(1, 6);
		itemGap = a.getDimensionPixelSize(2, 10);

		a.recycle();
		if (null == normalDrawable) {
			setNormalColor(0xff427c97);
		} else {
			setNormalDrawable(normalDrawable);
		}
		if (null == selectedDrawable) {
			setSelectedColor(0xffeb7c1b);
		} else {
			setSelectedDrawable(selectedDrawable);
		}
		// A negative offset sends drawSelectedPiece into its left-swipe branch, so until the
		// offset changes, the selected piece is drawn half over the previous piece and half over
		// the current one.
		positionOffset = -0.5f;

	}

	// 绘制未被选中的块
	private void drawNormalPieces(Canvas canvas, int offsetX, int offsetY) {

		if (null != normalDrawable) {
			for (int i = 0; i < counts; i++) {
				int left = offsetX + itemWidth * i + itemGap * i;
				int top = offsetY;
				normalDrawable.setBounds(left, top, left + itemWidth, top
						+ itemHeight);
				normalDrawable.draw(canvas);
			}
		}
	}

	// 绘制被选中的块
	private void drawSelectedPiece(Canvas canvas, int offsetX, int offsetY,
			int totalWidth) {
		int bottom = offsetY + itemHeight;

		if (selectedDrawable != null) {
			if (positionOffset == 0) { // 如果手指不在滑动ViewPage
				// 预备：计算被选中的小点左上角的横坐标
				int left = offsetX + (itemWidth + itemGap) * position;
				int right = left + itemWidth;
				selectedDrawable.setBounds(left, offsetY, right, bottom);
				selectedDrawable.draw(canvas);

			} else if (positionOffset > 0) {
				// In a right swipe, the left part shows the leading (1 - offset) of a piece
				// shifted right by itemWidth * offset, and the right part shows the trailing
				// offset share on the next slot. Levels use ClipDrawable's 0 to 10000 scale. With
				// itemWidth 30, gap 10, offsetX 0, position 1 and offset 0.25, the levels are 7500
				// and 2500 and the visible spans are about 47 to 69 and 79 to 87. That leaves
				// about 22 pixels on piece 1 and 7 on piece 2.
				ClipDrawable clipDrawable2left = new ClipDrawable(
						selectedDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
				clipDrawable2left.setLevel((int) ((1 - positionOffset) * 10000));
				int left = (int) (offsetX + position * (itemWidth + itemGap) + itemWidth
						* positionOffset);
				int right = left + itemWidth;
				clipDrawable2left.setBounds(left, offsetY, right, bottom);
				clipDrawable2left.draw(canvas);

				ClipDrawable clipDrawable2right = new ClipDrawable(
						selectedDrawable, Gravity.RIGHT, ClipDrawable.HORIZONTAL);
				clipDrawable2right.setLevel((int) (positionOffset * 10000));
				// The modulo sends the right part to piece 0 when position is the last piece, so
				// the selection wraps around the row.
				left = (int) (offsetX + ((position + 1) % counts)
						* (itemWidth + itemGap) + (positionOffset
						* itemWidth - itemWidth));
				right = left + itemWidth;
				clipDrawable2right.setBounds(left, offsetY, right, bottom);
				clipDrawable2right.draw(canvas);

			} else { // 如果是向左滑动(即从position + 1的位置向position滑动)
				// This negates a local copy, so the stored offset keeps its sign after this draw.
				float positionOffset = -1 * this.positionOffset;
				ClipDrawable clipDrawable2left = new ClipDrawable(
						selectedDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
				clipDrawable2left.setLevel((int) (positionOffset * 10000));
				// This mirrors the right-swipe case using the offset's magnitude. Adding counts
				// before the modulo keeps the index non-negative, so at position 0 the left part
				// lands on the last piece.
				int left = (int) (offsetX + ((counts + position - 1) % counts)
						* (itemWidth + itemGap) + (itemWidth * (1 - positionOffset)));
				int right = left + itemWidth;
				clipDrawable2left.setBounds(left, offsetY, right, bottom);
				clipDrawable2left.draw(canvas);

				ClipDrawable clipDrawable2right = new ClipDrawable(
						selectedDrawable, Gravity.RIGHT, ClipDrawable.HORIZONTAL);
				clipDrawable2right.setLevel((int) ((1 - positionOffset) * 10000));
				left = offsetX + position * (itemWidth + itemGap) + (int) (-1
						* positionOffset * itemWidth);
				right = left + itemWidth;
				clipDrawable2right.setBounds(left, offsetY, right, bottom);
				clipDrawable2right.draw(canvas);
			}

		}

	}

	/**
	 * @return 返回每个矩形条的宽度
	 */
	public int getmItemWidth() {
		return itemWidth;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.setDrawFilter(drawFilter);
		// The row is centred in the view; offsetX turns negative when the view is narrower than
		// the row.
		int totalWidth = itemWidth * counts + itemGap * (counts - 1);
		int offsetX = (getWidth() - totalWidth) / 2;
		int offsetY = (getHeight() - itemHeight) / 2;
		drawNormalPieces(canvas, offsetX, offsetY);
		drawSelectedPiece(canvas, offsetX, offsetY, totalWidth);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measureModeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int measureModeHeight = MeasureSpec.getMode(heightMeasureSpec);
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		int totalWidth = itemWidth * counts + itemGap * (counts - 1);
		// Default height is one and a half item heights with integer halving: 6 gives 9, and 5
		// gives 6.
		int height = (itemHeight / 2) * 3;
		int width = totalWidth;

		// EXACTLY can only enlarge the view beyond the row; AT_MOST and UNSPECIFIED both keep the
		// content size.
		if (measureModeWidth == MeasureSpec.EXACTLY) {
			width = sizeWidth > totalWidth ? sizeWidth : totalWidth;
		}
		if (measureModeHeight == MeasureSpec.EXACTLY) {
			height = sizeHeight > height ? sizeHeight : height;
		}

		this.setMeasuredDimension(width, height);
	}

	@Override
	public void setNormalBitmap(Bitmap bitmap) {
		invalidate();
	}

	@Override
	public void setNormalColor(int color) {
		super.setNormalColor(color);
		invalidate();
	}

	@Override
	public void setSelectedBitmap(Bitmap bitmap) {
		invalidate();
	}

	@Override
	public void setSelectedColor(int color) {
		super.setSelectedColor(color);
		invalidate();
	}
}
