/*
 * Binds TaskListFragment's recyclerView and swipelayout fields by id from a source view, and
 * unbind sets them back to null. Unbinding is allowed once only: the target is cleared on the
 * first call, so a second call throws IllegalStateException.
 */
package com.renledex.browser.mvvm.train;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;

public class TaskListFragment_ViewBinding implements Unbinder {
  private TaskListFragment target;

  @UiThread
  public TaskListFragment_ViewBinding(TaskListFragment target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type fails here, at bind time, rather than surfacing
    // later as a null field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipelayout = Utils.findRequiredViewAsType(source, R.id.swipelayout, "field 'swipelayout'", SuperSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, which marks this binding as used for the
    // check above.
    this.target = null;

    target.recyclerView = null;
    target.swipelayout = null;
  }
}
