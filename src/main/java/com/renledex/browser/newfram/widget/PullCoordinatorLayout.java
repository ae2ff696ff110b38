/*
 * A CoordinatorLayout that supports pull-down-to-dismiss for a page shown over a dimmed parent
 * backdrop. While the page is expanded it intercepts downward drags, moves itself by the drag
 * distance and fades the parent's backdrop in proportion. On release it either slides out and,
 * when enabled, finishes the hosting Activity, or it snaps back. startViewAnimation slides the
 * page in while fading the backdrop up, and finishAnimation slides it out while fading it down. A
 * Handler message runs the final step, and exitDelivered together with hasMessages keeps that step
 * from running twice.
 */
package com.renledex.browser.newfram.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.renledex.browser.R;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.newfram.module.game.GameDetailFragment;

public class PullCoordinatorLayout extends CoordinatorLayout {

    /**
     * Notified from the handler just before the Activity is finished, whether or not finishing is
     * enabled.
     */
    private IPull mIPull;

    public interface IPull {
        void pullFinish();
    }

    Context mContext;
    /**
     * Raw Y at DOWN minus the layout's top margin. Later events subtract it from the current raw Y
     * to get how far the finger has pulled down.
     */
    private int yDelta;
    /**
     * Threshold in pixels: a release dismisses only if the pull exceeds this and the finger ends
     * more than twice this below the top of the screen.
     */
    private int pullShutDown = 100;
    private int bgAlpha;
    /**
     * Current backdrop alpha, lowered while pulling and used as the starting value of the exit
     * fade.
     */
    private int tranAlpha;
    private View parentView;
    private Handler mEaseAnimationFrameHandler;
    private boolean pullFinishEable = true;
    /**
     * Set when the handler delivers the finish message, and cleared whenever an exit animation
     * starts.
     */
    private boolean exitDelivered;

    /**
     * Only the EXPANDED state enables interception; with null or any other state, the children
     * keep the gesture.
     */
    GameDetailFragment.CollapsingToolbarLayoutState mState;

    public PullCoordinatorLayout(Context context) {
        super(context);
        initView(context);
    }


