/*
 * Lists point-earning tasks in a RecyclerView. The first row is a header holding the current point
 * total, and the remaining rows are tasks taken from datas, shifted by one position. setJifenCount
 * updates the header text, setDatas replaces the tasks after moving the first task of type 1 to
 * the front, and addDatas appends tasks. Each task row keeps its RJifenTask.Data as the tag on
 * both the row and its get button. A shared listener reads that tag and, by type and status, calls
 * back into ICallback, opens an activity or shows a message. The callback is optional, and types 1
 * and 2 do nothing until it is set through setCallback.
 */
package com.renledex.browser.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.newfram.module.main.user.UserCertificationActivity;
import com.renledex.browser.request.RJifenTask;

import java.util.ArrayList;
import java.util.List;

public class JifenTaskAdapter extends MyBaseAdapter {
    private final int TYPE_TOP = 1;
    private final int TYPE_NORMAL = 2;

    /**
     * Header text; it stays "0" until setJifenCount is called.
     */
    private String jifenCountStr = "0";
    private List<RJifenTask.Data> datas = new ArrayList<>();
    private ICallback mCallback;

    public JifenTaskAdapter(Activity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (TYPE_TOP == viewType) {
            return new TopViewHolder(LayoutInflater.from(context).inflate(R.layout.box7724_item_task_jifen_top, parent, false));
        }
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.box7724_item_task_jifen_normal, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopViewHolder) {
            TopViewHolder topViewHolder = (TopViewHolder) holder;
            topViewHolder.tviewCount.setText(jifenCountStr);
        } else if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // With three tasks, getItemCount is 4 and position 2 binds datas[1]; position 0 never
            // reaches this branch because getItemViewType gives it TYPE_TOP.
            RJifenTask.Data data = datas.get(position - 1);//减去顶部的积分项
            itemViewHolder.tviewName.setText(data.getTitle());
            itemViewHolder.tViewAddCount.setText("积分币+" + data.getPoints());
            // Both views carry the same task, so a tap on the button or on the row behaves the
            // same.
            itemViewHolder.iViewGet.setTag(data);
            itemViewHolder.itemView.setTag(data);
        }
    }


    @Override
    public int getItemCount() {
        return datas.size() + 1;//加上顶部的积分项
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (0 == position) {
            return TYPE_TOP;
        }
        return TYPE_NORMAL;
    }

    /**
     * 回调
     */
    public JifenTaskAdapter setCallback(ICallback callback) {
        this.mCallback = callback;
        return this;
    }


    public void setJifenCount(int count) {
        // Stored as text so the header can bind it directly; notifyDataSetChanged rebinds every
        // row, tasks included, just to refresh the header.
        jifenCountStr = count + "";
        notifyDataSetChanged();
    }

    public void setDatas(List<RJifenTask.Data> newDatas) {
        if (null == newDatas || 0 == newDatas.size()) {
            return;
        }
        datas.clear();
        //移动签到数据到位置0
        RJifenTask.Data signTask = null;
        // Only the first type-1 task is moved. The loop breaks right after remove, so the list is
        // not iterated further once it has been changed. The caller's list itself is reordered in
        // place.
        for (RJifenTask.Data data : newDatas) {
            if (data.getType() == 1) {
                newDatas.remove(data);
                signTask = data;
                break;
            }
        }
        if (signTask != null) {
            // Example: input [A(type 3), B(type 1), C(type 1)] becomes [B, A, C].
            newDatas.add(0, signTask);
            printMessage("找到并放在第一个位置");
        }
        datas.addAll(newDatas);
        notifyDataSetChanged();
    }

    public void addDatas(List<RJifenTask.Data> newDatas) {
        if (null == newDatas || 0 == newDatas.size()) {
            return;
        }
        // Appended tasks are not reordered, so a type-1 task in a later batch stays where it
        // falls.
        datas.addAll(newDatas);
        notifyDataSetChanged();
    }

    @Override
    protected List<? extends BaseApk> getDatas() {
        return new ArrayList<>();
    }

    private class TopViewHolder extends RecyclerView.ViewHolder {
        TextView tviewCount;

        public TopViewHolder(@NonNull View itemView) {
            super(itemView);
            tviewCount = (TextView) itemView.findViewById(R.id.box7724_item_task_top_tview_bi_count);
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView tviewName, tViewAddCount;
        ImageView iViewGet;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.tviewName = (TextView) itemView.findViewById(R.id.box7724_item_task_normal_tview_name);
            this.tViewAddCount = (TextView) itemView.findViewById(R.id.box7724_item_task_normal_tview_add_count);
            this.iViewGet = (ImageView) itemView.findViewById(R.id.box7724_item_task_normal_iview_get_task);
            this.iViewGet.setClickable(true);
            // mOnClickListener is a field initializer, which Java runs after super() and before
            // the rest of this constructor body, so it is already set when it is attached here.
            this.iViewGet.setOnClickListener(mOnClickListener);
            itemView.setClickable(true);
            itemView.setOnClickListener(mOnClickListener);
        }

        private View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RJifenTask.Data data = (RJifenTask.Data) v.getTag();
                // A finished task (status 1) shows a message and stops, except type 6, which falls
                // through to the switch and still opens its game detail.
                if (data.getStatus() == 1) {
                    showMessage("已完成");
                    if (data.getType() != 6) {
                        return;
                    }
                }
                // Types 3 and 5 open MainActivity with index_tab 0, type 4 with index_tab 2, and
                // types 7 and 8 without that extra; any type not listed here does nothing.
                switch (data.getType()) {
                    case 1:
                        if (null != mCallback) {
                            mCallback.toSignDay();
                        }
                        break;
                    case 7:
                        showMessage("每日首充");
                        context.startActivity(new Intent(context, MainActivity.class));
                        break;
                    case 2:
                        if (null != mCallback) {
                            mCallback.onShareAppInfo();
                        }
                        break;
                    case 3:
                        showMessage("分享任意H5游戏给好友");
                        Intent intent1 = new Intent(context, MainActivity.class);
                        intent1.putExtra("index_tab", 0);
                        context.startActivity(intent1);
                        break;
                    case 4:
                        showMessage("发表评论在部落");
                        Intent intent2 = new Intent(context, MainActivity.class);
                        intent2.putExtra("index_tab", 2);
                        context.startActivity(intent2);
                        break;
                    case 5:
                        showMessage("评论一款H5游戏");
                        Intent intent3 = new Intent(context, MainActivity.class);
                        intent3.putExtra("index_tab", 0);
                        context.startActivity(intent3);
                        break;
                    case 6:
                        // The cast requires the adapter to have been built with an Activity.
                        ActivityUtil.toGameDetailActivity(((Activity) context), data.getGameid());
                        break;
                    case 8:
                        showMessage("每充值1元则可获得积分");
                        context.startActivity(new Intent(context, MainActivity.class));
                        break;
                    case 9:
                        //实名认证
                        if (!isLogin()) {
                            context.startActivity(new Intent(context, LoginActivity.class));
                            return;
                        }
                        context.startActivity(new Intent(context, UserCertificationActivity.class));
                        break;
                }
            }
        };
    }

    /**
     * The adapter calls this interface only for task types 1 and 2, and skips the call when no
     * callback is set.
     */
    public interface ICallback {
        void onShareAppInfo();

        void toSignDay();
    }
}
