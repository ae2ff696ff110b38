/*
 * Connects TaskEditActivity's annotated fields to the views of its layout and routes clicks on the
 * five tappable views to onViewClicked. unbind undoes all of it. Each lookup uses ButterKnife's
 * required-view helpers, which throw if an id is missing or has the wrong view type, so the layout
 * must contain every bound id. The clickable views are also kept in their own fields so unbind can
 * detach their listeners after clearing the activity's references.
 */
package com.renledex.browser.mvvm.train;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renledex.browser.R;

public class TaskEditActivity_ViewBinding implements Unbinder {
  private TaskEditActivity target;

  private View viewType;
  private View viewCurrLevel;
  private View viewTargetLevel;
  private View viewNextbt;
  private View viewGameServer;

  @UiThread
  public TaskEditActivity_ViewBinding(TaskEditActivity target) {
    // Uses the window's decor view as the root for every lookup, so it must run after
    // setContentView has installed the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskEditActivity_ViewBinding(final TaskEditActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.type, "field 'type' and method 'onViewClicked'");
    target.type = Utils.castView(view, R.id.type, "field 'type'", TextView.class);
    viewType = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has finished
    // dispatching, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mingwenLevel = Utils.findRequiredViewAsType(source, R.id.mingwen_level, "field 'mingwenLevel'", EditText.class);
    target.roleNum = Utils.findRequiredViewAsType(source, R.id.role_num, "field 'roleNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.curr_level, "field 'currLevel' and method 'onViewClicked'");
    target.currLevel = Utils.castView(view, R.id.curr_level, "field 'currLevel'", TextView.class);
    viewCurrLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.target_level, "field 'targetLevel' and method 'onViewClicked'");
    target.targetLevel = Utils.castView(view, R.id.target_level, "field 'targetLevel'", TextView.class);
    viewTargetLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextbt, "field 'nextbt' and method 'onViewClicked'");
    target.nextbt = Utils.castView(view, R.id.nextbt, "field 'nextbt'", TextView.class);
    viewNextbt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.game_server, "field 'gameServer' and method 'onViewClicked'");
    target.gameServer = Utils.castView(view, R.id.game_server, "field 'gameServer'", TextView.class);
    viewGameServer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // textView63 is bound as a field only and gets no click listener.
    target.textView63 = Utils.findRequiredViewAsType(source, R.id.textView63, "field 'textView63'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskEditActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.type = null;
    target.mingwenLevel = null;
    target.roleNum = null;
    target.currLevel = null;
    target.targetLevel = null;
    target.nextbt = null;
    target.gameServer = null;
    target.textView63 = null;

    // Removing each listener drops the reference it holds to the activity through the captured
    // target.
    viewType.setOnClickListener(null);
    viewType = null;
    viewCurrLevel.setOnClickListener(null);
    viewCurrLevel = null;
    viewTargetLevel.setOnClickListener(null);
    viewTargetLevel = null;
    viewNextbt.setOnClickListener(null);
    viewNextbt = null;
    viewGameServer.setOnClickListener(null);
    viewGameServer = null;
  }
}
