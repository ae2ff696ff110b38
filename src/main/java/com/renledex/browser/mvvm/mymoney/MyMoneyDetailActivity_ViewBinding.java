/*
 * Connects a MyMoneyDetailActivity's layout views to its fields and sends clicks on four of them
 * to its onViewClicked method, then undoes both in unbind. The constructor looks up each id under
 * a root view, casts it to the field's widget type and writes it into the target. For the
 * clickable views it also keeps its own reference and attaches a debouncing listener. unbind
 * clears the target's fields, detaches those listeners and can succeed only once.
 */
package com.renledex.browser.mvvm.mymoney;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renledex.browser.R;

public class MyMoneyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null afterwards is how unbind detects a second call.
   */
  private MyMoneyDetailActivity target;

  /**
   * Kept only so unbind can remove the listener attached in the constructor; it points to the same
   * view as target.cashBt2.
   */
  private View cashBt2ClickView;

  private View rechargeBT2ClickView;

  private View billbtClickView;

  private View finishClickView;

  @UiThread
  public MyMoneyDetailActivity_ViewBinding(MyMoneyDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set;
    // otherwise findRequiredView cannot find the ids and throws an exception naming the field.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMoneyDetailActivity_ViewBinding(final MyMoneyDetailActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description appears only in the error message thrown when the id is missing or
    // the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.cashBt2, "field 'cashBt2' and method 'onViewClicked'");
    target.cashBt2 = Utils.castView(view, R.id.cashBt2, "field 'cashBt2'", TextView.class);
    cashBt2ClickView = view;
    // ButterKnife's debouncing listener drops further clicks on any debounced view until the main
    // thread has processed a re-enable posted after the first click, so a fast double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rechargeBT2, "field 'rechargeBT2' and method 'onViewClicked'");
    target.rechargeBT2 = Utils.castView(view, R.id.rechargeBT2, "field 'rechargeBT2'", TextView.class);
    rechargeBT2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The qibi_bind id feeds the field moneyCanuse; it gets no listener because it is
    // display-only.
    target.moneyCanuse = Utils.findRequiredViewAsType(source, R.id.qibi_bind, "field 'moneyCanuse'", TextView.class);
    target.moneyFrozen = Utils.findRequiredViewAsType(source, R.id.money_frozen, "field 'moneyFrozen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.billbt, "field 'billbt' and method 'onViewClicked'");
    target.billbt = Utils.castView(view, R.id.billbt, "field 'billbt'", TextView.class);
    billbtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mymoneyAll = Utils.findRequiredViewAsType(source, R.id.cash_canall, "field 'mymoneyAll'", TextView.class);
    view = Utils.findRequiredView(source, R.id.finish, "field 'finish' and method 'onViewClicked'");
    target.finish = Utils.castView(view, R.id.finish, "field 'finish'", ImageView.class);
    finishClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMoneyDetailActivity target = this.target;
    // A second unbind, or one after construction failed partway, lands here and throws instead of
    // dereferencing null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call fails at the check above even if something below
    // throws.
    this.target = null;

    target.cashBt2 = null;
    target.rechargeBT2 = null;
    target.moneyCanuse = null;
    target.moneyFrozen = null;
    target.billbt = null;
    target.mymoneyAll = null;
    target.finish = null;

    // Each anonymous listener captures target, so removing it stops the view from keeping the
    // activity reachable after unbind.
    cashBt2ClickView.setOnClickListener(null);
    cashBt2ClickView = null;
    rechargeBT2ClickView.setOnClickListener(null);
    rechargeBT2ClickView = null;
    billbtClickView.setOnClickListener(null);
    billbtClickView = null;
    finishClickView.setOnClickListener(null);
    finishClickView = null;
  }
}
