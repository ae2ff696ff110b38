/*
 * Base activity that pairs each screen with a view model of type T supplied by the subclass. It
 * turns the view model's load-state and failure LiveData into progress-bar and toast calls.
 * onCreate creates the view model, attaches a lifecycle observer holding both the activity and the
 * view model, and subscribes to both streams, so subclasses can use mViewModel only after
 * super.onCreate returns. The class also offers helpers that subclasses call on demand: one makes
 * the status bar transparent with content drawn beneath it, and four show fixed explanatory
 * dialogs about deposits and in-app currencies, each with only a middle button that closes it.
 */
package com.renledex.browser.mvvm;

import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.Observer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.Html;
import android.view.View;
import android.view.WindowInsets;

import com.renledex.browser.mvvm.bean.FailData;
import com.renledex.browser.mvvm.mview.MyDialog;

public abstract class MvvmActivity<T extends BaseViewModel> extends BaseActivity {
    /**
     * Set in onCreate from creatViewModel and null before that, so subclass code that touches it
     * must run after super.onCreate.
     */
    protected T mViewModel;
    private LifecycleRegistry lifecycleRegistry =  new LifecycleRegistry(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate and before the observers below, which read it.
        mViewModel = creatViewModel();
        getLifecycle().addObserver(new ActivityLifecycleObserver(this,mViewModel));
        // Observing with this activity as owner ties delivery to its lifecycle: updates arrive
        // only while it is at least started, and the observer is removed on destroy.
        mViewModel.getLoadState().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                resolveLoadState(integer);
            }
        });
        mViewModel.getLoadFailData().observe(this, new Observer<FailData>() {
            @Override
            public void onChanged(@Nullable FailData failData) {
                // Each failure posted by the view model surfaces as a short toast carrying its
                // message.
                showToastShort(failData.getMsg());
            }
        });
    }

    /**
     *  绑定加载状态 显示加载中和隐藏加载中
     */
    private void resolveLoadState(int state){
        // Any state other than begin or finish leaves the progress bar as it is.
        if(state == LoadState.LOAD_BEGAIN){
            showLoadingProgressBar();
        }else if(state == LoadState.LOAD_FINISH){
            hideLoadingProgressBar();
        }
    }

    /**
     * 创建ViewModel
     */
    protected abstract T creatViewModel();

    /**
     * Has effect only on API 21 and above; on older versions the status bar is left unchanged.
     */
    protected void setStatusBarTransparent(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v,
                                                        WindowInsets insets) {
                    // Lets the decor view apply its default handling first, then zeroes only the
                    // top inset so content is laid out under the status bar; for example, insets
                    // of left 0, top 63, right 0, bottom 126 come back as 0, 0, 0, 126, which
                    // keeps the bottom padding.
                    WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
                    return defaultInsets.replaceSystemWindowInsets(
                            defaultInsets.getSystemWindowInsetLeft(), 0,
                            defaultInsets.getSystemWindowInsetRight(),
                            defaultInsets.getSystemWindowInsetBottom());
                }
            });
            // Asks for a new insets pass so the listener applies right away instead of waiting for
            // a later layout change.
            ViewCompat.requestApplyInsets(decorView);
            // Clears the bar's colour so the content drawn beneath it shows through.
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
    }

    /**
     * Shows the safety deposit explanation; its message is a plain string with newlines rather
     * than HTML.
     */
    protected void showSafeMoneyNoteDialog() {
        MyDialog.Bulder myDialogBulder = new MyDialog.Bulder(mContext);
        // The dialog is built first and held final so the listener can dismiss it; the setters
        // that follow are called on the same builder.
        final MyDialog dialog = myDialogBulder.build();
        myDialogBulder.setShowEditTv(false)
                .setShowRightBt(false)
                .setShowMiddbt(true)
                .setShowLeftBt(false)
                .setTitle("什么是安全保证金？")
                .setDes("安全保证金是对上家游戏账号安全进行一种保障，下家接手代练前须预缴此金额，当在代练中出现安全问题，即以此金额赔付给上家。\n" +
                        "涉及安全保证金的情况：\n" +
                        "①游戏内虚拟物品的安全（包括下家代练期间获得的金币点券）\n" +
                        "②私自联系或者回复号主以及号主好友\n" +
                        "③使用第三方软件或非法手段代练带来的风险\n" +
                        "④账号密码的安全信息\n" +
                        "⑤原游戏角色经验，胜点，净胜场数经代练后不增反减。")
                .setListener(new MyDialog.Bulder.Listener() {
                    @Override
                    public void OnMiddleButtonClick(View v) {
                        // The middle button is the only one shown, so it is the only button that
                        // closes the dialog; the other callbacks are left empty.
                        dialog.dismiss();
                    }

                    @Override
                    public void OnLeftButtonClick(View v) {

                    }

                    @Override
                    public void OnRightButtonClick(View v) {

                    }

                    @Override
                    public void OnServerButtonClick(View v) {

                    }
                });
        dialog.show();
    }

    /**
     * Shows the efficiency deposit explanation; the text goes through Html.fromHtml so the br tags
     * become line breaks.
     */
    protected void showEfectiveMoneyNoteDialog() {
        MyDialog.Bulder myDialogBulder = new MyDialog.Bulder(mContext);
        final MyDialog dialog = myDialogBulder.build();
        myDialogBulder.setShowEditTv(false)
                .setShowRightBt(false)
                .setShowMiddbt(true)
                .setShowLeftBt(false)
                .setTitle("什么是效率保证金？")
                .setDes(Html.fromHtml("效率保证金是对上家发布的代练要求进行一种效率保障，下家代练前须预缴此金额，当代练中出现效率问题，即以此金额赔付给上家。" +
                        "涉及效率保证金的情况：<br/>" +
                        "①逬度与时间问题（超时、时间进度不成正比、代练时限过四分之一进度未达五分之-)<br/>" +
                        "②接手订单3小时内未开始代练<br/>" +
                        "③代练中停滞18小时以上未进行代练且进度时间严重不成正比<br/>" +
                        "④正常提交异常且上家处理好后，下家超过12小时未继续代练<br/>" +
                        "⑤下家在代练中未及时上传截图，首图完单图5元/张<br/>" +
                        "⑥下家原因撤单或提交异常终止代练（如：上家我有事要撤单，你不同意的话我再取消撤销继续代练，此类也视为中途撤单。）"));
        // The listener is set in a separate call after setDes, on the same builder as the chained
        // setters.
        myDialogBulder.setListener(new MyDialog.Bulder.Listener() {
            @Override
            public void OnMiddleButtonClick(View v) {
                dialog.dismiss();
            }

            @Override
            public void OnLeftButtonClick(View v) {

            }

            @Override
            public void OnRightButtonClick(View v) {

            }

            @Override
            public void OnServerButtonClick(View v) {

            }
        });
        dialog.show();
    }

    /**
     * Shows the explanation of the withdrawable currency; font tags colour each heading and br
     * tags separate the sections.
     */
    protected void showMoneyNoteDialog() {
        MyDialog.Bulder myDialogBulder = new MyDialog.Bulder(mContext);
        final MyDialog dialog = myDialogBulder.build();
        myDialogBulder.setShowEditTv(false)
                .setShowRightBt(false)
                .setShowMiddbt(true)
                .setShowLeftBt(false)
                .setTitle("货币说明")
                .setDes(Html.fromHtml("<font color = '#333333'>什么是代练资金？</font><br/>" +
                        "    代练资金是针对7724游戏平台代练功能的通用货币，玩家可以使用代练资金在代练功能中进行消费，代练资金可以随时提现。<br/><br/>" +
                        "<font color = '#333333'>如何获得代练资金？</font><br/>" +
                        "玩家可以通过7724游戏盒充值或完成代练订单获得代练资金，随时可以提现。<br/><br/>" +
                        "<font color = '#333333'>代练资金能做什么？</font><br/>" +
                        "目前支持代练费用的支付以及提现功能。</font><br/><br/>" +
                        "<font color = '#333333'>代练资金提现规则：</font><br/>" +
                        "    为了保证您的资产安全，请在使用代练资金之前务必完成实名认证以及保管好自己的账号密码；代练资金暂时只支持100元额度以上的金额提现，提现成功后由有客服进行快速审核提现金额会自动打到您的提现账户中。"));
        myDialogBulder.setListener(new MyDialog.Bulder.Listener() {
            @Override
            public void OnMiddleButtonClick(View v) {
                dialog.dismiss();
            }

            @Override
            public void OnLeftButtonClick(View v) {

            }

            @Override
            public void OnRightButtonClick(View v) {

            }

            @Override
            public void OnServerButtonClick(View v) {

            }
        });
        dialog.show();
    }

    /**
     * Shows the explanation of the coin currency, laid out like showMoneyNoteDialog with coloured
     * headings and br breaks.
     */
    protected void showCoinNoteDialog() {
        MyDialog.Bulder myDialogBulder = new MyDialog.Bulder(mContext);
        final MyDialog dialog = myDialogBulder.build();
        myDialogBulder.setShowEditTv(false)
                .setShowRightBt(false)
                .setShowMiddbt(true)
                .setShowLeftBt(false)
                .setTitle("奇币说明")
                .setDes(Html.fromHtml("<font color = '#333333'>什么是奇币？</font><br/>" +
                        "    奇币是针对7724平台的h5游戏的通用货币，玩家可以通过使用奇币在游戏中进行消费。<br/><br/>" +
                        "<font color = '#333333'>如何获得奇币？</font><br/>" +
                        "1、玩家可以通过7724游戏盒：我的-我的资产-充值奇币；<br/>" +
                        "2、我的-积分商城：兑换、参与平台活动获得。<br/><br/>" +
                        "<font color = '#333333'>奇币使用规则：</font><br/>" +
                        "为了保证您的资金安全，请在使用奇币之前务必完成实名认证以及保管好自己的账号密码，暂时不支持提现。<br/><br/>" +
                        "<font color = '#333333'>奇币特别说明：</font><br/>" +
                        "为了增加盒子内容的丰富度，盒子新版新增手游和BT手游版块供各位玩家体验，因刚上线体验，奇币暂时还不能用于手游和BT手游充值，奇币依然只能用于H5游戏充值。若后续手游、BT手游可以提供奇币充值，会另行通知大家。"));

        myDialogBulder.setListener(new MyDialog.Bulder.Listener() {
            @Override
            public void OnMiddleButtonClick(View v) {
                dialog.dismiss();
            }

            @Override
            public void OnLeftButtonClick(View v) {

            }

            @Override
            public void OnRightButtonClick(View v) {

            }

            @Override
            public void OnServerButtonClick(View v) {

            }
        });
        dialog.show();
    }
}
