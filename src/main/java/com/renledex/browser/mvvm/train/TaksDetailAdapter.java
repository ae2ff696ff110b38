/*
 * Shows one task's details as a RecyclerView of up to four sections, all built from a single
 * TaksDetailDataBean. getItemCount picks 2, 3 or 4 rows from getMaster() and the status string,
 * and getItemViewType maps each position to one of five section kinds. onCreateViewHolder inflates
 * the layout for that kind, and onBindViewHolder sends each holder, by its class, to a do… method
 * that fills it from the bean. The ImageAdapter and MultChooseAdapter are built once in the
 * constructor and shared by every bind, so their click flags and data carry over between rebinds.
 * The listener given to setListener goes to imageAdapter and is also fired when a list entry is
 * toggled.
 */
package com.renledex.browser.mvvm.train;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renledex.browser.R;
import com.renledex.browser.mvvm.bean.TaksDetailDataBean;

public class TaksDetailAdapter extends RecyclerView.Adapter {
    /**
     * These five view-type values double as row positions: wherever getItemViewType returns the
     * position unchanged, row 0 is the head, row 1 the requirement, row 2 the yanshou list and row
     * 3 the receipt images.
     */
    final int type_head = 0;
    final int type_requirement = 1;
    final int type_yanshou = 2;
    final int type_recieptsiamge = 3;
    final int type_account_info = 4;

    /**
     * Null until setDataBean runs; getItemCount returns 0 while it is null, so the bind methods,
     * which read it without checks, are not reached.
     */
    TaksDetailDataBean dataBean;
    /**
     * One instance serves every YanShouHolder bind, and its data list is the bean's own standard
     * list.
     */
    MultChooseAdapter adapter;
    Context context;
    ImageAdapter imageAdapter;

    /**
     * Replaces the bean and redraws every row; passing null empties the list through getItemCount.
     */
    public void setDataBean(TaksDetailDataBean taksDetailDataBean) {
        dataBean = taksDetailDataBean;
        notifyDataSetChanged();
    }

    /**
     * imageAdapter is created in the constructor, so forwarding works as soon as the adapter
     * exists; the same listener is also used by the yanshou item clicks.
     */
    public void setListener(ImageAdapter.ImageAddListener listener) {
        this.listener = listener;
        imageAdapter.setListener(listener);
    }

    ImageAdapter.ImageAddListener listener;

