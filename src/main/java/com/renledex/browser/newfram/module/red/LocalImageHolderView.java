/*
 * Binds red notice items to banner pages for the convenientbanner library. createView inflates one
 * page and keeps its image and text views in fields, and UpdateUI fills those same views from a
 * DataBean. Because the views live in fields, one holder serves one page and UpdateUI works only
 * after createView.
 */
package com.renledex.browser.newfram.module.red;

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

public class LocalImageHolderView implements Holder<RedNoticeModel.DataBean> {
    private RoundedImageView imageView;
    private TextView textView ;
    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.red_main_banner_item_view,null);
        imageView = (RoundedImageView) view.findViewById(R.id.img) ;
        textView = (TextView) view.findViewById(R.id.info_text) ;
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, RedNoticeModel.DataBean dataBean) {
        // The content is parsed as HTML, so markup in it is rendered rather than shown as text.
        textView.setText(Html.fromHtml(dataBean.getContent()));
        // An empty head_img is turned into null instead of being passed to Glide as an empty
        // string.
        Glide.with(context).load(TextUtils.isEmpty(dataBean.getHead_img()) ? null : dataBean.getHead_img()).into(imageView);
    }
}
