/*
 * Shows one task order and runs its actions. The task id comes from the "id" query parameter of a
 * VIEW intent's URI or from an "id" extra. onCreate reads the intent, initdata registers LiveData
 * observers on TrainMainViewModel, and initview builds the RecyclerView and its TaksDetailAdapter.
 * Each detail response fills the adapter, the compensation line and two action buttons that
 * getButton sets up from integer codes. A button click calls a view model action or opens another
 * screen, and most action observers request the detail again. The fields id, from, data and the
 * two dialog fields are shared by the observers, button listeners and dialogs.
 */
package com.renledex.browser.mvvm.train;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.share.ShareActivity;
import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.mvvm.MvvmActivity;
import com.renledex.browser.mvvm.bean.BaseBean;
import com.renledex.browser.mvvm.bean.ReceiptTaskBean;
import com.renledex.browser.mvvm.bean.RevokeBean;
import com.renledex.browser.mvvm.bean.TaksDetailDataBean;
import com.renledex.browser.mvvm.bean.TaskShareInfoBean;
import com.renledex.browser.mvvm.mview.MyDialog;
import com.renledex.browser.newfram.module.coin.CoinRechargeActivity;
import com.renledex.browser.newfram.module.main.user.CustomerListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ImageAdapter.ImageAddListener so the adapter can report image-add clicks and checkbox
 * changes back to this screen.
 */
public class TaskDetailActivity extends MvvmActivity<TrainMainViewModel> implements ImageAdapter.ImageAddListener {


    /**
     * Holds the detail rows. It is given its layout manager and adapter in initview.
     */
    @BindView(R.id.superwipe)
    RecyclerView superwipe;
    /**
     * Left action button. getButton sets its look and click action from the detail's getLeftbtn
     * code.
     */
    @BindView(R.id.bt_left)
    TextView btLeft;
    /**
     * Right action button. getButton sets it from getRightbtn, and oncheck also recolours it.
     */
    @BindView(R.id.bt_right)
    TextView btRight;
    /**
     * Created in initview. The detail observer pushes each successful response into it, and the
     * code 7 click reads the checked standards back from it.
     */
    TaksDetailAdapter adapter;
    /**
     * Root layout. initview makes it take focus.
     */
    @BindView(R.id.rootview)
    ConstraintLayout rootview;
    /**
     * Shown only when the detail carries a non-empty compensation text, and hidden otherwise.
     */
    @BindView(R.id.revoke_msg)
    TextView revokeMsg;
    /**
     * Task id sent with every request. It is replaced in onCreate and becomes null if the URI has
     * no "id" parameter or the intent has no "id" extra.
     */
    String id = "";
    private ArrayList<String> mSelectPath;
    private int REQUEST_IMAGE = 2;
    /**
     * Read from the "from" extra, defaulting to 0. It is passed with id on every detail request.
     */
    int from = 0;
    /**
     * Read from the "tasksate" extra, defaulting to -1. It is only handed to the adapter in
     * initview.
     */
    int tasksate = -1;

    /**
     * Factory hook used by MvvmActivity to obtain mViewModel. It returns a new instance on each
     * call.
     */
    @Override
    protected TrainMainViewModel creatViewModel() {
        return new TrainMainViewModel();
    }

