/*
 * Shows one coupon's details in a non-cancelable dialog with a single action button whose image,
 * label and click behaviour depend on btnStyle. Callers chain setFromWay, setCallback and setData,
 * then call show. onCreate binds the views and click handlers, and both onCreate and show call
 * setContentData, which copies the stored fields into the views. The action button branches first
 * on from_way and then on btnStyle. It can open the main screen or a game detail page, request the
 * coupon through getCoupon, or dismiss and report the state through ICallback.onClose. A
 * successful request sets btnStyle to 3 and calls onReceiveOk.
 */
package com.renledex.browser.dialog;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.ToastUtils;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RReceiveCoupon;
import com.renledex.browser.widget.JuanTimeView;
import com.renledex.browser.widget.MTextView;

/**
 * Desc：优惠券详情弹窗
 */
public class CouponInfoDialog extends BaseDialog {

    /**
     * Kept as an Activity rather than a plain Context because it is used to start activities and
     * to read the requested screen orientation.
     */
    private Activity        activity;
    /**
     * With 1 the button acts directly (navigate or request the coupon); with 2 it requests the
     * coupon or hands the state to callback.onClose; any other value makes the button do nothing.
     */
    private int             from_way        = 1;        // 来源
    /**
     * Used together with obj_type when btnStyle is 3: the game detail page opens only when
     * tag_style is not 1 and obj_type is 1.
     */
    private int             tag_style       = 1;
    private ICallback       callback;
    private String          amount_can_use;             // 使用条件
    private String          ignore_game_name_all;       // 游戏列表
    private String          name;                       // 标题
    private String          platform;
    private String          des;                        // 核心描述
    private String          validity;                   // 有效期
    private String          direct_url;

    private String          code;
    private String          number;
    /**
     * Values outside 1 to 4 are drawn the same as 2. getCoupon changes this to 3 after a
     * successful request.
     */
    private int             btnStyle        = 2;        // 1-领取 2-未生效 3-去使用 4-已使用
    private float           amount;                     // 面值
    private int             obj_type;
    private int             obj_id;
    private int             endTime         = 0;        // 使用截止时间
    private boolean         isH5Game        = true;

    private View            rootView;
    private JuanTimeView    juanTimeView;
    private TextView        tviewTitle;
    private TextView        tviewSymbol;
    private MTextView       tviewAmount;
    private TextView        tviewGames;
    private TextView        tviewTiaoJian;
    private TextView        tviewUseDesc;
    private TextView        tviewOk;
    private ImageView       iviewOk;


    /**
     * onClose receives the btnStyle at the moment a from_way 2 dialog closes through the action
     * button; onReceiveOk fires only after a successful coupon request.
     */
    public interface ICallback {
        void onClose(int btnStyleNew);
        void onReceiveOk();
    }


