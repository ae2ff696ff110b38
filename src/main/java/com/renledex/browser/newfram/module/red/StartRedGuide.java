/*
 * Shows spotlight overlays built with GuideBuilder that point the user at red-card actions in a
 * host activity. The first guide, on the receive target, leads on dismissal either to an IGuide
 * callback or, when no IGuide is set, to the friend guide and then the more-cards guide, each
 * pointing at a view set beforehand. The two buy guides stand alone and report dismissal through
 * IBuyGuide. Every guide is stored in the shared guide field, which also keeps showGuideView from
 * showing more than once per instance.
 */
package com.renledex.browser.newfram.module.red;

import android.app.Activity;
import android.view.View;

import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;

public class StartRedGuide {
    Activity activity;
    /**
     * Last guide created by any show method; it is never cleared, so once any guide has been
     * shown, showGuideView does nothing for this instance.
     */
    Guide guide;
    View friendView;
    View moreCardView;
    /**
     * When set, each guide in the receive chain hands off to its callback on dismissal instead of
     * opening the next guide itself.
     */
    IGuide mIGuide;

    public void setIGuide(IGuide mIGuide) {
        this.mIGuide = mIGuide;
    }

    public void setFriendView(View friendView) {
        this.friendView = friendView;
    }

    public void setMoreCardView(View moreCardView) {
        this.moreCardView = moreCardView;
    }

    public StartRedGuide(Activity activity) {
        this.activity = activity;
    }

    public interface IGuide {
        void addFriend();

        void moreRedCard();

        void receiveRedCard();
    }

    public void setIBuyGuide(IBuyGuide mIBuyGuide) {
        this.mIBuyGuide = mIBuyGuide;
    }

    IBuyGuide mIBuyGuide;

    /*引导用户领取红包，只显示一次*/
    public void showGuideView(View targetView) {
        // This null check is the once-only rule; calling showGetGuideView or showBuyGuideView
        // first also fills guide and so suppresses this guide.
        if (guide == null) {
            GuideBuilder builder = new GuideBuilder();
            builder.setTargetView(targetView)
                    .setAlpha(160)
                    .setHighTargetCorner(10)
                    .setHighTargetPadding(5)
                    .setOverlayTarget(false)
                    .setOutsideTouchable(false);
            builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {

                @Override
                public void onShown() {

                }

                @Override
                public void onDismiss() {
                    if (mIGuide != null) {
                        mIGuide.receiveRedCard();
                    } else {
                        // Without an IGuide the chain continues on its own, which needs friendView
                        // to have been set through setFriendView.
                        showFriendGuideView();
                    }
                }
            });

            builder.addComponent(new ComponentReceiveRedCard("点击可领取该红包哦"));
            guide = builder.createGuide();
            guide.setShouldCheckLocInWindow(false);
            guide.show(activity);
        }

    }

    /*引导用户购买红包*/
    public void showGetGuideView(View targetView) {
        // Unlike showGuideView this has no once-only check, so each call builds and shows a new
        // guide and replaces the stored one.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(targetView)
                .setAlpha(160)
                .setHighTargetCorner(10)
                .setHighTargetPadding(5)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {

            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                if (mIBuyGuide != null) {
                    // Both buy guides end in the same bugRedCard callback; with no IBuyGuide set,
                    // dismissal does nothing further.
                    mIBuyGuide.bugRedCard();
                }
            }
        });

        builder.addComponent(new ComponentGetRedCard("点击可购买该红包哦"));
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(activity);

    }

    /*引导用户购买红包*/
    public void showBuyGuideView(View targetView) {
        // Identical to showGetGuideView apart from the ComponentBuyRedCard hint it adds.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(targetView)
                .setAlpha(160)
                .setHighTargetCorner(10)
                .setHighTargetPadding(5)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {

            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                if (mIBuyGuide != null) {
                    mIBuyGuide.bugRedCard();
                }
            }
        });
        builder.addComponent(new ComponentBuyRedCard("点击可购买该红包哦"));
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(activity);

    }

    public void showFriendGuideView() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(friendView)
                .setAlpha(160)
                .setHighTargetCorner(10)
                .setHighTargetPadding(0)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                if (mIGuide != null) {
                    mIGuide.addFriend();
                } else {
                    // Without an IGuide this leads to the last guide, which needs moreCardView set
                    // through setMoreCardView.
                    showMoreCardView();
                }
            }
        });
        ComponentAddFirend item = new ComponentAddFirend("加好友点这里哦");
        item.setGuideInfo("加好友点这里哦");
        builder.addComponent(item);
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(activity);
    }

    public void showMoreCardView() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(moreCardView)
                .setAlpha(160)
                .setHighTargetCorner(10)
                .setHighTargetPadding(0)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // This ends the chain: without an IGuide, dismissing this guide shows nothing
                // more.
                if (mIGuide != null) {
                    mIGuide.moreRedCard();
                }
            }
        });
        ComponentBuyMoreRedCard item = new ComponentBuyMoreRedCard("购买更多红包卡点这里哦");
        item.setGuideInfo("购买更多红包卡点这里哦");
        builder.addComponent(item);
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(activity);
    }

    public interface IBuyGuide{
        void bugRedCard();

    }
}
