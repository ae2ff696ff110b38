/*
 * Abstract data binding for the my_money_detail_activity layout. It holds references to the
 * layout's views and the bound MyMoneyBean, and offers static factories that either inflate the
 * layout or attach to a view that already has it. Every factory without a component argument
 * delegates to its twin with DataBindingUtil's default component. DataBindingUtil then creates the
 * concrete binding, which is cast to this type. A subclass must implement setMoney, which stores
 * the bean in mMoney so that getMoney can return it.
 */
package com.renledex.browser.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.mvvm.bean.MyMoneyBean;

public abstract class MyMoneyDetailActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView billbt;

  @NonNull
  public final TextView cashBt2;

  @NonNull
  public final TextView cashCanall;

  @NonNull
  public final ImageView finish;

  @NonNull
  public final ImageView imageView20;

  @NonNull
  public final TextView moneyFrozen;

  @NonNull
  public final TextView qibiBind;

  @NonNull
  public final TextView rechargeBT2;

  @NonNull
  public final TextView textView37;

  @NonNull
  public final TextView textView40;

  @NonNull
  public final TextView textView42;

  @NonNull
  public final TextView textView45;

  @NonNull
  public final ConstraintLayout trainItem;

  /**
   * The bound bean. It stays null until setMoney is called, so getMoney can return null.
   */
  @Bindable
  protected MyMoneyBean mMoney;

  /**
   * The subclass passes every view in this exact parameter order, and each one is stored in its
   * matching final field. _localFieldCount is the number of observable fields the parent watches.
   */
  protected MyMoneyDetailActivityBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView billbt, TextView cashBt2, TextView cashCanall,
      ImageView finish, ImageView imageView20, TextView moneyFrozen, TextView qibiBind,
      TextView rechargeBT2, TextView textView37, TextView textView40, TextView textView42,
      TextView textView45, ConstraintLayout trainItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.billbt = billbt;
    this.cashBt2 = cashBt2;
    this.cashCanall = cashCanall;
    this.finish = finish;
    this.imageView20 = imageView20;
    this.moneyFrozen = moneyFrozen;
    this.qibiBind = qibiBind;
    this.rechargeBT2 = rechargeBT2;
    this.textView37 = textView37;
    this.textView40 = textView40;
    this.textView42 = textView42;
    this.textView45 = textView45;
    this.trainItem = trainItem;
  }

  /**
   * The implementation stores the bean, marks it dirty and schedules a rebind, so the text views
   * change on the next binding pass, not at once.
   */
  public abstract void setMoney(@Nullable MyMoneyBean money);

  @Nullable
  public MyMoneyBean getMoney() {
    return mMoney;
  }

  @NonNull
  public static MyMoneyDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MyMoneyDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil picks the binding class from the layout id, and the result is cast to this
    // abstract type.
    return (MyMoneyDetailActivityBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.my_money_detail_activity, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MyMoneyDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MyMoneyDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passing a null parent and false means the returned root view is not attached, so the caller
    // must add it or set it as content.
    return (MyMoneyDetailActivityBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.my_money_detail_activity, null, false, bindingComponent);
  }

  public static MyMoneyDetailActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MyMoneyDetailActivityBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds to an existing view, which must have been inflated from my_money_detail_activity for
    // the layout check in ViewDataBinding.bind to accept it.
    return (MyMoneyDetailActivityBinding)bind(bindingComponent, view, R.layout.my_money_detail_activity);
  }
}
