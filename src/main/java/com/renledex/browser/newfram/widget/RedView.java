/*
 * Plays reward animations on a full-size overlay: pooled coins fly from a source view toward a
 * target view, or a money image shrinks and flies to a target, after which "gold +N" and
 * "experience +N" labels rise and fade. Callers set the source view and a fallback touch point,
 * fill the labels with the setAdd methods, register an IAnimationEnd listener, then call
 * startViewAnimation with a TYPE_ constant. The listener hears each coin index as that coin lands,
 * or TYPE_MONEY. The last gold coin or the money image starts the gold label, which in turn starts
 * the experience label.
 */
package com.renledex.browser.newfram.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.common.opts.OptManager;

import java.util.ArrayList;
import java.util.List;

public class RedView extends FrameLayout {

    TextView goldText;
    TextView experienceText;
    ImageView moneyImg;
    ImageView bgMoneyImg;
    /**
     * Pooled coin images, six for TYPE_GOLD and five for TYPE_ODD, made once in init and kept GONE
     * until animated.
     */
    List<ImageView> goldImgs;
    List<ImageView> addImgs;
    View currentView;
    IAnimationEnd mIAnimationEnd;


    /**
     * Fallback source point for coins, used only when the source view reports screen position (0,
     * 0); -1 until set.
     */
    int touchX = -1;
    int touchY = -1;

    public RedView(Context context) {
        super(context);
        init(context);
    }

    public RedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setTouchX(int touchX) {
        this.touchX = touchX;
    }

    public void setTouchY(int touchY) {
        this.touchY = touchY;
    }

