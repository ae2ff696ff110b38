/*
 * Guide bubble for the guideview library that tells the user a red card can be collected. It
 * inflates its own layout with a hand image, flips the image with a short rotation, and plays the
 * shared scale animation on the whole bubble. Its anchor of 2 and y offset of -3 differ from the
 * other bubbles.
 */
package com.renledex.browser.newfram.module.red;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.blog.www.guideview.Component;
import com.renledex.browser.R;

public class ComponentGetRedCard implements Component {

  TextView mTextView ;
  String guideInfo ;

  public ComponentGetRedCard(String guideInfo ) {
    this.guideInfo = guideInfo ;
  }

  public void setGuideInfo( String info ){
    // guideInfo is not applied by getView; only a call made after getView changes the label.
    this.guideInfo = info ;
    if( null != mTextView ){
      mTextView.setText(info);
    }
  }

  @Override
  public View getView(LayoutInflater inflater) {
    View inflate = inflater.inflate(R.layout.layer_guide_get_red_card_view, null);
    mTextView = inflate.findViewById( R.id.text );
    mTextView.setText("点击可领取该红包哦");
    mImageView = inflate.findViewById(R.id.guide_hand_img ) ;
    // Rotates from 0 to 180 degrees around the image centre (0.5 of its own width and height) over
    // 200 ms.
    RotateAnimation rotateAnimation = new RotateAnimation( 0 , 180,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    rotateAnimation.setDuration(200);
    //保持旋转后的效果
    rotateAnimation.setFillAfter(true);
    // The empty listener keeps taps on the bubble from doing anything.
    inflate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
    // setAnimation attaches the rotation without an explicit start, so it plays when the hand
    // image is next drawn.
    mImageView.setAnimation(rotateAnimation);
    Animation animation = AnimationUtils.loadAnimation(inflate.getContext(), R.anim.anim_scale);
    inflate.startAnimation(animation);

    return inflate;
  }

  /**
   * Assigned in getView and kept only so the rotation can be attached to it.
   */
  ImageView mImageView ;
  @Override
  public int getAnchor() {
    return 2;
  }

  @Override
  public int getFitPosition() {
    return 48 ;
  }

  @Override
  public int getXOffset() {
    return 0;
  }

  @Override
  public int getYOffset() {
    return -3;
  }
}
