/*
 * Shows a non-cancelable dialog with up to four game slots filled from a server list, plus buttons
 * to exit or continue. onCreate finds the four slots, hides them, and requests the list with a
 * progress dialog shown. setDatas then fills the slots in list order, and setDataToView stores
 * each entry as its slot's tag. Tapping a filled slot dismisses the dialog and opens that game's
 * appid through ActivityUtil.openQQMiniGame. Exit dismisses the dialog and calls onExit, while
 * continue only dismisses it.
 */
package com.renledex.browser.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RDetainGames;
import com.renledex.browser.widget.RoundImageView1;

import java.util.List;

/**
 * 返回游戏挽留Dialog
 */
public class QQMiniGameDetainDialog extends BaseDialog {

    /**
     * Optional; only the exit button calls it.
     */
    private ICallback callback;

    /**
     * Four parallel slots, each a root view with an icon and a name; slot i shows the i-th list
     * entry.
     */
    private View viewGame1;
    private View viewGame2;
    private View viewGame3;
    private View viewGame4;

    private RoundImageView1 iviewIcon1;
    private RoundImageView1 iviewIcon2;
    private RoundImageView1 iviewIcon3;
    private RoundImageView1 iviewIcon4;

    private TextView tviewName1;
    private TextView tviewName2;
    private TextView tviewName3;
    private TextView tviewName4;

    public QQMiniGameDetainDialog(@NonNull Context context) {
        this(context, R.style.myDialog);
    }

    public QQMiniGameDetainDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public QQMiniGameDetainDialog setCallback(ICallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box7724_dialog_detain_qq_mini_game);

