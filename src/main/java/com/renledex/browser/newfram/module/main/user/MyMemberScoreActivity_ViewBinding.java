/*
 * Binds MyMemberScoreActivity's tabHost and allScore fields to views found by id, and clears them
 * on unbind.
 */
package com.renledex.browser.newfram.module.main.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renledex.browser.R;

public class MyMemberScoreActivity_ViewBinding implements Unbinder {
  private MyMemberScoreActivity target;

  @UiThread
  public MyMemberScoreActivity_ViewBinding(MyMemberScoreActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMemberScoreActivity_ViewBinding(MyMemberScoreActivity target, View source) {
    this.target = target;

    // A view with the id that is missing or of the wrong type makes binding fail, naming the field
    // in the error.
    target.allScore = Utils.findRequiredViewAsType(source, R.id.all_score, "field 'allScore'", TextView.class);
    target.tabHost = Utils.findRequiredViewAsType(source, R.id.tab_host, "field 'tabHost'", TabHost.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMemberScoreActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allScore = null;
    target.tabHost = null;
  }
}
