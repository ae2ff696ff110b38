/*
 * Connects CashResultActivity's account, money and name fields to their TextViews. The constructor
 * looks up each required view by id, starting from the window's decor view by default, and assigns
 * it. unbind nulls the three fields and clears its own reference, so a second call fails.
 */
package com.renledex.browser.mvvm.mymoney;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renledex.browser.R;

public class CashResultActivity_ViewBinding implements Unbinder {
  private CashResultActivity target;

  @UiThread
  public CashResultActivity_ViewBinding(CashResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashResultActivity_ViewBinding(CashResultActivity target, View source) {
    // This reference is the only state; unbind checks it to detect that bindings were already
    // cleared.
    this.target = target;

    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashResultActivity target = this.target;
    // Throws IllegalStateException on a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.account = null;
    target.money = null;
    target.name = null;
  }
}
