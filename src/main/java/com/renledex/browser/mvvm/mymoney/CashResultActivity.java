/*
 * Shows the confirmation after a withdrawal. onCreate reads the account, name and money strings
 * that CashActivity put in the intent extras and writes them into three bound TextViews. Nothing
 * is observed from its view model.
 */
package com.renledex.browser.mvvm.mymoney;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renledex.browser.R;
import com.renledex.browser.mvvm.MvvmActivity;

public class CashResultActivity extends MvvmActivity<UserMoneyViewModel> {
    @BindView(R.id.account)
    TextView account;

    @Override
    protected UserMoneyViewModel creatViewModel() {
        return new UserMoneyViewModel();
    }
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.name)
    TextView name;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cash_result_activity);
        ButterKnife.bind(this);
        initBackToolbar("提现成功");
        Intent intent = getIntent();
        // getStringExtra returns null for an absent extra, and string concatenation then renders
        // it as the text "null".
        String accountget = intent.getStringExtra("account");
        String nameget = intent.getStringExtra("name");
        String moneyGet = intent.getStringExtra("money");
        account.setText(""+accountget);
        // A unit suffix is appended to the amount string; no number parsing or formatting is
        // applied.
        money.setText(moneyGet+"元");
        name.setText(""+nameget);

    }
}
