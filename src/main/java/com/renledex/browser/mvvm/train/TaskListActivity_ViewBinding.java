/*
 * Looks up the tab layout and the view pager in the source view and stores them into the
 * activity's fields. unbind nulls those fields and drops the target, so the binding cannot be used
 * again.
 */
package com.renledex.browser.mvvm.train;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renledex.browser.R;

/**
 * Connects layout views to TaskListActivity fields. unbind() undoes this.
 */
public class TaskListActivity_ViewBinding implements Unbinder {
  private TaskListActivity target;

  @UiThread
  public TaskListActivity_ViewBinding(TaskListActivity target) {
    // Uses the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskListActivity_ViewBinding(final TaskListActivity target, View source) {
    this.target = target;

    // Throws when the id is absent or the view has another type; the quoted text names the field
    // in that message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskListActivity target = this.target;
    // A second call throws, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;
  }
}
