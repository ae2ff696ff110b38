package com.renledex.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.renledex.browser.R;

/**
 * 欢迎页的消息：0 显示引导页；1 离开欢迎页——引导页（已设置页面）还在显示时先淡出
 * （结束后 listener 再发 1），否则打开浏览器主页并关闭欢迎页。
 */
class WelcomeHandler extends Handler {
    private final WelcomActivity activity;
    private final Animation.AnimationListener listener;

    WelcomeHandler(WelcomActivity activity, Animation.AnimationListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) return;
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        switch (msg.what) {
            case 0:
                pager.setVisibility(View.VISIBLE);
                break;
            case 1:
                if (pager.getAdapter() != null && pager.getVisibility() == View.VISIBLE) {
                    Animation fadeOut = new AlphaAnimation(1f, 0f);
                    fadeOut.setDuration(500);
                    fadeOut.setAnimationListener(listener);
                    pager.startAnimation(fadeOut);
                } else {
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                }
                break;
            default:
                break;
        }
    }
}
