/*
 * Shows two highlight guides over an activity, one after the other: first around the view whose id
 * is loginId, then, once that guide is dismissed, around the alone-online card view. Callers set
 * loginId and the card view before calling showLoginView; the second step reads the card view only
 * when it runs. The first guide's dismiss listener chains into the second step.
 */
package com.renledex.browser.newfram.module.main;

import android.app.Activity;
import android.view.View;

import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;

public class StartMainGuide {
    View aloneOnlineCardView,rankView,loginView;
    int loginId;
    Activity activity;

    /**
     * Read only by showLoginView as the target id; it stays 0 unless set before that call.
     */
    public void setLoginId(int loginId) {
        this.loginId = loginId;
    }

    public StartMainGuide(Activity activity){
        this.activity = activity;
    }

    public void setAloneOnlineCardView(View aloneOnlineCardView) {
        this.aloneOnlineCardView = aloneOnlineCardView;
    }

    public void setRankView(View aloneOnlineCardView) {
        this.rankView = aloneOnlineCardView;
    }

    Guide guide;
    public void showLoginView(){

        // One guide field serves both steps. While a guide is held in it, show calls
        // build nothing.
        if (guide==null){
            GuideBuilder builder = new GuideBuilder();
            // The first target is given by id, while the second step passes a view reference.
            builder.setTargetViewId(loginId)
                    .setAlpha(160)//引导背景的不透明度
                    .setHighTargetCorner(10)//圆角
                    .setHighTargetPadding(5)//偏移量
                    .setOverlayTarget(false)//设置镂空区域是否覆盖在View上，也就是View外观
                    .setOutsideTouchable(false);
            builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                @Override
                public void onShown() {

                }

                @Override
                public void onDismiss() {
                    // The field is cleared first because showAloneOnlineCardView builds nothing
                    // while a guide is held.
                    guide = null;
                    showAloneOnlineCardView();
                }
            });
            builder.addComponent(new ComponentLongin());
            guide = builder.createGuide();
            guide.setShouldCheckLocInWindow(true);
            guide.show(activity);
        }

    }

    /**
     * Can also be called directly; it shows the card guide only when no guide is held.
     */
    public void showAloneOnlineCardView(){
        if (guide==null){
            GuideBuilder builder = new GuideBuilder();
            builder.setTargetView(aloneOnlineCardView)
                    .setAlpha(160)//引导背景的不透明度
                    .setHighTargetCorner(90)//圆角
                    .setHighTargetPadding(10)//偏移量
                    .setOverlayTarget(false)//设置镂空区域是否覆盖在View上，也就是View外观
                    .setOutsideTouchable(false);
            builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                @Override
                public void onShown() {

                }

                @Override
                public void onDismiss() {

                }
            });
            builder.addComponent(new ComponentAloneOnline());
            guide = builder.createGuide();
            guide.setShouldCheckLocInWindow(false);
            guide.show(activity);
        }
    }
}
