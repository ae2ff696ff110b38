/*
 * Connects CashActivity's fields to its views. The constructor looks up each required view by id
 * in the source view, casts it and assigns it to the activity field. It also attaches click
 * listeners to cash_bt and btall that both call onViewClicked. unbind reverses this: it nulls the
 * fields, detaches those two listeners and drops its own reference to the activity, so it can
 * succeed only once.
 */
package com.renledex.browser.mvvm.mymoney;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renledex.browser.R;

public class CashActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value means the bindings were already cleared.
   */
  private CashActivity target;

  /**
   * Both click-view references are kept only so unbind can detach their listeners.
   */
  private View cashBtView;

  private View btallView;

  @UiThread
  public CashActivity_ViewBinding(CashActivity target) {
    // Searching from the decor view lets the lookups find ids anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashActivity_ViewBinding(final CashActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, so a missing id produces a readable
    // error.
    view = Utils.findRequiredView(source, R.id.cash_bt, "field 'cashBt' and method 'onViewClicked'");
    target.cashBt = Utils.castView(view, R.id.cash_bt, "field 'cashBt'", TextView.class);
    cashBtView = view;
    // The debouncing listener filters rapid repeated clicks before they reach doClick, which
    // limits duplicate submissions from a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cashCanall = Utils.findRequiredViewAsType(source, R.id.cash_canall, "field 'cashCanall'", TextView.class);
    target.recordRecycleview = Utils.findRequiredViewAsType(source, R.id.record_recycleview, "field 'recordRecycleview'", RecyclerView.class);
    target.editMoneyNum = Utils.findRequiredViewAsType(source, R.id.edit_money_num, "field 'editMoneyNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btall, "field 'btall' and method 'onViewClicked'");
    target.btall = Utils.castView(view, R.id.btall, "field 'btall'", TextView.class);
    btallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.radioAli = Utils.findRequiredViewAsType(source, R.id.radio_ali, "field 'radioAli'", RadioButton.class);
    target.radioCard = Utils.findRequiredViewAsType(source, R.id.radio_card, "field 'radioCard'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.editFirst = Utils.findRequiredViewAsType(source, R.id.edit_first, "field 'editFirst'", EditText.class);
    target.editSecond = Utils.findRequiredViewAsType(source, R.id.edit_second, "field 'editSecond'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashActivity target = this.target;
    // A second unbind call throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cashBt = null;
    target.cashCanall = null;
    target.recordRecycleview = null;
    target.editMoneyNum = null;
    target.btall = null;
    target.radioAli = null;
    target.radioCard = null;
    target.radioGroup = null;
    target.editFirst = null;
    target.editSecond = null;

    // Detaching the listener removes its reference to the activity before the view reference
    // itself is dropped.
    cashBtView.setOnClickListener(null);
    cashBtView = null;
    btallView.setOnClickListener(null);
    btallView = null;
  }
}
