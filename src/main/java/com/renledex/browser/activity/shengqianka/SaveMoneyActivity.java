/*
 * Shows the user's card status and two card offers, week and month, and handles claiming, buying
 * and a search of games the card does not cover. loadData starts two requests at once, and they
 * share the taskNum countdown so that the loading dialog closes only after both callbacks have
 * run. setCardInfoToUI binds each card's right button to rightBtnClick, with the card as the
 * button's tag. That click sends the user to log in, claims the reward for an active card, or
 * builds a signed purchase URL and loads it in a new WebView inside the pay panel. Login cookies
 * are copied into the WebView cookie store under payUrl before loading, so the card-info callback
 * must have set payUrl first. A finished payment comes back through the JavaScript bridge or the
 * WXPayEntryActivity broadcast, and either path hides the pay panel and reloads.
 */
package com.renledex.browser.activity.shengqianka;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Outline;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.utils.CookiesUtils;
import com.renledex.browser.R;
import com.renledex.browser.activity.BaseActivity;
import com.renledex.browser.common.LoginNextListener;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.DensityUtil;
import com.renledex.browser.entity.LoginData;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RNormal3;
import com.renledex.browser.widget.MyWebChromeClient;
import com.renledex.browser.widget.MyWebView;
import com.renledex.browser.widget.MyWebViewClient;
import com.renledex.browser.wxapi.WXPayEntryActivity;
import com.renledex.browser.common.security.Md5Algorithm;
import com.renledex.browser.common.security.TextCipher;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SaveMoneyActivity extends BaseActivity {
    /**
     * Counts the requests from loadData that have not answered yet. loadData resets it to 2, and
     * each of its two callbacks decrements it; whichever callback brings it to zero closes the
     * loading dialog.
     */
    private volatile int taskNum = 2;

    private ImageView iviewTopBg;
    private TextView tviewSqkStatus;
    private ImageView iviewHead;
    private TextView tviewUserName;
    private TextView tviewSqkTips;
    private TextView tviewSqkMoney;
    private TextView tviewSqkRemark;
    private TextView tviewSqkWeekName;
    private TextView tviewSqkWeekPrice;
    private TextView tviewSqkWeekTips;
    private TextView tviewSqkWeekOptLeft;
    private TextView tviewSqkWeekOptMiddle;
    private TextView tviewSqkWeekOptRight;
    private TextView tviewSqkMonthName;
    private TextView tviewSqkMonthPrice;
    private TextView tviewSqkMonthTips;
    private TextView tviewSqkMonthOptLeft;
    private TextView tviewSqkMonthOptMiddle;
    private TextView tviewSqkMonthOptRight;
    private View viewNotSupportGamesRoot;
    private EditText editNotSupportGamesSearch;
    private NotSupportGameAdapter notSupportGameAdapter;
    private View viewPayRoot;
    private LinearLayout viewPayContent;
    private MyWebView viewPayWebview;
    /**
     * Filled from the card-list response; setCardInfoToUI skips a card that is null.
     */
    private RCardList.CardInfo weekCardInfo;
    private RCardList.CardInfo monthCardInfo;
    /**
     * Set from the tag of the button that was clicked, so it always holds the card the user last
     * tapped.
     */
    private RCardList.CardInfo currentCardInfo;
    private ProgressBar progressBar;
    private Handler handler;
    /**
     * One listener shared by the right buttons of both cards; the card to act on comes from the
     * view's tag, not from this listener.
     */
    private View.OnClickListener rightBtnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A logged-out user registers a listener under code 8 that reloads the page after a
            // successful login, then opens the login screen with the same code. The click does
            // nothing more.
            if (!getLoginData().isLogin()) {
                Game7724Application.app.addLoginNextListener(8, new LoginNextListener() {
                    @Override
                    public void onCallback(int mCode) {
                        if (getLoginData().isLogin()) {
                            loadData();
                        }
                    }
                });
                ActivityUtil.toLoginActivity(SaveMoneyActivity.this, 8);
                return;
            }

            currentCardInfo = (RCardList.CardInfo) v.getTag();
            if (currentCardInfo == null) return;
            // Status 1 is the case that setCardInfoToUI shows as claim buttons. Both branches
            // return, so an active card never reaches the purchase path below.
            if (currentCardInfo.getStatus()==1){
                // get_status 1 means already claimed, so a tap on the claimed button makes no
                // request.
                if (currentCardInfo.getGet_status()!=1){
                    showLoadingDialog("");
                    RequestHelper.getInstance().getLingquCardQibi(currentCardInfo.getCard_type(), new IHttpCallback<RNormal3>() {
                        @Override
                        public void onCallback(RNormal3 result) {
                            dismissLoadingDialog();
                            showMessage(result.getMsg());
                            // Reloads only when the server reports result 1, which redraws the
                            // button as claimed.
                            if (result.getData()!=null && result.getData().getResult()==1){
                                loadData();
                            }
                        }
                    });
                }
                return;
            }

            viewPayRoot.setVisibility(View.VISIBLE);


            // Purchase parameters; the timestamp is in seconds, not milliseconds.
            Map<String, String> payParams = new HashMap<String, String>();
            payParams.put("uid", "" + getLoginData().getUid());
            payParams.put("card_type", "" + currentCardInfo.getCard_type());
            payParams.put("sale_price", "" + currentCardInfo.getSale_price());
            payParams.put("timestamp", "" + System.currentTimeMillis()/1000);


            // Sorting the keys gives one fixed order, so the server can rebuild the same string to
            // check the signature. The order is card_type, sale_price, timestamp, uid.
            List<String> list = new ArrayList<String>();
            for (String key:payParams.keySet()){
                list.add(key);
            }
            Collections.sort(list, new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    return lhs.compareTo(rhs);
                }
            });

            StringBuilder payUrl0 = new StringBuilder(SaveMoneyActivity.this.payUrl + "?");
            StringBuilder signStr = new StringBuilder();
            // URL and signing string get the same pairs, each ending in "&". For uid 5, card_type
            // 1 and sale_price 6 this gives "card_type=1&sale_price=6&timestamp=T&uid=5&". Values
            // are not URL-encoded.
            for (String key:list){
                String key_value = key + "=" + payParams.get(key) + "&";
                payUrl0.append(key_value);
                signStr.append(key_value);
            }
            // The key term goes only into the signing string, never into the URL. The URL instead
            // ends with the sign parameter appended below.
            signStr.append("key="+"SIGN_KEY_PLACEHOLDER");
            // The signing string is hashed with TextCipher over Md5Algorithm, and the result
            // becomes the sign parameter.
            TextCipher tc = new TextCipher(new Md5Algorithm());
            String signMD5Str = tc.encryptToString(signStr.toString());
            payUrl0.append("sign="+signMD5Str);

            printMessageI("signStr1====>>" + signMD5Str);
            printMessageI("payUrl====>>" + payUrl0);

            // The order matters: cookies must be in the cookie store, and a fresh WebView must
            // exist in the panel, before the URL is loaded.
            SaveMoneyActivity.this.setAndroidCookie();
            SaveMoneyActivity.this.getPayWebView();
            SaveMoneyActivity.this.viewPayWebview.loadUrl(payUrl0.toString());
        }
    };
    private String payUrl;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the top background image draw under the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.box7724_activity_save_money);
        handler = new Handler(Looper.getMainLooper());

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WXPayEntryActivity.ACTION_NAME);
        // Receives payment results that WXPayEntryActivity broadcasts; it is unregistered in
        // onDestroy.
        registerReceiver(wxPayBReceiver, intentFilter);

        this.findViewById(R.id.box7724_activity_save_money_fview_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SaveMoneyActivity.this.finish();
                    }
                });

        iviewTopBg = (ImageView) this.findViewById(R.id.box7724_activity_save_money_iview_top);

        tviewSqkStatus = (TextView) this.findViewById(R.id.box7724_activity_save_money_sqk_tview_status);
        tviewSqkStatus.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Rounds the status badge's corners with an 11dp radius.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DensityUtil.dip2px(SaveMoneyActivity.this, 11f));
            }
        });
        tviewSqkStatus.setClipToOutline(true);

        iviewHead = (ImageView) this.findViewById(R.id.box7724_activity_save_money_sqk_iview_head);
        iviewHead.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Clips the avatar to an oval, so a square image shows as a circle.
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        iviewHead.setClipToOutline(true);
        // Acts only when the user is logged out, by starting the same login-then-reload flow as
        // the card buttons.
        iviewHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!getLoginData().isLogin()) {
                    Game7724Application.app.addLoginNextListener(8, new LoginNextListener() {
                        @Override
                        public void onCallback(int mCode) {
                            if (getLoginData().isLogin()) {
                                loadData();
                            }
                        }
                    });
                    ActivityUtil.toLoginActivity(SaveMoneyActivity.this, 8);
                    return;
                }
            }
        });

        tviewUserName = (TextView) this.findViewById(R.id.box7724_activity_save_money_sqk_tview_username);
        tviewSqkTips = (TextView) this.findViewById(R.id.box7724_activity_save_money_sqk_tview_tips);
        tviewSqkMoney = (TextView) this.findViewById(R.id.box7724_activity_save_money_sqk_tview_sq_money);
        tviewSqkRemark = (TextView) this.findViewById(R.id.box7724_activity_save_money_sqk_tview_remark);

        tviewSqkWeekName = (TextView) this.findViewById(R.id.box7724_activity_save_money_sqk_week_tview_name);
        tviewSqkWeekPrice = (TextView) this.findViewById(R.id.box7724_activity_save_money_sqk_week_tview_price);
        tviewSqkWeekTips = (TextView) this.findViewById(R.id.box7724_activity_save_money_sqk_week_tview_tips);
        tviewSqkWeekOptLeft = (TextView) this.findViewById(R.id.box7724_activity_save_money_sqk_week_btn_left);
        tviewSqkWeekOptMiddle = (TextView) this.findViewById(R.id.box7724_activity_save_money_sqk_week_btn_middle);
        tviewSqkWeekOptRight = (TextView) this.findViewById(R.id.box7724_activity_save_money_sqk_week_btn_right);

        tviewSqkMonthName = (TextView) this.findViewById(R.id.box7724_activity_save_money_sqk_month_tview_name);
        tviewSqkMonthPrice = (TextView) this.findViewById(R.id.box7724_activity_save_money_sqk_month_tview_price);
        tviewSqkMonthTips = (TextView) this.findViewById(R.id.box7724_activity_save_money_sqk_month_tview_tips);
        tviewSqkMonthOptLeft = (TextView) this.findViewById(R.id.box7724_activity_save_money_sqk_month_btn_left);
        tviewSqkMonthOptMiddle = (TextView) this.findViewById(R.id.box7724_activity_save_money_sqk_month_btn_middle);
        tviewSqkMonthOptRight = (TextView) this.findViewById(R.id.box7724_activity_save_money_sqk_month_btn_right);

        this.findViewById(R.id.box7724_activity_save_money_sqk_view_not_support_game)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // viewNotSupportGamesRoot is assigned a few lines below, but clicks only
                        // arrive after onCreate has returned, so it is set by then.
                        viewNotSupportGamesRoot.setVisibility(View.VISIBLE);
                    }
                });

        viewNotSupportGamesRoot = this.findViewById(R.id.box7724_layout_save_money_sqk_not_support_games_root);
        // A tap on the dimmed backdrop closes the sheet.
        viewNotSupportGamesRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewNotSupportGamesRoot.setVisibility(View.GONE);
            }
        });
        viewNotSupportGamesRoot.findViewById(R.id.box7724_layout_save_money_sqk_not_support_games_view_close)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewNotSupportGamesRoot.setVisibility(View.GONE);
                    }
                });
        View view = this.findViewById(R.id.box7724_layout_save_money_sqk_not_support_games_view_content);
        // The sheet takes 53% of the screen height. For a 2000px-tall screen that is 1060px.
        view.getLayoutParams().height = (int) (getResources().getDisplayMetrics().heightPixels * 0.53f);
        view.requestLayout();
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int radius = DensityUtil.dip2px(SaveMoneyActivity.this, 23f);
                // Extending the outline one radius below the view pushes the bottom corners out of
                // sight, so only the top corners look rounded.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + radius, radius);
            }
        });
        view.setClipToOutline(true);

        editNotSupportGamesSearch = (EditText) this.findViewById(R.id.box7724_layout_save_money_sqk_not_support_games_edit_search);
        editNotSupportGamesSearch.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int radius = DensityUtil.dip2px(SaveMoneyActivity.this, 22f);
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        editNotSupportGamesSearch.setClipToOutline(true);

        this.findViewById(R.id.box7724_layout_save_money_sqk_not_support_games_tview_search)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String gameName = editNotSupportGamesSearch.getText().toString();
                        // An empty or whitespace-only query sends no request.
                        if (gameName == null || gameName.trim().isEmpty()) return;
                        showLoadingDialog("");
                        RequestHelper.getInstance().getSqkNotSupportGames(gameName, new IHttpCallback<RNotSupportGame>() {
                            @Override
                            public void onCallback(RNotSupportGame result) {
                                dismissLoadingDialog();
                                // Each search result replaces the list shown in the adapter.
                                notSupportGameAdapter.setDatas(result.getData());
                            }
                        });
                    }
                });
        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.box7724_layout_save_money_sqk_not_support_games_RecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        notSupportGameAdapter = new NotSupportGameAdapter(SaveMoneyActivity.this);
        recyclerView.setAdapter(notSupportGameAdapter);


        viewPayRoot = this.findViewById(R.id.box7724_layout_save_money_sqk_pay_root);
        // The empty listener makes the overlay consume taps, so touches do not reach the page
        // beneath it. Unlike the games sheet, tapping the backdrop does not close the panel.
        viewPayRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        View payContentView = this.findViewById(R.id.box7724_layout_save_money_sqk_pay_fview_content);
        // Same 53% height as the games sheet; the extra factor of 1 does not change the value.
        payContentView.getLayoutParams().height = (int) (getResources().getDisplayMetrics().heightPixels * 0.53f * 1f);
        payContentView.requestLayout();
        payContentView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int radius = DensityUtil.dip2px(SaveMoneyActivity.this, 22f);
                // The outline is extended below the view again, so only the top corners are
                // rounded.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + radius, radius);
            }
        });
        payContentView.setClipToOutline(true);
        // Consumes taps on the panel body so they do not reach the overlay behind it.
        payContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        viewPayContent = (LinearLayout) this.findViewById(R.id.box7724_layout_save_money_sqk_pay_view_content);

        progressBar = (ProgressBar) this.findViewById(R.id.box7724_layout_save_money_sqk_pay_progressBar);
        // Starts hidden; the WebView client shows it when a page starts loading.
        progressBar.setVisibility(View.GONE);

        // First fetch of card status and offers; it also runs again after login, after a claim and
        // after a payment.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        if (wxPayBReceiver != null) {
            unregisterReceiver(wxPayBReceiver);
        }
    }

    /**
     * Uses the default avatar when isRightHeadUrl rejects the URL; Glide uses the same default
     * while loading and on error.
     */
    private void setHeadIcon(String headImg) {
        if (isRightHeadUrl(headImg)) {
            Glide.with(this).load(headImg)
                    .placeholder(R.drawable.user_avatar).error(R.drawable.user_avatar)
                    .into(iviewHead);
        } else {
            iviewHead.setImageResource(R.drawable.user_avatar);
        }
    }

    /**
     * Starts two requests at once. Their callbacks can come back in either order, and the shared
     * count decides which one closes the dialog.
     */
    private void loadData() {
        // Reset before each round, so a reload after login or payment starts counting again from
        // two.
        taskNum = 2;
        showLoadingDialog("");
        RequestHelper.getInstance().getSqkCardInfo(new IHttpCallback<RCardInfo>() {
            @Override
            public void onCallback(RCardInfo result) {
                // Decremented before the null check, so a failed response still counts toward
                // closing the dialog.
                taskNum--;
                if (taskNum <= 0) {
                    taskNum = 0;
                    dismissLoadingDialog();
                }
                if (result.getData() == null) {
                    showMessage(result.getMsg());
                    return;
                }


                if (getLoginData().isLogin()) {
                    LoginData loginData = SaveMoneyActivity.this.getLoginData();
                    // A locally stored avatar for this platform and uid comes first; the remote
                    // URL is used only when none is stored.
                    Bitmap avatar = SaveMoneyActivity.this.dataApi.getLocalHeadImage(loginData.getPlatformId(), loginData.getUid());
                    if (avatar != null){
                        iviewHead.setImageBitmap(avatar);
                    }else{
                        String headImg = loginData.getHeadImg();
                        setHeadIcon(headImg);
                    }
                    tviewUserName.setText(loginData.getNickName());
                } else {
                    iviewHead.setImageResource(R.drawable.user_avatar);
                    tviewUserName.setText("未登录");
                }

                RCardInfo.Data data = result.getData();

                // Stored for rightBtnClick and setAndroidCookie, so a purchase depends on this
                // callback having run first.
                payUrl = data.getPay_url();
                if (isRightHeadUrl(data.getImg())){
                    Glide.with(SaveMoneyActivity.this).load(data.getImg())
                            .placeholder(R.drawable.box7724_activity_save_money_top_bg).error(R.drawable.box7724_activity_save_money_top_bg)
                            .into(iviewTopBg);
                }else {
                    // On this fallback path the default image is set as the background, not as the
                    // image content.
                    iviewTopBg.setBackgroundResource(R.drawable.box7724_activity_save_money_top_bg);
                }



                // The card counts as active only when the user is logged in and status is 1. A
                // logged-out user always sees the inactive badge text and colours.
                boolean isOpenedSqk = false;
                if (getLoginData().isLogin() && data.getStatus() == 1) {
                    isOpenedSqk = true;
                }
                tviewSqkStatus.setText(isOpenedSqk ? "生效中" : "暂未开通");
                tviewSqkStatus.setTextColor(Color.parseColor(isOpenedSqk ? "#ffe897" : "#ffffff"));
                tviewSqkStatus.setBackgroundColor(Color.parseColor(isOpenedSqk ? "#b78150" : "#b6b4ae"));
                tviewSqkTips.setText(data.getText());
                // Logged-out users see 0.00 instead of the server's savings amount.
                tviewSqkMoney.setText(getLoginData().isLogin() ? data.getSave_amount() : "0.00");
                tviewSqkRemark.setText(data.getRule());
            }
        });


        RequestHelper.getInstance().getSqkCardList(new IHttpCallback<RCardList>() {
            @Override
            public void onCallback(RCardList result) {
                taskNum--;
                if (taskNum <= 0) {
                    taskNum = 0;
                    dismissLoadingDialog();
                }

                if (result.getData() == null) {
                    showMessage(result.getMsg());
                    return;
                }

                // Either card may be missing; setCardInfoToUI returns at once for a null card and
                // leaves that card's views unchanged.
                weekCardInfo = result.getData().getWeek();
                monthCardInfo = result.getData().getMonth();

                setCardInfoToUI(weekCardInfo, tviewSqkWeekName, tviewSqkWeekPrice, tviewSqkWeekTips, tviewSqkWeekOptLeft, tviewSqkWeekOptMiddle, tviewSqkWeekOptRight);
                setCardInfoToUI(monthCardInfo, tviewSqkMonthName, tviewSqkMonthPrice, tviewSqkMonthTips, tviewSqkMonthOptLeft, tviewSqkMonthOptMiddle, tviewSqkMonthOptRight);

            }
        });
    }

    /**
     * Used for both the week and the month card, despite its parameter name. It chooses between a
     * claim layout and a purchase layout, and tags the right button with the card.
     */
    private void setCardInfoToUI(RCardList.CardInfo weekCardInfo, TextView txtName, TextView txtPrice, TextView txtTips, TextView txtOptLeft, TextView txtOptMiddle, TextView txtOptRight) {
        if (weekCardInfo == null) return;

        txtName.setText(weekCardInfo.getName());
        String value = weekCardInfo.getValue();
        // For value "30" the text is "价值30元". Span 0 to 2 colours the two-character prefix brown,
        // and span 2 to 4 colours "30" red.
        SpannableString spannableString = new SpannableString("价值" + value + "元");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7b4010")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#e80c05")), 2, ("价值" + value).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7b4010")), ("价值" + value).length() + 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtPrice.setText(spannableString);
        txtTips.setText(weekCardInfo.getText());

        // Logged in with an active card gets the claim layout, which shows the validity date;
        // everyone else gets the purchase layout with the sale price.
        if (getLoginData().isLogin() && weekCardInfo.getStatus()==1){
            boolean isLingqu = (weekCardInfo.getGet_status()==1?true:false);

            // Style 0 is normal and 1 is bold, so only the purchase label is bold. The sizes below
            // are in sp, the default unit of setTextSize.
            txtOptRight.setTypeface(null,0);
            txtOptLeft.setTextSize(12);
            txtOptRight.setTextSize((isLingqu?14:16));
            txtOptLeft.setTextColor(Color.parseColor((isLingqu?"#d2d2d2":"#bce0d4")));

            txtOptLeft.setText(weekCardInfo.getValidity_date());
            txtOptRight.setText((isLingqu?"今日已领取":"领取奇币"));

            txtOptLeft.setBackgroundResource((isLingqu?R.drawable.box7724_activity_save_money_sqk_btn_yilingqu_left_bg:R.drawable.box7724_activity_save_money_sqk_btn_lingqu_left_bg));
            txtOptMiddle.setBackgroundResource((isLingqu?R.drawable.box7724_activity_save_money_sqk_btn_yilingqu_middle_bg:R.drawable.box7724_activity_save_money_sqk_btn_lingqu_middle_bg));
            txtOptRight.setBackgroundResource((isLingqu?R.drawable.box7724_activity_save_money_sqk_btn_yilingqu_right_bg:R.drawable.box7724_activity_save_money_sqk_btn_lingqu_right_bg));
        }else {
            txtOptRight.setTypeface(null,1);
            txtOptLeft.setTextSize(16);
            txtOptRight.setTextSize(16);
            txtOptLeft.setTextColor(Color.WHITE);
            txtOptLeft.setText(weekCardInfo.getSale_price());
            txtOptRight.setText("立即开通");

            txtOptLeft.setBackgroundResource(R.drawable.box7724_activity_save_money_sqk_btn_buy_left_bg);
            txtOptMiddle.setBackgroundResource(R.drawable.box7724_activity_save_money_sqk_btn_buy_middle_bg);
            txtOptRight.setBackgroundResource(R.drawable.box7724_activity_save_money_sqk_btn_buy_right_bg);
        }


        // Both layouts bind the same listener. A claimed card's button stays clickable, but
        // rightBtnClick ignores it because get_status is 1.
        txtOptRight.setTag(weekCardInfo);
        txtOptRight.setOnClickListener(rightBtnClick);
    }

    /**
     * Copies the login cookies into the WebView cookie store so the pay page sees the logged-in
     * session.
     */
    private void setAndroidCookie() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        Map<String, HttpCookie> map = CookiesUtils.getLoginCookies();
        // With no login cookies nothing is copied, and the pay page loads without them.
        if(map == null || map.size() == 0)return;
        Set<String> set = map.keySet();
        for(String key: set){
            HttpCookie cookie = map.get(key);
            // The AppConf.disFormat flag chooses which of the two cookie domains is used.
            if(AppConf.disFormat) {
                cookie.setDomain(".appbox.example");
            } else {
                cookie.setDomain(".appbox-test.example");
            }
            // 60*60*24*30 = 2592000 seconds, which is 30 days.
            cookie.setMaxAge(60*60*24*30);
            StringBuilder sb = new StringBuilder();
            // Builds a Set-Cookie style string, "name=value" followed by the attributes that are
            // present.
            sb.append(cookie.getName()).append("=").append(cookie.getValue());
            if (cookie.getPath() != null) {
                sb.append(";").append("Path=").append(cookie.getPath());
            }
            if (cookie.getDomain() != null) {
                sb.append(";").append("Domain=").append(cookie.getDomain());
            }
            // The max age was set just above, so this check always passes.
            if (cookie.getMaxAge() != -1) {
                sb.append(";").append("Max-Age=").append(cookie.getMaxAge());
            }
            sb.append(";expires=").append(System.currentTimeMillis()/1000+cookie.getMaxAge());
            // Stored under payUrl, so these cookies go with requests to the pay page.
            cookieManager.setCookie(payUrl,sb.toString());
        }
    }


    /**
     * Any previous WebView is removed before a new one is built, so each purchase starts with a
     * fresh page and the panel holds only one WebView.
     */
    private void getPayWebView() {
        if (viewPayWebview != null && viewPayContent != null){
            viewPayContent.removeView(viewPayWebview);
            viewPayWebview = null;
        }

        viewPayWebview = new MyWebView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        viewPayWebview.setLayoutParams(layoutParams);

        viewPayWebview.setWebViewClient(new MyWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view1, String url) {
                // Links with this payment app's scheme are passed to the system as an ACTION_VIEW
                // intent instead of being loaded. If no app can handle them, startActivity throws
                // and a message is shown. Returning true stops the WebView from loading the link
                // itself.
                if (url != null && url.trim().startsWith("alipays://platformapi/startApp?")) {
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        showMessage("未安装支付宝客户端");
                    }
                    return true;
                }

                return super.shouldOverrideUrlLoading(view1, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Redirects can finish several pages in a row, so any pending hide is removed
                // first. The bar then hides once, one second after the last page finishes.
                handler.removeCallbacks(dismissProgressBarRun);
                handler.postDelayed(dismissProgressBarRun, 1000);
            }
        });
        viewPayWebview.setWebChromeClient(new MyWebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        // Exposes the bridge to page scripts under the name Box7724SqkJsObj. Closing only hides
        // the panel, while a successful payment also reloads the card status.
        viewPayWebview.addJavascriptInterface(new WBJScriptObj(SaveMoneyActivity.this)
                .setCallback(new WBJScriptObj.Callback() {
                    @Override
                    public void onClose() {
                        viewPayRoot.setVisibility(View.GONE);
                    }
                    @Override
                    public void onAlipayOk() {
                        viewPayRoot.setVisibility(View.GONE);
                        loadData();
                    }
                }), "Box7724SqkJsObj");

        WebSettings setting = viewPayWebview.getSettings();
        String oldUA = setting.getUserAgentString();
        // Appends the markers and the version code directly to the existing user agent, with no
        // separator, so the server can recognise this client.
        setting.setUserAgentString(oldUA + "7724hezi,testwxpay,newwxpay," + OptManager.getInstance().getVersionCode());
        // The WebView is added to viewPayContent, which onCreate looks up, so this must run after
        // onCreate.
        viewPayContent.addView(viewPayWebview);
    }

    /**
     * Posted by onPageFinished with a delay; removeCallbacks there keeps at most one pending hide.
     */
    private Runnable dismissProgressBarRun = new Runnable() {
        @Override
        public void run() {
            progressBar.setVisibility(View.GONE);
        }
    };


    private BroadcastReceiver wxPayBReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WXPayEntryActivity.ACTION_NAME)){
                String msg = intent.getStringExtra("msg");
                // errCode defaults to -3 when the extra is missing, so a broadcast without it is
                // handled as a failure.
                int errCode = intent.getIntExtra("errCode", -3);
                // Only code 0 hides the pay panel and reloads; any other code shows the message
                // from the broadcast and leaves the panel open.
                if (errCode==0){ // 支付成功
                    viewPayRoot.setVisibility(View.GONE);
                    loadData();
                }else { // 支付失败
                    showMessage(msg);
                }
            }
        }
    };
}