    /**
     * The context is kept for inflating rows, reading resources, the clipboard service and toasts.
     */
    public TaksDetailAdapter(Context context) {
        this.context = context;
        imageAdapter = new ImageAdapter(context);
        adapter = new MultChooseAdapter(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so each case here must match a value that method
        // can return.
        switch (viewType) {
            case type_head:
                return new HeadDetailHolder(LayoutInflater.from(context).inflate(R.layout.task_detail_head_item, parent, false));
            case type_requirement:
                return new TaskRequirementHolder(LayoutInflater.from(context).inflate(R.layout.task_detail_requirement_item, parent, false));
            case type_yanshou:
                return new YanShouHolder(LayoutInflater.from(context).inflate(R.layout.task_detail_yanshou_item, parent, false));
            case type_recieptsiamge:
                return new ReceiptsImageHolder(LayoutInflater.from(context).inflate(R.layout.task_detail_images_item, parent, false));
            case type_account_info:
                return new AccountInfoHolder(LayoutInflater.from(context).inflate(R.layout.task_detail_account_item, parent, false));
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Example: master 1 with status "2" gives 3 rows (head, requirement, images); any other
        // master with status "4" gives 4 rows (head, requirement, account info, images). Status is
        // compared as a string.
        if (dataBean == null) {
            return 0;
        } else if (dataBean.getMaster() == 0) {
            // Master 0 always shows only the head and requirement rows, whatever the status.
            return 2;
        } else if (dataBean.getMaster() == 1) {
            // Statuses "1" and "6" keep only the two top rows for this master.
            if (dataBean.getStatus().equals("1") || dataBean.getStatus().equals("6")) {
                return 2;
            } else if (dataBean.getStatus().equals("9") || dataBean.getStatus().equals("2") || dataBean.getStatus().equals("10")) {
                //进行中或异常
                return 3;
            } else {
                // Four rows whose positions pass straight through as types: head, requirement,
                // yanshou list, receipt images.
                return 4;
            }
        } else {
            // For any master other than 0 or 1, the same two-row rule applies to statuses "1" and
            // "6".
            if (dataBean.getStatus().equals("1") || dataBean.getStatus().equals("6")) {
                return 2;
            } else if (dataBean.getStatus().equals("3") || dataBean.getStatus().equals("9") || dataBean.getStatus().equals("10")) {
                //待验收状态 或异常
                return 3;
            } else {
                // Four rows, with getItemViewType turning row 2 into account info and row 3 into
                // receipt images.
                return 4;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with getItemCount: each row count there decides which positions are asked for
        // here.
        if (dataBean.getMaster() == 0) {
            return position;
        } else if (dataBean.getMaster() == 1) {
            if (dataBean.getStatus().equals(1)) {
                return position;
            } else if (dataBean.getStatus().equals("2") || dataBean.getStatus().equals("9") || dataBean.getStatus().equals("10")) {
                // Only row 2 is remapped, so the yanshou list is replaced by the receipt images;
                // rows 0 and 1 drop to the final return.
                if (position == 2)
                    //进行中或异常
                    return type_recieptsiamge;
            } else {
                return position;
            }
        } else {
            // Example: status "9" makes row 2 the receipt images (type 3) instead of the yanshou
            // list.
            if (dataBean.getStatus().equals("3") || dataBean.getStatus().equals("9") || dataBean.getStatus().equals("10")) {
                if (position == 2)
                    //待验收状态 或异常
                    return type_recieptsiamge;
            } else {
                // The remaining statuses use the four-row layout, with account info before the
                // images; for "1" and "6" only rows 0 and 1 are ever requested, since the count is
                // 2.
                if (position == 2)
                    return type_account_info;
                else if (position == 3)
                    return type_recieptsiamge;
            }
        }
        // Rows 0 and 1 end here in every branch, giving the head and requirement types.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, fixed when it was created from its view type, decides the content;
        // every section reads the current dataBean.
        if (holder instanceof HeadDetailHolder) {
            doHeader((HeadDetailHolder) holder);
        } else if (holder instanceof TaskRequirementHolder) {
            doRequirement((TaskRequirementHolder) holder);
        } else if (holder instanceof YanShouHolder) {
            doYanshou((YanShouHolder) holder);
        } else if (holder instanceof ReceiptsImageHolder) {
            doReceipts((ReceiptsImageHolder) holder);
        } else if (holder instanceof AccountInfoHolder) {
            doAccount((AccountInfoHolder) holder);
        }
    }

    private void doAccount(AccountInfoHolder holder) {
        // Each line is a fixed label prefix followed by the bean value; a null value is joined as
        // the text "null".
        holder.account.setText("游戏账号：" + dataBean.getGame_username());
        holder.password.setText("游戏密码：" + dataBean.getGame_password());
        holder.gamephone.setText("登陆验证手机：" + dataBean.getGame_verify());
        holder.gamerole.setText("玩家角色：" + dataBean.getGame_role());
        holder.phone.setText("联系电话：" + dataBean.getMobile());
        holder.qq.setText("联系  Q Q：" + dataBean.getQq());
    }

    /**
     * Caches the six TextViews of task_detail_account_item so a bind needs no lookups.
     */
    class AccountInfoHolder extends RecyclerView.ViewHolder {
        TextView account, password, gamerole, gamephone, phone, qq;

        public AccountInfoHolder(View itemView) {
            super(itemView);
            qq = itemView.findViewById(R.id.qq);
            phone = itemView.findViewById(R.id.phone);
            gamephone = itemView.findViewById(R.id.gamephone);
            gamerole = itemView.findViewById(R.id.gamerole);
            password = itemView.findViewById(R.id.password);
            account = itemView.findViewById(R.id.account);
        }
    }

    /**
     * Holds the nested RecyclerView that shows the receipt images through the shared imageAdapter.
     */
    class ReceiptsImageHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public ReceiptsImageHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recycleview);
        }
    }

    private void doReceipts(ReceiptsImageHolder holder) {
        // A fresh vertical layout manager is set on each bind before the shared imageAdapter is
        // attached.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        holder.recyclerView.setLayoutManager(linearLayoutManager);
        holder.recyclerView.setAdapter(imageAdapter);
        if (dataBean.getStatus().equals(6)) {
            imageAdapter.setClickable(false);
        }
        // When the bean has no receipt image list, imageAdapter keeps whatever data it already
        // holds.
        if (dataBean.getReceipt_img() != null)
            imageAdapter.setData(dataBean.getReceipt_img());
    }


    /**
     * Returns the same bean instance, including any checked flags toggled in the yanshou list.
     */
    public TaksDetailDataBean getDataBean() {
        return dataBean;
    }

    /**
     * Holds the ListView that shows the bean's standard entries through the shared
     * MultChooseAdapter.
     */
    class YanShouHolder extends RecyclerView.ViewHolder {
        ListView listView;

        public YanShouHolder(View itemView) {
            super(itemView);
            listView = itemView.findViewById(R.id.listview);
        }
    }

    private void doYanshou(YanShouHolder holder) {
        // Status "6" turns off clicking in the shared adapter before its data is set.
        holder.listView.setAdapter(adapter);
        if (dataBean.getStatus().equals("6")) {
            adapter.setclickable(false);
        }
        // The adapter gets the bean's own list, so the toggles below change the bean directly.
        adapter.setDatas(dataBean.getStandard());
        holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Status "6" ignores taps here as well, so no checked flag changes.
                if (dataBean.getStatus().equals("6")) {
                    return;
                }
                adapter.notifyDataSetChanged();
                // Flips the checked flag: 1 becomes 0 and any other value becomes 1.
                dataBean.getStandard().get(position).setChecked(dataBean.getStandard().get(position).getChecked() == 1 ? 0 : 1);
                // The listener is optional; oncheck reports that a checked flag changed.
                if (listener != null) listener.oncheck();
            }
        });
    }

    /**
     * Caches the requirement row's text views, including the copy button and the two receipt lines
     * that may be hidden.
     */
    class TaskRequirementHolder extends RecyclerView.ViewHolder {
        TextView uid, number, time, des, copybt, receipt_name, receipt_time;

        public TaskRequirementHolder(View itemView) {
            super(itemView);
            copybt = itemView.findViewById(R.id.copybt);
            receipt_time = itemView.findViewById(R.id.receipt_time);
            receipt_name = itemView.findViewById(R.id.receipt_name);
            des = itemView.findViewById(R.id.des);
            number = itemView.findViewById(R.id.number);
            time = itemView.findViewById(R.id.time);
            uid = itemView.findViewById(R.id.uid);
        }
    }

    private void doRequirement(TaskRequirementHolder holder) {
        // The requirement text, publisher, order number and publish time are always shown.
        holder.des.setText(dataBean.getRequirement());
        holder.uid.setText("发单人：" + dataBean.getNickname());
        holder.number.setText("订单编号：" + dataBean.getNumber());
        holder.time.setText("发布时间：" + dataBean.getTime());

        // An empty or null nickname or time hides that line. A non-empty value shows it again.
        if (TextUtils.isEmpty(dataBean.getReceipt_nickname())) {
            holder.receipt_name.setVisibility(View.GONE);
        } else {
            holder.receipt_name.setVisibility(View.VISIBLE);
            holder.receipt_name.setText("接单人：" + dataBean.getReceipt_nickname());
        }
        if (TextUtils.isEmpty(dataBean.getReceipt_time())) {
            holder.receipt_time.setVisibility(View.GONE);
        } else {
            holder.receipt_time.setVisibility(View.VISIBLE);
            holder.receipt_time.setText("接单时间：" + dataBean.getReceipt_time());
        }
        // Copies the order number to the clipboard as plain text with a null label, then shows a
        // short toast.
        holder.copybt.setOnClickListener(v -> {
            ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setPrimaryClip(ClipData.newPlainText(null, dataBean.getNumber()));
            Toast.makeText(context, "订单编号复制成功", Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Caches the header's text views for status, title, game line, price and the three value
     * blocks.
     */
    class HeadDetailHolder extends RecyclerView.ViewHolder {
        TextView begin_state, state, efficiency_price, safe_money, time_limit, price, des, name;

        public HeadDetailHolder(View itemView) {
            super(itemView);
            begin_state = itemView.findViewById(R.id.begin_state);
            state = itemView.findViewById(R.id.state);
            efficiency_price = itemView.findViewById(R.id.efficiency_price);
            safe_money = itemView.findViewById(R.id.safe_money);
            time_limit = itemView.findViewById(R.id.time_limit);
            price = itemView.findViewById(R.id.price);
            des = itemView.findViewById(R.id.des);
            name = itemView.findViewById(R.id.name);
        }
    }

    private void doHeader(HeadDetailHolder holder) {
        // Each known status sets a background, white text and a label: "1", "2" and "6" green;
        // "3", "4", "5" and "8" yellow; "7", "9" and "10" red, with "10" given empty text. Any
        // other status leaves what a recycled view already showed.
        if (dataBean.getStatus().equals("1")) {
            holder.state.setBackgroundResource(R.drawable.theam_green_cor_4dp);
            holder.state.setTextColor(context.getResources().getColor(R.color.white));
            holder.state.setText("未接手");
        } else if (dataBean.getStatus().equals("2")) {
            holder.state.setBackgroundResource(R.drawable.theam_green_cor_4dp);
            holder.state.setTextColor(context.getResources().getColor(R.color.white));
            holder.state.setText("进行中");
        } else if (dataBean.getStatus().equals("3")) {
            holder.state.setBackgroundResource(R.drawable.yellow_cor);
            holder.state.setTextColor(context.getResources().getColor(R.color.white));
            holder.state.setText("待验收");
        } else if (dataBean.getStatus().equals("4") || dataBean.getStatus().equals("5")) {
            holder.state.setBackgroundResource(R.drawable.yellow_cor);
            holder.state.setTextColor(context.getResources().getColor(R.color.white));
            holder.state.setText("已撤");
        } else if (dataBean.getStatus().equals("6")) {
            holder.state.setBackgroundResource(R.drawable.theam_green_cor_4dp);
            holder.state.setTextColor(context.getResources().getColor(R.color.white));
            holder.state.setText("已完成");
        } else if (dataBean.getStatus().equals("7")) {
            holder.state.setBackgroundResource(R.drawable.bg_red_cor_dp4);
            holder.state.setTextColor(context.getResources().getColor(R.color.white));
            holder.state.setText("赔付");
        } else if (dataBean.getStatus().equals("8")) {
            holder.state.setBackgroundResource(R.drawable.yellow_cor);
            holder.state.setTextColor(context.getResources().getColor(R.color.white));
            holder.state.setText("作废");
        } else if (dataBean.getStatus().equals("9")) {
            holder.state.setBackgroundResource(R.drawable.bg_red_cor_dp4);
            holder.state.setTextColor(context.getResources().getColor(R.color.white));
            holder.state.setText("异常");

        } else if (dataBean.getStatus().equals("10")) {
            holder.state.setBackgroundResource(R.drawable.bg_red_cor_dp4);
            holder.state.setTextColor(context.getResources().getColor(R.color.white));
            holder.state.setText("");
        }
        // The split needs an escaped dot because '.' alone is a regex wildcard. For "12.50",
        // priceParts is ["12","50"], which shows as ￥ then a large 12 then .50. A price without a
        // dot shows only the whole part.
        String[] priceParts = dataBean.getPrice().split("\\.");
        // The game line joins game name, platform and server with "|" between them.
        holder.name.setText(dataBean.getTitle());
        holder.des.setText(dataBean.getGame_name() + "|" + dataBean.getPlatform() + "|" + dataBean.getServer());
        holder.price.setText(Html.fromHtml("￥<big>" + priceParts[0] + "</big>" + (priceParts.length > 1 ? "." + priceParts[1] : "")));
        // Each block renders as a large value in a fixed color, then a unit, a line break and a
        // caption.
        holder.time_limit.setText(Html.fromHtml("<font color='#000012'><big>" + dataBean.getTime_limit() + "</big></font>小时<br/>代练时限"));
        holder.safe_money.setText(Html.fromHtml("<font color='#000012'><big>" + dataBean.getSafe_price() + "</big></font>元<br/>安全保证金"));
        holder.efficiency_price.setText(Html.fromHtml("<font color='#000012'><big>" + dataBean.getEfficiency_price() + "</big></font>元<br>效率保证金"));
    }

    int taskstate = -1;

    public void setTaskState(int status) {
        taskstate = status;
    }
}
