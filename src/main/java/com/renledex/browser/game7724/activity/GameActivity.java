/*
 * Shows the user_center_activity layout and reads the "recommendationModel" parcelable from the
 * launching intent; the intent must carry extras, since they are read without a null check.
 */
package com.renledex.browser.game7724.activity;

import android.app.Activity;
import android.os.Bundle;

import com.renledex.browser.R;
import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;

public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_center_activity);
        Bundle b = getIntent().getExtras();
        RecommendationModel recommendationModel = b.getParcelable("recommendationModel");
        initView();
    }

    private void initView() {


    }
}
