/*
 * Builds and fills one banner page for a cash notice. createView inflates the item layout and
 * keeps its avatar and text views in fields. UpdateUI, which must follow createView on the same
 * holder because it writes into those fields, renders the notice content as HTML and loads the
 * avatar through Glide.
 */
package com.renledex.browser.newfram.module.red.cash;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.browser.R;
import com.renledex.browser.newfram.model.RedNoticeModel;

public class CashNoticeHolderView implements Holder<RedNoticeModel.DataBean> {

    private TextView textView;
    private RoundedImageView imageView;

    @Override
    public View createView(Context context) {

        // Inflated without a parent, so the attributes on the layout's root are not resolved
        // against a container here.
        View view = LayoutInflater.from(context).inflate(R.layout.red_cash_notice_item_view, null);
        imageView = (RoundedImageView) view.findViewById(R.id.img);
        textView = (TextView) view.findViewById(R.id.info_text);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, RedNoticeModel.DataBean data) {
        textView.setText(Html.fromHtml(data.getContent()));
        // With an empty avatar URL a null model is loaded, which cancels any earlier load and
        // clears the image the view already had.
        Glide.with(context).load(TextUtils.isEmpty(data.getHead_img()) ? null : data.getHead_img())
                .into(imageView);
    }
}
