/*
 * Connects UserMoneyActivity's fourteen @BindView fields to its layout and routes clicks on eight
 * of them to onViewClicked. The constructor looks each id up under a root view, casts it to the
 * declared widget type and writes it into the target. The eight clickable views are also held
 * privately with a debouncing listener each. unbind nulls every target field, detaches all eight
 * listeners, and throws if called a second time.
 */
package com.renledex.browser.mvvm.mymoney;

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

public class UserMoneyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; its nullness is the only record of whether bindings are still active.
   */
  private UserMoneyActivity target;

  private View qibiRechargeClickView;

  private View trainItemClickView;

  private View cashBtClickView;

  private View rechargeBTClickView;

  private View qibiItemClickView;

  private View payPasswordItemClickView;

  private View moneyNoteClickView;

  private View coinNoteClickView;

  @UiThread
  public UserMoneyActivity_ViewBinding(UserMoneyActivity target) {
    // The decor view covers the whole window, so lookups succeed only after setContentView has
    // inflated usercenter_money.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserMoneyActivity_ViewBinding(final UserMoneyActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredView throws, naming the field and method in its message, when the id is
    // absent, so a missing layout view fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.cash_bt, "field 'qibiRecharge' and method 'onViewClicked'");
    target.qibiRecharge = Utils.castView(view, R.id.cash_bt, "field 'qibiRecharge'", TextView.class);
    qibiRechargeClickView = view;
    // The debouncing listener lets one click through and ignores others on any debounced view
    // until the main thread runs the queued re-enable, so a double tap starts one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views use findRequiredViewAsType, which finds and casts in one step and
    // attaches no listener.
    target.moneyFrozen = Utils.findRequiredViewAsType(source, R.id.money_frozen, "field 'moneyFrozen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.train_item, "field 'trainItem' and method 'onViewClicked'");
    // ConstraintLayout rows are clickable as a whole; the cast fails if the layout declares a
    // different type for this id.
    target.trainItem = Utils.castView(view, R.id.train_item, "field 'trainItem'", ConstraintLayout.class);
    trainItemClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cashBt, "field 'cashBt' and method 'onViewClicked'");
    target.cashBt = Utils.castView(view, R.id.cashBt, "field 'cashBt'", TextView.class);
    cashBtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rechargeBT, "field 'rechargeBT' and method 'onViewClicked'");
    target.rechargeBT = Utils.castView(view, R.id.rechargeBT, "field 'rechargeBT'", TextView.class);
    rechargeBTClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.qibiGameNum = Utils.findRequiredViewAsType(source, R.id.qibi_game_num, "field 'qibiGameNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qibi_item, "field 'qibiItem' and method 'onViewClicked'");
    target.qibiItem = Utils.castView(view, R.id.qibi_item, "field 'qibiItem'", ConstraintLayout.class);
    qibiItemClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Text-only, updated by the coin observer; the clickable row is pay_password_item below.
    target.passwrodstate = Utils.findRequiredViewAsType(source, R.id.passwrodstate, "field 'passwrodstate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_password_item, "field 'payPasswordItem' and method 'onViewClicked'");
    target.payPasswordItem = Utils.castView(view, R.id.pay_password_item, "field 'payPasswordItem'", ConstraintLayout.class);
    payPasswordItemClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Field names do not follow ids here: qibi_bind fills moneyCanuse and cash_canall fills
    // mymoneyAll.
    target.moneyCanuse = Utils.findRequiredViewAsType(source, R.id.qibi_bind, "field 'moneyCanuse'", TextView.class);
    target.coinAll = Utils.findRequiredViewAsType(source, R.id.coin_all, "field 'coinAll'", TextView.class);
    target.mymoneyAll = Utils.findRequiredViewAsType(source, R.id.cash_canall, "field 'mymoneyAll'", TextView.class);
    view = Utils.findRequiredView(source, R.id.money_note, "field 'moneyNote' and method 'onViewClicked'");
    target.moneyNote = Utils.castView(view, R.id.money_note, "field 'moneyNote'", ImageView.class);
    moneyNoteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coin_note, "field 'coinNote' and method 'onViewClicked'");
    target.coinNote = Utils.castView(view, R.id.coin_note, "field 'coinNote'", ImageView.class);
    coinNoteClickView = view;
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
    UserMoneyActivity target = this.target;
    // Double unbind reaches this check and throws instead of failing on the already-nulled click
    // views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all fourteen view fields so the activity no longer references the view tree after
    // unbinding.
    target.qibiRecharge = null;
    target.moneyFrozen = null;
    target.trainItem = null;
    target.cashBt = null;
    target.rechargeBT = null;
    target.qibiGameNum = null;
    target.qibiItem = null;
    target.passwrodstate = null;
    target.payPasswordItem = null;
    target.moneyCanuse = null;
    target.coinAll = null;
    target.mymoneyAll = null;
    target.moneyNote = null;
    target.coinNote = null;

    // Removing each listener breaks the view-to-activity reference the anonymous listener holds;
    // nulling the field then releases the view from this binding.
    qibiRechargeClickView.setOnClickListener(null);
    qibiRechargeClickView = null;
    trainItemClickView.setOnClickListener(null);
    trainItemClickView = null;
    cashBtClickView.setOnClickListener(null);
    cashBtClickView = null;
    rechargeBTClickView.setOnClickListener(null);
    rechargeBTClickView = null;
    qibiItemClickView.setOnClickListener(null);
    qibiItemClickView = null;
    payPasswordItemClickView.setOnClickListener(null);
    payPasswordItemClickView = null;
    moneyNoteClickView.setOnClickListener(null);
    moneyNoteClickView = null;
    coinNoteClickView.setOnClickListener(null);
    coinNoteClickView = null;
  }
}
