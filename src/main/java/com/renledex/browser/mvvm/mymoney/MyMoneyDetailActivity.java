/*
 * Shows the user's balance summary and links to related screens. onCreate sets the status bar
 * color, inflates the layout through data binding, lets ButterKnife bind fields in the same view
 * tree and then observes the balance. Each balance response goes to the binding's money variable
 * and is also written directly into the sum, frozen and available TextViews. Clicks open the log
 * list, the withdrawal form or the recharge screen, or close this screen.
 */
package com.renledex.browser.mvvm.mymoney;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renledex.browser.R;
import com.renledex.browser.databinding.MyMoneyDetailActivityBinding;
import com.renledex.browser.mvvm.MvvmActivity;
import com.renledex.browser.mvvm.bean.BaseBean;
import com.renledex.browser.mvvm.bean.MyMoneyBean;
import com.renledex.browser.newfram.module.coin.CoinRechargeActivity;

public class MyMoneyDetailActivity extends MvvmActivity<UserMoneyViewModel> {
    @BindView(R.id.finish)
    ImageView finish;
    @BindView(R.id.rechargeBT2)
    TextView rechargeBT2;
    @BindView(R.id.cashBt2)
    TextView cashBt2;
    @BindView(R.id.billbt)
    TextView billbt;


    /**
     * This field is bound to the cash_canall id and shows the total sum; moneyCanuse below is
     * bound to qibi_bind and shows the available amount.
     */
    @BindView(R.id.cash_canall)
    TextView mymoneyAll;
    @BindView(R.id.qibi_bind)
    TextView moneyCanuse;
    @BindView(R.id.money_frozen)
    TextView moneyFrozen;
    MyMoneyDetailActivityBinding viewDataBinding;
    @Override
    protected UserMoneyViewModel creatViewModel() {
        return new UserMoneyViewModel();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.theam_green);
        // DataBindingUtil.setContentView both sets the content view and returns the binding.
        // ButterKnife.bind must come after it so the views it looks up already exist.
        viewDataBinding = DataBindingUtil.setContentView(this, R.layout.my_money_detail_activity);
        ButterKnife.bind(this);
        initdata();
    }

    private void initdata() {
        mViewModel.getMyMoney().observe(this, new Observer<BaseBean<MyMoneyBean>>() {
            @Override
            public void onChanged(@Nullable BaseBean<MyMoneyBean> myMoneyBeanBaseBean) {
                // The response code is not checked; the data object is applied to the binding and
                // to all three TextViews as it arrives.
                viewDataBinding.setMoney(myMoneyBeanBaseBean.getData());
                mymoneyAll.setText(myMoneyBeanBaseBean.getData().getMoney_sum());
                moneyFrozen.setText(myMoneyBeanBaseBean.getData().getMoney_frozen());
                moneyCanuse.setText(myMoneyBeanBaseBean.getData().getMoney_canuse());
            }
        });
    }


    @OnClick({R.id.billbt, R.id.cashBt2, R.id.finish,R.id.rechargeBT2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.billbt:
                startActivity(new Intent(mContext, MoneyLogActivity.class));
                break;
            case R.id.cashBt2:
                startActivity(new Intent(mContext, CashActivity.class));
                break;
            case R.id.finish:
                finish();
                break;
            case R.id.rechargeBT2:
                Intent mIntent = new Intent(mContext, CoinRechargeActivity.class);
                // The extra value "1" is passed unchanged to the recharge screen.
                mIntent.putExtra("recharge_type", "1");
                startActivity(mIntent);
                break;
            default:
                break;
        }

    }
}