    /**
     * Selectors for startViewAnimation; TYPE_MONEY is also the value reported to IAnimationEnd.
     */
    public static final int TYPE_ODD = 0x000004;
    public static final int TYPE_GOLD = 0x000005;
    public static final int TYPE_EXPERIENCE = 0x000006;
    public static final int TYPE_MONEY = 0x000007;

    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.red_view, this, true);

        goldText = (TextView) findViewById(R.id.gold_text);
        experienceText = (TextView) findViewById(R.id.experience_text);
        moneyImg = (ImageView) findViewById(R.id.money_img);
        bgMoneyImg = (ImageView) findViewById(R.id.bg_money_img);

        goldImgs = new ArrayList<>();
        addImgs = new ArrayList<>();

        // Every pooled image shares these zero-margin params, so each coin sits at the overlay's
        // top-left and is moved only by translate animations.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = 0;
        for (int i = 0; i <= 5; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.mipmap.ic_big_gold);
            addView(imageView, layoutParams);
            imageView.setVisibility(GONE);
            goldImgs.add(imageView);
        }
        for (int i = 0; i <= 4; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.mipmap.ic_qibi);
            addView(imageView, layoutParams);
            imageView.setVisibility(GONE);
            addImgs.add(imageView);
        }

    }

    public void setCurrentView(View view) {
        currentView = view;
    }

    public void setIAnimationEnd(IAnimationEnd iAnimationEnd) {
        mIAnimationEnd = iAnimationEnd;
    }

    public void setAddGoldTextView(int gold) {
        goldText.setText("金币 + " + gold);
    }

    public void setAddGoldTextView(int gold, int exp) {
        goldText.setText("金币 + " + gold);
        setAddExperienceTextView(exp);
    }

    public void setAddExperienceTextView(int exp) {
        // A non-positive exp clears the label, so startExperienceTextView then returns without
        // animating.
        if (exp > 0) {
            experienceText.setText("经验 + " + exp);
        } else {
            experienceText.setText("");
        }
    }

    public void startExperienceTextView() {
        if (TextUtils.isEmpty(experienceText.getText().toString().trim()))
            return;
        experienceText.setVisibility(VISIBLE);
        // Rise distance is three times the gold label's height (120 for a 40-high label), so both
        // labels travel alike; it reads zero if the gold label has not been laid out.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -goldText.getHeight() * 3);
        translateAnimation.setDuration(1400);
        translateAnimation.setFillAfter(true);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.1f);
        alphaAnimation.setStartOffset(800);
        alphaAnimation.setDuration(300);
        alphaAnimation.setFillAfter(true);

        AlphaAnimation alphaAnimation1 = new AlphaAnimation(0.1f, 1f);
        alphaAnimation1.setDuration(300);
        alphaAnimation1.setFillAfter(true);

        // Within the set: fade in from 0.1 over 0–300 ms, rise over 0–1400 ms, fade out from 800
        // ms to 1100 ms. The alphas multiply, so the label ends at 0.1 opacity, and onAnimationEnd
        // then hides it.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation1);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                experienceText.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                experienceText.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The 400 ms offset makes this label trail the gold label, which startGoldTextView starts
        // just before calling this method.
        animationSet.setStartOffset(400);
        experienceText.startAnimation(animationSet);
    }

    public void startGoldTextView() {
        goldText.setVisibility(VISIBLE);


        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -goldText.getHeight() * 3);
        translateAnimation.setDuration(1400);
        translateAnimation.setFillAfter(true);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.1f);
        alphaAnimation.setStartOffset(800);
        alphaAnimation.setDuration(300);
        alphaAnimation.setFillAfter(true);

        AlphaAnimation alphaAnimation1 = new AlphaAnimation(0.1f, 1f);
        alphaAnimation1.setDuration(300);
        alphaAnimation1.setFillAfter(true);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation1);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                goldText.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                goldText.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        goldText.startAnimation(animationSet);

        startExperienceTextView();
    }

    public void startViewAnimation(final View view, int type) {
        setVisibility(VISIBLE);
        // Coin types need currentView set first, as each coin starts from its screen position;
        // TYPE_EXPERIENCE and unknown types only show the overlay.
        if (type == TYPE_GOLD) {
            for (int i = 0; i <= 5; i++) {
                startAnimation(currentView, view, goldImgs.get(i), i);
            }
        } else if (type == TYPE_ODD) {
            for (int i = 0; i <= 4; i++) {
                startAnimation(currentView, view, addImgs.get(i), i);
            }
        } else if (type == TYPE_EXPERIENCE) {

        } else if (type == TYPE_MONEY) {
            setVisibility(VISIBLE);
            moneyImg.setVisibility(VISIBLE);
            bgMoneyImg.setVisibility(VISIBLE);
            // Posting lets the just-shown money images be laid out before startRedViewAnimation
            // reads their screen positions and sizes.
            bgMoneyImg.post(new Runnable() {
                @Override
                public void run() {
                    startRedViewAnimation(view);
                }
            });
        }
    }

    public void startRedViewAnimation(View view) {
        int[] locations = new int[2];
        moneyImg.getLocationOnScreen(locations);
        // Starts a third across and halfway down moneyImg and ends at the target's top-left; e.g.
        // moneyImg at (300, 800), 240 by 240, with the target at (900, 100), gives start (380,
        // 920) and a translate of (520, -820).
        int startX = locations[0] + moneyImg.getWidth() / 3;
        int startY = locations[1] + moneyImg.getHeight() / 2;
        int endX;
        int endY;
        view.getLocationOnScreen(locations);
        endX = locations[0];
        endY = locations[1];

        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.2f, 1f, 0.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(600);
        scaleAnimation.setFillAfter(true);

        TranslateAnimation translateAnimation = new TranslateAnimation(0, endX - startX, 0, endY - startY);
        translateAnimation.setStartOffset(600);
        translateAnimation.setDuration(600);
        translateAnimation.setFillAfter(true);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.2f);
        alphaAnimation.setStartOffset(1000);
        alphaAnimation.setDuration(400);
        alphaAnimation.setFillAfter(true);


        // After the 600 ms set offset, the image shrinks to 0.2 about its centre over 0–600 ms,
        // flies over 600–1200 ms and fades to 0.2 over 1000–1400 ms, landing about 2 s after the
        // call.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                moneyImg.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // On arrival the listener gets TYPE_MONEY and the gold label starts on the next
                // message. The label is set INVISIBLE rather than GONE so it keeps its layout
                // size, which sets the rise distance.
                if (mIAnimationEnd != null)
                    mIAnimationEnd.animationEnd(TYPE_MONEY);
                goldText.setVisibility(INVISIBLE);
                goldText.post(new Runnable() {
                    @Override
                    public void run() {
                        startGoldTextView();
                    }
                });
                moneyImg.setVisibility(GONE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animationSet.setStartOffset(600);
        moneyImg.startAnimation(animationSet);
        moneyImg.setVisibility(VISIBLE);

        // The glow spins a full turn twice, 400 ms each because of the single repeat, starting
        // while moneyImg still waits out its offset, and is hidden 200 ms after it stops.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(400);
        rotateAnimation.setRepeatCount(1);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                bgMoneyImg.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bgMoneyImg.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bgMoneyImg.setVisibility(GONE);
                    }
                }, 200);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bgMoneyImg.startAnimation(rotateAnimation);
    }

    /**
     * Flies one pooled coin in two legs, first to a point in the lower part of the screen and then
     * to just left of the target view, staggered by coinIndex.
     */
    private void startAnimation(View currentView, final View view,
                                final ImageView imageView, final int coinIndex) {
        imageView.setVisibility(VISIBLE);
        int[] locations = new int[2];
        currentView.getLocationOnScreen(locations);
        // fall back to the last touch point when the view has no screen position yet
        if (locations[0] == 0 && locations[1] == 0) {
            // The touch point is shifted 20 up and left; with no touch set this gives (-21, -21).
            locations[0] = touchX - 20;
            locations[1] = touchY - 20;
        }
        // Coins fan out by 15 per index: index 0 starts 15 left of the source, index 1 on it,
        // index 5 60 right; vertically, indices 0 and 3 get no offset.
        int startX = locations[0] + (coinIndex - 1) * 15;
        int startY = locations[1] + ((coinIndex % 3) == 0 ? 0 : (coinIndex - 1) * 15);
        int endX;
        int endY;
        int frontOneX;
        int frontOneY;
        int screenWidth = OptManager.getInstance().getScreenWidth();
        int screenHeight = OptManager.getInstance().getScreenHeight();
        int instance = 150;
        // A coin heads for the horizontal centre if it starts more than 150 away from it,
        // otherwise for two thirds across; vertically it picks two thirds or four fifths down the
        // same way, with the same per-index spread.
        if (Math.abs(startX - screenWidth / 2) > instance) {
            endX = screenWidth / 2 + ((coinIndex % 3) == 0 ? 0 : (coinIndex - 1) * 15);
        } else {
            endX = screenWidth * 2 / 3 + ((coinIndex % 3) == 0 ? 0 : (coinIndex - 1) * 15);
        }

        if (Math.abs(startY - screenHeight * 2 / 3) > instance) {
            endY = screenHeight * 2 / 3 + ((coinIndex % 3) == 0 ? 0 : (coinIndex - 1) * 15);
        } else {
            endY = screenHeight * 4 / 5 + ((coinIndex % 3) == 0 ? 0 : (coinIndex - 1) * 15);
        }

        // From index 3 on, the base source point can push the coin to two thirds across and four
        // fifths down; e.g. on a 1080 by 1920 screen with source (100, 300), coin 2 heads to (555,
        // 1295) but coin 4 to (765, 1581).
        if (Math.abs((locations[0] + 30) - screenWidth / 2) > 150 && coinIndex >= 3) {
            endX = screenWidth * 2 / 3 + ((coinIndex % 3) == 0 ? 0 : (coinIndex - 1) * 15);
        }

        if (Math.abs((locations[1] + 30) - screenHeight * 2 / 3) > 150 && coinIndex >= 3) {
            endY = screenHeight * 4 / 5 + ((coinIndex % 3) == 0 ? 0 : (coinIndex - 1) * 15);
        }
        // The final stop is 25 left of the target's top-left; from here on, locations holds the
        // target, not the source.
        view.getLocationOnScreen(locations);
        frontOneX = locations[0] - 25;
        frontOneY = locations[1];

        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setStartOffset((700 + coinIndex * 40));
        scaleAnimation.setDuration((300 + coinIndex * 40));
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());

        // Because the coin sits at the overlay's origin, these deltas act as overlay coordinates;
        // this leg lasts 500 + 40 × index ms. The second leg starts as the first ends, runs as
        // long and shifts by the end-to-target difference, so the two sum to the target. After the
        // 600 ms set offset, coin 0 lands at 1000 ms and coin 5 at 1400 ms; the shrink to 0.8
        // begins 200 ms into the second leg.
        TranslateAnimation translateAnimation = new TranslateAnimation(startX, endX, startY, endY);
        translateAnimation.setDuration((500 + coinIndex * 40));
        translateAnimation.setFillAfter(true);

        TranslateAnimation translateAnimation1 = new TranslateAnimation(0, -(endX - frontOneX), 0, -(endY - frontOneY));
        translateAnimation1.setStartOffset((500 + coinIndex * 40));
        translateAnimation1.setDuration((500 + coinIndex * 40));
        translateAnimation1.setFillAfter(true);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(translateAnimation1);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                imageView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mIAnimationEnd != null) {
                    mIAnimationEnd.animationEnd(coinIndex);
                    // Only coin 5 starts the gold label, and only when a listener is set; TYPE_ODD
                    // stops at index 4, so its coins never start the labels.
                    if (coinIndex == 5) {
                        goldText.setVisibility(INVISIBLE);
                        goldText.post(new Runnable() {
                            @Override
                            public void run() {
                                startGoldTextView();
                            }
                        });
                    }
                }
                imageView.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animationSet.setStartOffset(600);
        imageView.startAnimation(animationSet);
        imageView.setVisibility(VISIBLE);
    }

    /**
     * Hides the money images and both labels, leaving the pooled coins as they are.
     */
    public void setItemViewGone() {
        moneyImg.setVisibility(GONE);
        bgMoneyImg.setVisibility(GONE);
        goldText.setVisibility(GONE);
        experienceText.setVisibility(GONE);
    }

    /**
     * Receives a coin index from 0 to 5, which overlaps the values of TYPE_ODD and TYPE_GOLD, or
     * TYPE_MONEY.
     */
    public interface IAnimationEnd {
        void animationEnd(int type);
    }

}
