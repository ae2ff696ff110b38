package com.renledex.browser.widget;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.DensityUtil;
import com.renledex.browser.common.utils.LogHelper;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.HashMap;

/**
 * 集成图片和视频的控件
 * 视频优先
 */

public class PlayVideoLayout extends FrameLayout {

    private Context context;
    private JCVideoPlayerStandard videoPlayerStandard;
    private RoundImageView2 iviewImage;
    /**
     * Both URL fields are never null after setVideoUrl (null becomes ""), and isRightVideoUrl
     * reports on the last value stored here.
     */
    private String videoUrl = "";
    private String thumbImageUrl = "";


    public PlayVideoLayout(@NonNull Context context) {
        this(context, null);
    }

    public PlayVideoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayVideoLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PlayVideoLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // 构造好播放器
        videoPlayerStandard = new JCVideoPlayerStandard(context);
        // The player is 200dp tall and the image 198dp; setLayoutHeight keeps the same 2dp
        // difference.
        android.widget.FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(context, 200));
        videoPlayerStandard.setLayoutParams(params);
        // Forces the progress bar and both time labels visible from the start instead of leaving
        // that to the player.
        videoPlayerStandard.progressBar.setVisibility(VISIBLE);
        videoPlayerStandard.currentTimeTextView.setVisibility(VISIBLE);
        videoPlayerStandard.totalTimeTextView.setVisibility(VISIBLE);
        addView(videoPlayerStandard);

        // 构造好圆角图片控件
        android.widget.FrameLayout.LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(context, 198));
        iviewImage = new RoundImageView2(context);
        iviewImage.setLayoutParams(params1);
        iviewImage.setImageResource(R.drawable.lunb_default);
        iviewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Square corners until a caller uses setImageRadius.
        iviewImage.setRadius(0f);
        addView(iviewImage);
        // 默认显示图片
        videoPlayerStandard.setVisibility(GONE);
        iviewImage.setVisibility(VISIBLE);
    }

    public void setLayoutHeight(int height) {
        videoPlayerStandard.getLayoutParams().height = height;
        // Example: height 600 px on a density-3 screen gives the image 600 - 6 = 594 px.
        iviewImage.getLayoutParams().height = height - DensityUtil.dip2px(context, 2);
        videoPlayerStandard.requestLayout();
        iviewImage.requestLayout();
        LogHelper.e("setLayoutHeight", "PlayVideoLayout setLayoutHeight " + height);
    }

    public PlayVideoLayout setVideoUrl(@Nullable String videoUrl, @Nullable String thumbImageUrl) {
        // Values are trimmed before the http check and before being handed to the player or Glide,
        // so surrounding spaces do not make a URL fail.
        this.videoUrl = videoUrl == null ? "" : videoUrl.trim();
        this.thumbImageUrl = thumbImageUrl == null ? "" : thumbImageUrl.trim();
        if (isRightHttpUrl(this.videoUrl)) {
            // 显示视频播放器
            videoPlayerStandard.setVisibility(VISIBLE);
            iviewImage.setVisibility(GONE);
            videoPlayerStandard.setUp(this.videoUrl, 1, "");
            if (isRightHttpUrl(this.thumbImageUrl)) {
                // Without a usable thumbnail URL the placeholder is set explicitly, so an image
                // from an earlier call does not stay visible when the layout is reused.
                Glide.with(context).load(this.thumbImageUrl).into(videoPlayerStandard.thumbImageView);
            } else {
                videoPlayerStandard.thumbImageView.setImageResource(R.drawable.lunb_default);
            }
        } else {
            // 显示圆角图片
            videoPlayerStandard.setVisibility(GONE);
            iviewImage.setVisibility(VISIBLE);
            if (isRightHttpUrl(this.thumbImageUrl)) {
                // Same thumbnail rule as the video branch, but the image goes into the rounded
                // view.
                Glide.with(context).load(this.thumbImageUrl).into(iviewImage);
            } else {
                this.iviewImage.setImageResource(R.drawable.lunb_default);
            }
        }
        // Returns this so calls can be chained, e.g. setVideoUrl(v, t).setImageRadius(8).
        return this;
    }

    public PlayVideoLayout setImageRadius(int radius) {
        // The int goes to RoundImageView2.setRadius(float), which treats it as dp and converts it
        // to pixels.
        iviewImage.setRadius(radius);
        return this;
    }

    public boolean isRightVideoUrl() {
        return isRightHttpUrl(this.videoUrl);
    }

    private boolean isRightHttpUrl(String url) {
        if (url == null || url.trim().isEmpty()) {
            return false;
        }
        if (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {
            return true;
        }
        return false;
    }

    private void printMessage(String msg) {
        LogHelper.e("", getClass().getSimpleName() + "  " + msg);
    }

    private void getVideoWidthAndHeightAndVideoTimes(final String videoUrl) {
        // 在子线程中读取视频的宽高和时长
        new Thread() {
            @Override
            public void run() {
                super.run();
                float m_timeS = 0;
                float m_width = 0;
                float m_height = 0;
                try {
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    // An empty header map is passed for the network source.
                    mediaMetadataRetriever.setDataSource(videoUrl, new HashMap<String, String>());
                    String auidoTime = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);// 时长
                    // If any metadata key is missing, parseFloat throws and the catch resets all
                    // three values to 0, so the log shows zeros instead of a partial result.
                    m_timeS = Float.parseFloat(auidoTime);
                    m_width = Float.parseFloat(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));// 宽
                    m_height = Float.parseFloat(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));// 高
                } catch (Exception e) {
                    m_timeS = 0;
                    m_width = 0;
                    m_height = 0;
                } finally {
                    // Runs whether extraction succeeded or failed; the values are only logged, not
                    // returned or applied to the layout.
                    printMessage(m_width + " x " + m_height + " " + m_timeS);
                }
            }
        }.start();
    }


}
