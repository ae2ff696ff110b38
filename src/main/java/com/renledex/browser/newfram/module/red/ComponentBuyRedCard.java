/*
 * Guide bubble for the guideview library with a fixed buy hint. Unlike the sibling bubbles, a tap
 * on it is forwarded to an optional IOnClickListener set by the caller, and its x offset is 30.
 */
package com.renledex.browser.newfram.module.red;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.blog.www.guideview.Component;
import com.renledex.browser.R;

public class ComponentBuyRedCard implements Component {

  TextView mTextView ;
  /**
   * Kept by setGuideInfo, but getView does not use it for the initial text.
   */
  String guideInfo ;

  public ComponentBuyRedCard( String guideInfo ) {
    this.guideInfo = guideInfo ;
  }

  public void setGuideInfo( String info ){
    // The label changes only once getView has created mTextView; before that only the field is
    // updated.
    this.guideInfo = info ;
    if( null != mTextView ){
      mTextView.setText(info);
    }
  }

  /**
   * Optional listener; when it is null, taps on the bubble are ignored.
   */
  IOnClickListener mIOnClickListener ;
  public void setIOnClickListener( IOnClickListener onClickListener ){
    this.mIOnClickListener = onClickListener ;
  }

  @Override
  public View getView(LayoutInflater inflater) {
    View inflate = inflater.inflate(R.layout.layer_guide_buy_red_card_view, null);
    mTextView = inflate.findViewById( R.id.text );
    mTextView.setText("点击可购买该红包哦");
    inflate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The listener is read at click time, so one set after getView still receives taps.
        if( null != mIOnClickListener ){
          mIOnClickListener.onClick();
        }
      }
    });
    // The scale animation starts on the view right after inflation.
    Animation animation = AnimationUtils.loadAnimation(inflate.getContext(), R.anim.anim_scale);
    inflate.startAnimation(animation);
    return inflate;
  }

  @Override
  public int getAnchor() {
    return 4 ;
  }

  @Override
  public int getFitPosition() {
    return 48 ;
  }

  @Override
  public int getXOffset() {
    return 30;
  }

  @Override
  public int getYOffset() {
    return 5;
  }
  /**
   * Callback with no arguments for a tap on the bubble.
   */
  public interface IOnClickListener {
    public void onClick();
  }
}
