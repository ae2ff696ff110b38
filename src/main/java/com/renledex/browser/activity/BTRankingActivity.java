/*
 * Shows a three-tab ranking screen under a toolbar, swapping one of three fragments into a content
 * container as tabs are chosen. prepareView measures each tab label at the selected (22sp bold)
 * and unselected (18sp normal) styles, derives a left margin for the underline indicator under
 * each tab, and picks the starting tab from the intent. Tab clicks update currentTab, then run two
 * 100 ms animations together: one grows the new tab's text while shrinking the old one, the other
 * slides the indicator's left margin. The tab positions are computed as if all three labels sit in
 * one row separated by tabSpace.
 */
package com.renledex.browser.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.common.utils.DensityUtil;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.fragments.RankingBTSub1Fragement;
import com.renledex.browser.fragments.RankingBTSub2Fragement;
import com.renledex.browser.fragments.RankingBTSub3Fragement;

public class BTRankingActivity extends BaseActivity {
    private TextView tviewTab1;
    private TextView tviewTab2;
    private TextView tviewTab3;
    private View viewLine;

    /**
     * Pixel widths of each label's text when unselected (Min, 18sp normal) and selected (Max, 22sp
     * bold); filled once in prepareView.
     */
    private int tab1MinLength = 0;
    private int tab1MaxLength = 0;
    private int tab2MinLength = 0;
    private int tab2MaxLength = 0;
    private int tab3MinLength = 0;
    private int tab3MaxLength = 0;
    /**
     * Gap counted between tabs and width of the underline indicator, both in pixels converted from
     * 28dp and 30dp.
     */
    private int tabSpace = 0;
    private int lineWidth = 0;

    /**
     * Text sizes in sp, as TextView.setTextSize(float) interprets them; also the start and end
     * values of the text animation.
     */
    private final int MAX_TEXT_SIZE = 22;
    private final int MIN_TEXT_SIZE = 18;

    /**
     * Indicator left margins that centre a lineWidth-wide line under each tab at its selected
     * width.
     */
    private int tab1Left = 0;
    private int tab2Left = 0;
    private int tab3Left = 0;
    /**
     * Index of the selected tab, 0 to 2; a click on the already selected tab is ignored by
     * comparing with it.
     */
    private int currentTab = 0;

    private final int DURATION_TIME = 100;

    /**
     * Intent extra carrying the initial tab index; any value other than 1 or 2 opens the first
     * tab.
     */
    public static final String KEY_INDEX = "keyIndex";

