/*
 * Summary screen listing a money total, frozen and usable amounts, a coin total and the
 * pay-password state, with entries that open detail, recharge, cash and password screens. onCreate
 * binds views and subscribes two lifecycle-bound observers to the view model's LiveData. onRestart
 * calls the same view model getters again when the user returns. The coin observer also records
 * the pay-password state in psdtate, and the click handler reads it to pick a screen. Until that
 * data arrives, the password entry does nothing.
 */
package com.renledex.browser.mvvm.mymoney;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renledex.browser.R;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.mvvm.MvvmActivity;
import com.renledex.browser.mvvm.bean.BaseBean;
import com.renledex.browser.mvvm.bean.MyMoneyBean;
import com.renledex.browser.newfram.model.CoinCenterInfoModel;
import com.renledex.browser.newfram.module.coin.CoinPayPwdActivity;
import com.renledex.browser.newfram.module.coin.CoinRechargeActivity;
import com.renledex.browser.newfram.module.coin.CoinSetPayPwdActivity;

public class UserMoneyActivity extends MvvmActivity<UserMoneyViewModel> {
    @Override
    protected UserMoneyViewModel creatViewModel() {
        return new UserMoneyViewModel();
    }

    /**
     * Written directly by UserMoneyActivity_ViewBinding; ids and field names differ in places, for
     * example cash_bt binds qibiRecharge and qibi_bind binds moneyCanuse.
     */
    @BindView(R.id.cashBt)
    TextView cashBt;
    @BindView(R.id.cash_bt)
    TextView qibiRecharge;
    @BindView(R.id.money_frozen)
    TextView moneyFrozen;
    @BindView(R.id.rechargeBT)
    TextView rechargeBT;
    @BindView(R.id.qibi_game_num)
    TextView qibiGameNum;
    @BindView(R.id.money_note)
    ImageView moneyNote;
    @BindView(R.id.coin_note)
    ImageView coinNote;
    @BindView(R.id.coin_all)
    TextView coinAll;
    @BindView(R.id.cash_canall)
    TextView mymoneyAll;
    @BindView(R.id.qibi_bind)
    TextView moneyCanuse;
    @BindView(R.id.passwrodstate)
    TextView passwrodstate;
    @BindView(R.id.train_item)
    ConstraintLayout trainItem;
    @BindView(R.id.qibi_item)
    ConstraintLayout qibiItem;
    @BindView(R.id.pay_password_item)
    ConstraintLayout payPasswordItem;

    /**
     * Pay-password state from the latest coin data: -1 before any arrives, 1 when set, any other
     * value is handled as not set.
     */
    int psdtate = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usercenter_money);
        ButterKnife.bind(this);
        initview();
        initData();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mViewModel.getCoinCenterInfoData();
        mViewModel.getMyMoney();

    }

    private void initData() {
        // Copies sum, frozen and usable amounts from the money response into three text views on
        // each emission.
        mViewModel.getMyMoney().observe(this, new Observer<BaseBean<MyMoneyBean>>() {
            @Override
            public void onChanged(@Nullable BaseBean<MyMoneyBean> myMoneyBeanBaseBean) {
                mymoneyAll.setText(myMoneyBeanBaseBean.getData().getMoney_sum());
                moneyFrozen.setText(myMoneyBeanBaseBean.getData().getMoney_frozen());
                moneyCanuse.setText(myMoneyBeanBaseBean.getData().getMoney_canuse());
            }
        });

        mViewModel.getCoinCenterInfoData().observe(this, new Observer<CoinCenterInfoModel>() {
            @Override
            public void onChanged(@Nullable CoinCenterInfoModel coinCenterInfoModel) {
                // Logs the whole model under an empty tag before reading from it.
                LogHelper.e("", "CoinCenterInfoModel " + coinCenterInfoModel.toString());
                coinAll.setText(coinCenterInfoModel.getData().getQibiinfo().getPpc());
                int isSetPayPwd = coinCenterInfoModel.getData().getQibiinfo().getIsSetPayPwd();
                // Only the exact value 1 shows the "已设置" label; 0, -1 or any other value shows
                // "未设置".
                passwrodstate.setText(isSetPayPwd == 1 ? "已设置" : "未设置");
                // Saved so the pay_password_item click can choose between the change and set
                // screens without re-reading the LiveData.
                psdtate = isSetPayPwd;
            }
        });
    }

    private void initview() {
        initBackToolbar("总资产");
    }


    /**
     * cashBt and cash_bt are different ids: cashBt opens CashActivity, cash_bt opens recharge.
     */
    @OnClick({R.id.cashBt, R.id.cash_bt, R.id.money_note, R.id.coin_note,
            R.id.qibi_item, R.id.rechargeBT,R.id.train_item,R.id.pay_password_item})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.train_item:
                startActivity(new Intent(this,MyMoneyDetailActivity.class));
                break;
            case R.id.qibi_item:
                startActivity(new Intent(this,MyQibiDetailActivity.class));
                break;
            case R.id.cash_bt:
                // Starts recharge with no recharge_type extra, unlike rechargeBT below which
                // passes "1".
                startActivity(new Intent(mContext, CoinRechargeActivity.class));
                break;
            case R.id.cashBt:
                startActivity(new Intent(mContext, CashActivity.class));
                break;
            case R.id.money_note:
                showMoneyNoteDialog();
                break;
            case R.id.coin_note:
                showCoinNoteDialog();
                break;
            case R.id.pay_password_item:

                // -1: pay password state not loaded yet
                if (psdtate == -1) {
                    // Returning rather than breaking is equivalent here, since nothing follows the
                    // switch.
                    return;
                }
                // For example, coin data with isSetPayPwd 1 leaves psdtate 1 and opens
                // CoinPayPwdActivity; a value of 0 opens CoinSetPayPwdActivity.
                if (psdtate == 1) {
                    startActivity(new Intent(mContext, CoinPayPwdActivity.class));
                } else {
                    startActivity(new Intent(mContext, CoinSetPayPwdActivity.class));

                }
                break;
            case R.id.rechargeBT:
                intent = new Intent(mContext, CoinRechargeActivity.class);
                intent.putExtra("recharge_type","1");
                startActivity(intent);
                break;

        }
    }
}
