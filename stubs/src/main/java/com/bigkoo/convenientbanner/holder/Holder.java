// Stand-in for com.bigkoo.convenientbanner.holder.Holder (ConvenientBanner library, not served by Maven Central):
// makes the view of a banner page and fills it with the page's data.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
