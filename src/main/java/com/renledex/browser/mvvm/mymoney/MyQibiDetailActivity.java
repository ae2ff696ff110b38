/*
 * Shows one balance value from the view model's coin-center data and opens recharge or detail
 * screens on click. onCreate sets the status bar color, inflates the layout, binds views through
 * ButterKnife and only then subscribes to the view model's LiveData. Binding has to come after
 * setContentView, because the generated binding searches the window for the layout's ids. The
 * LiveData observer is tied to this activity's lifecycle, so updates stop when it is destroyed.
 */
package com.renledex.browser.mvvm.mymoney;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renledex.browser.R;
import com.renledex.browser.mvvm.MvvmActivity;
import com.renledex.browser.newfram.model.CoinCenterInfoModel;
import com.renledex.browser.newfram.module.coin.CoinDetailActivity;
import com.renledex.browser.newfram.module.coin.CoinRechargeActivity;

public class MyQibiDetailActivity extends MvvmActivity<UserMoneyViewModel> {
    @Override
    protected UserMoneyViewModel creatViewModel() {
        return new UserMoneyViewModel();
    }


    /**
     * Filled by MyQibiDetailActivity_ViewBinding, which writes to these package-private fields
     * directly; renaming a field needs the matching change there.
     */
    @BindView(R.id.rechargeBT2)
    TextView rechargeBT2;
    @BindView(R.id.cash_canall)
    TextView qibiAll;
    @BindView(R.id.qibi_bind)
    TextView qibiBind;
    @BindView(R.id.billbt)
    TextView billbt;
    @BindView(R.id.finish)
    ImageView finish;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.theam_green);
        setContentView(R.layout.my_qibi_detail_activity);
        ButterKnife.bind(this);
        initdata();
    }

    private void initdata() {
        // Passing this as lifecycle owner means onChanged runs only while the activity is at least
        // started and is removed automatically on destroy.
        mViewModel.getCoinCenterInfoData().observe(this, new Observer<CoinCenterInfoModel>() {
            @Override
            public void onChanged(@Nullable CoinCenterInfoModel coinCenterInfoModel) {
                qibiAll.setText(coinCenterInfoModel.getData().getQibiinfo().getPpc());
            }
        });
    }


    /**
     * Only these three ids route here; qibiAll and qibiBind are bound without listeners.
     */
    @OnClick({R.id.rechargeBT2, R.id.finish, R.id.billbt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rechargeBT2:
                Intent intent = new Intent(mContext, CoinRechargeActivity.class);
                // Sends an empty recharge_type, whereas UserMoneyActivity's rechargeBT sends "1"
                // and its cash_bt sends none.
                intent.putExtra("recharge_type","");
                startActivity(intent);
                break;
            case R.id.finish:
                // The call resolves to Activity.finish(), not the ImageView field of the same
                // name, because it is a method invocation.
                finish();
                break;
                case R.id.billbt:
                    startActivity(new Intent(mContext,CoinDetailActivity.class));
                    break;
        }
    }
}
