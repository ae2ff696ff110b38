// Stand-in for com.bigkoo.convenientbanner.listener.OnItemClickListener (ConvenientBanner library, not served by
// Maven Central): a tap on a banner page, by its index in the page data.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
