/*
 * Wires TribalGroupDetailNewActivity's header, tab, pager and refresh views to the activity's
 * fields and sends taps on the text button and the back control to its onViewClicked. The second
 * constructor performs every lookup and listener setup in one pass over the source view tree, and
 * the first simply supplies the window's decor view as that source. unbind is the only teardown
 * path. It nulls each assigned field, removes both listeners and leaves the binding unusable, so
 * it must not be called a second time.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupDetaile.newdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renledex.browser.R;

public class TribalGroupDetailNewActivity_ViewBinding implements Unbinder {
  private TribalGroupDetailNewActivity target;

  private View btnTextClickView;
  private View ivBackClickView;

  @UiThread
  public TribalGroupDetailNewActivity_ViewBinding(TribalGroupDetailNewActivity target) {
    // Delegates with the decor view, so any id anywhere in the activity window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TribalGroupDetailNewActivity_ViewBinding(final TribalGroupDetailNewActivity target,
      View source) {
    this.target = target;

    // Every view here is required. A missing id or a view of another type throws
    // IllegalStateException with the field name while the activity is being bound, rather than
    // leaving a null field to fail later.
    target.topBgImg = Utils.findRequiredViewAsType(source, R.id.top_bg_img, "field 'topBgImg'", ImageView.class);
    target.topBgAlphImg = Utils.findRequiredViewAsType(source, R.id.top_bg_alph_img, "field 'topBgAlphImg'", ImageView.class);
    target.logoImg = Utils.findRequiredViewAsType(source, R.id.logo_img, "field 'logoImg'", ImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.topicText = Utils.findRequiredViewAsType(source, R.id.topic_text, "field 'topicText'", TextView.class);
    target.focusText = Utils.findRequiredViewAsType(source, R.id.focus_text, "field 'focusText'", TextView.class);
    // The found view is cast separately and also stored in btnTextClickView, because unbind needs
    // the view itself to clear its listener.
    View view = Utils.findRequiredView(source, R.id.btn_text, "field 'btnText' and method 'onViewClicked'");
    target.btnText = Utils.castView(view, R.id.btn_text, "field 'btnText'", TextView.class);
    btnTextClickView = view;
    // The debouncing wrapper drops repeat taps that arrive before the first one has been
    // processed, so a quick double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back control reuses the same local and the same handler as the text button;
    // onViewClicked receives the tapped view to distinguish them.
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
    // These two views exist only in this activity's layout binding, which adds pull-to-refresh
    // around the coordinated header.
    target.pull_coordinatorlayout = Utils.findRequiredViewAsType(source, R.id.pull_coordinatorlayout, "field 'pull_coordinatorlayout'", CoordinatorLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipelayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TribalGroupDetailNewActivity target = this.target;
    // The target reference is cleared before the fields, so a repeated unbind throws
    // IllegalStateException instead of nulling fields twice.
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
    target.pull_coordinatorlayout = null;
    target.swipeRefreshLayout = null;

    // Detaching both listeners removes the views' references to the activity held by the click
    // handlers, and the stored view fields are then dropped too.
    btnTextClickView.setOnClickListener(null);
    btnTextClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
  }
}
