/*
 * Binds SiginActivity's view fields to views found by id. For each of days 1 to 7 there is a day
 * label, a description label, an image and a point label, plus signdayInWeek and signStatus. The
 * back button, contentview and rootview also send clicks to the activity's onViewClicked.
 * Everything is looked up in the constructor. unbind nulls every field, takes off the three click
 * listeners and marks the binding cleared, so it may run only once.
 */
package com.renledex.browser.newfram.module.main.user.score;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renledex.browser.R;

public class SiginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null here tells a second unbind to throw.
   */
  private SiginActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View backView;

  private View contentviewView;

  private View rootviewView;

  @UiThread
  public SiginActivity_ViewBinding(SiginActivity target) {
    // Searches the window's decor view, so SiginActivity must have set its content view before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SiginActivity_ViewBinding(final SiginActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call finds and casts one view and throws if it is missing or of
    // another type. The day groups run 7 down to 3, then 1 and 2, and the order does not matter
    // since each lookup stands alone.
    target.daytv7 = Utils.findRequiredViewAsType(source, R.id.daytv7, "field 'daytv7'", TextView.class);
    target.destvDay7 = Utils.findRequiredViewAsType(source, R.id.destv_day7, "field 'destvDay7'", TextView.class);
    target.imgDay7 = Utils.findRequiredViewAsType(source, R.id.img_day7, "field 'imgDay7'", ImageView.class);
    target.daytv6 = Utils.findRequiredViewAsType(source, R.id.daytv6, "field 'daytv6'", TextView.class);
    target.destvDay6 = Utils.findRequiredViewAsType(source, R.id.destv_day6, "field 'destvDay6'", TextView.class);
    target.imgDay6 = Utils.findRequiredViewAsType(source, R.id.img_day6, "field 'imgDay6'", ImageView.class);
    target.daytv5 = Utils.findRequiredViewAsType(source, R.id.daytv5, "field 'daytv5'", TextView.class);
    target.destvDay5 = Utils.findRequiredViewAsType(source, R.id.destv_day5, "field 'destvDay5'", TextView.class);
    target.imgDay5 = Utils.findRequiredViewAsType(source, R.id.img_day5, "field 'imgDay5'", ImageView.class);
    target.daytv4 = Utils.findRequiredViewAsType(source, R.id.daytv4, "field 'daytv4'", TextView.class);
    target.destvDay4 = Utils.findRequiredViewAsType(source, R.id.destv_day4, "field 'destvDay4'", TextView.class);
    target.imgDay4 = Utils.findRequiredViewAsType(source, R.id.img_day4, "field 'imgDay4'", ImageView.class);
    target.daytv3 = Utils.findRequiredViewAsType(source, R.id.daytv3, "field 'daytv3'", TextView.class);
    target.destvDay3 = Utils.findRequiredViewAsType(source, R.id.destv_day3, "field 'destvDay3'", TextView.class);
    target.imgDay3 = Utils.findRequiredViewAsType(source, R.id.img_day3, "field 'imgDay3'", ImageView.class);
    target.daytv1 = Utils.findRequiredViewAsType(source, R.id.daytv1, "field 'daytv1'", TextView.class);
    target.destvDay1 = Utils.findRequiredViewAsType(source, R.id.destv_day1, "field 'destvDay1'", TextView.class);
    target.imgDay1 = Utils.findRequiredViewAsType(source, R.id.img_day1, "field 'imgDay1'", ImageView.class);
    target.daytv2 = Utils.findRequiredViewAsType(source, R.id.daytv2, "field 'daytv2'", TextView.class);
    target.destvDay2 = Utils.findRequiredViewAsType(source, R.id.destv_day2, "field 'destvDay2'", TextView.class);
    target.imgDay2 = Utils.findRequiredViewAsType(source, R.id.img_day2, "field 'imgDay2'", ImageView.class);
    // Views outside the day groups: signdayInWeek here and signStatus after the point labels.
    target.signdayInWeek = Utils.findRequiredViewAsType(source, R.id.signday_in_week, "field 'signdayInWeek'", TextView.class);
    // Point labels for the seven days, in the same 7, 6, 5, 4, 3, 1, 2 order as the day groups.
    target.point7 = Utils.findRequiredViewAsType(source, R.id.point7, "field 'point7'", TextView.class);
    target.point6 = Utils.findRequiredViewAsType(source, R.id.point6, "field 'point6'", TextView.class);
    target.point5 = Utils.findRequiredViewAsType(source, R.id.point5, "field 'point5'", TextView.class);
    target.point4 = Utils.findRequiredViewAsType(source, R.id.point4, "field 'point4'", TextView.class);
    target.point3 = Utils.findRequiredViewAsType(source, R.id.point3, "field 'point3'", TextView.class);
    target.point1 = Utils.findRequiredViewAsType(source, R.id.point1, "field 'point1'", TextView.class);
    target.point2 = Utils.findRequiredViewAsType(source, R.id.point2, "field 'point2'", TextView.class);
    target.signStatus = Utils.findRequiredViewAsType(source, R.id.sign_status, "field 'signStatus'", TextView.class);
    // findRequiredView is used instead of the typed lookup because the untyped view is also needed
    // to attach the click listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // back, contentview and rootview all call onViewClicked with the clicked view, which lets the
    // activity tell them apart. DebouncingOnClickListener drops a click that follows another too
    // quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // contentview and rootview are both clickable, and each passes itself to onViewClicked.
    view = Utils.findRequiredView(source, R.id.contentview, "field 'contentview' and method 'onViewClicked'");
    target.contentview = Utils.castView(view, R.id.contentview, "field 'contentview'", ConstraintLayout.class);
    contentviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rootview, "field 'rootview' and method 'onViewClicked'");
    target.rootview = Utils.castView(view, R.id.rootview, "field 'rootview'", ConstraintLayout.class);
    rootviewView = view;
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
    SiginActivity target = this.target;
    // A second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, in the same order, so the activity holds
    // no views after unbinding.
    target.daytv7 = null;
    target.destvDay7 = null;
    target.imgDay7 = null;
    target.daytv6 = null;
    target.destvDay6 = null;
    target.imgDay6 = null;
    target.daytv5 = null;
    target.destvDay5 = null;
    target.imgDay5 = null;
    target.daytv4 = null;
    target.destvDay4 = null;
    target.imgDay4 = null;
    target.daytv3 = null;
    target.destvDay3 = null;
    target.imgDay3 = null;
    target.daytv1 = null;
    target.destvDay1 = null;
    target.imgDay1 = null;
    target.daytv2 = null;
    target.destvDay2 = null;
    target.imgDay2 = null;
    target.signdayInWeek = null;
    target.point7 = null;
    target.point6 = null;
    target.point5 = null;
    target.point4 = null;
    target.point3 = null;
    target.point1 = null;
    target.point2 = null;
    target.signStatus = null;
    target.back = null;
    target.contentview = null;
    target.rootview = null;

    // Removing the listeners breaks the views' references back to the activity. The stored views
    // are then dropped too.
    backView.setOnClickListener(null);
    backView = null;
    contentviewView.setOnClickListener(null);
    contentviewView = null;
    rootviewView.setOnClickListener(null);
    rootviewView = null;
  }
}
