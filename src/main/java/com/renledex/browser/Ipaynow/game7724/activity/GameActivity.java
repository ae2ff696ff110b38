/*
 * Shows the user-center layout and reads the "recommendationModel" parcelable from the launching
 * intent's extras, so the intent must carry an extras bundle.
 */
package com.renledex.browser.Ipaynow.game7724.activity;

import android.app.Activity;
import android.os.Bundle;

import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;
import com.renledex.browser.R;

public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_center_activity);
        RecommendationModel recModel = getIntent().getExtras().getParcelable("recommendationModel");

        initView();
    }

    private void initView() {

    }
}
