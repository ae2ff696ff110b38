/*
 * Shows a promotional activity image that is limited per calendar day by a display counter and a
 * "don't show again today" checkbox. Both values live in a private SharedPreferences file, under
 * keys built from the activity id and today's yyyyMMdd date, so they reset each day. setResult
 * must supply the data before show. onCreate and show dismiss at once when the data is missing,
 * there is no network, or canShowDialog refuses. Tapping the image reports the click, builds
 * JumpParams and navigates; a display is counted only after navigation or when closing. The only
 * dismiss call is in dismissAndSetDialogNull, which also tells the owner to drop its reference.
 */
package com.renledex.browser.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.entity.JumpParams;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RGActivity;
import com.renledex.browser.request.RNormal2;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Description : 活动弹窗
 */

public class GameActDialog extends BaseDialog {

    private ImageView iviewImage;
    private CheckBox checkBox; // 勾选
    private Activity activity;
    /**
     * Stays null until setResult; every key method dereferences it, so it must be set before any
     * preference access.
     */
    private RGActivity.Data data;
    /**
     * Created in onCreate; show() checks it for null before relying on it.
     */
    private SharedPreferences sp;
    private View rootView;

    private ICallback callback;
    public interface ICallback{
        /**
         * Called after every dismiss so the owner can release its reference to this dialog.
         */
        void  setDialogNull();
    }


    public GameActDialog(@NonNull Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
        setCanceledOnTouchOutside(false);
        // Not cancelable, so every close passes through dismissAndSetDialogNull.
        setCancelable(false);
    }

    public GameActDialog(@NonNull Activity activity) {
        this(activity, R.style.myDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.INVISIBLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.box7724_dialog_game_act);
        sp = getContext().getSharedPreferences("GameActDialog_sp", Context.MODE_PRIVATE);
        rootView = findViewById(R.id.box7724_dialog_game_act_view_root);
        checkBox = (CheckBox) findViewById(R.id.box7724_dialog_game_act_cbox_no);
        findViewById(R.id.box7724_dialog_game_act_iview_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing counts as one display for today before dismissing.
                setShowDialogDown();
                dismissAndSetDialogNull();
            }
        });
        findViewById(R.id.box7724_dialog_game_act_view_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setChecked also fires the checked-change listener below, so the same value is
                // stored twice.
                checkBox.setChecked(!checkBox.isChecked());
                sp.edit().putBoolean(getNoTipsKey(), checkBox.isChecked()).apply();
            }
        });
        checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the opt-out under today's key, so it lasts only until the date changes.
                sp.edit().putBoolean(getNoTipsKey(), isChecked).apply();
            }
        });
        iviewImage = (ImageView) findViewById(R.id.box7724_dialog_game_act_iview_image);
        iviewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a tap before setResult; the dialog closes instead of navigating.
                if(data == null){
                    showMessage("data is error");
                    dismissAndSetDialogNull();
                    return;
                }
                    // The click report's result is ignored; navigation does not wait for it.
                    RequestHelper.getInstance().clickGameActDialogImage(new IHttpCallback<RNormal2>() {
                        @Override
                        public void onCallback(RNormal2 t) {

                        }
                    });

                    final JumpParams params = new JumpParams();
                    params
                            .setObjType(data.getObj_type())
                            .setObjId(data.getObj_id())
                            .setUrl(data.getUrl())
                            .setTitle(data.getGroupTitle())
                            .setGroupId(data.getGroupId())
                            .setGameName(data.getGameName())
                            .setGameLogo(data.getGameLogo())
                            .setWy_dj_flag(data.getWy_dj_flag())
                            .setDownloadUrl(data.getDownloadUrl());
                    // For obj_type 18 the group title is replaced by a fixed marker string.
                    if (data.getObj_type() == 18) {
                        params.setTitle("activity_dialog");
                    }
                    // doAfter counts a display only after navigation happens; onCallbackOfNone
                    // shows a message containing the unhandled obj type.
                    ActivityUtil.toActivity(activity, params, new ActivityUtil.ICallback() {
                        @Override
                        public void doAfter() {
                            setShowDialogDown(); // 跳转后才记录
                        }
                        @Override
                        public void onCallbackOfNone() {
                            showMessage("obj_type \u4e0d\u5b58\u5728 " + params.getObjType());
                        }
                    });
                // Dismisses right after starting navigation, whether or not it succeeded.
                dismissAndSetDialogNull();
            }
        });

        // Must come before the preference reads below, because building the keys needs data.
        if(data == null){
            dismissAndSetDialogNull();
            return;
        }

        // Restores today's opt-out state; this may trigger the listener, which writes the same
        // value back.
        checkBox.setChecked(sp.getBoolean(getNoTipsKey(), false));
        // Closes without loading the image when offline or when today's limit or opt-out applies.
        if(!OptManager.getInstance().isNetworkConnected() || !canShowDialog()){
            dismissAndSetDialogNull();
            return;
        }
        Glide.with(activity).load(data.getImg()).placeholder(R.drawable.ic_default).into(iviewImage);
    }

    @Override
    public void show() {
        super.show();

        // Repeats the onCreate checks because later calls to show() skip onCreate. For example,
        // once today's count reaches the limit, a reused instance closes immediately.
        if(sp == null || data == null || !OptManager.getInstance().isNetworkConnected() || !canShowDialog()){
            dismissAndSetDialogNull();
            return;
        }
    }

    public GameActDialog setResult(RGActivity.Data data){
        this.data = data;
        return this;
    }

    public GameActDialog setCallback(ICallback callback){
        this.callback = callback;
        return this;
    }

    private final String KEY_HAS_SHOW_COUNT = "GameActDialog_hasShow_count_";
    private final String KEY_NO_SHOW = "GameActDialog_noShow_";


    /**
     * 是否可以显示该Dalog
     */
    private boolean canShowDialog(){
        // Example: with today_show_frequency 3, a count of 2 allows showing and a count of 3 does
        // not; an opt-out refuses regardless of the count.
        if(!sp.getBoolean(getNoTipsKey(), false)){
            return (sp.getInt(getCountKey(), 0) < data.getToday_show_frequency());
        } else {
            return false;
        }
    }

    /**
     * 记录已经弹出过一次
     */
    private void setShowDialogDown(){
        // Read, add one and write back; apply() saves the value asynchronously.
        int count = sp.getInt(getCountKey(), 0);
        sp.edit().putInt(getCountKey(), count+1).apply();
    }


    /**
     * 获取今日不再提示的 Key
     */
    private String getNoTipsKey(){
        // Key form is prefix + activity id + "_" + yyyyMMdd, so each activity has its own daily
        // opt-out.
        return KEY_NO_SHOW + data.getId() + "_" + getCurrentDate();
    }

    private String getCountKey(){
        return KEY_HAS_SHOW_COUNT + data.getId() + "_" + getCurrentDate();
    }


    /**
     * 获取当天
     */
    private String getCurrentDate(){
        // Uses the device's default time zone, so the keys change at local midnight.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(new Date());
    }

    /**
     * dismiss dialog 并把Dialog引用置为null
     */
    private void dismissAndSetDialogNull(){
        dismiss();
        if(callback != null){
            callback.setDialogNull();
        }
    }

}
