/*
 * Connects TribalGroupDetailNewActivityNewlayout's view fields to the views in its layout, and
 * routes taps on the back control and the text button to the activity's onViewClicked. The
 * constructor looks up each view once by resource id and assigns it to the activity. unbind
 * reverses this: it clears those fields and detaches both click listeners, and it may run only
 * once per binding.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupDetaile.newdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renledex.browser.R;

public class TribalGroupDetailNewActivityNewlayout_ViewBinding implements Unbinder {
  private TribalGroupDetailNewActivityNewlayout target;

  private View btnTextClickView;
  private View ivBackClickView;

  @UiThread
  public TribalGroupDetailNewActivityNewlayout_ViewBinding(TribalGroupDetailNewActivityNewlayout target) {
    // With no source view given, the window's decor view is used, so ids are searched in the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TribalGroupDetailNewActivityNewlayout_ViewBinding(final TribalGroupDetailNewActivityNewlayout target,
      View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException, naming the field, when the id is missing
    // or the view is not the expected type, so a layout change that drops or retypes a view fails
    // here at binding.
    target.topBgImg = Utils.findRequiredViewAsType(source, R.id.top_bg_img, "field 'topBgImg'", ImageView.class);
    target.topBgAlphImg = Utils.findRequiredViewAsType(source, R.id.top_bg_alph_img, "field 'topBgAlphImg'", ImageView.class);
    target.logoImg = Utils.findRequiredViewAsType(source, R.id.logo_img, "field 'logoImg'", ImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.topicText = Utils.findRequiredViewAsType(source, R.id.topic_text, "field 'topicText'", TextView.class);
    target.focusText = Utils.findRequiredViewAsType(source, R.id.focus_text, "field 'focusText'", TextView.class);
    // The raw view is kept so unbind can detach its listener. The debouncing listener ignores
    // repeat taps that arrive before its first tap has been handled.
    View view = Utils.findRequiredView(source, R.id.btn_text, "field 'btnText' and method 'onViewClicked'");
    target.btnText = Utils.castView(view, R.id.btn_text, "field 'btnText'", TextView.class);
    btnTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both controls call the same onViewClicked with the tapped view, so the handler must tell
    // them apart by that view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topLlContentBox = Utils.findRequiredViewAsType(source, R.id.top_ll_content_box, "field 'topLlContentBox'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TribalGroupDetailNewActivityNewlayout target = this.target;
    // The target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBgImg = null;
    target.topBgAlphImg = null;
    target.logoImg = null;
    target.nameText = null;
    target.topicText = null;
    target.focusText = null;
    target.btnText = null;
    target.ivBack = null;
    target.topLlContentBox = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Removing the listeners drops the anonymous classes' reference to the activity held through
    // the views.
    btnTextClickView.setOnClickListener(null);
    btnTextClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
  }
}