    /**
     * Requests the detail again on every resume, so the screen is current after returning from the
     * edit, upload, recharge or revoke screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // On first launch this adds to the request already made in initdata, so the detail is
        // fetched twice at start.
        mViewModel.getTaskDetailDatas(id, from);

    }

    /**
     * The order matters: bind views, read id and from, register observers, then build the list.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_task_detail_activity);
        ButterKnife.bind(this);
        String action = getIntent().getAction();
        from = getIntent().getIntExtra("from", 0);
        // Deep-link path: only ACTION_VIEW intents take the id from the URI. Any other action uses
        // the "id" extra.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                uri.toString();
                // getQueryParameter returns null when the parameter is absent, so id can end up
                // null.
                id = uri.getQueryParameter("id");
            }
        } else {
            id = getIntent().getStringExtra("id");
        }

        // Read before initview, because initview passes it to the adapter.
        tasksate = getIntent().getIntExtra("tasksate", -1);
        // initdata runs before initview even though its observers use adapter. This works because
        // LiveData delivers values only once the owner is at least STARTED, which is after
        // onCreate returns and adapter exists.
        initdata();
        initview();
    }

    private void initview() {
        rootview.setFocusable(true);//控制焦点在根布局，禁止点中输入框弹出键盘
        rootview.setFocusableInTouchMode(true);
        rootview.requestFocus();
        // Sets the back toolbar title ("order information").
        initBackToolbar("订单信息");
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        superwipe.setLayoutManager(layoutManager);
        adapter = new TaksDetailAdapter(mContext);
        // The task state is given to the adapter before any detail data arrives.
        adapter.setTaskState(tasksate);
        superwipe.setAdapter(adapter);
        // Routes the adapter's addImageViewOnclick and oncheck callbacks to this activity.
        adapter.setListener(this);
    }

    /**
     * Registers one observer per view model result. Each handler expects a response whose
     * getData() is present, and several of them refresh the detail after showing the server
     * message.
     */
    private void initdata() {
        // Result of confirmrevoketask, which is sent from the revokeTask dialog. It shows the
        // message and reloads the detail so the buttons reflect the new state.
        mViewModel.getConfirmrevoketaskLiveData().observe(this, new Observer<BaseBean<ReceiptTaskBean>>() {
            @Override
            public void onChanged(@Nullable BaseBean<ReceiptTaskBean> bean) {
                showToastShort(bean.getData().getResultmsg());
                mViewModel.getTaskDetailDatas(id, from);

            }
        });
        // The LiveData returned by this first detail request is the one observed. The later
        // getTaskDetailDatas calls discard their return value.
        mViewModel.getTaskDetailDatas(id, from).observe(this, new Observer<BaseBean<TaksDetailDataBean>>() {
            @Override
            public void onChanged(@Nullable BaseBean<TaksDetailDataBean> taksDetailDataBeanBaseBean) {
                // Code 1 means success. Any other code only shows the server message and leaves
                // the previous data and buttons as they were.
                if (taksDetailDataBeanBaseBean.getCode() == 1) {
                    // data must be assigned before getButton runs, because the code 2 label reads
                    // data.getMaster().
                    data = taksDetailDataBeanBaseBean.getData();
                    adapter.setDataBean(taksDetailDataBeanBaseBean.getData());
                    getButton(btLeft, taksDetailDataBeanBaseBean.getData().getLeftbtn());
                    getButton(btRight, taksDetailDataBeanBaseBean.getData().getRightbtn());

                    if (!TextUtils.isEmpty(data.getCompensation())) {
                        revokeMsg.setVisibility(View.VISIBLE);
                        revokeMsg.setText(data.getCompensation());
                    } else {
                        revokeMsg.setVisibility(View.GONE);
                    }
                } else {
                    showToastShort(taksDetailDataBeanBaseBean.getMsg());
                }
            }
        });
        // Result of the quick-take request (button code 1). Status 1 opens the password
        // confirmation dialog for the returned task id. Any other status opens the dialog that
        // offers recharging.
        mViewModel.getReceiptTaskLiveData().observe(this, new Observer<BaseBean<ReceiptTaskBean>>() {
            @Override
            public void onChanged(@Nullable BaseBean<ReceiptTaskBean> receiptTaskBeanBaseBean) {
                if (receiptTaskBeanBaseBean.getData().getStatus() == 1) {
                    showConfirmRecieptTaskDialog(receiptTaskBeanBaseBean.getData().getTaskid(), receiptTaskBeanBaseBean.getData().getResultmsg());
                } else {
                    showMoneyNotEnoughDialog(receiptTaskBeanBaseBean.getData().getResultmsg());

                }
            }
        });
        // Result of confirmReceiptTask. On status 1 it shows the success dialog, reloads the
        // detail and closes the password dialog. On failure the password dialog stays open for
        // another try and the message is shown as a long toast.
        mViewModel.getConfirmReceiptTaskLiveData().observe(this, new Observer<BaseBean<ReceiptTaskBean>>() {
            @Override
            public void onChanged(@Nullable BaseBean<ReceiptTaskBean> receiptTaskBeanBaseBean) {
                if (receiptTaskBeanBaseBean.getData().getStatus() == 1) {
                    showReceiptTaskSuccessDialog(receiptTaskBeanBaseBean.getData().getResultmsg());
                    mViewModel.getTaskDetailDatas(id, from);
                    confirmRecieptdialog.dismiss();
                } else {
                    showToastLong(receiptTaskBeanBaseBean.getData().getResultmsg());

                }
            }
        });
        // Result of customerService. Result 1 closes the customer-service dialog and switches the
        // left button to the waiting look of code 9. The message is shown in every case.
        mViewModel.getcustomerServiceLiveData().observe(this, new Observer<BaseBean<ReceiptTaskBean>>() {
            @Override
            public void onChanged(@Nullable BaseBean<ReceiptTaskBean> receiptTaskBeanBaseBean) {
                if (receiptTaskBeanBaseBean.getData().getResult() == 1) {
                    customerServiceDialog.dismiss();
                    getButton(btLeft, 9);
                }
                showToastShort(receiptTaskBeanBaseBean.getData().getResultmsg());

            }
        });


        // Result of urgetask. The message is shown only when the result is 1, so other outcomes
        // give no feedback.
        mViewModel.geturgetaskLiveData().observe(this, new Observer<BaseBean<ReceiptTaskBean>>() {
            @Override
            public void onChanged(@Nullable BaseBean<ReceiptTaskBean> receiptTaskBeanBaseBean) {
                if (receiptTaskBeanBaseBean.getData().getResult() == 1) {
                    showToastShort(receiptTaskBeanBaseBean.getData().getResultmsg());


                }
            }
        });


        //图片上传
        mViewModel.getUpImagUrls().observe(this, new Observer<List<String>>() {
            @Override
            public void onChanged(@Nullable List<String> strings) {
            }
        });

        //验收通过并验收
        mViewModel.getFinishTaskLiveData().observe(this, new Observer<BaseBean<ReceiptTaskBean>>() {
            // Result of finishTask (button code 7). It shows the message and reloads the detail.
            @Override
            public void onChanged(@Nullable BaseBean<ReceiptTaskBean> receiptTaskBeanBaseBean) {
                showToastShort(receiptTaskBeanBaseBean.getData().getResultmsg());
                mViewModel.getTaskDetailDatas(id, from);
            }
        });


        //提交验收
        mViewModel.getSubmitTaskLiveData().observe(this, new Observer<BaseBean<ReceiptTaskBean>>() {
            // Result of submitTask (button code 6). It shows the message and reloads the detail.
            @Override
            public void onChanged(@Nullable BaseBean<ReceiptTaskBean> receiptTaskBeanBaseBean) {
                showToastShort(receiptTaskBeanBaseBean.getData().getResultmsg());
                mViewModel.getTaskDetailDatas(id, from);
            }
        });
        // Result of agreerevoketask (button code 12). It shows the message and reloads the detail.
        mViewModel.getAgreerevoketaskLiveData().observe(this, new Observer<BaseBean<ReceiptTaskBean>>() {
            @Override
            public void onChanged(@Nullable BaseBean<ReceiptTaskBean> receiptTaskBeanBaseBean) {
                showToastShort(receiptTaskBeanBaseBean.getData().getResultmsg());
                mViewModel.getTaskDetailDatas(id, from);
            }
        });
        // Result of cancelrevoketask (button code 13). It shows the message and reloads the
        // detail.
        mViewModel.getCancelrevoketaskLiveData().observe(this, new Observer<BaseBean<ReceiptTaskBean>>() {
            @Override
            public void onChanged(@Nullable BaseBean<ReceiptTaskBean> receiptTaskBeanBaseBean) {
                showToastShort(receiptTaskBeanBaseBean.getData().getResultmsg());
                mViewModel.getTaskDetailDatas(id, from);
            }
        });

        // Result of getShareInfo (button code 10). It opens ShareActivity with the returned title,
        // content, url and icon, and sharetype 3.
        mViewModel.getShareInfoData().observe(this, new Observer<BaseBean<TaskShareInfoBean>>() {
            @Override
            public void onChanged(@Nullable BaseBean<TaskShareInfoBean> taskShareInfoBeanBaseBean) {
                Intent i = new Intent(mContext, ShareActivity.class);
                i.putExtra("KEY_TITLE", taskShareInfoBeanBaseBean.getData().getTitle());
                i.putExtra("KEY_CONTENT", taskShareInfoBeanBaseBean.getData().getContent());
                i.putExtra("KEY_URL", taskShareInfoBeanBaseBean.getData().getUrl());
                i.putExtra("KEY_PIC", taskShareInfoBeanBaseBean.getData().getIcon());
                i.putExtra("sharetype", 3);
                startActivity(i);
            }
        });


        // Result of revokeTask (button code 2). A result string equal to "1" opens the
        // confirmation dialog. Any other value opens RevokeTrainActivity for request code 1001
        // with the task id and the prices taken from data.
        mViewModel.getRevokeTask().observe(this, new Observer<BaseBean<RevokeBean>>() {
            @Override
            public void onChanged(@Nullable BaseBean<RevokeBean> revokeBeanBaseBean) {
                if (revokeBeanBaseBean.getData().getResult().equals("1")) {
                    revokeTask(revokeBeanBaseBean.getData().getResultmsg());
                } else {
                    Intent intent = new Intent(mContext, RevokeTrainActivity.class);
                    intent.putExtra("taskid", id);
                    intent.putExtra("safemoney", data.getSafe_price());
                    intent.putExtra("effectmoney", data.getEfficiency_price());
                    intent.putExtra("price", data.getPrice());
                    // Concatenating with an empty string turns the integer master flag into a
                    // String extra.
                    intent.putExtra("ismaster", data.getMaster() + "");
                    startActivityForResult(intent, 1001);
                }


            }
        });
    }

