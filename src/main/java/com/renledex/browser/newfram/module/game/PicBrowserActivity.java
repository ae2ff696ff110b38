/*
 * Image browser. A ViewPager shows one page per string in the picList extra, above a row of dot
 * indicators that marks the current page. onCreate copies the extra, inflates one item view per
 * entry, and hands the views, the list and a click listener that finishes the activity to
 * PicBrowserAdapter. It then draws the dots and selects the page given by the index extra, and
 * each later page change redraws the dots through intiPages. Without the list extra nothing is set
 * up beyond the layout.
 */
package com.renledex.browser.newfram.module.game;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览
 */
public class PicBrowserActivity extends BaseActivity {
    private LinearLayout mLinearLayout;
    private ViewPager mViewPager;
    private List<String> picList;

    public static final String PIC_LIST="picList";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pic_browser_activity);
        mLinearLayout = (LinearLayout) findViewById(R.id.welcome_point);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        List<String> extraList = getIntent().getStringArrayListExtra(PIC_LIST);
        // A separate copy is kept so that clearing it in onDestroy leaves the intent's own list
        // untouched.
        picList = extraList != null ? new ArrayList<>(extraList) : null;
        if (picList != null) {
            // Index defaults to 0 and is not compared with the list size; a value outside it marks
            // no dot in intiPages.
            int index = getIntent().getIntExtra("index", 0);
            List<View> mViewPagerList = new ArrayList<>();
            for (int i = 0; i < picList.size(); i++) {
                // Inflated with a null parent, so the item root's layout_ attributes are not
                // applied here. The views are added in list order, one per picture.
                View item = getLayoutInflater().inflate(
                        R.layout.picbrowser_item, null);
                mViewPagerList.add(item);
            }

            PicBrowserAdapter adapter = new PicBrowserAdapter(
                    mViewPagerList,
                    PicBrowserActivity.this,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }, picList);
            mViewPager.setAdapter(adapter);
            // 初始化圆点界面和设置当前显示view的位置
            intiPages(index);
            // The page listener is attached after this call, so the dots for the start page come
            // from the intiPages call above, not from onPageSelected.
            mViewPager.setCurrentItem(index);
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int arg0) {
                    intiPages(arg0);
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });

            // Landscape is requested when the scape extra is missing or true; only an explicit
            // false asks for portrait.
            if (getIntent().getBooleanExtra("scape", true)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears only the copy made in onCreate.
        if (picList != null) {
            picList.clear();
        }
        picList = null;
    }


    /**
     * 初始化圆点
     */
    private void intiPages(int position) {
        // Rebuilds every dot on each call: existing children are removed, then one ImageView per
        // picture is added with 15px side margins, and only the one at position gets the selected
        // background. picList must be non-null here; both callers run only after the null check in
        // onCreate.
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(15, 0, 15, 0);
        mLinearLayout.removeAllViews();

        for (int i = 0; i < picList.size(); i++) {
            ImageView pointImage = new ImageView(this);
            pointImage.setPadding(5, 5, 5, 5);
            if (i == position) {
                pointImage
                        .setBackgroundResource(R.drawable.box7724_loading_dot_select_bg);
            } else {
                pointImage
                        .setBackgroundResource(R.drawable.box7724_loading_dot_unselect_bg);
            }

            mLinearLayout.addView(pointImage, layoutParams);
        }
    }
}
