/*
 * Shows a hand and prompt over a target view to guide a tap that claims or buys a red packet. Each
 * show method stores the target and, once the target is laid out, moves the hand container beside
 * it, sets the prompt and plays a scale animation. The type field set in those runnables tells the
 * overlay's click handler whether to report onClickGet or onClickBuy, passing the stored target.
 */
package com.renledex.browser.newfram.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.browser.R;

public class RedGuideView extends FrameLayout {
    private FrameLayout guideView;
    private ImageView guideHandImg;
    private TextView guideText;

    public RedGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public RedGuideView(Context context) {
        super(context);
        init(context);
    }

    public RedGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    View mPositionView;
    IGuideClickListener mIGuideClickListener;

    public void setIGuideClickListener(IGuideClickListener iGuideClickListener) {
        mIGuideClickListener = iGuideClickListener;
    }

    /**
     * Read by the click handler: 1 selects the claim callback and 2 the buy callback. 0 makes taps
     * do nothing; it is the initial value and is also set while the buy guide waits.
     */
    int type;

    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.red_guide_view, this, true);
        guideView = findViewById(R.id.guide_view);
        guideText = findViewById(R.id.guide_text);
        guideHandImg = findViewById(R.id.guide_hand_img);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, taps are ignored; a claim tap also hides the overlay, while a
                // buy tap leaves it showing.
                if (mIGuideClickListener != null) {
                    if (type == 1) {
                        mIGuideClickListener.onClickGet(mPositionView);
                        setVisibility(GONE);
                    } else if (type == 2) {
                        mIGuideClickListener.onClickBuy(mPositionView);
                    }
                }
            }
        });
    }

    public void showGuideGetRedCard(final View positionView) {
        setVisibility(VISIBLE);
        mPositionView = positionView;
        // Posting waits for the target's layout, so its size and the hand width are not still
        // zero.
        mPositionView.post(new Runnable() {
            @Override
            public void run() {
                type = 1;
                int[] locations = new int[2];
                mPositionView.getLocationOnScreen(locations);
                // Centres the hand on the target and places it 70 above the target's bottom; e.g.
                // a target at (100, 500), 200 by 120, with a hand 40 wide gives x = 180 and y =
                // 550.
                final int x = locations[0] + (mPositionView.getWidth() / 2) - guideHandImg.getWidth() / 2;
                final int y = locations[1] + (mPositionView.getHeight() / 1) - 70;
                guideText.setText("点击领取该红包");
                guideView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_scale));
                // Screen coordinates become margins in this overlay, so placement matches only
                // when the overlay starts at the screen origin.
                LayoutParams layoutParams = (LayoutParams) guideView.getLayoutParams();
                layoutParams.leftMargin = x;
                layoutParams.topMargin = y;
                guideView.setLayoutParams(layoutParams);
                setVisibility(VISIBLE);
            }
        });
    }

    public void showGuideBuyRedCard(final View positionView) {
        // Cleared first so taps during the 200 ms wait trigger no callback.
        type = 0;
        setVisibility(VISIBLE);
        mPositionView = positionView;
        mPositionView.postDelayed(new Runnable() {
            @Override
            public void run() {
                type = 2;
                int[] locations = new int[2];
                mPositionView.getLocationOnScreen(locations);
                final int x = locations[0] + (mPositionView.getWidth() / 2) - guideHandImg.getWidth() / 2;
                final int y = locations[1] + (mPositionView.getHeight() / 1) - 70;
                guideText.setText("点击购买该红包");
                guideView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_scale));
                LayoutParams layoutParams = (LayoutParams) guideView.getLayoutParams();
                layoutParams.leftMargin = x;
                layoutParams.topMargin = y;
                guideView.setLayoutParams(layoutParams);
                setVisibility(VISIBLE);
            }
        }, 200);
    }

    /**
     * 引导点击事件接口
     */
    public interface IGuideClickListener {
        void onClickGet(View postionView);

        void onClickBuy(View positionView);
    }
}
