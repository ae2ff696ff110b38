/*
 * Binds the UpImageActivity layout's views to the activity's edit, submit and img fields and wires
 * click handling for submit and img; unbind undoes all of it. The constructor must run after the
 * activity's layout is set, because each lookup is required and throws when the view is absent.
 * unbind may run only once.
 */
package com.renledex.browser.mvvm.train;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renledex.browser.R;

public class UpImageActivity_ViewBinding implements Unbinder {
  private UpImageActivity target;

  private View view2131364735;

  private View view2131363845;

  @UiThread
  public UpImageActivity_ViewBinding(UpImageActivity target) {
    // Uses the window's decor view as the search root, so the whole activity hierarchy is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpImageActivity_ViewBinding(final UpImageActivity target, View source) {
    this.target = target;

    View view;
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    view2131364735 = view;
    // The debouncing listener ignores clicks that follow too quickly after an accepted one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img, "field 'img', method 'onViewClicked', and method 'onViewClicked'");
    target.img = Utils.castView(view, R.id.img, "field 'img'", ImageView.class);
    view2131363845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // A click on img runs both handlers: first the no-argument overload, then the one that
        // takes the clicked view.
        target.onViewClicked();
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpImageActivity target = this.target;
    // A second unbind throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit = null;
    target.submit = null;
    target.img = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    view2131364735.setOnClickListener(null);
    view2131364735 = null;
    view2131363845.setOnClickListener(null);
    view2131363845 = null;
  }
}