    public PullCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PullCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        bgAlpha = Integer.parseInt("c8", 16);//背景最大 alpha 值
        tranAlpha = bgAlpha;
        this.mContext = context;
        pullShutDown = 100;
        // A view has no parent while its constructor runs, so this is normally null here; every
        // later user fetches it again when it is null.
        this.parentView = (View) getParent();
        // Created on the constructing thread's Looper. Its single message (what 0) runs the finish
        // step: mark it delivered, notify the IPull, then finish the Activity unless it is already
        // finishing or finishing was disabled.
        mEaseAnimationFrameHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                exitDelivered = true;
                if (mIPull != null) mIPull.pullFinish();
                // mContext must be an Activity; any other Context makes this cast throw.
                Activity mactivity = (Activity) mContext;
                if (null != mactivity && !mactivity.isFinishing() && pullFinishEable) {
                    mactivity.finish();
                }
            }
        };
    }

    public void setmState(GameDetailFragment.CollapsingToolbarLayoutState mState) {
        this.mState = mState;
    }

    public void setPullFinishEable(boolean pullFinishEable) {
        this.pullFinishEable = pullFinishEable;
    }

    public void setmIPull(IPull mIPull) {
        this.mIPull = mIPull;
    }

    //展开状态下拦截下拉手势
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int Y = (int) ev.getRawY();
        int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (mState != null && mState == GameDetailFragment.CollapsingToolbarLayoutState.EXPANDED) {
                    // Assumes the parent is a LinearLayout; onTouchEvent makes the same cast.
                    LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) getLayoutParams();
                    yDelta = Y - lParams.topMargin;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mState != null && mState == GameDetailFragment.CollapsingToolbarLayoutState.EXPANDED) {
                    int yDistance = Y - yDelta;
                    // Only downward movement is intercepted, so upward scrolls still reach the
                    // children. After this returns true, onTouchEvent gets the MOVE and UP events
                    // and uses the yDelta recorded above.
                    if (yDistance > 0) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_OUTSIDE:
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int Y = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) getLayoutParams();
                yDelta = Y - lParams.topMargin;
                break;
            case MotionEvent.ACTION_UP:
                int yDistance = Y - yDelta;
                if (yDistance > 0) {
                    // Both checks must pass. With pullShutDown at 100, a release at raw Y 350
                    // after a 150 px pull dismisses; one at raw Y 180, or after an 80 px pull,
                    // snaps back.
                    if (Y > pullShutDown * 2 && yDistance > pullShutDown) {
                        setTranslationY(yDistance);
                        // The delayed message matches the 200 ms exit slide; onAnimationEnd sends
                        // another only if this one is neither queued nor delivered, so the finish
                        // logic runs once.
                        if (!mEaseAnimationFrameHandler.hasMessages(0)) {
                            mEaseAnimationFrameHandler.sendEmptyMessageDelayed(0, 200);
                            finishAnimation();
                        }

                    }
                }
                // With no exit pending, the pull was too short or reversed: snap back and restore
                // the full backdrop.
                if (!mEaseAnimationFrameHandler.hasMessages(0)) {
                    setTranslationY(0);
                    if (parentView == null) {
                        parentView = (View) getParent();
                    }
                    if (parentView != null) {
                        parentView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_tran_bg_1));
                        tranAlpha = bgAlpha;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                yDistance = Y - yDelta;
                if (yDistance > 0) {
                    setTranslationY(yDistance);
                    if (parentView == null) {
                        parentView = (View) getParent();
                    }
                    if (parentView != null) {
                        // Backdrop alpha falls linearly with the pull: pulling a quarter of the
                        // screen height removes a quarter of bgAlpha.
                        tranAlpha = bgAlpha - (int) (1.0 * (yDistance) / OptManager.getInstance().getScreenHeight() * bgAlpha);
                        String colorStr = Integer.toHexString(tranAlpha);
                        // Padding to two hex digits keeps the colour string at eight digits, which
                        // parseColor reads as alpha followed by the fixed RGB.
                        if (colorStr.length() == 1) colorStr = "0" + colorStr;
                        try {
                            int color1 = Color.parseColor("#" + colorStr + "222222");
                            parentView.setBackgroundColor(color1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;

        }
        invalidate();
        return super.onTouchEvent(event);
    }

    //进入动画
    public void startViewAnimation(final View startPlayView) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Starts four fifths of the screen height below the final position and comes to rest over
        // 700 ms, the same duration as the backdrop fade below.
        TranslateAnimation mHiddenAction = new TranslateAnimation(0, 0, dm.heightPixels * 4 / 5, 0);
        //设置动画结束时保留结束位置
        mHiddenAction.setFillEnabled(true);
        mHiddenAction.setDuration(700);
        mHiddenAction.setFillAfter(true);
        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The passed-in view is made visible only once the slide has finished.
                startPlayView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        if (parentView == null) {
            parentView = (View) getParent();
        }
        if (parentView != null) {
            // Fades the backdrop alpha from 0 up to bgAlpha, writing each frame's value into the
            // parent's colour the same way a drag does.
            ValueAnimator colorAnim = ValueAnimator.ofInt(0, bgAlpha);
            colorAnim.setDuration(700);
            colorAnim.start();
            colorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (parentView == null) {
                        parentView = (View) getParent();
                    }
                    if (parentView != null) {
                        String colorStr = Integer.toHexString(Integer.valueOf(animation.getAnimatedValue().toString()));
                        if (colorStr.length() == 1) colorStr = "0" + colorStr;
                        try {
                            int color1 = Color.parseColor("#" + colorStr + "222222");
                            parentView.setBackgroundColor(color1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
        }
        this.startAnimation(mHiddenAction);
    }

    //退出页面动画
    public void finishAnimation() {
        // Cleared so that this exit's onAnimationEnd can send the finish message when no pull has
        // already queued one. A direct call to finishAnimation therefore still ends with the
        // handler running.
        exitDelivered = false;

        // Slides down by the full screen height in 200 ms, the same delay used for the message
        // queued on release.
        TranslateAnimation mHiddenAction = new TranslateAnimation(0, 0, 0, OptManager.getInstance().getScreenHeight());
        //设置动画结束时保留结束位置
        mHiddenAction.setFillEnabled(true);
        mHiddenAction.setDuration(200);
        mHiddenAction.setFillAfter(true);
        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Skips sending when the delayed message from the pull is still queued or already
                // delivered, so pullFinish and finish() are not run twice.
                if (!exitDelivered && !mEaseAnimationFrameHandler.hasMessages(0)) {
                    mEaseAnimationFrameHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (parentView == null) {
            parentView = (View) getParent();
        }
        if (parentView != null) {
            // Starts from tranAlpha, so after a partial pull the fade continues from the current
            // shade rather than from full.
            ValueAnimator colorAnim = ValueAnimator.ofInt(tranAlpha, 0);
            colorAnim.setDuration(200);
            colorAnim.start();
            colorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (parentView == null) {
                        parentView = (View) getParent();
                    }
                    if (parentView != null) {
                        String colorStr = Integer.toHexString(Integer.valueOf(animation.getAnimatedValue().toString()));
                        if (colorStr.length() == 1) colorStr = "0" + colorStr;
                        try {
                            int color1 = Color.parseColor("#" + colorStr + "222222");
                            parentView.setBackgroundColor(color1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        }
        this.startAnimation(mHiddenAction);
    }

}
