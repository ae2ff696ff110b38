/*
 * Connects MyQibiDetailActivity's @BindView fields to views in its layout and sends clicks on
 * three of them to onViewClicked. The constructor finds each id under the given root, casts it to
 * the field's type and stores it. It also keeps the clickable views so unbind can detach their
 * debouncing listeners and null the target's fields. unbind works once; repeating it throws
 * IllegalStateException.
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

public class MyQibiDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null as its already-cleared marker.
   */
  private MyQibiDetailActivity target;

  /**
   * Private copies of the clickable views, needed because unbind must reach them after the
   * target's own fields are nulled.
   */
  private View rechargeBT2ClickView;

  private View billbtClickView;

  private View finishClickView;

  @UiThread
  public MyQibiDetailActivity_ViewBinding(MyQibiDetailActivity target) {
    // Uses the decor view as root, so setContentView must run before binding or every required
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQibiDetailActivity_ViewBinding(final MyQibiDetailActivity target, View source) {
    this.target = target;

    View view;
    // rechargeBT2, billbt and finish each get both a typed field and a listener, matching the ids
    // in the activity's @OnClick.
    view = Utils.findRequiredView(source, R.id.rechargeBT2, "field 'rechargeBT2' and method 'onViewClicked'");
    target.rechargeBT2 = Utils.castView(view, R.id.rechargeBT2, "field 'rechargeBT2'", TextView.class);
    rechargeBT2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only fields: the cash_canall and qibi_bind ids are only looked up and cast, with no
    // listener.
    target.qibiAll = Utils.findRequiredViewAsType(source, R.id.cash_canall, "field 'qibiAll'", TextView.class);
    target.qibiBind = Utils.findRequiredViewAsType(source, R.id.qibi_bind, "field 'qibiBind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.billbt, "field 'billbt' and method 'onViewClicked'");
    target.billbt = Utils.castView(view, R.id.billbt, "field 'billbt'", TextView.class);
    billbtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    MyQibiDetailActivity target = this.target;
    // Guards against double unbind; target is read into a local first so the field can be cleared
    // before the loop of assignments.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rechargeBT2 = null;
    target.qibiAll = null;
    target.qibiBind = null;
    target.billbt = null;
    target.finish = null;

    // Detaching listeners drops their captured reference to the activity; the views themselves are
    // then released by nulling these fields.
    rechargeBT2ClickView.setOnClickListener(null);
    rechargeBT2ClickView = null;
    billbtClickView.setOnClickListener(null);
    billbtClickView = null;
    finishClickView.setOnClickListener(null);
    finishClickView = null;
  }
}
