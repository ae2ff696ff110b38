/*
 * Binds 25 views of the activity's layout to its fields, eight of which also get click listeners:
 * creattaskbt, the three spinner rows, btOrder, servicePeopleNum, home and searchImg. Each of
 * those eight gets its own debouncing listener, and all of them call the one onViewClicked, which
 * has to tell the views apart by the view it is given. The eight clickable views are also kept in
 * private fields so unbind can remove their listeners after nulling the activity's fields. Binding
 * needs the content view in place, and unbind may run only once.
 */
package com.renledex.browser.mvvm.train;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renledex.browser.R;

/**
 * Connects layout views to TrainMainActivity fields and routes the clicked views to onViewClicked. unbind() undoes this.
 */
public class TrainMainActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as used up.
   */
  private TrainMainActivity target;

  /**
   * Each of these fields keeps one clickable view, so unbind can still reach it and remove its
   * listener after the activity's own field has been nulled.
   */
  private View view2131363778;

  private View view2131364683;

  private View view2131364686;

  private View view2131364689;

  private View view2131364542;

  private View view2131363239;

  private View view2131364590;

  private View view2131363430;

  @UiThread
  public TrainMainActivity_ViewBinding(TrainMainActivity target) {
    // Searches the whole window, so every id below must exist somewhere under the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainMainActivity_ViewBinding(final TrainMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent, and castView throws
    // when the view is not the expected type. The quoted text names the field and method in those
    // messages.
    view = Utils.findRequiredView(source, R.id.creattaskbt, "field 'creattaskbt' and method 'onViewClicked'");
    target.creattaskbt = Utils.castView(view, R.id.creattaskbt, "field 'creattaskbt'", TextView.class);
    view2131363430 = view;
    // Debouncing drops repeat clicks, on this or any other debounced view, until the main thread
    // runs the re-enable the first click posts. So a double tap does not start onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener holds target, which is why unbind removes it.
        target.onViewClicked(p0);
      }
    });
    // The three spinner rows are bound the same way as the create button; their image and text
    // views are only stored, with no listener.
    view = Utils.findRequiredView(source, R.id.spinner_1, "field 'spinner1' and method 'onViewClicked'");
    target.spinner1 = Utils.castView(view, R.id.spinner_1, "field 'spinner1'", LinearLayout.class);
    view2131364683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up and cast in one step, with no click listener.
    target.spinner1Img = Utils.findRequiredViewAsType(source, R.id.spinner_1_img, "field 'spinner1Img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.spinner_2, "field 'spinner2' and method 'onViewClicked'");
    target.spinner2 = Utils.castView(view, R.id.spinner_2, "field 'spinner2'", LinearLayout.class);
    view2131364686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.spinner2Img = Utils.findRequiredViewAsType(source, R.id.spinner_2_img, "field 'spinner2Img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.spinner_3, "field 'spinner3' and method 'onViewClicked'");
    target.spinner3 = Utils.castView(view, R.id.spinner_3, "field 'spinner3'", LinearLayout.class);
    view2131364689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.spinner3Img = Utils.findRequiredViewAsType(source, R.id.spinner_3_img, "field 'spinner3Img'", ImageView.class);
    // The three spinner labels are bound together after the rows; binding order does not matter,
    // because each lookup is by id.
    target.spinner1Tv = Utils.findRequiredViewAsType(source, R.id.spinner_1_tv, "field 'spinner1Tv'", TextView.class);
    target.spinner2Tv = Utils.findRequiredViewAsType(source, R.id.spinner_2_tv, "field 'spinner2Tv'", TextView.class);
    target.spinner3Tv = Utils.findRequiredViewAsType(source, R.id.spinner_3_tv, "field 'spinner3Tv'", TextView.class);
    // btOrder is clickable and routed to onViewClicked like the others.
    view = Utils.findRequiredView(source, R.id.bt_order, "field 'btOrder' and method 'onViewClicked'");
    target.btOrder = Utils.castView(view, R.id.bt_order, "field 'btOrder'", TextView.class);
    view2131363239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list and both refresh layouts are only stored; no listener is attached in this binding.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipelayout = Utils.findRequiredViewAsType(source, R.id.swipelayout, "field 'swipelayout'", SwipeRefreshLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.recyclerViewLoadMore = Utils.findRequiredViewAsType(source, R.id.recyclerViewLoadMore, "field 'recyclerViewLoadMore'", SuperSwipeRefreshLayout.class);
    // Stored as a ViewFlipper, so the view with this id must be one, or the cast throws.
    target.notificationTv = Utils.findRequiredViewAsType(source, R.id.notification_tv, "field 'notificationTv'", ViewFlipper.class);
    target.rootview = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'rootview'", ConstraintLayout.class);
    target.textView35 = Utils.findRequiredViewAsType(source, R.id.textView35, "field 'textView35'", TextView.class);
    // Tapping the service count also reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.service_people_num, "field 'servicePeopleNum' and method 'onViewClicked'");
    target.servicePeopleNum = Utils.castView(view, R.id.service_people_num, "field 'servicePeopleNum'", TextView.class);
    view2131364590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textView33 = Utils.findRequiredViewAsType(source, R.id.textView33, "field 'textView33'", TextView.class);
    target.textView32 = Utils.findRequiredViewAsType(source, R.id.textView32, "field 'textView32'", TextView.class);
    target.gameName = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'gameName'", TextView.class);
    // home is clickable the same way and is the last of the eight views whose listener unbind
    // removes first.
    view = Utils.findRequiredView(source, R.id.home, "field 'home' and method 'onViewClicked'");
    target.home = Utils.castView(view, R.id.home, "field 'home'", ImageView.class);
    view2131363778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only stored; of the search pair, only searchImg gets a click listener.
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_img, "field 'searchImg' and method 'onViewClicked'");
    target.searchImg = Utils.castView(view, R.id.search_img, "field 'searchImg'", ImageView.class);
    view2131364542 = view;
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
    // Copied into a local before this.target is nulled, so the fields can still be cleared.
    TrainMainActivity target = this.target;
    // Throwing here stops a second call from reaching the view fields, which are already null and
    // would fail on setOnClickListener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected with the window, even if the activity object
    // is still held.
    target.creattaskbt = null;
    target.spinner1 = null;
    target.spinner1Img = null;
    target.spinner2 = null;
    target.spinner2Img = null;
    target.spinner3 = null;
    target.spinner3Img = null;
    target.spinner1Tv = null;
    target.spinner2Tv = null;
    target.spinner3Tv = null;
    target.btOrder = null;
    target.recyclerView = null;
    target.swipelayout = null;
    target.appBarLayout = null;
    target.recyclerViewLoadMore = null;
    target.notificationTv = null;
    target.rootview = null;
    target.textView35 = null;
    target.servicePeopleNum = null;
    target.textView33 = null;
    target.textView32 = null;
    target.gameName = null;
    target.home = null;
    target.searchEdit = null;
    target.searchImg = null;

    // Removing each listener drops the target it captured, so a view still held somewhere no
    // longer reaches the activity. The field is then nulled.
    view2131363778.setOnClickListener(null);
    view2131363778 = null;
    view2131364683.setOnClickListener(null);
    view2131364683 = null;
    view2131364686.setOnClickListener(null);
    view2131364686 = null;
    view2131364689.setOnClickListener(null);
    view2131364689 = null;
    view2131364542.setOnClickListener(null);
    view2131364542 = null;
    view2131363239.setOnClickListener(null);
    view2131363239 = null;
    view2131364590.setOnClickListener(null);
    view2131364590 = null;
    view2131363430.setOnClickListener(null);
    view2131363430 = null;
  }
}
