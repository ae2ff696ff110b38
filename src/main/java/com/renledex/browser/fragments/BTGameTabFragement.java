/*
 * Shows a tab bar with two switchable tabs that load one of two child fragments into a shared
 * content area. A third label opens a classify screen, and there are search and download buttons
 * and a draggable floating button that opens a customer list. Clicking a tab sets currentTab at
 * once, then runs two animations: one swaps the label sizes and typefaces, and the other slides
 * the underline. The content is replaced only when the line animation ends or is cancelled.
 * prepareView measures the labels and builds both child fragments, so loadData only swaps content
 * once it has run.
 */
package com.renledex.browser.fragments;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.base.statist.Statist;
import com.renledex.browser.R;
import com.renledex.browser.activity.ClassifyBTGameActivity;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.DensityUtil;
import com.renledex.browser.newfram.module.download.downloadbox.YDownloadListActivity;
import com.renledex.browser.newfram.module.main.user.CustomerListActivity;
import com.renledex.browser.newfram.widget.DragTouchListener;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RNormal3;

/**
 * BT游戏 Tab Fragment
 */
public class BTGameTabFragement extends BaseFragment {

    /**
     * Index of the selected tab, either 0 or 1. The tab click handlers and loadData read it, and
     * it changes before the animations run.
     */
    private int currentTab = 0;
    private View viewLine;

    private TextView tviewTab1, tviewTab2;
    private MainBTGameTabSub1Fragement fragementSub1;
    private MainBTGameTabSub2Fragement fragementSub2;
    private View viewTabs;

    /**
     * Length in milliseconds of both the label animation and the underline animation.
     */
    private final int DURATION_TIME = 100;

