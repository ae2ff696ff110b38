/*
 * Supplies the guide library's Component for the login tip. getView inflates the shared bubble
 * layout, sets the tip text and starts the scale animation. The remaining methods return fixed
 * placement values that the guide uses to position the bubble against the highlighted view.
 */
package com.renledex.browser.newfram.module.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.blog.www.guideview.Component;
import com.renledex.browser.R;

/**
 * Tip bubble of the main guide, shown next to its highlighted view.
 */
public class ComponentLongin implements Component {

  @Override
  public View getView(LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.layer_guide_buy_red_card_view, null);
    TextView textView = view.findViewById(R.id.text);
    textView.setText("点这里登录领取福利");
    Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.anim_scale);
    view.startAnimation(animation);
    return view;
  }

  @Override
  public int getAnchor() {
    // Fixed placement constant. ComponentAloneOnline returns 2 here and -5 instead of 5 for the Y
    // offset, and is otherwise identical apart from its text.
    return 4;
  }

  @Override
  public int getFitPosition() {
    return 48;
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
