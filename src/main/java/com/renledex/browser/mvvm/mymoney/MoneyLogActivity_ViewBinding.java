/*
 * Connects MoneyLogActivity's spinner, recycler view and swipe layout fields to their views. The
 * constructor looks up each required view by id, starting from the window's decor view by default,
 * and casts it to the field's type before assigning it. unbind nulls the three fields and clears
 * the activity reference, so a second call fails.
 */
package com.renledex.browser.mvvm.mymoney;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;

public class MoneyLogActivity_ViewBinding implements Unbinder {
  private MoneyLogActivity target;

  @UiThread
  public MoneyLogActivity_ViewBinding(MoneyLogActivity target) {
    // Delegates to the two-argument constructor with the decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyLogActivity_ViewBinding(MoneyLogActivity target, View source) {
    this.target = target;

    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipelayout = Utils.findRequiredViewAsType(source, R.id.swipelayout, "field 'swipelayout'", SuperSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyLogActivity target = this.target;
    // Throws IllegalStateException if unbind runs twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
    target.recyclerView = null;
    target.swipelayout = null;
  }
}
