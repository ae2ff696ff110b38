/*
 * Binds ScoreGoodDetailActivity's view fields to views found by id and sends clicks on btclose,
 * bt_sure, rootview and contentview to the activity's onViewClicked. The constructor does all
 * lookups and listener setup at once. unbind later nulls each field, removes the four listeners
 * and marks the binding cleared, so it may run only once.
 */
package com.renledex.browser.newfram.module.main.user.score;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renledex.browser.R;

public class ScoreGoodDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null here is how a second unbind is caught.
   */
  private ScoreGoodDetailActivity target;

  /**
   * The four clickable views are kept so unbind can take their listeners off.
   */
  private View btcloseView;

  private View btSureView;

  private View rootviewView;

  private View contentviewView;

  @UiThread
  public ScoreGoodDetailActivity_ViewBinding(ScoreGoodDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view has to be set before
    // this runs or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreGoodDetailActivity_ViewBinding(final ScoreGoodDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is missing. The text names the
    // field and method for that message.
    view = Utils.findRequiredView(source, R.id.btclose, "field 'btclose' and method 'onViewClicked'");
    target.btclose = Utils.castView(view, R.id.btclose, "field 'btclose'", ImageView.class);
    btcloseView = view;
    // All four clickable views share onViewClicked, which receives the clicked view to tell them
    // apart. DebouncingOnClickListener drops a click that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields without clicks use findRequiredViewAsType, which looks up and casts in one call and
    // throws if the view is missing or of another type.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.imageView9 = Utils.findRequiredViewAsType(source, R.id.imageView9, "field 'imageView9'", ImageView.class);
    target.textView20 = Utils.findRequiredViewAsType(source, R.id.textView20, "field 'textView20'", TextView.class);
    target.points = Utils.findRequiredViewAsType(source, R.id.points, "field 'points'", TextView.class);
    target.leftTv = Utils.findRequiredViewAsType(source, R.id.left_tv, "field 'leftTv'", TextView.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.des, "field 'des'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_sure, "field 'btSure' and method 'onViewClicked'");
    target.btSure = Utils.castView(view, R.id.bt_sure, "field 'btSure'", TextView.class);
    btSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.inputAddress = Utils.findRequiredViewAsType(source, R.id.input_address, "field 'inputAddress'", EditText.class);
    target.inputName = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'inputName'", EditText.class);
    target.inputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'inputPhone'", EditText.class);
    target.addresslayout = Utils.findRequiredViewAsType(source, R.id.addresslayout, "field 'addresslayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.rootview, "field 'rootview' and method 'onViewClicked'");
    target.rootview = Utils.castView(view, R.id.rootview, "field 'rootview'", ConstraintLayout.class);
    rootviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contentview, "field 'contentview' and method 'onViewClicked'");
    target.contentview = Utils.castView(view, R.id.contentview, "field 'contentview'", ConstraintLayout.class);
    contentviewView = view;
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
    ScoreGoodDetailActivity target = this.target;
    // A second unbind throws instead of repeating the clean-up.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.btclose = null;
    target.img = null;
    target.name = null;
    target.imageView9 = null;
    target.textView20 = null;
    target.points = null;
    target.leftTv = null;
    target.des = null;
    target.btSure = null;
    target.inputAddress = null;
    target.inputName = null;
    target.inputPhone = null;
    target.addresslayout = null;
    target.rootview = null;
    target.contentview = null;

    // Removing each listener drops the views' references back to the activity through target.
    btcloseView.setOnClickListener(null);
    btcloseView = null;
    btSureView.setOnClickListener(null);
    btSureView = null;
    rootviewView.setOnClickListener(null);
    rootviewView = null;
    contentviewView.setOnClickListener(null);
    contentviewView = null;
  }
}
