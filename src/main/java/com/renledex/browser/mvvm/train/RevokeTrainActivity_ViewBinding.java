/*
 * Connects the activity's view fields to views found under a root view and routes clicks on the
 * reason text view and the submit button to the activity's onViewClicked. unbind reverses this by
 * clearing the fields, removing both click listeners and dropping the activity reference, and a
 * second call fails.
 */
package com.renledex.browser.mvvm.train;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renledex.browser.R;

public class RevokeTrainActivity_ViewBinding implements Unbinder {
  private RevokeTrainActivity target;

  private View textView79View;
  private View submitView;

  @UiThread
  public RevokeTrainActivity_ViewBinding(RevokeTrainActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set;
    // RevokeTrainActivity calls setContentView before ButterKnife.bind for this reason.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RevokeTrainActivity_ViewBinding(final RevokeTrainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or the view has another
    // type, so every field here must exist in revoke_train_activity.
    target.toolbarTitleText = Utils.findRequiredViewAsType(source, R.id.toolbar_title_text, "field 'toolbarTitleText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
    target.item1Des = Utils.findRequiredViewAsType(source, R.id.item1_des, "field 'item1Des'", TextView.class);
    target.textView73 = Utils.findRequiredViewAsType(source, R.id.textView73, "field 'textView73'", TextView.class);
    target.item1Edit = Utils.findRequiredViewAsType(source, R.id.item1_edit, "field 'item1Edit'", EditText.class);
    target.textView75 = Utils.findRequiredViewAsType(source, R.id.textView75, "field 'textView75'", TextView.class);
    target.item1 = Utils.findRequiredViewAsType(source, R.id.item1, "field 'item1'", ConstraintLayout.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.item2Des = Utils.findRequiredViewAsType(source, R.id.item2_des, "field 'item2Des'", TextView.class);
    target.textView74 = Utils.findRequiredViewAsType(source, R.id.textView74, "field 'textView74'", TextView.class);
    target.item2Edit = Utils.findRequiredViewAsType(source, R.id.item2_edit, "field 'item2Edit'", EditText.class);
    target.textView76 = Utils.findRequiredViewAsType(source, R.id.textView76, "field 'textView76'", TextView.class);
    target.item2 = Utils.findRequiredViewAsType(source, R.id.item2, "field 'item2'", ConstraintLayout.class);
    target.textView78 = Utils.findRequiredViewAsType(source, R.id.textView78, "field 'textView78'", TextView.class);
    target.title3 = Utils.findRequiredViewAsType(source, R.id.title3, "field 'title3'", TextView.class);
    // Clickable views are looked up once and also kept in their own fields so unbind can later
    // remove their listeners.
    view = Utils.findRequiredView(source, R.id.textView79, "field 'textView79' and method 'onViewClicked'");
    target.textView79 = Utils.castView(view, R.id.textView79, "field 'textView79'", TextView.class);
    textView79View = view;
    // The debouncing listener drops rapid repeat taps, which keeps a double tap from opening the
    // reason picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageView7 = Utils.findRequiredViewAsType(source, R.id.imageView7, "field 'imageView7'", ImageView.class);
    target.textView80 = Utils.findRequiredViewAsType(source, R.id.textView80, "field 'textView80'", TextView.class);
    target.item4Dit = Utils.findRequiredViewAsType(source, R.id.item4_dit, "field 'item4Dit'", EditText.class);
    target.item3 = Utils.findRequiredViewAsType(source, R.id.item3, "field 'item3'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    submitView = view;
    // Same routing as the reason view; onViewClicked tells the two apart by view id.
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
    RevokeTrainActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching fields that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from holding onto views after unbinding.
    target.toolbarTitleText = null;
    target.toolbar = null;
    target.title1 = null;
    target.item1Des = null;
    target.textView73 = null;
    target.item1Edit = null;
    target.textView75 = null;
    target.item1 = null;
    target.title2 = null;
    target.item2Des = null;
    target.textView74 = null;
    target.item2Edit = null;
    target.textView76 = null;
    target.item2 = null;
    target.textView78 = null;
    target.title3 = null;
    target.textView79 = null;
    target.imageView7 = null;
    target.textView80 = null;
    target.item4Dit = null;
    target.item3 = null;
    target.submit = null;

    // Listeners are removed because they hold the activity and would keep calling onViewClicked on
    // it.
    textView79View.setOnClickListener(null);
    textView79View = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