    /**
     * Label text sizes in sp, because TextView.setTextSize(float) uses scaled pixels. 20 is used
     * for the selected tab and 16 for the unselected one.
     */
    private final int MAX_TEXT_SIZE = 20;
    private final int MIN_TEXT_SIZE = 16;
    /**
     * Pixel widths of each label's text when selected (bold, 20) and when unselected (normal, 16),
     * measured in prepareView.
     */
    private int tab1MinLength, tab1MaxLength;
    private int tab2MinLength, tab2MaxLength;
    private int tabSpace;
    private int lineWidth;
    /**
     * Left margins in pixels that centre the underline under tab 1 or tab 2 when that tab is
     * selected.
     */
    private int tab1Left, tab2Left;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and wires up every view through prepareView before returning it.
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.box7724_main_tab_fragment_btgame, container, false);
        prepareView(view);
        return view;
    }
    @Override
    protected void loadData() {
        // Puts the child fragment for currentTab into the content area again. It does nothing
        // until prepareView has created the fragments.
        if (currentTab == 0 && fragementSub1!= null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.replace(R.id.box7724_main_tab_fragment_btgame_sub_content, fragementSub1);
            ft.commit();
        } else if (currentTab == 1 && fragementSub2 != null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.replace(R.id.box7724_main_tab_fragment_btgame_sub_content, fragementSub2);
            ft.commit();
        }
    }

    private void prepareView(View view) {
        View searchView = view.findViewById(R.id.box7724_main_tab_fragment_btgame_iview_search);
        // The search icon is shown only when yybSwitch is 0; otherwise it is GONE and takes no
        // space.
        searchView.setVisibility(Game7724Application.app.yybSwitch == 0 ? View.VISIBLE : View.GONE);

        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Statist(event = "BT搜索", module = "BTgame_search")
            public void onClick(View v) {
                ActivityUtil.toSearchActivity(getActivity(), 0, 3);
            }
        });
        View icon_download = view.findViewById(R.id.box7724_main_tab_fragment_btgame_iview_download);
        icon_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), YDownloadListActivity.class));
            }
        });
        tviewTab1 = (TextView) view.findViewById(R.id.box7724_main_tab_fragment_btgame_tview_tab1);
        tviewTab2 = (TextView) view.findViewById(R.id.box7724_main_tab_fragment_btgame_tview_tab2);
        viewLine = view.findViewById(R.id.box7724_main_tab_fragment_btgame_view_line);

        tviewTab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning early on the selected tab avoids replaying the animations and
                // replacing the content fragment for no reason.
                if (currentTab == 0)
                    return;
                currentTab = 0;
                setChoiceTabAnimator(tviewTab1, tviewTab2);
                setLineAnimator(tab1Left);
            }
        });
        // This listener is kept in a field so the sub-fragment callback below can trigger the same
        // switch to tab 2.
        tviewTab2.setOnClickListener(tviewTab2OnClickListener);
        view.findViewById(R.id.box7724_main_tab_fragment_btgame_tview_tab3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ClassifyBTGameActivity.class);
                intent.putExtra("ID", 104);
                intent.putExtra("TYPE", 0);
                intent.putExtra("CLASSIFY", "0.1折扣");
                getActivity().startActivity(intent);
            }
        });
        viewTabs = view.findViewById(R.id.box7724_main_tab_fragment_btgame_view_tabs);

        // Starts on tab 1; the underline margin and initial content below match this.
        currentTab = 0;

        // Converts dp to pixels so the spacing and line width scale with screen density.
        tabSpace = DensityUtil.dip2px(getContext(), 25);
        lineWidth = DensityUtil.dip2px(getContext(), 30);

        // 测量标签文字在选中(大号粗体)和未选中(小号常规)时的宽度
        TextView tv = new TextView(getContext());
        // A throwaway TextView is styled like each label state so that its Paint measures the
        // exact text widths. The float results are truncated to int.
        tv.setTextSize(MAX_TEXT_SIZE);
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tab1MaxLength = (int) tv.getPaint().measureText(tviewTab1.getText().toString());
        tab2MaxLength = (int) tv.getPaint().measureText(tviewTab2.getText().toString());

        tv.setTextSize(MIN_TEXT_SIZE);
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tab1MinLength = (int) tv.getPaint().measureText(tviewTab1.getText().toString());
        tab2MinLength = (int) tv.getPaint().measureText(tviewTab2.getText().toString());

        // Centres the line under tab 1 at its selected width. For example, a width of 80 px and a
        // line of 60 px give a margin of (80 - 60) / 2 = 10.
        tab1Left = (int)((tab1MaxLength - lineWidth) / 2.0F);
        // Computed as if tab 2 starts tabSpace after tab 1 at its unselected width. For example,
        // 64 + 50 + (80 - 60) / 2 = 124 px.
        tab2Left = tab1MinLength + tabSpace + (int)((tab2MaxLength - lineWidth) / 2.0F) ;

        ((FrameLayout.LayoutParams)viewLine.getLayoutParams()).leftMargin = tab1Left;
        // Applies the initial underline position under tab 1 so it matches currentTab = 0.
        viewLine.requestLayout();

        fragementSub1 = new MainBTGameTabSub1Fragement();
        // When sub-fragment 1 asks for the new-game list, the tab 2 switch runs first through the
        // shared listener, which ignores its view argument, and then sub-fragment 2 is told to
        // show that list.
        fragementSub1.setCallback(new MainBTGameTabSub1Fragement.ICallback() {
            @Override
            public void toSub2NewGame() {
                tviewTab2OnClickListener.onClick(null);
                fragementSub2.showNewGameList();
            }
        });
        fragementSub2 = new MainBTGameTabSub2Fragement();

        // The floating button starts 87 dp in from the right edge; its left margin is the screen
        // width minus 87 dp in pixels.
        final View view_float = view.findViewById(R.id.box7724_fragment_bt_view_float);
        ((FrameLayout.LayoutParams)view_float.getLayoutParams()).leftMargin = getResources().getDisplayMetrics().widthPixels -  DensityUtil.dip2px(getContext(), 87);
        view_float.requestLayout();
        final ViewGroup viewGroup = (ViewGroup) view_float.getParent();
        // On click, clickCustomer is called with 2 and its response is ignored.
        // CustomerListActivity starts at once without waiting for the request.
        DragTouchListener touchListener = new DragTouchListener(viewGroup, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RequestHelper.getInstance().clickCustomer(2, new IHttpCallback<RNormal3>() {
                    @Override
                    public void onCallback(RNormal3 response) {
                    }
                });
                startActivity(new Intent(getContext(), CustomerListActivity.class));
            }
        });
        // Passes a top margin equal to the screen height minus the button height, 48 dp and 50 dp.
        touchListener.setTopMargin(getResources().getDisplayMetrics().heightPixels - view_float.getLayoutParams().height -
                DensityUtil.dip2px(getContext(), 48) -  DensityUtil.dip2px(getContext(), 50));
        view_float.setOnTouchListener(touchListener);

        // Initial content is sub-fragment 1, in line with currentTab = 0.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.box7724_main_tab_fragment_btgame_sub_content, fragementSub1);
        ft.commit();
    }

    private View.OnClickListener tviewTab2OnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same early return as tab 1: no animation or fragment swap when tab 2 is already
            // selected.
            if (currentTab == 1)
                return;
            currentTab = 1;

            setChoiceTabAnimator(tviewTab2, tviewTab1);
            setLineAnimator(tab2Left);
        }
    };



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 切换tab动画效果
     */
    private void setChoiceTabAnimator(final TextView toMaxTabTview, final TextView toMinTabTview){
        // One tab grows from 16 to 20 while the other shrinks by the same step. For example, when
        // value goes from 16 to 18, step = 2 and nValue drops from 20 to 18. The shrinking size is
        // clamped at MIN_TEXT_SIZE. The typefaces only change when the animation ends or is
        // cancelled.
        ValueAnimator animator = ValueAnimator.ofInt(MIN_TEXT_SIZE, MAX_TEXT_SIZE);
        animator.setDuration(DURATION_TIME);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Each animation gets a new listener, so these counters restart at 16 and 20 for every
            // switch.
            int lastValue = MIN_TEXT_SIZE;
            int nValue = MAX_TEXT_SIZE;
            @Override
            public void onAnimationUpdate(ValueAnimator mValueAnimator) {
                int value = (int) mValueAnimator.getAnimatedValue();
                // Working from the change since the last frame, rather than assuming steps of one,
                // keeps the two sizes mirrored even when frames skip or repeat integer values.
                int step = value - lastValue;
                lastValue = value;
                nValue -= step;

                toMaxTabTview.setTextSize(value);
                toMinTabTview.setTextSize(nValue < MIN_TEXT_SIZE ? MIN_TEXT_SIZE : nValue);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Both end and cancel snap the two labels to their final sizes and typefaces, so
                // an interrupted animation still leaves one bold 20 sp label and one normal 16 sp
                // label.
                toMaxTabTview.setTextSize(MAX_TEXT_SIZE);
                toMaxTabTview.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                toMinTabTview.setTextSize(MIN_TEXT_SIZE);
                toMinTabTview.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                toMaxTabTview.setTextSize(MAX_TEXT_SIZE);
                toMaxTabTview.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                toMinTabTview.setTextSize(MIN_TEXT_SIZE);
                toMinTabTview.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animator.start();
    }

    /**
     * 设置横线动画
     */
    private void setLineAnimator(final int dstLeft){
        // Starts from the line's current margin, so the slide always begins where the line is
        // drawn.
        ValueAnimator animator = ValueAnimator.ofInt(((FrameLayout.LayoutParams)viewLine.getLayoutParams()).leftMargin, dstLeft);
        animator.setDuration(DURATION_TIME);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator mValueAnimator) {
                int value = (int) mValueAnimator.getAnimatedValue();
                ((FrameLayout.LayoutParams)viewLine.getLayoutParams()).leftMargin = value;
                viewLine.requestLayout();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ((FrameLayout.LayoutParams)viewLine.getLayoutParams()).leftMargin = dstLeft;
                viewLine.requestLayout();

                // The content is swapped only after the line arrives, so the new fragment appears
                // once the slide finishes.
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                // The fragment is chosen by the target position rather than by currentTab; a
                // target of tab1Left selects sub-fragment 1.
                if (dstLeft == tab1Left) {
                    ft.replace(R.id.box7724_main_tab_fragment_btgame_sub_content, fragementSub1);
                } else {
                    ft.replace(R.id.box7724_main_tab_fragment_btgame_sub_content, fragementSub2);
                }
                ft.commit();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                ((FrameLayout.LayoutParams)viewLine.getLayoutParams()).leftMargin = dstLeft;
                viewLine.requestLayout();

                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                if (dstLeft == tab1Left) {
                    ft.replace(R.id.box7724_main_tab_fragment_btgame_sub_content, fragementSub1);
                } else {
                    ft.replace(R.id.box7724_main_tab_fragment_btgame_sub_content, fragementSub2);
                }
                ft.commit();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animator.start();
    }
}
