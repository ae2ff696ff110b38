/*
 * Hosts three coupon tabs that share one content frame: a coupon list, a second list from
 * Coupon648Fragment, and the user's own coupons. onCreate reads the coupon type, then prepareView
 * creates all three fragments up front. The first two report each coupon received to
 * myCouponFragement, so it appears in the user's list. prepareView then simulates a click on the
 * tab named by the Intent's index. Each tab listener recolors the labels, shows only its own
 * underline and swaps its fragment into the frame. The third tab first sends users who are not
 * logged in to LoginActivity.
 */
package com.renledex.browser.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.common.utils.KeyboardUtils;
import com.renledex.browser.fragments.Coupon648Fragment;
import com.renledex.browser.fragments.CouponFragement;
import com.renledex.browser.fragments.MyCouponFragement;
import com.renledex.browser.request.RCoupon;
import com.renledex.browser.request.RCoupon648;

/**
 * 代金卷
 */
public class CouponActivity extends BaseActivity {

    public static final String KEY_TYPE = "coupon_type";
    public static final String KEY_TAB_INDEX = "index";

    /**
     * Read from the Intent, defaulting to 0, and passed to both couponFragement and
     * myCouponFragement.
     */
    private int coupon_type = 0;

    private CouponFragement couponFragement;
    private Coupon648Fragment coupon648Fragment;
    private MyCouponFragement myCouponFragement;

    private TextView tviewTab1, tviewTab2, tviewTab3;
    private View viewTabLine1, viewTabLine2, viewTabLine3;
    /**
     * choiceColor marks the selected tab and also colors the toolbar background; unChoiceColor
     * marks the other tabs.
     */
    private int choiceColor = Color.parseColor("#2bbbc1"), unChoiceColor = Color.parseColor("#666666");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box7724_activity_coupon);
        coupon_type = getIntent().getIntExtra(KEY_TYPE, 0);

        prepareView();
    }

    private void prepareView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        toolbar.setBackgroundColor(choiceColor);
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(CouponActivity.this);
                CouponActivity.this.finish();
            }
        });
        TextView textView = (TextView) findViewById(R.id.toolbar_title_text);
        textView.setText("代金券");
        textView.setTextColor(Color.WHITE);

        tviewTab1 = (TextView) findViewById(R.id.box7724_activity_coupon_tview_tab1);
        viewTabLine1 = findViewById(R.id.box7724_activity_coupon_tview_tab_line1);
        tviewTab2 = (TextView) findViewById(R.id.box7724_activity_coupon_tview_tab2);
        viewTabLine2 = findViewById(R.id.box7724_activity_coupon_tview_tab_line2);
        tviewTab3 = (TextView) findViewById(R.id.box7724_activity_coupon_tview_tab3);
        viewTabLine3 = findViewById(R.id.box7724_activity_coupon_tview_tab_line3);

        View view1 = findViewById(R.id.box7724_activity_coupon_view_tab1);
        view1.setOnClickListener(tab1OnClickListener);
        View view2 = findViewById(R.id.box7724_activity_coupon_view_tab2);
        view2.setOnClickListener(tab2OnClickListener);
        View view3 = findViewById(R.id.box7724_activity_coupon_view_tab3);
        view3.setOnClickListener(tab3OnClickListener);

        couponFragement = new CouponFragement();
        couponFragement.setCouponType(coupon_type);
        // The callback uses myCouponFragement, which is assigned further down. This holds because
        // the callback only fires after prepareView has finished.
        couponFragement.setCallback(new CouponFragement.ICallback() {
            @Override
            public void onReceiveOk(RCoupon.Data data) {
                myCouponFragement.addData(data);
            }
        });
        coupon648Fragment = new Coupon648Fragment();
        coupon648Fragment.setCallback(new Coupon648Fragment.ICallback() {
            @Override
            public void onReceiveOk(RCoupon648.Data data) {
                myCouponFragement.addData(data);
            }
        });
        myCouponFragement = new MyCouponFragement();
        myCouponFragement.setCouponType(coupon_type);
        // A missing index means 0. A value other than 0, 1 or 2 clicks no tab, so the frame stays
        // empty and no tab is highlighted.
        int index = getIntent().getIntExtra(KEY_TAB_INDEX, 0);
        if (index == 0) {
            // performClick runs the listener at once, so the starting tab is set up exactly as if
            // the user had tapped it.
            view1.performClick();
        } else if (index == 1) {
            view2.performClick();
        } else if (index == 2) {
            view3.performClick();
        }
    }

    private View.OnClickListener tab1OnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            tviewTab1.setTextColor(choiceColor);
            viewTabLine1.setVisibility(View.VISIBLE);

            tviewTab2.setTextColor(unChoiceColor);
            viewTabLine2.setVisibility(View.INVISIBLE);
            tviewTab3.setTextColor(unChoiceColor);
            viewTabLine3.setVisibility(View.INVISIBLE);

            // replace swaps out whatever fragment is in the frame, so only one tab's fragment is
            // attached at a time. The same field instances are reused on every switch.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.box7724_activity_coupon_flayout_content, couponFragement);
            ft.commit();
        }
    };

    private View.OnClickListener tab2OnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            tviewTab1.setTextColor(unChoiceColor);
            viewTabLine1.setVisibility(View.INVISIBLE);

            tviewTab2.setTextColor(choiceColor);
            viewTabLine2.setVisibility(View.VISIBLE);
            tviewTab3.setTextColor(unChoiceColor);
            viewTabLine3.setVisibility(View.INVISIBLE);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.box7724_activity_coupon_flayout_content, coupon648Fragment);
            ft.commit();
        }
    };

    private View.OnClickListener tab3OnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The login check comes before any visual change. A logged-out user therefore keeps
            // the previous tab's highlight and content while LoginActivity opens.
            if (!isLogin()) {
                startActivity(new Intent(CouponActivity.this, LoginActivity.class));
                return;
            }

            tviewTab1.setTextColor(unChoiceColor);
            viewTabLine1.setVisibility(View.INVISIBLE);

            tviewTab2.setTextColor(unChoiceColor);
            viewTabLine2.setVisibility(View.INVISIBLE);
            tviewTab3.setTextColor(choiceColor);
            viewTabLine3.setVisibility(View.VISIBLE);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.box7724_activity_coupon_flayout_content, myCouponFragement);
            ft.commit();
        }
    };

}