    public CouponInfoDialog(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
        this.activity = context;
        // Back and outside touches are ignored, so the dialog closes only through the two close
        // views, the action button or a successful request.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public CouponInfoDialog(@NonNull Activity context) {
        this(context, R.style.myDialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.INVISIBLE);
        setContentView(R.layout.box7724_dialog_coupon_info);

        rootView = findViewById(R.id.box7724_dialog_coupon_info_root);
        // Both close views only dismiss, so onClose is not called on these paths.
        findViewById(R.id.box7724_dialog_coupon_info_btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.box7724_dialog_coupon_info_view_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tviewTitle      = (TextView) findViewById(R.id.box7724_dialog_coupon_info_tview_title);
        tviewSymbol     = (TextView) findViewById(R.id.box7724_dialog_coupon_info_tview_symbol);
        tviewAmount     = (MTextView) findViewById(R.id.box7724_dialog_coupon_info_tview_amount);
        tviewGames      = (TextView) findViewById(R.id.box7724_dialog_coupon_info_tview_games);
        tviewTiaoJian   = (TextView) findViewById(R.id.box7724_dialog_coupon_info_tview_tiaojian);
        juanTimeView    = (JuanTimeView) findViewById(R.id.box7724_dialog_coupon_info_JuanTimeView);
        // Sets the countdown view's prefix label and its two colours; the end time itself is set
        // later in setContentData.
        juanTimeView.setTxt1("仅剩: ");
        juanTimeView.setColor(Color.parseColor("#999999"),Color.parseColor("#d75248"));


        tviewUseDesc    = (TextView) findViewById(R.id.box7724_dialog_coupon_info_tview_use_desc);
        tviewOk         = (TextView) findViewById(R.id.box7724_dialog_coupon_info_tview_ok);
        iviewOk         = (ImageView) findViewById(R.id.box7724_dialog_coupon_info_iview_ok);
        iviewOk.setClickable(true);
        iviewOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the dialog is dismissed before acting, except that getCoupon dismisses it
                // again only on success.
                if(from_way == 1){
                    dismiss();
                    if(btnStyle == 3){      // 去使用
                        // Example: tag_style 2 with obj_type 1 opens game detail for obj_id;
                        // tag_style 1, or any obj_type other than 1, opens MainActivity with
                        // index_tab 0.
                        if(tag_style == 1 || obj_type != 1){        // 无需跳转游戏详情时回到首页
                            Intent it = new Intent(activity, MainActivity.class);
                            it.putExtra("index_tab", 0);
                            activity.startActivity(it);
                        } else {
                            ActivityUtil.toGameDetailActivity(activity, obj_id);
                        }
                    } else if(btnStyle == 1){       // 立即领取
                        getCoupon();
                    } else {
                        showMessage("暂不能使用");
                    }
                } else if(from_way == 2){
                    if(btnStyle == 1){      // 立即领取
                        getCoupon();
                    } else {
                        dismiss();
                        if(callback != null){
                            callback.onClose(btnStyle);
                        }
                    }
                }
            }
        });






        // On the first show() the platform runs onCreate inside super.show(), so the views are
        // filled here and then again by show(); later shows skip onCreate.
        setContentData();

    }



    @Override
    public void show() {
        super.show();
        // Refreshing on every show makes data passed to setData after the first show visible.
        setContentData();  // 这里每次都设置就行了
    }

    /**
     * 设置来源
     * @param from_way  来源
     */
    public CouponInfoDialog setFromWay(int from_way){
        this.from_way = from_way;
        return this;
    }

    /**
     * 添加回调
     */
    public CouponInfoDialog setCallback(ICallback callback){
        this.callback = callback;
        return  this;
    }

    /**
     * 设置数据
     */
    public CouponInfoDialog setData(
                                String name,
                                float amount,
                                String amount_can_use,
                                String des,
                                int tag_style,
                                int btnStyle,
                                String validity,
                                String ignore_game_name_all,
                                int obj_type,
                                int obj_id,
                                String direct_url,

                                String code,
                                String number,
                                int endTime,
                                boolean isH5Game,
                                String platform
                                ){
        // Values are only stored, and nothing is redrawn until setContentData runs from onCreate
        // or show(), so setData must come before show.
        this.name = name;
        this.amount = amount;
        this.amount_can_use = amount_can_use;
        this.des = des;
        for (int i = 0; i < 50; i++) {}
        this.tag_style = tag_style;
        this.btnStyle = btnStyle;
        this.validity = validity;
        this.ignore_game_name_all = ignore_game_name_all;
        this.obj_type = obj_type;
        this.obj_id = obj_id;
        this.direct_url = direct_url;
        this.code = code;
        this.number = number;
        this.endTime = endTime;
        this.isH5Game = isH5Game;
        return this;
    }


    private void setContentData(){
        // Returns early when the views do not exist yet or no non-blank name has been set, leaving
        // every view unchanged.
        if(name == null || name.trim().isEmpty()||tviewTitle==null){
            return;
        }
        this.tviewTitle.setText(name);

        // The number is formatted by the custom view; here only the sizes and the raw amount are
        // passed in.
        tviewAmount.setDpSize(50,34);
        tviewAmount.setAmount(amount);

        // 限制游戏
        tviewGames.setText(ignore_game_name_all);

        tviewTiaoJian.setText(amount_can_use);

        // 截止时间
        juanTimeView.setEndTime(endTime,validity);

        // 使用说明
        tviewUseDesc.setText(des);

        // 按钮
        if(btnStyle == 2){      // 未生效
            iviewOk.setImageResource(R.drawable.box7724_item_coupon_btn_disabled_bg);
            tviewOk.setText("未生效");
        } else if(btnStyle == 3){      // 去使用
            iviewOk.setImageResource(R.drawable.box7724_item_coupon_btn_use_bg);
            tviewOk.setText("去使用");
        } else if(btnStyle == 1){       // 立即领取
            iviewOk.setImageResource(R.drawable.box7724_item_coupon_btn_get_bg);
            tviewOk.setText("领取");
        } else if(btnStyle == 4){       // 已使用
            iviewOk.setImageResource(R.drawable.box7724_item_coupon_btn_disabled_bg);
            tviewOk.setText("已使用");
        } else {
            iviewOk.setImageResource(R.drawable.box7724_item_coupon_btn_disabled_bg);
            tviewOk.setText("未生效");
        }

        // 设置dialog宽高
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // Only an explicitly requested portrait orientation takes this branch; an unspecified
        // orientation uses the square-ish layout below. Example: 1080 px wide gives a root width
        // of 972 px with wrapped height.
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            rootView.getLayoutParams().width = (int) (dm.widthPixels * 0.9f);
            rootView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            // Sized from the shorter screen side. Example: 1920x1080 gives w = 1080, root width
            // 1080 and height 928 (1080 * 0.86 = 928.8, truncated).
            int w = Math.min(dm.widthPixels, dm.heightPixels);
            rootView.getLayoutParams().width =(int)( w * 1f);
            rootView.getLayoutParams().height = (int)(w * 0.86f);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Needed so the edited LayoutParams take effect on an already attached view.
        rootView.requestLayout();

        // 设置使用说明可以滚动
        tviewUseDesc.setMovementMethod(ScrollingMovementMethod.getInstance());
        tviewUseDesc.setOnTouchListener(onTouchListener);
        tviewUseDesc.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
    }


    /**
     * On DOWN and MOVE the parent is told not to intercept, so vertical drags scroll the text; on
     * UP interception is allowed again. Returning false lets the TextView still handle the event
     * and scroll.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        }

    };


    /**
     * 领取优惠券
     */
    private void getCoupon(){
        // Only state 1 sends a request; the other branches show a message or relabel the button.
        if(this.btnStyle == 1){          // 立即领取
            // The progress dialog is closed first in the callback, on both success and failure.
            showProgressDialog();
            RequestHelper.getInstance(). receiveCoupon(code, number, new IHttpCallback<RReceiveCoupon>() {
                @Override
                public void onCallback(RReceiveCoupon t) {
                    closeProgressDialog();
                    if(t.isSuccess()){
                        // State and button are switched to "use" before dismissing, so a later
                        // show() without new data draws the received state.
                        btnStyle = 3;
                        iviewOk.setImageResource(R.drawable.box7724_item_coupon_btn_use_bg);
                        tviewOk.setText("去使用");

                        dismiss();
                        // Shows the result message from the data object when present, otherwise
                        // the top-level message.
                        ToastUtils.showToast(getContext(), t.getData()==null?t.getMsg():t.getData().getResultmsg());
                        if(callback != null){
                            callback.onReceiveOk();     // 数据已修改，通知刷新数据
                        }
                    } else {
                        // On failure the dialog stays open with its state unchanged, so the user
                        // can retry.
                        ToastUtils.showToast(getContext(), t.getData()==null?t.getMsg():t.getData().getResultmsg());
                    }
                }
            });
        } else if(this.btnStyle == 2){        // 未生效

            showMessage("未生效");
        } else if(this.btnStyle == 3){        // 去使用

            // In this state the button is only relabelled; no request is made.
            tviewOk.setText("去使用");

        } else if(this.btnStyle == 1){    // 领取

            showMessage("领取");

        } else if(this.btnStyle ==4){    // 已使用

            showMessage("已使用");

        } else {

            showMessage("暂不能使用");

        }

    }



}
