/*
 * Binds the detail activity's views with ButterKnife. The constructor finds the back button, title
 * text and list inside the window's decor view and assigns them to the activity's fields. It also
 * routes back-button clicks through a debouncing listener to onViewClicked. unbind clears those
 * fields and detaches the click listener, and it may run only once.
 */
package com.renledex.browser.newfram.module.main.newhome.specialtopic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.R;

public class SpecialTopicDetailActivity_ViewBinding implements Unbinder {
  private SpecialTopicDetailActivity target;

  /**
   * Kept so unbind can remove the click listener it attached.
   */
  private View view2131361993;

  @UiThread
  public SpecialTopicDetailActivity_ViewBinding(SpecialTopicDetailActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialTopicDetailActivity_ViewBinding(final SpecialTopicDetailActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", LinearLayout.class);
    view2131361993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'titleNameTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialTopicDetailActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.titleNameTv = null;
    target.recyclerView = null;

    view2131361993.setOnClickListener(null);
    view2131361993 = null;
  }
}
