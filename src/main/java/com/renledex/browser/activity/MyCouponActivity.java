/*
 * Shows the user's coupons by hosting MyCouponFragement in a frame layout under a colored toolbar.
 * onCreate sets the layout first, then closes at once when isLogin() is false, so prepareView and
 * the fragment only run for logged-in users.
 */
package com.renledex.browser.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.common.utils.KeyboardUtils;
import com.renledex.browser.fragments.MyCouponFragement;

public class MyCouponActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box7724_activity_my_coupon);
        if (!isLogin()) {
            finish();
            // The return keeps prepareView from building the toolbar and fragment on an activity
            // that is already finishing.
            return;
        }

        prepareView();
    }

    private void prepareView() {

        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        this.setTitle("");
        toolbar.setBackgroundColor(Color.parseColor("#2bbbc1"));
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(MyCouponActivity.this);
                finish();
            }
        });
        TextView tv = (TextView) this.findViewById(R.id.toolbar_title_text);
        tv.setText("我的代金券");
        tv.setTextColor(Color.WHITE);


        MyCouponFragement mCouponFragement = new MyCouponFragement();
        // -1 is handed to the fragment as its coupon type; which coupons it selects is decided
        // inside MyCouponFragement.
        mCouponFragement.setCouponType(-1);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace removes whatever already sits in the content frame, so a recreated activity ends
        // up with one coupon fragment instead of two stacked ones.
        transaction.replace(R.id.box7724_activity_my_coupon_flayout_content, mCouponFragement);
        transaction.commit();

    }


}