    private RankingBTSub1Fragement sub1Fragement;
    private RankingBTSub2Fragement sub2Fragement;
    private RankingBTSub3Fragement sub3Fragement;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box7724_activity_bt_ranking);
        prepareView();
    }

    private void prepareView() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        setTitle("");
        mToolbar.setBackgroundColor(Color.parseColor("#2bbbc1"));
        mToolbar.setNavigationIcon(R.drawable.back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BTRankingActivity.this.finish();
            }
        });
        TextView mToolbarTitle = (TextView) findViewById(R.id.toolbar_title_text);
        mToolbarTitle.setText("排行榜");
        mToolbarTitle.setTextColor(Color.parseColor("#ffffff"));
        tviewTab1 = (TextView) findViewById(R.id.box7724_activity_bt_ranking_tview_tab1);
        tviewTab2 = (TextView) findViewById(R.id.box7724_activity_bt_ranking_tview_tab2);
        tviewTab3 = (TextView) findViewById(R.id.box7724_activity_bt_ranking_tview_tab3);
        viewLine = findViewById(R.id.box7724_activity_bt_ranking_view_line);

        tviewTab1.setOnClickListener(tabOnClickListener);
        tviewTab2.setOnClickListener(tabOnClickListener);
        tviewTab3.setOnClickListener(tabOnClickListener);

        tabSpace = DensityUtil.dip2px(this, 28);
        lineWidth = DensityUtil.dip2px(this, 30);

        // A detached TextView serves only as a Paint source, so measuring at other sizes does not
        // disturb the visible tabs.
        TextView pt = new TextView(this);
        pt.setTextSize(MAX_TEXT_SIZE);
        pt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tab1MaxLength = (int) pt.getPaint().measureText(tviewTab1.getText().toString());
        tab2MaxLength = (int) pt.getPaint().measureText(tviewTab2.getText().toString());
        tab3MaxLength = (int) pt.getPaint().measureText(tviewTab3.getText().toString());

        Rect rect = new Rect();
        // These bounds are only logged and feed no layout value.
        pt.getPaint().getTextBounds("总榜", 0, 2, rect);
        LogHelper.e("","rect= " + rect.height() + " " + DensityUtil.px2dip(this,rect.height()));

        pt.setTextSize(MIN_TEXT_SIZE);
        pt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tab1MinLength = (int) pt.getPaint().measureText(tviewTab1.getText().toString());
        tab2MinLength = (int) pt.getPaint().measureText(tviewTab2.getText().toString());
        tab3MinLength = (int) pt.getPaint().measureText(tviewTab3.getText().toString());

        // Each tab's margin is the sum of the unselected widths and gaps before it, plus half of
        // the excess of its selected width over the line. Example: tab1Min 100, tabSpace 56,
        // tab2Max 140, lineWidth 60 gives tab2Left = 100 + 56 + (140 - 60) / 2 = 196.
        tab1Left = (int) ((tab1MaxLength - lineWidth) / 2.0f);
        tab2Left = tab1MinLength + tabSpace + (int) ((tab2MaxLength - lineWidth) / 2.0f);
        tab3Left = tab1MinLength + tabSpace + tab2MinLength + tabSpace + (int) ((tab3MaxLength - lineWidth) / 2.0f);

        // The indicator must sit in a FrameLayout, since its params are cast to
        // FrameLayout.LayoutParams here and in the line animation.
        FrameLayout.LayoutParams lineParams = (FrameLayout.LayoutParams) viewLine.getLayoutParams();
        lineParams.leftMargin = tab1Left;
        viewLine.requestLayout();
        currentTab = 0;

        sub1Fragement = new RankingBTSub1Fragement();
        sub2Fragement = new RankingBTSub2Fragement();
        sub3Fragement = new RankingBTSub3Fragement();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int defaultTabIndex = getIntent().getIntExtra(KEY_INDEX, 0);
        if (defaultTabIndex == 0) {
            transaction.replace(R.id.box7724_activity_bt_ranking_content, sub1Fragement);
        } else if (defaultTabIndex == 1) {
            currentTab = 1;
            lineParams.leftMargin = tab2Left;
            setChoiceTabAnimator(tviewTab2, tviewTab1);
            transaction.replace(R.id.box7724_activity_bt_ranking_content, sub2Fragement);
        } else if (defaultTabIndex == 2) {
            currentTab = 2;
            lineParams.leftMargin = tab3Left;
            setChoiceTabAnimator(tviewTab3, tviewTab1);
            transaction.replace(R.id.box7724_activity_bt_ranking_content, sub3Fragement);
        } else {
            transaction.replace(R.id.box7724_activity_bt_ranking_content, sub1Fragement);
        }
        transaction.commit();
    }

    private void setChoiceTabAnimator(final TextView toMaxTabTview, final TextView toMinTabTview) {
        // Animates 18 to 22 in whole steps over DURATION_TIME ms with linear timing.
        ValueAnimator animator = ValueAnimator.ofInt(MIN_TEXT_SIZE, MAX_TEXT_SIZE);
        animator.setDuration(DURATION_TIME);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            // lastValue and nValue are per-animation state: each frame subtracts the step the
            // growing tab took from nValue, so the shrinking tab mirrors it. Example: frames 18,
            // 19, 21, 22 give steps 0, 1, 2, 1 and nValue 22, 21, 19, 18.
            int lastValue = MIN_TEXT_SIZE;
            int nValue = MAX_TEXT_SIZE;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                int changedValue = value - lastValue;
                lastValue = value;
                nValue -= changedValue;
                toMaxTabTview.setTextSize(value);
                // The clamp keeps the shrinking tab from dropping below 18.
                toMinTabTview.setTextSize(nValue < MIN_TEXT_SIZE ? MIN_TEXT_SIZE : nValue);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // End and cancel both pin the final sizes and swap bold/normal typefaces, so the
                // style change happens only here and a cancelled run still leaves consistent tabs.
                toMaxTabTview.setTextSize(MAX_TEXT_SIZE);
                toMaxTabTview.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                toMinTabTview.setTextSize(MIN_TEXT_SIZE);
                toMinTabTview.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                toMaxTabTview.setTextSize(MAX_TEXT_SIZE);
                toMaxTabTview.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                toMinTabTview.setTextSize(MIN_TEXT_SIZE);
                toMinTabTview.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    private void setLineAnimator(final int dstLeft) {
        // Starting from the current margin means a slide that begins while another is running
        // continues from the line's present position.
        ValueAnimator animator = ValueAnimator.ofInt(((FrameLayout.LayoutParams) viewLine.getLayoutParams()).leftMargin, dstLeft);
        animator.setDuration(DURATION_TIME);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewLine.getLayoutParams();
                // Each frame writes the margin and requests layout, because changing the params
                // alone does not move the view.
                layoutParams.leftMargin = (int) animation.getAnimatedValue();
                viewLine.requestLayout();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewLine.getLayoutParams();
                // Snaps to the target so even a cancelled slide ends under the selected tab.
                layoutParams.leftMargin = dstLeft;
                viewLine.requestLayout();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewLine.getLayoutParams();
                layoutParams.leftMargin = dstLeft;
                viewLine.requestLayout();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    private View.OnClickListener tabOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Views are matched by identity with the three tab fields; any other view falls
            // through with no change.
            if (tviewTab1 == v) {
                if (currentTab == 0)
                    return;
                // The previous tab decides which label shrinks; the clicked one grows while the
                // indicator slides to its stored margin.
                int preTab = currentTab;
                currentTab = 0;
                setChoiceTabAnimator(tviewTab1, preTab == 1 ? tviewTab2 : tviewTab3);
                setLineAnimator(tab1Left);
                // The same fragment instances are reused, and each switch replaces the container's
                // content in a new transaction.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.box7724_activity_bt_ranking_content, sub1Fragement);
                transaction.commit();
            } else if (tviewTab2 == v) {
                if (currentTab == 1)
                    return;
                int preTab = currentTab;
                currentTab = 1;
                setChoiceTabAnimator(tviewTab2, preTab == 0 ? tviewTab1 : tviewTab3);
                setLineAnimator(tab2Left);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.box7724_activity_bt_ranking_content, sub2Fragement);
                transaction.commit();
            } else if (tviewTab3 == v) {
                if (currentTab == 2)
                    return;
                int preTab = currentTab;
                currentTab = 2;
                setChoiceTabAnimator(tviewTab3, preTab == 0 ? tviewTab1 : tviewTab2);
                setLineAnimator(tab3Left);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.box7724_activity_bt_ranking_content, sub3Fragement);
                transaction.commit();
            }

        }
    };

}
