// Stand-in for com.bigkoo.convenientbanner.SmallConvenientBanner (ConvenientBanner library, not served by Maven
// Central): the banner with a page height set in pixels.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class SmallConvenientBanner<T> extends ConvenientBanner<T> {

    public SmallConvenientBanner(Context context) {
        super(context);
    }

    public SmallConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemHeight(int height) {
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        params.height = height;
        viewPager.setLayoutParams(params);
    }
}