    /**
     * The last successful detail response. It is null until the first one arrives, and getButton,
     * oncheck and the revoke observer read it.
     */
    TaksDetailDataBean data;

    /**
     * Both branches are empty. getButton later calls setOnClickListener on the same two views,
     * which replaces the listener bound here, so clicks are handled by getButton's listener once a
     * detail has loaded.
     */
    @OnClick({R.id.bt_right, R.id.bt_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_right:
                break;
            case R.id.bt_left:
                break;
        }
    }

    /**
     * Opens UpImageActivity for this task with a plain startActivity. Any uploaded images appear
     * through the detail reload in onResume.
     */
    @Override
    public void addImageViewOnclick(View view) {
        Intent i = new Intent(mContext, UpImageActivity.class);
        i.putExtra("taskid", id);
        startActivity(i);
    }

    /**
     * Recolours the right button whenever the adapter reports a checkbox change. It turns green if
     * at least one standard has checked == 1 and grey otherwise. For example, checked values 0,1,0
     * give green and 0,0,0 give grey. It does not change the text or the click action.
     */
    @Override
    public void oncheck() {
        boolean isChecked = false;
        for (TaksDetailDataBean.StandardBean s : data.getStandard()) {
            if (s.getChecked() == 1) {
                isChecked = true;
            }
        }
        if (isChecked) {
            btRight.setBackground(getResources().getDrawable(R.drawable.theam_green_cor_4dp));
        } else {
            btRight.setBackground(getResources().getDrawable(R.drawable.gray_cor));
        }
    }

