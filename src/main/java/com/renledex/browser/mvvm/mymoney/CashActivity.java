/*
 * Lets the user request a withdrawal. onCreate binds the views, wires the payout-type radio group
 * and the cash-post observer in initview, then observes the balance in initdata so that cashCanall
 * and money_canuse are filled. Tapping btall copies money_canuse into the amount field. Tapping
 * cash_bt reads the three text fields into shared fields, checks that none is empty and hands them
 * to the view model. When the post result has code 1 and result "1", the cash-post observer reads
 * those saved fields again, passes them as extras to CashResultActivity and finishes this screen;
 * any other outcome shows a toast.
 */
package com.renledex.browser.mvvm.mymoney;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renledex.browser.R;
import com.renledex.browser.mvvm.MvvmActivity;
import com.renledex.browser.mvvm.bean.BaseBean;
import com.renledex.browser.mvvm.bean.CashDataBean;
import com.renledex.browser.mvvm.bean.MyMoneyBean;

public class CashActivity extends MvvmActivity<UserMoneyViewModel> {

    /**
     * Available balance parsed from the latest code-1 balance response. It stays 0 until one
     * arrives, so tapping btall before then writes "0.0" into the amount field.
     */
    double money_canuse = 0;
    @BindView(R.id.cash_bt)
    TextView cashBt;
    @BindView(R.id.cash_canall)
    TextView cashCanall;
    @BindView(R.id.record_recycleview)
    RecyclerView recordRecycleview;
    @BindView(R.id.edit_money_num)
    EditText editMoneyNum;
    @BindView(R.id.btall)
    TextView btall;
    @BindView(R.id.radio_ali)
    RadioButton radioAli;
    @BindView(R.id.radio_card)
    RadioButton radioCard;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.edit_first)
    EditText editFirst;
    @BindView(R.id.edit_second)
    EditText editSecond;
    /**
     * Values captured in postCash at the moment of submission. The cash-post observer forwards
     * them to the result screen, so it shows what was sent rather than whatever the fields hold
     * later.
     */
    String cashmoney, editfirsttext, editSecondText;

    @Override
    protected UserMoneyViewModel creatViewModel() {
        return new UserMoneyViewModel();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cash_activity);
        // Binding must follow setContentView so the views exist, and must precede initview and
        // initdata because both use the bound fields.
        ButterKnife.bind(this);
        initview();
        initdata();
    }

    private void initdata() {
        mViewModel.getMyMoney().observe(this, new Observer<BaseBean<MyMoneyBean>>() {
            @Override
            public void onChanged(@Nullable BaseBean<MyMoneyBean> myMoneyBeanBaseBean) {
                // Only code 1 is treated as success. Double.parseDouble throws
                // NumberFormatException if money_canuse is not a numeric string.
                if (myMoneyBeanBaseBean.getCode() == 1) {
                    //正常
                    money_canuse = Double.parseDouble(myMoneyBeanBaseBean.getData().getMoney_canuse());
                    // Shows the server string rather than the parsed double, so its formatting is
                    // kept: "12.50" is displayed as is while money_canuse becomes 12.5.
                    cashCanall.setText("" + myMoneyBeanBaseBean.getData().getMoney_canuse());
                } else {
                    showToastShort(myMoneyBeanBaseBean.getMsg());
                    //失败
                }

            }
        });
    }

    private void initview() {
        initBackToolbar("我要提现");
        // Only the two input hints change here; the payout type itself is read again from the
        // radio buttons in postCash.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (radioCard.isChecked()) {
                    editFirst.setHint("请输入收款银行卡账号");
                    editSecond.setHint("请输入开户银行姓名");
                } else if(radioAli.isChecked()){
                    editFirst.setHint("请输入收款支付宝账号");
                    editSecond.setHint("请输入支付宝姓名");
                }
            }
        });
        mViewModel.getCashPost().observe(this, new Observer<BaseBean<CashDataBean>>() {
            @Override
            public void onChanged(@Nullable BaseBean<CashDataBean> cashDataBeanBaseBean) {
                // Two levels of outcome: code 1 means the response itself succeeded, and result
                // "1" inside the data means the withdrawal was accepted. Each failure level shows
                // its own message.
                if (cashDataBeanBaseBean.getCode() == 1) {
                    if(cashDataBeanBaseBean.getData().getResult().equals("1")){
                        Intent intent = new Intent(mContext,CashResultActivity.class);
                        intent.putExtra("account",editfirsttext);
                        intent.putExtra("name",editSecondText);
                        intent.putExtra("money",cashmoney);
                        startActivity(intent);
                        // Finishing removes the form from the back stack, so going back from the
                        // result screen does not return to it.
                        finish();
                    }else{
                        showToastLong(cashDataBeanBaseBean.getData().getResultmsg());
                    }

                } else {
                    showToastLong(cashDataBeanBaseBean.getMsg());
                }
            }
        });

    }

    @OnClick({R.id.cash_bt, R.id.btall})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cash_bt:
                postCash();
                break;
            case R.id.btall:
                // Concatenation prints the double in Java's default form, so a balance of 12.5
                // becomes "12.5".
                editMoneyNum.setText("" + money_canuse);
                break;
        }
    }

    private void postCash() {
        cashmoney = editMoneyNum.getText().toString();
        editfirsttext = editFirst.getText().toString();
        editSecondText = editSecond.getText().toString();
        // The default of "1" is sent when neither radio button is checked, which is the same value
        // radioAli produces; radioCard produces "2".
        String tixian_type = "1";
        if (radioAli.isChecked()) {
            tixian_type = "1";
        } else if (radioCard.isChecked()) {
            tixian_type = "2";
        }
        // Checks run in order amount, account, name. The first empty one shows its toast and
        // nothing is posted. Only emptiness is checked, so the amount string is sent exactly as
        // typed.
        if (TextUtils.isEmpty(cashmoney)) {
            showToastShort("请输入提现金额");
        } else if (TextUtils.isEmpty(editfirsttext)) {
            showToastShort("请输入提现账号");
        } else if (TextUtils.isEmpty(editSecondText)) {
            showToastShort("请输入提现账号姓名");
        } else {
            // The third argument is always passed as an empty string.
            mViewModel.cashPost(cashmoney, tixian_type, "",editfirsttext,editSecondText);
        }
    }

}