        // The decor padding is removed and the root is set to 85% of screen width, so a 1080 px
        // screen gives a 918 px wide dialog.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        View viewRoot = findViewById(R.id.box7724_dialog_detain_qq_mini_game_view_root);
        viewRoot.getLayoutParams().width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85f);
        viewRoot.requestLayout();

        viewGame1 = findViewById(R.id.box7724_dialog_detain_qq_mini_game_view1);
        // All four slots use the same child ids, so each icon and name is looked up inside its own
        // slot view rather than in the whole dialog.
        iviewIcon1 = (RoundImageView1) viewGame1.findViewById(R.id.box7724_dialog_detain_qq_mini_game_iview_game_logo);
        tviewName1 = (TextView) viewGame1.findViewById(R.id.box7724_dialog_detain_qq_mini_game_tview_game_name);

        viewGame2 = findViewById(R.id.box7724_dialog_detain_qq_mini_game_view2);
        iviewIcon2 = (RoundImageView1) viewGame2.findViewById(R.id.box7724_dialog_detain_qq_mini_game_iview_game_logo);
        tviewName2 = (TextView) viewGame2.findViewById(R.id.box7724_dialog_detain_qq_mini_game_tview_game_name);

        viewGame3 = findViewById(R.id.box7724_dialog_detain_qq_mini_game_view3);
        iviewIcon3 = (RoundImageView1) viewGame3.findViewById(R.id.box7724_dialog_detain_qq_mini_game_iview_game_logo);
        tviewName3 = (TextView) viewGame3.findViewById(R.id.box7724_dialog_detain_qq_mini_game_tview_game_name);

        viewGame4 = findViewById(R.id.box7724_dialog_detain_qq_mini_game_view4);
        iviewIcon4 = (RoundImageView1) viewGame4.findViewById(R.id.box7724_dialog_detain_qq_mini_game_iview_game_logo);
        tviewName4 = (TextView) viewGame4.findViewById(R.id.box7724_dialog_detain_qq_mini_game_tview_game_name);

        // INVISIBLE hides the slots while keeping their space in the layout. setDataToView makes a
        // slot visible only when it has an entry.
        viewGame1.setVisibility(View.INVISIBLE);
        viewGame2.setVisibility(View.INVISIBLE);
        viewGame3.setVisibility(View.INVISIBLE);
        viewGame4.setVisibility(View.INVISIBLE);

        // One shared listener serves all slots; it tells them apart by the entry stored in the
        // tapped view's tag.
        viewGame1.setOnClickListener(itemOnclick);
        viewGame2.setOnClickListener(itemOnclick);
        viewGame3.setOnClickListener(itemOnclick);
        viewGame4.setOnClickListener(itemOnclick);

        Button btnExit = (Button) findViewById(R.id.box7724_dialog_detain_qq_mini_game_btn_exit);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QQMiniGameDetainDialog.this.dismiss();
                if (callback != null) {
                    callback.onExit();
                }
            }
        });

        Button btnContinue = (Button) findViewById(R.id.box7724_dialog_detain_qq_mini_game_btn_continue);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QQMiniGameDetainDialog.this.dismiss();
            }
        });

        // The request is sent from onCreate, so it runs when the dialog is first shown.
        showProgressDialog();
        RequestHelper.getInstance().getQQMiniGameDetainGames(new IHttpCallback<RDetainGames>() {
            @Override
            public void onCallback(RDetainGames data) {
                closeProgressDialog();

                // Slots are filled only when the response reports success and holds at least one
                // entry; otherwise all slots stay hidden and the server message is shown.
                if (data.isSuccess() && data.getData().size() > 0) {
                    setDatas(data.getData());
                } else {
                    viewGame1.setVisibility(View.INVISIBLE);
                    viewGame2.setVisibility(View.INVISIBLE);
                    viewGame3.setVisibility(View.INVISIBLE);
                    viewGame4.setVisibility(View.INVISIBLE);
                    showMessage(data.getMsg());
                }
            }
        });
    }

    /**
     * First hides every slot, then fills from the front. With two entries, slots 1 and 2 show and
     * slots 3 and 4 stay hidden; entries after the fourth are ignored.
     */
    private void setDatas(List<RDetainGames.Data> datas) {
        viewGame1.setVisibility(View.INVISIBLE);
        viewGame2.setVisibility(View.INVISIBLE);
        viewGame3.setVisibility(View.INVISIBLE);
        viewGame4.setVisibility(View.INVISIBLE);
        if (datas == null || datas.size() == 0) {
            return;
        }
        viewGame1.setVisibility(View.VISIBLE);
        setDataToView(datas.get(0), viewGame1, iviewIcon1, tviewName1);
        if (datas.size() >= 2) {
            setDataToView(datas.get(1), viewGame2, iviewIcon2, tviewName2);
        }
        if (datas.size() >= 3) {
            setDataToView(datas.get(2), viewGame3, iviewIcon3, tviewName3);
        }
        if (datas.size() >= 4) {
            setDataToView(datas.get(3), viewGame4, iviewIcon4, tviewName4);
        }
    }

    /**
     * A null entry leaves its slot invisible with no tag. Otherwise the entry becomes the slot's
     * tag, and the icon loads through Glide only when isRightUrl accepts the URL; if not,
     * ic_launcher is shown.
     */
    private void setDataToView(RDetainGames.Data data, View view, RoundImageView1 iview, TextView tview) {
        view.setVisibility(data == null ? View.INVISIBLE : View.VISIBLE);

        if (data == null) {
            return;
        }
        view.setTag(data);
        if (isRightUrl(data.getAppIcon())) {
            Glide.with(context).load(data.getAppIcon()).into(iview);
        } else {
            iview.setImageResource(R.drawable.ic_launcher);
        }
        tview.setText(data.getAppName());
    }

    /**
     * Dismisses the dialog first, then reads the tapped slot's entry from its tag and opens it by
     * appid, with context cast to Activity.
     */
    private View.OnClickListener itemOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            QQMiniGameDetainDialog.this.dismiss();
            RDetainGames.Data data = (RDetainGames.Data) view.getTag();
            ActivityUtil.openQQMiniGame((Activity) context, data.getAppid());
        }
    };

    public interface ICallback {
        void onExit();
    }
}