    //设置左右按钮
    private TextView getButton(TextView view, Integer type) {
        if (type == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        switch (type) {
            case 1:
                view.setText("快速接单");
                view.setBackground(getResources().getDrawable(R.drawable.theam_green_cor_4dp));
                view.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                // A master flag of 2 selects the "revoke acceptance" wording. Any other value
                // selects "revoke order".
                if (data.getMaster() == 2) {
                    view.setText("撤销接单");
                } else {
                    view.setText("撤销订单");
                }
                view.setBackground(getResources().getDrawable(R.drawable.border_red_4dp));
                view.setTextColor(getResources().getColor(R.color.red_resgs));
                break;
            case 3:
                view.setText("编辑订单");
                view.setBackground(getResources().getDrawable(R.drawable.theam_green_cor_4dp));
                view.setTextColor(getResources().getColor(R.color.white));
                break;
            case 4:
                view.setText("联系客服");
                view.setBackground(getResources().getDrawable(R.drawable.bg_red));
                view.setTextColor(getResources().getColor(R.color.white));
                break;
            case 5:
                view.setText("等待对方提交订单");
                view.setBackground(getResources().getDrawable(R.drawable.theam_green_cor_4dp));
                view.setTextColor(getResources().getColor(R.color.white));
                break;
            case 6:
                view.setText("提交订单");
                view.setBackground(getResources().getDrawable(R.drawable.theam_green_cor_4dp));
                view.setTextColor(getResources().getColor(R.color.white));
                break;
            case 7:
                view.setText("检验合格确认订单");
                // Code 7 starts grey. oncheck turns btRight green once an acceptance item is
                // checked.
                view.setBackground(getResources().getDrawable(R.drawable.gray_cor));
                view.setTextColor(getResources().getColor(R.color.white));
                break;
            case 8:
                view.setText("催一下");
                view.setBackground(getResources().getDrawable(R.drawable.theam_green_cor_4dp));
                view.setTextColor(getResources().getColor(R.color.white));
                break;
            case 9:
                view.setText("等待客服处理");

                view.setBackground(getResources().getDrawable(R.drawable.gray_cor));

                view.setTextColor(getResources().getColor(R.color.white));
                break;
            case 10:
                view.setText("分享");
                view.setBackground(getResources().getDrawable(R.drawable.theam_green_cor_4dp));
                view.setTextColor(getResources().getColor(R.color.white));
                break;
            case 11:
                view.setText("去发新单");
                view.setBackground(getResources().getDrawable(R.drawable.theam_green_cor_4dp));
                view.setTextColor(getResources().getColor(R.color.white));
                break;
            case 12:
                view.setText("同意撤销");
                view.setBackground(getResources().getDrawable(R.drawable.theam_green_cor_4dp));
                view.setTextColor(getResources().getColor(R.color.white));
                break;
            case 13:
                view.setText("取消撤销");
                view.setBackgroundColor(getResources().getColor(R.color.transparent));
                view.setTextColor(getResources().getColor(R.color.gray_99999));
                break;
        }

        // This replaces whatever listener the view had, so each new detail response rebinds both
        // buttons to their current codes.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every action is gated on login. A user who is not logged in is sent to
                // LoginActivity and nothing else happens.
                if (!Game7724Application.app.getLoginData().isLogin()) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                switch (type) {
                    case 1:
                        mViewModel.receiptTask(id);
                        break;
                    case 2:
                        mViewModel.revokeTask(id);
                        break;
                    case 3:
                        Intent intent = new Intent(mContext, TaskEditActivity.class);
                        intent.putExtra("action", 1);
                        intent.putExtra("taskid", id);
                        startActivity(intent);
                        break;
                    case 4:
                        startActivity(new Intent(mContext, CustomerListActivity.class));
                        break;
                    case 5:
                        // Code 5 sends no request and only re-applies the waiting text.
                        view.setText("等待对方提交订单");
                        break;
                    case 6:
                        mViewModel.submitTask(id);
                        break;
                    case 7:
                        //finishTask
                        if (adapter.getDataBean() != null) {
                            String ids = "";
                            for (TaksDetailDataBean.StandardBean s : adapter.getDataBean().getStandard()) {
                                if (s.getChecked() == 1) {
                                    ids += ("," + s.getId());
                                }
                            }
                            if (TextUtils.isEmpty(ids)) {
                                showToastShort("请勾选订单验收情况后再确定验收合格");
                            } else {
                                mViewModel.finishTask(id, ids);
                            }
                        }
                        break;
                    case 8:
                        mViewModel.urgetask(id);
                        break;
                    case 9:
                        // Code 9 sends no request and only re-applies the
                        // waiting-for-customer-service look.
                        view.setText("等待客服处理");

                        view.setBackground(getResources().getDrawable(R.drawable.gray_cor));

                        view.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case 10:
                        mViewModel.getShareInfo(id);
                        break;


                    case 11:
                        // Code 11 opens TaskEditActivity with no extras. Code 3 passes action 1
                        // and the task id.
                        startActivity(new Intent(mContext, TaskEditActivity.class));
                        break;
                    case 12:
                        mViewModel.agreerevoketask(id);
                        break;
                    case 13:
                        mViewModel.cancelrevoketask(id);
                        break;
                }

            }
        });
        return view;
    }



    /**
     * Set each time showCustomerServiceDialog runs. The customerService observer dismisses it on
     * result 1.
     */
    MyDialog customerServiceDialog;


    /**
     * Set each time showConfirmRecieptTaskDialog runs. The confirm-receipt observer dismisses it
     * after a successful confirmation.
     */
    MyDialog confirmRecieptdialog;

    /**
     * Builds a dialog with a numeric input. The right button sends customerService with the task
     * id, "2" and the typed number, and an empty input only shows a toast. The dialog stays open
     * until the observer sees result 1.
     */
    private void showCustomerServiceDialog(String msg, String hint) {
        MyDialog.Bulder bulder = new MyDialog.Bulder(mContext);
        customerServiceDialog = bulder.build();
        bulder.setEditHint(hint).setEditInputType(InputType.TYPE_CLASS_NUMBER).setListener(new MyDialog.Bulder.Listener() {
            @Override
            public void OnLeftButtonClick(View view) {
                customerServiceDialog.dismiss();
            }

            @Override
            public void OnRightButtonClick(View view) {
                String str = bulder.getEditString();
                if (TextUtils.isEmpty(str)) {
                    showToastShort("请输入QQ号码");
                    return;
                }
                mViewModel.customerService(id, "2", str);
            }

            @Override
            public void OnServerButtonClick(View view) {
                // The server button opens the agreement page in a web view.
                ActivityUtil.toWebViewActivity3(mContext, "https://www.game-portal.example/app/v2/train/agreement");
            }

            @Override
            public void OnMiddleButtonClick(View view) {

            }
        }).setDes(msg);
        customerServiceDialog.show();
    }



    /**
     * The parameter id shadows the field. The confirmation is sent for the task id returned by the
     * quick-take response, not for the field.
     */
    private void showConfirmRecieptTaskDialog(String id, String des) {
        final String taskid = id;
        MyDialog.Bulder bulder = new MyDialog.Bulder(mContext);
        confirmRecieptdialog = bulder.build();
        bulder.setListener(new MyDialog.Bulder.Listener() {
            @Override
            public void OnLeftButtonClick(View view) {
                confirmRecieptdialog.dismiss();
            }

            @Override
            public void OnRightButtonClick(View view) {
                // The typed password is required. When it is empty a toast is shown and no request
                // is sent.
                String str = bulder.getEditString();
                if (TextUtils.isEmpty(str)) {
                    showToastShort("请输入密码");
                    return;
                }

                mViewModel.confirmReceiptTask(taskid, str);
            }

            @Override
            public void OnServerButtonClick(View view) {
                ActivityUtil.toWebViewActivity3(mContext, "https://www.game-portal.example/app/v2/train/agreement");
            }

            @Override
            public void OnMiddleButtonClick(View view) {

            }
        }).setDes(des);
        confirmRecieptdialog.show();
    }


    /**
     * Only the middle button is made visible, and it closes the dialog. The left and right texts
     * are set, but those buttons are hidden and their handlers do nothing.
     */
    private void showReceiptTaskSuccessDialog(String des) {
        MyDialog.Bulder bulder = new MyDialog.Bulder(mContext);
        MyDialog dialog = bulder.build();
        bulder.setListener(new MyDialog.Bulder.Listener() {
            @Override
            public void OnLeftButtonClick(View view) {

            }

            @Override
            public void OnRightButtonClick(View view) {

            }

            @Override
            public void OnServerButtonClick(View view) {

            }

            @Override
            public void OnMiddleButtonClick(View view) {
                dialog.dismiss();
            }
        }).setShowEditTv(false).setDes(des).setLeftBtText("确定").setRightBtText("分享").setShowMiddbt(true).setShowLeftBt(false).setShowRightBt(false);
        dialog.show();
    }


    /**
     * Shows fixed guidance text about the revoke process. The left button just closes the dialog,
     * and the right button opens CustomerListActivity before closing.
     */
    private void showRevokeSuccess() {
        MyDialog.Bulder bulder = new MyDialog.Bulder(mContext);
        MyDialog dialog = bulder.build();
        bulder.setListener(new MyDialog.Bulder.Listener() {
            @Override
            public void OnLeftButtonClick(View view) {
                dialog.dismiss();
            }

            @Override
            public void OnRightButtonClick(View view) {
                startActivity(new Intent(mContext, CustomerListActivity.class));
                dialog.dismiss();
            }

            @Override
            public void OnServerButtonClick(View view) {

            }

            @Override
            public void OnMiddleButtonClick(View view) {

            }
        }).setShowEditTv(false).setDes("1、订单在进入“申请撤销中”状态1小时后方可申请客服介入；\n" +
                "2、建议您与对方通过友好协商的方式解决纠纷，和谐共赢\n" +
                "3、通常订单会在您申请客服介入后的3个工作日内处理完毕，请通过“截图中”查看处理结果").setShowEditTv(false).setLeftBtText("我知道了").setRightBtText("客服介入");
        dialog.show();
    }


    /**
     * Shown when the quick-take status is not 1. The right button opens CoinRechargeActivity with
     * recharge_type "1", and both buttons close the dialog.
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
            public void OnRightButtonClick(View view) {
                Intent rechargeIntent = new Intent(mContext, CoinRechargeActivity.class);
                rechargeIntent.putExtra("recharge_type", "1");
                startActivity(rechargeIntent);
                dialog.dismiss();
            }

            @Override
            public void OnServerButtonClick(View view) {

            }

            @Override
            public void OnMiddleButtonClick(View view) {

            }
        }).setShowEditTv(false).setDes(des).setLeftBtText("知道了").setRightBtText("去充值");
        dialog.show();
    }


    /**
     * Confirmation dialog for revoking. The right button closes it and calls confirmrevoketask
     * with the task id and five empty strings. That result reaches the first observer in initdata,
     * which toasts and reloads the detail.
     */
    private void revokeTask(String des) {
        MyDialog.Bulder bulder = new MyDialog.Bulder(mContext);
        MyDialog dialog = bulder.build();
        bulder.setDes(des).setShowMiddbt(false).setShowEditTv(false).setListener(new MyDialog.Bulder.Listener() {
            @Override
            public void OnLeftButtonClick(View view) {
                dialog.dismiss();
            }

            @Override
            public void OnRightButtonClick(View view) {
                dialog.dismiss();
                mViewModel.confirmrevoketask(id, "", "", "", "", "");

            }

            @Override
            public void OnServerButtonClick(View view) {

            }

            @Override
            public void OnMiddleButtonClick(View view) {

            }
        });
        dialog.show();
    }


    private void pickImage() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
