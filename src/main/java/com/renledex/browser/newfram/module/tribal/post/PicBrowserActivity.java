/*
 * Full-screen, non-looping pager over image URLs passed in the starting Intent under PIC_LIST,
 * opened at the page given by INDEX (default 0). Each page is drawn by its own PicImageHolderView,
 * and a tap on an image closes the activity. If no list is passed, the pager is left without
 * pages.
 */
package com.renledex.browser.newfram.module.tribal.post;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.BaseActivity;

import java.util.List;

/**
 * Description:x_pic_browser_activity
 */

public class PicBrowserActivity extends BaseActivity {
    public static final String INDEX = "index";
    public static final String PIC_LIST = "picList";
    public static final String  SCAPE = "scape";


    ConvenientBanner mConvenientBanner;
    private List<String> picList;
    AppBarLayout mAppBarLayout;
    PicImageHolderView mLocalImageHolderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_pic_browser_activity);
        initBackToolbar("");
        mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        // The app bar is made transparent so the images show behind the back toolbar.
        mAppBarLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mConvenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        picList = getIntent().getStringArrayListExtra(PIC_LIST);
        if (picList != null) {
            // An INDEX missing from the Intent opens the first image.
            int currentItem = getIntent().getIntExtra(INDEX, 0);
            mLocalImageHolderView = new PicImageHolderView();
            mConvenientBanner.setBottomIndicator( 20);
            mConvenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            // Every page is given its own holder instance.
            mConvenientBanner.setPages(new CBViewHolderCreator<PicImageHolderView>() {
                @Override
                public PicImageHolderView createHolder() {
                    return new PicImageHolderView();
                }
            }, picList).setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
            // With looping off, swiping stops at the first and last images.
            mConvenientBanner.setCanLoop(false);
            mConvenientBanner.setcurrentitem(currentItem);
        }

    }

}
