/*
 * Shows a full-screen coupon dialog that cannot be cancelled. It lists the coupons passed to
 * setDatas and has a claim button. A logged-in user's claim sends the stored codes, and the dialog
 * closes only if the claim succeeds. Otherwise a post-login listener is registered under key 4 and
 * the login screen opens; after login, the activity data is fetched again to refill the dialog or
 * close it. Row and list-area heights come from the screen height. Every close path runs through
 * dismissAndSetDialogNull, so the owner's ICallback can drop its reference.
 */
package com.renledex.browser.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.common.LoginNextListener;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RDialogReceiveCoupon;
import com.renledex.browser.request.RGActivity;

import java.util.ArrayList;
import java.util.List;

public class GetJuanDialog extends BaseDialog {
    private Activity activity;
    private ListView listView;
    private JuanAdapter adapter;

    private String codes;
    private ICallback callback;
    /**
     * The constructor replaces both defaults with values derived from the screen. On a screen 2000
     * px tall, itemHeight becomes 192 and middleHeight becomes 713; setDatas later changes
     * middleHeight according to the coupon count.
     */
    private int middleHeight = 1000;
    private int itemHeight = 300;

    public GetJuanDialog(Activity activity) {
        super(activity, R.style.myDialog);
        this.activity = activity;
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        adapter = new JuanAdapter(activity);

        // Hides the navigation bar for this dialog's window.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // ViewHolder reads itemHeight when it inflates a row, so the value must be set before the
        // list fills; computing it in the constructor guarantees that.
        itemHeight = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.096f);
        middleHeight = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.3568f);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box7724_dialog_user_coupon);

        listView = (ListView) findViewById(R.id.box7724_dialog_user_coupon_listview);

        ImageView iviewTop = (ImageView) findViewById(R.id.box7724_dialog_user_coupon_iview_top);
        ViewGroup.LayoutParams lp = iviewTop.getLayoutParams();
        // The top banner's height is 41.1% of the screen width, so a screen 1080 px wide gives 443
        // px.
        lp.height = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.411f);
        iviewTop.requestLayout();

        View viewMiddle = findViewById(R.id.box7724_dialog_user_coupon_view_middle);
        lp = viewMiddle.getLayoutParams();
        // If setDatas was called before the first show, this applies the middleHeight chosen for
        // that coupon count; otherwise it applies the constructor's 35.68% value.
        lp.height = middleHeight;
        viewMiddle.requestLayout();

        ImageView iviewClose = (ImageView) findViewById(R.id.box7724_dialog_user_coupon_iview_close);
        lp = iviewClose.getLayoutParams();
        // The close button is a square 9.33% of the screen width, so 1080 px gives about 100 px on
        // each side.
        lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.0933f);
        lp.height = lp.width;
        iviewClose.requestLayout();

        iviewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAndSetDialogNull();
            }
        });

        ImageView iviewGet = (ImageView) findViewById(R.id.box7724_dialog_user_coupon_iview_get);
        lp = iviewGet.getLayoutParams();
        lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.45f);
        // The claim button is 45% of the screen width, and its height is 31% of that width; 1080
        // px gives 486 by 150 px.
        lp.height = (int) (lp.width * 0.31f);
        iviewGet.requestLayout();
        iviewGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog closes in the callback whatever the result. The dialog
                // closes only on success, so after a failed claim the coupons stay on screen under
                // the message.
                if (isLogin()) {
                    showProgressDialog();
                    RequestHelper.getInstance().receiveDialogCoupon(codes, new IHttpCallback<RDialogReceiveCoupon>() {
                        @Override
                        public void onCallback(RDialogReceiveCoupon result) {
                            closeProgressDialog();
                            showMessage(result.getMsg());
                            if (result.isSuccess()) {
                                dismissAndSetDialogNull();
                            }
                        }
                    });
                } else {
                    // The listener is registered before the login screen opens, so it is in place
                    // when login finishes. The key 4 matches the value passed to toLoginActivity
                    // below.
                    Game7724Application.app.addLoginNextListener(4, new LoginNextListener() {
                        @Override
                        public void onCallback(int status) {
                            if (OptManager.getInstance().isNetworkConnected()) {
                                // After login, activity 0 is fetched again. With no coupons the
                                // dialog closes; otherwise setDatas refreshes the list and codes,
                                // and the dialog is shown again if it was hidden.
                                RequestHelper.getInstance().getGameActivity(0, new IHttpCallback<RGActivity>() {
                                    @Override
                                    public void onCallback(RGActivity result) {
                                        if (!result.isSuccess()) {
                                            showMessage(result.getMsg());
                                            return;
                                        }
                                        // The null check short-circuits, so getCoupon is called
                                        // only when fuli data exists.
                                        if (result.getFuliData() == null || result.getFuliData().getCoupon().size() <= 0) {
                                            dismissAndSetDialogNull();
                                        } else {
                                            // 赋值数据
                                            setDatas(result.getFuliData().getCoupon(), result.getFuliData().getCode());
                                            if (!isShowing()) {
                                                show();
                                            }
                                        }
                                    }
                                });
                            } else {
                                GetJuanDialog.this.showMessage("网络不可用");
                            }
                        }
                    });
                    ActivityUtil.toLoginActivity(activity, 4);
                }
            }
        });

        Window window = getWindow();
        // Removing the decor padding and using MATCH_PARENT with the fullscreen flag lets the
        // layout cover the whole screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        listView.setAdapter(adapter);

        // 再次判断，网络状态
        if (!OptManager.getInstance().isNetworkConnected()) {
            // Offline at creation, the dialog closes at once and the owner is told through the
            // callback.
            dismissAndSetDialogNull();
        }
    }

    /**
     * A null or empty list returns early and keeps the previous rows and codes. The list area's
     * height follows the count: 1 coupon gives 15.89% of the screen height, 2 give 26.38%, and 3
     * or more give 35.68%. On a screen 2000 px tall these are 317, 527 and 713 px.
     */
    public void setDatas(List<RGActivity.FuliData.CouponData> datas, String codes) {
        if (datas == null || datas.size() == 0) {
            return;
        }
        adapter.setDatas(datas);
        this.codes = codes;

        if (datas.size() == 1) {
            middleHeight = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.1589f);
        } else if (datas.size() == 2) {
            middleHeight = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.2638f);
        } else {
            middleHeight = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.3568f);
        }
        // Before onCreate has inflated the layout, findViewById returns null, so the height is
        // stored in middleHeight and applied in onCreate instead.
        View viewMiddle = findViewById(R.id.box7724_dialog_user_coupon_view_middle);
        if (viewMiddle != null) {
            ViewGroup.LayoutParams lp = viewMiddle.getLayoutParams();
            lp.height = middleHeight;
            viewMiddle.requestLayout();
        }
    }

    @Override
    public void show() {
        // The first show runs onCreate, then the network check closes the dialog if the device is
        // offline.
        super.show();
        // 再次判断，网络状态
        if (!OptManager.getInstance().isNetworkConnected()) {
            dismissAndSetDialogNull();
        }
    }

    /**
     * Every close path goes through here, so the owner's callback can clear its reference; no
     * callback set means a plain dismiss.
     */
    private void dismissAndSetDialogNull() {
        dismiss();
        if (callback != null) {
            this.callback.setDialogNull();
        }
    }

    /**
     * Keeps its own list. setDatas clears it and copies the caller's items into it, so later
     * changes to the caller's list do not appear until setDatas is called again.
     */
    private class JuanAdapter extends BaseAdapter {

        private List<RGActivity.FuliData.CouponData> datas = new ArrayList<>();
        private Context context;

        public JuanAdapter(Context context) {
            this.context = context;
            this.datas.clear();
        }

        public JuanAdapter setDatas(List<RGActivity.FuliData.CouponData> datas) {
            this.datas.clear();
            if (datas == null || datas.size() == 0) {
                notifyDataSetChanged();
                return this;
            }
            this.datas.addAll(datas);
            notifyDataSetChanged();
            return this;
        }

        public final List<RGActivity.FuliData.CouponData> getDatas() {
            return datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public RGActivity.FuliData.CouponData getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returns 0 for every row, so positions are not tied to ids.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only newly inflated rows get a ViewHolder; recycled rows reuse the one stored in
            // their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.box7724_item_dialog_user_coupon, null, false);
                convertView.setTag(new ViewHolder(convertView));
            }

            RGActivity.FuliData.CouponData data = getItem(position);
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // Concatenating with an empty string turns each value into text for setText.
            holder.tviewjMoney.setText("" + data.getAmount());
            holder.tviewDesc.setText("" + data.getAmount_can_use());
            holder.tviewName.setText("" + data.getName());
            holder.tviewTime.setText(data.getValidity_end());
            return convertView;
        }

        private class ViewHolder {

            View convertView;
            TextView tviewjMoney;
            TextView tviewDesc;
            TextView tviewName;
            TextView tviewTime;

            public ViewHolder(View convertView) {
                this.convertView = convertView;
                this.tviewjMoney = (TextView) convertView.findViewById(R.id.box7724_item_dialog_user_coupon_tview_amount);
                this.tviewDesc = (TextView) convertView.findViewById(R.id.box7724_item_dialog_user_coupon_tview_ltxt);
                this.tviewName = (TextView) convertView.findViewById(R.id.box7724_item_dialog_user_coupon_tview_title);
                this.tviewTime = (TextView) convertView.findViewById(R.id.box7724_item_dialog_user_coupon_tview_time);

                View view = convertView.findViewById(R.id.box7724_item_dialog_user_coupon_view_root);
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                // Each row's root gets the screen-derived itemHeight.
                lp.height = itemHeight;
                view.requestLayout();

                // the left part is as wide as the root item is high
                View viewLeft = convertView.findViewById(R.id.box7724_item_dialog_user_coupon_view_left);
                viewLeft.getLayoutParams().width = lp.height * 1;
                viewLeft.requestLayout();
            }
        }
    }

    /**
     * Set this before any close path runs, or that close will not notify the owner.
     */
    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    /**
     * Lets the owner learn that the dialog has closed so it can drop its reference.
     */
    public interface ICallback {
        void setDialogNull();
    }
}
