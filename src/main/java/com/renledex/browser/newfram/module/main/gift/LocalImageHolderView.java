/*
 * Fills one page of a gift banner carousel with a GiftBanner image. createView inflates the layout
 * and keeps its ImageView, which UpdateUI later loads from getImg_url with a placeholder. An empty
 * URL starts no load, so the view keeps its current drawable.
 */
package com.renledex.browser.newfram.module.main.gift;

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

        View itemView = LayoutInflater.from(context).inflate(R.layout.main_banner_item_view, null);

        imageView = (ImageView) itemView.findViewById(R.id.imageview);

        return itemView;
    }

    @Override
    public void UpdateUI(Context context, final int position, GiftBanner data) {
        if (!TextUtils.isEmpty(data.getImg_url())) {
            Glide.with(context)
                    .load(data.getImg_url())
                    .placeholder(R.drawable.lunb_default)
                    .into(imageView);
        }
    }
}
