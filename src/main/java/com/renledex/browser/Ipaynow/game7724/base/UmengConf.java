/*
 * Builds one web-link share and sends it straight to the given platform. Each blank argument (null
 * or "") falls back on its own, so a caller can pass only a URL and still get the default title
 * and text. The thumbnail is either the launcher icon resource or an image loaded from imageUrl.
 */
package com.renledex.browser.Ipaynow.game7724.base;

import android.app.Activity;
import android.text.TextUtils;

import com.renledex.browser.Ipaynow.game7724.share.ShareActivity;
import com.renledex.browser.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 友盟分享：标题、内容、链接为空时用 ShareActivity 的默认值，图片为空时用应用图标。
 */
public final class UmengConf {
    private UmengConf() {
    }

    public static void share(SHARE_MEDIA platform, Activity activity, String title, String content,
                             String url, String imageUrl) {
        UMWeb web = new UMWeb(TextUtils.isEmpty(url) ? ShareActivity.URL : url);
        web.setTitle(TextUtils.isEmpty(title) ? ShareActivity.TITLE : title);
        web.setDescription(TextUtils.isEmpty(content) ? ShareActivity.CONTENT : content);
        web.setThumb(TextUtils.isEmpty(imageUrl) ? new UMImage(activity, R.drawable.ic_launcher)
                : new UMImage(activity, imageUrl));
        new ShareAction(activity).withMedia(web).setPlatform(platform).share();
    }
}
