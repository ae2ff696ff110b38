/*
 * Runs the screen for asking to revoke a task order: onCreate reads the task id, a role flag, the
 * price cap and two deposit amounts from the launching intent, then initData shows the caps and
 * starts loading revoke reasons from the view model. The reason list arrives through LiveData into
 * revokereasons, which the bottom reason picker reads. The submit button checks the form and then
 * opens a password dialog. Only that dialog's right button sends the revoke request, and the reply
 * LiveData observed in initData decides whether the screen closes with RESULT_OK.
 */
package com.renledex.browser.mvvm.train;

import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.mvvm.MvvmActivity;
import com.renledex.browser.mvvm.bean.BaseBean;
import com.renledex.browser.mvvm.bean.ReceiptTaskBean;
import com.renledex.browser.mvvm.bean.RevokeReasonBean;
import com.renledex.browser.mvvm.mview.MyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RevokeTrainActivity extends MvvmActivity<TrainMainViewModel> {

    @BindView(R.id.toolbar_title_text)
    TextView toolbarTitleText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.item1_des)
    TextView item1Des;
    @BindView(R.id.textView73)
    TextView textView73;
    @BindView(R.id.item1_edit)
    EditText item1Edit;
    @BindView(R.id.textView75)
    TextView textView75;
    @BindView(R.id.item1)
    ConstraintLayout item1;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.item2_des)
    TextView item2Des;
    @BindView(R.id.textView74)
    TextView textView74;
    @BindView(R.id.item2_edit)
    EditText item2Edit;
    @BindView(R.id.textView76)
    TextView textView76;
    @BindView(R.id.item2)
    ConstraintLayout item2;
    @BindView(R.id.textView78)
    TextView textView78;
    @BindView(R.id.title3)
    TextView title3;
    @BindView(R.id.textView79)
    TextView textView79;
    @BindView(R.id.imageView7)
    ImageView imageView7;
    @BindView(R.id.textView80)
    TextView textView80;
    @BindView(R.id.item4_dit)
    EditText item4Dit;
    @BindView(R.id.item3)
    ConstraintLayout item3;
    @BindView(R.id.submit)
    TextView submit;

    /**
     * Stays null until the reason LiveData first delivers, and showResonDialog refuses to open
     * while it is null.
     */
    List<String> revokereasons;
    /**
     * The value "2" switches the two item titles and the confirmation wording to the other side's
     * view; onCreate overwrites this default with the intent extra.
     */
    String ismaster = "1";
    String id = "";
    String safemoney="";
    String trainprice = "";
    String effectmoney="";
    /**
     * Cap for the compensation input: efficiency deposit plus safety deposit, for example
     * effectmoney "30" and safemoney "50" give 80.0.
     */
    double moneyall = 0;

    @Override
    protected TrainMainViewModel creatViewModel() {
        return new TrainMainViewModel();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.revoke_train_activity);
        ButterKnife.bind(this);
        initBackToolbar("申请撤销订单");
        initview();

        // Task id later passed unchanged to confirmrevoketask.
        id = getIntent().getStringExtra("taskid");

        ismaster = getIntent().getStringExtra("ismaster");

        effectmoney = getIntent().getStringExtra("effectmoney");
        // A missing or blank deposit becomes "0", so the parseDouble calls below always get a
        // number for both deposits.
        if (effectmoney == null || effectmoney.trim().isEmpty()){
            effectmoney = "0";
        }
        safemoney = getIntent().getStringExtra("safemoney");
        if (safemoney == null || safemoney.trim().isEmpty()){
            safemoney = "0";
        }
        trainprice = getIntent().getStringExtra("price");
        // Computed here, before initData, because both the label text and the compensation check
        // read it.
        moneyall = Double.parseDouble(effectmoney)+Double.parseDouble(safemoney);
        // Must run after the extras are read, since it formats them into the labels.
        initData();

    }


    private void initData() {

        // Only "2" rewrites the titles; any other role value keeps the titles from the layout.
        if (ismaster.equals("2")) {
            //陪练
            title1.setText("要求支付代练费（收入）");
            title2.setText("愿意赔偿保证金（支出）");
        }
        item1Des.setText("最高" + trainprice + "元");
        // moneyall is a double, so the text shows e.g. "80.0" while the two deposits keep their
        // original string form.
        item2Des.setText(
                "最多" + moneyall + "元(安全保证金" + safemoney + "元，效率保证金" + effectmoney + "元）"
        );
        // The request fires before the observers below are attached; LiveData hands its latest
        // value to a new active observer, so an early reply still reaches them.
        mViewModel.getRevokeReson(ismaster);


        mViewModel.getRevokeReason().observe(this, new Observer<BaseBean<RevokeReasonBean>>() {
            @Override
            public void onChanged(@Nullable BaseBean<RevokeReasonBean> reasonBeanBaseBean) {
                // Each reply replaces the whole list used by the picker.
                revokereasons = reasonBeanBaseBean.getData().getReason();
            }
        });

        mViewModel.getConfirmrevoketaskLiveData().observe(this, new Observer<BaseBean<ReceiptTaskBean>>() {
            @Override
            public void onChanged(@Nullable BaseBean<ReceiptTaskBean> receiptTaskBeanBaseBean) {
                // Only result 1 sets RESULT_OK for the caller and closes the screen; any other
                // result shows the server message and leaves the form filled in for another try.
                if (receiptTaskBeanBaseBean.getData().getResult() ==1){
                    //撤单成功
                    showToastShort("撤单成功");
                    setResult(Activity.RESULT_OK);
                    finish();
                }else {
                    showToastShort(receiptTaskBeanBaseBean.getData().getResultmsg());
                }
            }
        });

    }

    private void initview() {

    }

    /**
     * Shows a full-width list of the loaded reasons anchored at the bottom; the picked reason is
     * written into textView79, whose text showCreatTaskDialog later submits as the reason.
     */
    private void showResonDialog() {
        if (revokereasons ==null){
            showToastShort("获取任务列表失败");
            return;
        }

        final Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_content_revoke_reason, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // Stretches the content to the screen width so the sheet spans the display.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();

        ListView listview = contentView.findViewById(R.id.listview);

        // SimpleAdapter binds map keys to view ids, so each reason is wrapped in a one-entry map
        // under "name", matching the from/to arrays below.
        List<Map<String, String>> data = new ArrayList<>();
        for (
                String a : revokereasons) {
            Map<String, String> map = new HashMap<>();
            map.put("name", a);
            data.add(map);
        }
        SimpleAdapter adapter = new SimpleAdapter(
                mContext,
                data,
                R.layout.dialog_item_tv,
                new String[]{"name"},
                new int[]{R.id.textview});
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexing revokereasons directly works because the adapter rows were built from
                // it in the same order.
                textView79.setText(revokereasons.get(position));
                bottomDialog.dismiss();
            }
        });

    }

    /**
     * Both views are wired to this method by the binding class; the view id picks the action.
     */
    @OnClick({R.id.textView79, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.textView79:
                showResonDialog();
                break;
            case R.id.submit:
                showCreatTaskDialog();
                break;
        }
    }

    /**
     * Kept as a field so the listener callbacks, built before it is shown, can dismiss it.
     */
    private MyDialog creatTaskDialog;

    private void showCreatTaskDialog() {
        // The reason is read back from the picker's text view, so the layout's placeholder text
        // means no reason has been chosen yet.
        final String reson = textView79.getText().toString();
        final String note = item4Dit.getText().toString();
        final String price = item1Edit.getText().toString();
        final String payfor = item2Edit.getText().toString();

        // Checks run in a fixed order: reason chosen, note present when the reason is the "其他"
        // entry, both amounts filled, then both caps; the first failure shows a toast and stops.
        if (reson.equals("请选择")) {
            showToastShort("请选择撤单原因");
            return;
        }

        if (reson.equals("其他") && TextUtils.isEmpty(note)) {
            showToastShort("请输入补充原因");
            return;
        }

        if (TextUtils.isEmpty(price)) {
            showToastShort("请输入代练费用");
            return;
        }
        if (TextUtils.isEmpty(payfor)) {
            showToastShort("请输入赔偿金");
            return;
        }

        // Caps allow equality: with trainprice "100", an entry of 120 is rejected and 100 passes.
        if (Integer.parseInt(price)>Double.parseDouble(trainprice)){
            showToastShort("代练费用最多"+trainprice+"元，请输入不大于"+trainprice+"元代练费用");
            return;
        }
        // Compared against the summed deposits; with moneyall 80.0, an entry of 80 passes and 81
        // is rejected.
        if (Integer.parseInt(payfor)>moneyall){
            showToastShort("保证金最多"+moneyall+"元，请输入不大于"+moneyall+"元保证金");
            return;
        }

        String des;
        // The role decides which entered amount is described as received and which as paid; the
        // font tags are turned into colored text by Html.fromHtml when passed to setDes.
        if (ismaster.equals("2")) {
            //陪练
            des = "您将获赔<font color = '#f55858'>" + price+"元</font>代练费，支付<font color = '#f55858'>" + payfor+"元</font>保证金<br/>" +
                    "<font color = '#f55858'>申请撤销订单前尽量先通过截图证明功能与对方进行沟通，避免造成不必要的损失！</font>";

        } else {
            //师傅
            des = "您将获赔<font color = '#f55858'>" + payfor+"元</font>保证金，支付<font color = '#f55858'>" + price+"元</font>代练费<br/>" +
                    "<font color = '#f55858'>申请撤销订单前尽量先通过截图证明功能与对方进行沟通，避免造成不必要的损失！</font>";

        }

        final MyDialog.Bulder bulder = new MyDialog.Bulder(mContext);
        creatTaskDialog = bulder.build();
        bulder.setListener(new MyDialog.Bulder.Listener() {
            @Override
            public void OnLeftButtonClick(View view) {
                creatTaskDialog.dismiss();
            }

            @Override
            public void OnMiddleButtonClick(View view) {

            }

            @Override
            public void OnRightButtonClick(View view) {
                // Password comes from the dialog's input field; when it is empty the dialog stays
                // open so it can be typed.
                String pw = bulder.getEditString();
                if (TextUtils.isEmpty(pw)) {
                    showToastShort("请输入密码");
                    return;
                }
                // Outcome arrives later through the confirmrevoketask LiveData observer registered
                // in initData, not here.
                mViewModel.confirmrevoketask(id, pw, price, payfor, reson, note);
                creatTaskDialog.dismiss();
            }

            @Override
            public void OnServerButtonClick(View view) {
                // Opens the service agreement page in a web view screen without closing the
                // dialog.
                ActivityUtil.toWebViewActivity3(mContext, "https://www.app-portal.example/app/v2/train/agreement");
            }
        }).setDes(Html.fromHtml(des));

        creatTaskDialog.show();
    }
}
