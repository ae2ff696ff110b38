/*
 * Page holder for ConvenientBanner. createView inflates one page and keeps its ImageView, and
 * UpdateUI loads the banner's image URL into that view with Glide. The field ties the two calls
 * together, so UpdateUI must follow createView on the same instance.
 */
package com.renledex.browser.newfram.module.main.mobilegame;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.model.GiftBanner;
import com.renledex.browser.R;

public class LocalImageHolderView implements Holder<GiftBanner> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.main_banner_item_view, null);
        imageView = (ImageView) view.findViewById(R.id.imageview);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, GiftBanner data) {
        // An empty URL skips loading, so the view keeps whatever it already shows.
        if (!TextUtils.isEmpty(data.getImg_url())) {
            Glide.with(context)
                    .load(data.getImg_url())
                    .placeholder(R.drawable.lunb_default)
                    .into(imageView);
        }
    }
}
