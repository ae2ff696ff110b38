/*
 * Shows the user's awards in a dialog that cannot be cancelled. onCreate sizes the root view and
 * wires the close and copy-WeChat buttons. It then requests the awards; the response sets the
 * WeChat id, tips text, empty-state message and list contents. The close button closes the dialog
 * only when dismissOkFlag is true but notifies the callback every time, so the owner can decide
 * whether the dialog stays open.
 */
package com.renledex.browser.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.adapter.MyAwardAdapter;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RMyAwards;

import java.util.ArrayList;
import java.util.List;

public class MyAwardsDialog extends BaseDialog {

    private TextView tviewTips;
    private RecyclerView recyclerView;
    private TextView tviewMsg;
    private MyAwardAdapter awardAdapter;
    /**
     * The default tips text, shown when the server returns an empty tips string.
     */
    private CharSequence tips = "兑换奖品依此截图于天内7联系客服QQ:123456789,否则过期作废，请及时兑奖";
    /**
     * When this is false, the close button leaves the dialog open; setDismissOkFlag changes it.
     */
    private boolean dismissOkFlag = true;
    /**
     * This stays empty until the awards response arrives, so the copy button refuses to copy
     * before then.
     */
    private String wxStr = "";

    public MyAwardsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        awardAdapter = new MyAwardAdapter(context);
    }

    public MyAwardsDialog(@NonNull Context context) {
        this(context, R.style.myDialog);
    }

    private ICallback callback;

    public MyAwardsDialog setCallback(ICallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box7724_dialog_myaward);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        View viewRoot = findViewById(R.id.box7724_dialog_myaward_view_root);
        // The root is 92% of the screen width, and its height is 1.2 times that width; 1080 px
        // gives about 993 by 1191 px.
        viewRoot.getLayoutParams().width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.92f);
        viewRoot.getLayoutParams().height = (int) (viewRoot.getLayoutParams().width * 1.2f);
        viewRoot.requestLayout();

        tviewTips = findViewById(R.id.box7724_dialog_myaward_tview_tips);
        recyclerView = findViewById(R.id.box7724_dialog_myaward_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(awardAdapter);

        tviewMsg = findViewById(R.id.box7724_dialog_myaward_tview_msg);
        tviewMsg.setVisibility(View.GONE);

        findViewById(R.id.box7724_dialog_myaward_btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the flag off, the dialog stays up and the owner is still notified.
                if (dismissOkFlag) {
                    dismiss();
                }

                if (callback != null) {
                    callback.onClose();
                }
            }
        });

        findViewById(R.id.box7724_dialog_myaward_btn_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null, empty or whitespace-only id shows a message and copies nothing.
                if (wxStr == null || wxStr.trim().isEmpty()) {
                    showMessage("微信号为空,不可复制");
                    return;
                }
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", wxStr);
                // Puts the WeChat id on the system clipboard as plain text.
                clipboard.setPrimaryClip(clip);
                showMessage("已复制，请前往微信添加客服咨询");
            }
        });


        // The request runs in onCreate, so it is sent on the first show; the progress dialog
        // closes when the response arrives.
        showProgressDialog();
        RequestHelper.getInstance().getMyAwards(new IHttpCallback<RMyAwards>() {
            @Override
            public void onCallback(RMyAwards result) {
                closeProgressDialog();
                List<RMyAwards.Data> datas = new ArrayList<>();
                wxStr = result.getWx();

                for (int index = 0; index < 20; index++) {
                    RMyAwards.Data data = new RMyAwards.Data();
                    data.setName("杏林令*" + (index + 1));
                    data.setTime("2023-07-19 09:08:58");
                    data.setIconUrl("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fsafe-img.xhscdn.com%2Fbw1%2F4b884f41-9081-4a9c-ab67-db812141edfe%3FimageView2%2F2%2Fw%2F1080%2Fformat%2Fjpg&refer=http%3A%2F%2Fsafe-img.xhscdn.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=auto?sec=1692321345&t=6359e47cf54cff60e07a697369f09cdf");
                    datas.add(data);
                }

                // The message view appears only when the award list is empty. Its text is the
                // server message for an empty list or a failed request, and it is cleared
                // otherwise.
                tviewMsg.setVisibility(result.getData().size() > 0 ? View.GONE : View.VISIBLE);
                tviewTips.setText(result.getTips().isEmpty() ? tips : result.getTips());
                if (result.isSuccess()) {
                    if (result.getData().size() > 0) {
                        tviewMsg.setText("");
                    } else {
                        tviewMsg.setText(result.getMsg());
                    }
                } else {
                    tviewMsg.setText(result.getMsg());
                }
                // Server awards are appended to the adapter.
                awardAdapter.addDatas(result.getData());
            }
        });

    }


    /**
     * Call this before the user taps close for it to take effect.
     */
    public void setDismissOkFlag(boolean dismissOkFlag) {
        this.dismissOkFlag = dismissOkFlag;
    }


    public interface ICallback {

        void onClose();
    }
}
