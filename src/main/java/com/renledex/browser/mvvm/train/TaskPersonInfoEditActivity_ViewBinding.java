/*
 * Connects the views of the task person info edit screen to the fields of
 * TaskPersonInfoEditActivity, and detaches them again. The constructor looks up each view by
 * resource id, checks its type and stores it in the activity. Three of those views (nextbt,
 * safePriceNote, efficiencyPriceNote) also get click listeners that all forward to the activity's
 * onViewClicked. unbind must run once, after binding, to null the activity's fields and remove the
 * listeners.
 */
package com.renledex.browser.mvvm.train;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renledex.browser.R;

/**
 * Holds the activity and the three clickable views so that unbind can later undo exactly what the
 * constructor set up.
 */
public class TaskPersonInfoEditActivity_ViewBinding implements Unbinder {
  private TaskPersonInfoEditActivity target;

  /**
   * Kept only so unbind can clear this view's click listener; the other two View fields below
   * serve the same purpose for their own views.
   */
  private View nextbtView;

  private View safePriceNoteView;

  private View efficiencyPriceNoteView;

  /**
   * Binds against the window's decor view, so the lookups search the whole window. The content
   * view must already be set, or the first required lookup throws.
   */
  @UiThread
  public TaskPersonInfoEditActivity_ViewBinding(TaskPersonInfoEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup either returns a view of the requested class or throws an IllegalStateException
   * that quotes the given description. Every view listed here must therefore exist in source, and
   * binding stops at the first one that is missing or of the wrong type.
   */
  @UiThread
  public TaskPersonInfoEditActivity_ViewBinding(final TaskPersonInfoEditActivity target,
      View source) {
    this.target = target;

    // Reused for each of the three clickable views. It lets one untyped lookup feed both the typed
    // field and the listener setup.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.editPrice = Utils.findRequiredViewAsType(source, R.id.edit_price, "field 'editPrice'", EditText.class);
    target.editTimeLimit = Utils.findRequiredViewAsType(source, R.id.edit_time_limit, "field 'editTimeLimit'", EditText.class);
    target.linearLayout5 = Utils.findRequiredViewAsType(source, R.id.linearLayout5, "field 'linearLayout5'", LinearLayout.class);
    target.editAccount = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'editAccount'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    target.editGameRole = Utils.findRequiredViewAsType(source, R.id.edit_game_role, "field 'editGameRole'", EditText.class);
    target.editAccountPhone = Utils.findRequiredViewAsType(source, R.id.edit_account_phone, "field 'editAccountPhone'", EditText.class);
    target.linearLayout6 = Utils.findRequiredViewAsType(source, R.id.linearLayout6, "field 'linearLayout6'", LinearLayout.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editQQ = Utils.findRequiredViewAsType(source, R.id.edit_QQ, "field 'editQQ'", EditText.class);
    target.linearLayout7 = Utils.findRequiredViewAsType(source, R.id.linearLayout7, "field 'linearLayout7'", LinearLayout.class);
    target.priceTitle = Utils.findRequiredViewAsType(source, R.id.price_title, "field 'priceTitle'", TextView.class);
    target.priceTitle2 = Utils.findRequiredViewAsType(source, R.id.price_title2, "field 'priceTitle2'", TextView.class);
    target.priceTitle4 = Utils.findRequiredViewAsType(source, R.id.price_title4, "field 'priceTitle4'", TextView.class);
    target.priceTitle3 = Utils.findRequiredViewAsType(source, R.id.price_title3, "field 'priceTitle3'", TextView.class);
    target.textView67 = Utils.findRequiredViewAsType(source, R.id.textView67, "field 'textView67'", TextView.class);
    target.textView68 = Utils.findRequiredViewAsType(source, R.id.textView68, "field 'textView68'", TextView.class);
    target.textView69 = Utils.findRequiredViewAsType(source, R.id.textView69, "field 'textView69'", TextView.class);
    target.infoLeft = Utils.findRequiredViewAsType(source, R.id.info_left, "field 'infoLeft'", TextView.class);
    target.roleNum = Utils.findRequiredViewAsType(source, R.id.role_num, "field 'roleNum'", TextView.class);
    target.constraintLayout13 = Utils.findRequiredViewAsType(source, R.id.constraintLayout13, "field 'constraintLayout13'", ConstraintLayout.class);
    // An untyped lookup comes first because the same View is needed both for the cast below and
    // for attaching the listener. The description names the method as well, so the error shows why
    // the view is required.
    view = Utils.findRequiredView(source, R.id.nextbt, "field 'nextbt' and method 'onViewClicked'");
    target.nextbt = Utils.castView(view, R.id.nextbt, "field 'nextbt'", TextView.class);
    nextbtView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls onViewClicked only once. The activity must tell the
    // views apart by id inside onViewClicked, because all three listeners call that one method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textView63 = Utils.findRequiredViewAsType(source, R.id.textView63, "field 'textView63'", TextView.class);
    target.editRequirement = Utils.findRequiredViewAsType(source, R.id.edit_requirement, "field 'editRequirement'", EditText.class);
    target.editText3 = Utils.findRequiredViewAsType(source, R.id.editText3, "field 'editText3'", EditText.class);
    target.checkTv2 = Utils.findRequiredViewAsType(source, R.id.check_tv2, "field 'checkTv2'", CheckBox.class);
    target.checkTv1 = Utils.findRequiredViewAsType(source, R.id.check_tv1, "field 'checkTv1'", CheckBox.class);
    target.checkDes1 = Utils.findRequiredViewAsType(source, R.id.check_des1, "field 'checkDes1'", TextView.class);
    target.checkDes2 = Utils.findRequiredViewAsType(source, R.id.check_des2, "field 'checkDes2'", TextView.class);
    target.title6 = Utils.findRequiredViewAsType(source, R.id.title6, "field 'title6'", TextView.class);
    target.textView70 = Utils.findRequiredViewAsType(source, R.id.textView70, "field 'textView70'", TextView.class);
    target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", TextView.class);
    target.constraintLayout22 = Utils.findRequiredViewAsType(source, R.id.constraintLayout22, "field 'constraintLayout22'", ConstraintLayout.class);
    target.editSafePrice = Utils.findRequiredViewAsType(source, R.id.edit_safe_price, "field 'editSafePrice'", EditText.class);
    target.editEfficPrice = Utils.findRequiredViewAsType(source, R.id.edit_effic_price, "field 'editEfficPrice'", EditText.class);
    // Follows the same pattern as nextbt: find the view, cast it to an ImageView for the field,
    // keep the raw view for unbind, then forward its clicks.
    view = Utils.findRequiredView(source, R.id.safe_price_note, "field 'safePriceNote' and method 'onViewClicked'");
    target.safePriceNote = Utils.castView(view, R.id.safe_price_note, "field 'safePriceNote'", ImageView.class);
    safePriceNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last of the three clickable views. Its lookup fails the same way if the id is absent from
    // the layout.
    view = Utils.findRequiredView(source, R.id.efficiency_price_note, "field 'efficiencyPriceNote' and method 'onViewClicked'");
    target.efficiencyPriceNote = Utils.castView(view, R.id.efficiency_price_note, "field 'efficiencyPriceNote'", ImageView.class);
    efficiencyPriceNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call super, as the annotation requires, so that these
   * bindings are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    TaskPersonInfoEditActivity target = this.target;
    // A second call finds target already null and throws, so unbinding happens only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so the check above catches any later call even if this one
    // fails partway.
    this.target = null;

    // Nulling each field means the activity no longer holds views after unbinding. Any use of
    // these fields after unbind will see null.
    target.toolbar = null;
    target.editPrice = null;
    target.editTimeLimit = null;
    target.linearLayout5 = null;
    target.editAccount = null;
    target.editPassword = null;
    target.editGameRole = null;
    target.editAccountPhone = null;
    target.linearLayout6 = null;
    target.editPhone = null;
    target.editQQ = null;
    target.linearLayout7 = null;
    target.priceTitle = null;
    target.priceTitle2 = null;
    target.priceTitle4 = null;
    target.priceTitle3 = null;
    target.textView67 = null;
    target.textView68 = null;
    target.textView69 = null;
    target.infoLeft = null;
    target.roleNum = null;
    target.constraintLayout13 = null;
    target.nextbt = null;
    target.textView63 = null;
    target.editRequirement = null;
    target.editText3 = null;
    target.checkTv2 = null;
    target.checkTv1 = null;
    target.checkDes1 = null;
    target.checkDes2 = null;
    target.title6 = null;
    target.textView70 = null;
    target.view = null;
    target.constraintLayout22 = null;
    target.editSafePrice = null;
    target.editEfficPrice = null;
    target.safePriceNote = null;
    target.efficiencyPriceNote = null;

    // Each anonymous listener captured the activity as target. Removing the listeners drops those
    // references from the views, and nulling the stored views releases them from this binding.
    nextbtView.setOnClickListener(null);
    nextbtView = null;
    safePriceNoteView.setOnClickListener(null);
    safePriceNoteView = null;
    efficiencyPriceNoteView.setOnClickListener(null);
    efficiencyPriceNoteView = null;
  }
}
