/*
 * Describes a guide bubble for the guideview library. getView inflates the bubble layout with a
 * fixed add-friend hint and a scale animation, and the four getters supply the library's anchor,
 * fit position and x and y offsets.
 */
package com.renledex.browser.newfram.module.red;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.blog.www.guideview.Component;
import com.renledex.browser.R;

public class ComponentAddFirend implements Component {

  /**
   * Set only in getView, so calling setGuideInfo before the view exists stores the text without
   * showing it.
   */
  TextView mTextView ;
  String guideInfo ;

  public ComponentAddFirend( String guideInfo ) {
    this.guideInfo = guideInfo ;
  }

  public void setGuideInfo( String info ){
    // getView ignores guideInfo and writes its own fixed hint, so text set here is replaced
    // whenever getView runs again.
    this.guideInfo = info ;
    if( null != mTextView ){
      mTextView.setText(info);
    }
  }

  @Override
  public View getView(LayoutInflater inflater) {
    View inflate = inflater.inflate(R.layout.layer_guide_buy_red_card_view, null);
    mTextView = inflate.findViewById( R.id.text );
    mTextView.setText("加好友点这里哦");
    // The empty listener makes the bubble clickable, but a tap on it does nothing.
    inflate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
    // The scale animation restarts on every inflated bubble.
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
    return 0;
  }

  @Override
  public int getYOffset() {
    return 5;
  }
}
