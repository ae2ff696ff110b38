/*
 * Builds and submits a task order form. initview reads the earlier selections from Intent extras,
 * shows a summary and fills in default requirement text. initData then fills the form from an
 * existing task when opened with action 1, and registers LiveData observers that turn server
 * results into dialogs. The next button runs creatTask, which checks the fields and calls
 * TrainMainViewModel.creatTask. Status 1 of that result opens a password dialog that calls
 * releaseTask. A success dialog's share button requests share info, whose observer launches
 * ShareActivity.
 */
package com.renledex.browser.mvvm.train;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renledex.browser.Ipaynow.game7724.share.ShareActivity;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.mvvm.MvvmActivity;
import com.renledex.browser.mvvm.bean.BaseBean;
import com.renledex.browser.mvvm.bean.CreatTaskBean;
import com.renledex.browser.mvvm.bean.ReleaseTaskBean;
import com.renledex.browser.mvvm.bean.TaksDetailDataBean;
import com.renledex.browser.mvvm.bean.TaskShareInfoBean;
import com.renledex.browser.mvvm.mview.MyDialog;
import com.renledex.browser.newfram.module.coin.CoinRechargeActivity;

public class TaskPersonInfoEditActivity extends MvvmActivity<TrainMainViewModel> {

    @BindView(R.id.info_left)
    TextView infoLeft;
    @BindView(R.id.title6)
    TextView title6;
    @BindView(R.id.role_num)
    TextView roleNum;
    @BindView(R.id.textView63)
    TextView textView63;
    @BindView(R.id.view)
    TextView view;
    @BindView(R.id.edit_account)
    EditText editAccount;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.edit_account_phone)
    EditText editAccountPhone;
    @BindView(R.id.edit_QQ)
    EditText editQQ;
    @BindView(R.id.textView67)
    TextView textView67;
    @BindView(R.id.edit_requirement)
    EditText editRequirement;
    @BindView(R.id.edit_price)
    EditText editPrice;
    @BindView(R.id.safe_price_note)
    ImageView safePriceNote;
    @BindView(R.id.edit_safe_price)
    EditText editSafePrice;
    @BindView(R.id.edit_effic_price)
    EditText editEfficPrice;
    @BindView(R.id.check_tv1)
    CheckBox checkTv1;
    @BindView(R.id.editText3)
    EditText editText3;
    @BindView(R.id.check_tv2)
    CheckBox checkTv2;
    @BindView(R.id.check_des1)
    TextView checkDes1;
    @BindView(R.id.check_des2)
    TextView checkDes2;
    @BindView(R.id.nextbt)
    TextView nextbt;
    @BindView(R.id.textView70)
    TextView textView70;
    @BindView(R.id.edit_time_limit)
    EditText editTimeLimit;
    @BindView(R.id.edit_game_role)
    EditText editGameRole;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.efficiency_price_note)
    ImageView efficiencyPriceNote;
    @BindView(R.id.linearLayout5)
    LinearLayout linearLayout5;
    @BindView(R.id.price_title3)
    TextView priceTitle3;
    @BindView(R.id.price_title2)
    TextView priceTitle2;
    @BindView(R.id.price_title4)
    TextView priceTitle4;
    @BindView(R.id.price_title)
    TextView priceTitle;
    @BindView(R.id.constraintLayout22)
    ConstraintLayout constraintLayout22;
    @BindView(R.id.textView68)
    TextView textView68;
    @BindView(R.id.textView69)
    TextView textView69;
    @BindView(R.id.constraintLayout13)
    ConstraintLayout constraintLayout13;
    @BindView(R.id.linearLayout6)
    LinearLayout linearLayout6;
    @BindView(R.id.linearLayout7)
    LinearLayout linearLayout7;

    /**
     * These values come from Intent extras in initview and are passed unchanged to
     * mViewModel.creatTask; no field on the form edits them.
     */
    String mingwen;
    String current_duanwei_star;
    String current_duanwei_name;
    String target_duanwei_name;
    /**
     * The empty default is overwritten in initview by getStringExtra, which yields null when the
     * extra is absent.
     */
    String target_duanwei_star = "";

    String game_id;
    String game_name;
    String type_name;
    String platform;
    String server;
    String rolenum;

    /**
     * Holds the loaded task in edit mode; it is assigned only when the detail response has code 1,
     * so it stays null for new tasks.
     */
    TaksDetailDataBean detailDataBean;

    /**
     * Stays -1 unless the launching Intent carries an "action" extra; only the value 1
     * (action_edit) triggers loading an existing task.
     */
    int action = -1;
    final int action_edit = 1;

    /**
     * Kept as fields so listener callbacks and the release observer can dismiss the dialog that is
     * currently shown; each show method builds a new instance and replaces the old one.
     */
    MyDialog releaseTaskSuccessDialog;
    MyDialog creatTaskDialog;
    /**
     * Stays "" for a new task and becomes the Intent's "taskid" in edit mode; creatTask sends it
     * as its first argument either way.
     */
    String taskid = "";

    @Override
    protected TrainMainViewModel creatViewModel() {
        return new TrainMainViewModel();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up every @BindView
        // id in the inflated views.
        setContentView(R.layout.task_person_info_edit_activity);
        ButterKnife.bind(this);
        initBackToolbar("王者荣耀代练");
        // initview runs first so the default requirement text and the checkTv2 listener are in
        // place before initData can overwrite the text or set the check state from a loaded task.
        initview();
        initData();
    }

    private void initData() {
        action = getIntent().getIntExtra("action", -1);
        if (action == action_edit) {
            taskid = getIntent().getStringExtra("taskid");
            // Loads the existing task and copies each stored value into its matching field,
            // replacing the defaults set in initview.
            mViewModel.getTaskDetailDatas(taskid).observe(this, new Observer<BaseBean<TaksDetailDataBean>>() {
                @Override
                public void onChanged(@Nullable BaseBean<TaksDetailDataBean> bean) {
                    if (bean.getCode() == 1) {
                        detailDataBean = bean.getData();
                        editPrice.setText(detailDataBean.getPrice());
                        editSafePrice.setText(detailDataBean.getSafe_price());
                        editEfficPrice.setText(detailDataBean.getEfficiency_price());
                        editTimeLimit.setText(detailDataBean.getTime_limit());
                        editRequirement.setText(detailDataBean.getRequirement());
                        editAccount.setText(detailDataBean.getGame_username());
                        editPassword.setText(detailDataBean.getGame_password());
                        editAccountPhone.setText(detailDataBean.getGame_verify());
                        editGameRole.setText(detailDataBean.getGame_role());
                        editPhone.setText(detailDataBean.getMobile());
                        editQQ.setText(detailDataBean.getQq());
                        // The server sends flags as strings: "1" means checked and any other value
                        // unchecked. Checking checkTv2 fires the listener added in initview, so
                        // editText3 becomes visible before its text is set.
                        if (detailDataBean.isIndulgence().equals("1")) {
                            checkTv1.setChecked(true);
                        } else {
                            checkTv1.setChecked(false);
                        }
                        if (detailDataBean.isAppoint_zero().equals("1")) {
                            checkTv2.setChecked(true);
                        } else {
                            checkTv2.setChecked(false);
                        }
                        editText3.setText(detailDataBean.getZero_name());
                    }
                }
            });
        }
        // Registered for every launch, because both creating and editing go through creatTask and
        // report back here.
        mViewModel.getCreatTaskLiveData().observe(this, new Observer<BaseBean<CreatTaskBean>>() {
            @Override
            public void onChanged(@Nullable BaseBean<CreatTaskBean> bean) {
                // Status 1 means the task was created and still needs a release step confirmed
                // with a password. Status 0 means the balance is too low, and status 2 means an
                // edit was saved. Any other status shows nothing.
                if (bean.getData().getStatus() == 1) {
                    showCreatTaskDialog(bean.getData().getTaskid(), bean.getData().getResultmsg());
                } else if (bean.getData().getStatus() == 0) {
                    //余额不足
                    showMoneyNotEnoughDialog(bean.getData().getResultmsg());
                } else if (bean.getData().getStatus() == 2) {
                    showReleaseTaskSuccessDialog("订单修改成功", bean.getData().getTaskid());//订单修改成功
                }
            }
        });
        // Handles the answer to releaseTask from the password dialog. A code other than 1 shows
        // the server message as a toast. Status 1 and status 2 both lead to the success dialog.
        mViewModel.getReleaseTaskLiveData().observe(this, new Observer<BaseBean<ReleaseTaskBean>>() {
            @Override
            public void onChanged(@Nullable BaseBean<ReleaseTaskBean> releaseTaskBeanBaseBean) {
                if (releaseTaskBeanBaseBean.getCode() == 1) {
                    if (releaseTaskBeanBaseBean.getData().getStatus() == 1) {
                        //成功
                        creatTaskDialog.dismiss();
                        showReleaseTaskSuccessDialog(releaseTaskBeanBaseBean.getData().getResultmsg(), releaseTaskBeanBaseBean.getData().getTaskid());
                    } else if (releaseTaskBeanBaseBean.getData().getStatus() == 0) {
                        //余额不足
                        showMoneyNotEnoughDialog(releaseTaskBeanBaseBean.getData().getResultmsg());
                    } else if (releaseTaskBeanBaseBean.getData().getStatus() == 2) {
                        //修改成功
                        creatTaskDialog.dismiss();
                        showReleaseTaskSuccessDialog("订单修改成功", releaseTaskBeanBaseBean.getData().getTaskid());
                    }
                } else {
                    showToastShort(releaseTaskBeanBaseBean.getMsg());
                }
                // Runs for every response, including failures, so the password dialog never stays
                // open after the server replies.
                if (creatTaskDialog != null) {
                    creatTaskDialog.dismiss();
                }
            }
        });
        // The share target receives title, content, url and icon under the keys it reads, plus
        // sharetype 3.
        mViewModel.getShareInfoData().observe(this, new Observer<BaseBean<TaskShareInfoBean>>() {
            @Override
            public void onChanged(@Nullable BaseBean<TaskShareInfoBean> bean) {
                Intent intent = new Intent(mContext, ShareActivity.class);
                intent.putExtra("KEY_TITLE", bean.getData().getTitle());
                intent.putExtra("KEY_CONTENT", bean.getData().getContent());
                intent.putExtra("KEY_URL", bean.getData().getUrl());
                intent.putExtra("KEY_PIC", bean.getData().getIcon());
                intent.putExtra("sharetype", 3);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a fresh password dialog each time and stores it in creatTaskDialog, so the release
     * observer dismisses this latest instance.
     */
    private void showCreatTaskDialog(String taskid, String des) {
        MyDialog.Bulder bulder = new MyDialog.Bulder(mContext);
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
            public void OnServerButtonClick(View view) {
                ActivityUtil.toWebViewActivity3(mContext, "https://www.game-portal.example/app/v2/train/agreement");
            }

            @Override
            public void OnRightButtonClick(View view) {
                // An empty password shows a toast and returns without dismissing, so the user can
                // type again in the same dialog.
                String password = bulder.getEditString();
                if (TextUtils.isEmpty(password)) {
                    showToastShort("请输入密码");
                    return;
                }
                // This taskid is the method parameter taken from the creation response, not the
                // activity field, which is still "" for a new task.
                mViewModel.releaseTask(taskid, password);
                creatTaskDialog.dismiss();

            }
        }).setDes(des);
        creatTaskDialog.show();
    }

    /**
     * Used for both a first release and an edit. The left button returns to TrainMainActivity. The
     * right button asks for share info and does not dismiss the dialog here, so sharing can be
     * requested again.
     */
    private void showReleaseTaskSuccessDialog(String des, String taskid) {
        MyDialog.Bulder bulder = new MyDialog.Bulder(mContext);
        releaseTaskSuccessDialog = bulder.build();
        bulder.setListener(new MyDialog.Bulder.Listener() {
            @Override
            public void OnLeftButtonClick(View view) {
                releaseTaskSuccessDialog.dismiss();
                startActivity(new Intent(mContext, TrainMainActivity.class));
            }

            @Override
            public void OnMiddleButtonClick(View view) {

            }

            @Override
            public void OnServerButtonClick(View view) {

            }

            @Override
            public void OnRightButtonClick(View view) {
                mViewModel.getShareInfo(taskid);
            }
        }).setShowEditTv(false).setDes(des).setLeftBtText("确定").setRightBtText("分享").setTitle("发布成功");
        // Turning off back and outside touches means the dialog can only be left through one of
        // its buttons.
        releaseTaskSuccessDialog.setCanceledOnTouchOutside(false);
        releaseTaskSuccessDialog.setCancelable(false);
        releaseTaskSuccessDialog.show();
    }

    /**
     * The right button opens CoinRechargeActivity with recharge_type "1" and then dismisses; the
     * left button only dismisses.
     */
    private void showMoneyNotEnoughDialog(String des) {
        MyDialog.Bulder bulder = new MyDialog.Bulder(mContext);
        MyDialog dialog = bulder.build();
        bulder.setListener(new MyDialog.Bulder.Listener() {
            @Override
            public void OnLeftButtonClick(View view) {
                dialog.dismiss();
            }

            @Override
            public void OnMiddleButtonClick(View view) {

            }

            @Override
            public void OnServerButtonClick(View view) {

            }

            @Override
            public void OnRightButtonClick(View view) {
                Intent intent = new Intent(mContext, CoinRechargeActivity.class);
                intent.putExtra("recharge_type", "1");
                startActivity(intent);
                dialog.dismiss();
            }
        }).setShowEditTv(false).setDes(des).setLeftBtText("知道了").setRightBtText("去充值");
        dialog.show();
    }

    /**
     * Reads the selection made on earlier screens. The three-argument creatTask call later reuses
     * the stored fields, not these local strings.
     */
    private void initview() {
        Intent intent = getIntent();
        String num = intent.getStringExtra("rolenum");
        rolenum = num;
        String currlevel = intent.getStringExtra("currlevel");
        String targetlevel = intent.getStringExtra("targetlevel");
        String platform_server = intent.getStringExtra("platform_server");
        mingwen = intent.getStringExtra("mingwen");
        editRequirement.setText(requirement_default);

        game_id = intent.getStringExtra("game_id");
        game_name = intent.getStringExtra("game_name");
        type_name = intent.getStringExtra("type_name");
        platform = intent.getStringExtra("platform");
        server = intent.getStringExtra("server");
        current_duanwei_name = intent.getStringExtra("current_duanwei_name");
        current_duanwei_star = intent.getStringExtra("current_duanwei_star");
        target_duanwei_name = intent.getStringExtra("target_duanwei_name");
        target_duanwei_star = intent.getStringExtra("target_duanwei_star");
        // For example, a rolenum extra of "30" gives "英雄数量30个".
        roleNum.setText("英雄数量" + num + "个");

        // Shows platform_server, a blank line, then the levels in color. For currlevel "A" and
        // targetlevel "B" the colored part reads "A-B " followed by mingwen.
        infoLeft.setText(Html.fromHtml(platform_server + "<br><br><font color='#fff719'>" + currlevel + "-" + targetlevel + " " + mingwen + "</font>"));

        // GONE hides editText3 and frees its space when checkTv2 is cleared. The field's text is
        // kept and is still sent by creatTask.
        checkTv2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    editText3.setVisibility(View.VISIBLE);
                } else {
                    editText3.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Checks the fields in a fixed order; the first failing check shows one toast and returns, so
     * nothing is sent until every check passes.
     */
    public void creatTask() {
        final String price = editPrice.getText().toString().trim();
        String timeliimit = editTimeLimit.getText().toString().trim();
        String username = editAccount.getText().toString().trim();
        String password = editPassword.getText().toString().trim();
        String accountPhone = editAccountPhone.getText().toString().trim();
        String qq = editQQ.getText().toString().trim();
        String phone = editPhone.getText().toString().trim();
        String requirement = editRequirement.getText().toString().trim();
        String db_role = editGameRole.getText().toString().trim();
        String safePrice = editSafePrice.getText().toString().trim();
        String efficpricre = editEfficPrice.getText().toString().trim();
        // Flags are encoded as "1"/"0", the same encoding initData reads back in edit mode.
        String isindulence = checkTv1.isChecked() ? "1" : "0";
        String istargetquanjie = checkTv2.isChecked() ? "1" : "0";
        String targetquanjiename = editText3.getText().toString().trim();

        if (TextUtils.isEmpty(price)) {
            showToastShort("请输入价格");
            return;
        } else if (Double.parseDouble(price) < 5) {
            showToastShort("请输入订单价格不低于5元");
            return;
        } else if (TextUtils.isEmpty(timeliimit)) {
            showToastShort("请输入代练时限");
            return;
        } else if (Integer.parseInt(timeliimit) < 1) {
            showToastShort("请输入代练时限不低于1小时");
            return;
        } else if (TextUtils.isEmpty(username)) {
            showToastShort("请输入游戏账号");
            return;
        } else if (TextUtils.isEmpty(password)) {
            showToastShort("请输入游戏密码");
            return;
        } else if (TextUtils.isEmpty(accountPhone)) {
            showToastShort("请输入登陆验证手机");
            return;
        } else if (TextUtils.isEmpty(qq)) {
            showToastShort("请输入联系QQ");
            return;
        } else if (TextUtils.isEmpty(phone)) {
            showToastShort("请输入联系电话");
            return;
        } else if (TextUtils.isEmpty(requirement)) {
            showToastShort("请输入代练需求");
            return;
        } else if (TextUtils.isEmpty(db_role)) {
            showToastShort("请输入账号游戏角色");
            return;
        } else if (TextUtils.isEmpty(safePrice)) {
            showToastShort("请输入安全保证金");
            return;
        } else if (Double.parseDouble(safePrice) < 10) {
            showToastShort("请输入保证金不低于10元");
            return;
        } else if (TextUtils.isEmpty(efficpricre)) {
            showToastShort("请输入效率保证金");
            return;
        } else if (Double.parseDouble(efficpricre) < 10) {
            showToastShort("请输入保证金不低于10元");
            return;
        } else if (Double.parseDouble(safePrice) > (Double.parseDouble(price) * 3)) {
            showToastShort("安全保证金不能高于三倍的订单价格");
            return;
        } else if (Double.parseDouble(efficpricre) > (Double.parseDouble(price) * 3)) {
            showToastShort("效率保证金不能高于三倍的订单价格");
            return;
        } else if (istargetquanjie.endsWith("1") && TextUtils.isEmpty(targetquanjiename)) {
            showToastShort("请输入指定英雄");
            return;
        }


        // The reply comes back through getCreatTaskLiveData, which is observed in initData. The
        // literal "1" is fixed here and is not taken from any field on the form.
        mViewModel.creatTask(taskid, game_id, game_name, "1", type_name, platform, server, mingwen, rolenum, current_duanwei_name, current_duanwei_star, target_duanwei_name, target_duanwei_star, price, timeliimit, username, password, db_role, accountPhone, phone, qq, safePrice, efficpricre, requirement, isindulence, istargetquanjie, targetquanjiename);
    }

    /**
     * 效率保证金
     */
    protected void showEfectiveMoneyNoteDialog() {
        MyDialog.Bulder bulder = new MyDialog.Bulder(mContext);
        MyDialog dialog = bulder.build();
        bulder.setListener(new MyDialog.Bulder.Listener() {
            @Override
            public void OnLeftButtonClick(View view) {
                dialog.dismiss();
            }

            @Override
            public void OnMiddleButtonClick(View view) {

            }

            @Override
            public void OnServerButtonClick(View view) {

            }

            @Override
            public void OnRightButtonClick(View view) {

            }
        }).setShowEditTv(false)
                .setShowServerTv(false)
                .setTitle("效率保证金")
                .setShowRightButton(false)
                .setDes("代练效率保证金是为了保护玩家的利益, 老板可以根据自己的情况来决定是否设为必交项. 一般来说设置的比较高, 玩家接这单就会更谨慎.")
                .setLeftBtText("知道了");
        dialog.show();
    }

    /**
     * 安全保证金
     */
    protected void showSafeMoneyNoteDialog() {
        MyDialog.Bulder bulder = new MyDialog.Bulder(mContext);
        MyDialog dialog = bulder.build();
        bulder.setListener(new MyDialog.Bulder.Listener() {
            @Override
            public void OnLeftButtonClick(View view) {
                dialog.dismiss();
            }

            @Override
            public void OnMiddleButtonClick(View view) {

            }

            @Override
            public void OnServerButtonClick(View view) {

            }

            @Override
            public void OnRightButtonClick(View view) {

            }
        }).setShowEditTv(false)
                .setShowServerTv(false)
                .setTitle("安全保证金")
                .setShowRightButton(false)
                .setDes("代练安全保证金是为了保护老板的账号安全, 如减免则不强制老板要求接手方交纳. 接手方可根据自身情况来决定是否交纳, 不交纳则老板不允许接手. 一般来说设置应该设置相对较高, 整个代练过程中账号都在接手方手上, 如果出现账密被改的情况, 则该保证金会作为老板的赔偿.")
                .setLeftBtText("知道了");
        dialog.show();
    }

    /**
     * ButterKnife binds this handler to the two note icons and the next button. Each id opens its
     * own dialog or starts the checks in creatTask.
     */
    @OnClick({R.id.safe_price_note, R.id.nextbt, R.id.efficiency_price_note})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.efficiency_price_note:
                showEfectiveMoneyNoteDialog();
                break;
            case R.id.safe_price_note:
                showSafeMoneyNoteDialog();
                break;
            case R.id.nextbt:
                creatTask();
                break;
        }
    }

    /**
     * Filled in by editRequirement.setText in initview. As an instance field initializer, it is
     * assigned when the activity is constructed, before onCreate, even though it is declared last.
     * In edit mode the loaded requirement replaces it.
     */
    String requirement_default = "QQ区登录：\n" +
            " 1、进入游戏；2、点击“与QQ好友玩”；" +
            "3、选择“切换账号”-“添加账号”输入账号即可（不准登QQ）\n" +
            "微信区登录：\n" +
            "1、联系玩家进行辅助验证；" +
            "2、登录微信号，再进入游戏点击与微信好友玩即可\n" +
            "①接单后有疑问可咨询在线客服\n" +
            "②排位订单上号记得上传好友排行榜的首图，打完上传好友排行榜的完单图。\n" +
            "③代练期间请勿私自使用号内任何物品，包括钻石、点卷、金币、体验卡等等。\n" +
            "④切勿使用外挂，不允许打广告、挂机、恶意骂人等恶意行为。\n" +
            "⑤私自联系或者回复号主以及号主好友（禁止私下交易），违反扣安全保证金\n";
}
