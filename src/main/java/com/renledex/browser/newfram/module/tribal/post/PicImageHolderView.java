/*
 * Page view for the image pager. createView inflates the page and records the Context, and
 * UpdateUI then loads a URL into it with Glide, so createView must run first on the same instance.
 * While loading, a placeholder and a circular progress bar are shown; on success the image is
 * sized to the screen width with its aspect ratio kept, and on failure the placeholder comes back.
 * A tap on the image casts the Context to Activity and finishes it.
 */
package com.renledex.browser.newfram.module.tribal.post;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.renledex.browser.R;
import com.renledex.browser.newfram.utils.ResourceUtils;
import com.renledex.browser.newfram.widget.CircleProgressBar;

public class PicImageHolderView implements Holder<String> {
    private ImageView btn;
    private ImageView img;
    Context mContext;
    CircleProgressBar mCircleProgressBar;


    @Override
    public View createView(Context context) {
        // Kept for UpdateUI, which loads with this Context rather than the one it is given.
        mContext = context;
        //自定义你的View显示图片
        View view = LayoutInflater.from(context).inflate(R.layout.x_pic_img_itemview, null);
        img = (ImageView) view.findViewById(R.id.loading_guide_img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) mContext).finish();
            }
        });
        mCircleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        return view;
    }

    @Override
    public void UpdateUI(Context context, final int position, String url) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(mContext).load(url).asBitmap().into(new ImageViewTarget<Bitmap>(img) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            int height = resource.getHeight();
                            int width = resource.getWidth();
                            // Height scales with the width ratio: a 1000x500 bitmap on a
                            // 1080-pixel-wide screen gets height 1080*500/1000 = 540. Multiplying
                            // before dividing keeps precision in integer math.
                            int h = ResourceUtils.getWidth(mContext)*height/width;
                            ViewGroup.LayoutParams  layoutParams =   view.getLayoutParams();
                            layoutParams.height = h;
                            layoutParams.width = ResourceUtils.getWidth(mContext);
                            view.setLayoutParams(layoutParams);
                            view.setImageBitmap(resource);
                            mCircleProgressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            view.setImageResource(R.drawable.tribal_defult);
                            mCircleProgressBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            view.setImageResource(R.drawable.tribal_defult);
                            mCircleProgressBar.setVisibility(View.GONE);
                        }
                    }
            );

        } else {
            // An empty URL skips the load and shows the placeholder; the progress bar's visibility
            // is left as it was.
            img.setImageResource(R.drawable.tribal_defult);
        }
    }
}
