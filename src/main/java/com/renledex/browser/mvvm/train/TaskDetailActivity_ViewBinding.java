/*
 * Binds TaskDetailActivity's views by resource id and wires its two bottom buttons. The
 * constructor looks up each required view in source, casts it, and stores it in the activity's
 * field. Clicks on bt_left and bt_right go to target.onViewClicked through debouncing listeners.
 * unbind clears those fields and both listeners, and a second call throws because target is
 * already null.
 */
package com.renledex.browser.mvvm.train;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renledex.browser.R;

public class TaskDetailActivity_ViewBinding implements Unbinder {
  private TaskDetailActivity target;

  /**
   * Keeps the bt_left view so unbind can remove its listener; the next field does the same for
   * bt_right.
   */
  private View view2131363236;

  private View view2131363240;

  @UiThread
  public TaskDetailActivity_ViewBinding(TaskDetailActivity target) {
    // With no source given, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskDetailActivity_ViewBinding(final TaskDetailActivity target, View source) {
    this.target = target;

    target.superwipe = Utils.findRequiredViewAsType(source, R.id.superwipe, "field 'superwipe'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_left, "field 'btLeft' and method 'onViewClicked'");
    target.btLeft = Utils.castView(view, R.id.bt_left, "field 'btLeft'", TextView.class);
    view2131363236 = view;
    // The debouncing listener drops rapid repeat clicks; both buttons call onViewClicked, which
    // receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_right, "field 'btRight' and method 'onViewClicked'");
    target.btRight = Utils.castView(view, R.id.bt_right, "field 'btRight'", TextView.class);
    view2131363240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rootview = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'rootview'", ConstraintLayout.class);
    target.revokeMsg = Utils.findRequiredViewAsType(source, R.id.revoke_msg, "field 'revokeMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailActivity target = this.target;
    // Clearing target first makes any later unbind call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superwipe = null;
    target.btLeft = null;
    target.btRight = null;
    target.rootview = null;
    target.revokeMsg = null;

    // The listeners are removed so the button views no longer reference the activity.
    view2131363236.setOnClickListener(null);
    view2131363236 = null;
    view2131363240.setOnClickListener(null);
    view2131363240 = null;
  }
}
