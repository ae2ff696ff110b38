/*
 * Lists reservable games in a RecyclerView, each row showing logo, name and star rating, opening
 * the game's detail screen on tap and carrying a reserve button. setData swaps in the caller's
 * list and onBindViewHolder reads from it by position. When the reservation dialog reports
 * success, the bean's reserve status is set to 1 in place and all rows are redrawn. The button
 * then takes the reserved styling without the data being reloaded.
 */
package com.renledex.browser.newfram.module.main.newhome;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.adapter.MyBaseAdapter;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.dialog.OrderGameDialog;
import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.newfram.model.HomeGameSerciceModel;

import java.util.ArrayList;
import java.util.List;

public class AppointmentAdapter extends MyBaseAdapter {

    /**
     * Starts empty so getItemCount is 0 before setData runs; setData then stores the caller's list
     * reference itself, so later changes to that list show up here on the next refresh.
     */
    private List<HomeGameSerciceModel.DataBean> data = new ArrayList<>();

    public AppointmentAdapter(Context context) {
        super(context);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.home_appointment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Holder myHolder = (Holder) holder;
        // Final so the anonymous listeners can capture the bean bound at this position.
        final HomeGameSerciceModel.DataBean bean = data.get(position);
        Glide.with(context).load(data.get(position).getGame_logo()).into(myHolder.img);
        myHolder.name.setText(data.get(position).getGame_name());
        myHolder.fen.setText(bean.getStar());
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts the adapter's context to Activity, so the adapter must be built with an
                // Activity or a row tap throws ClassCastException.
                ActivityUtil.toGameDetailActivity((Activity) context, bean.getGame_id());
            }
        });

        // The button's tag holds the bean it is currently bound to, so after a recycled view is
        // rebound the click handler reads the new row's bean rather than a stale one.
        myHolder.bt.setTag(bean);

        // Status 1 means already reserved and greys out the button; every other value is treated
        // as not reserved and gets the active style.
        if (bean.getReserve_status() == 1) {
            myHolder.bt.setText("已预约");
            myHolder.bt.setBackground(context.getResources().getDrawable(R.drawable.white_gray_cor));
            myHolder.bt.setTextColor(context.getResources().getColor(R.color.gray_99999));
            myHolder.bt.setClickable(false);

        } else {
            myHolder.bt.setText("预约");
            myHolder.bt.setBackground(context.getResources().getDrawable(R.drawable.yellow_cor));
            myHolder.bt.setTextColor(context.getResources().getColor(R.color.white));
            myHolder.bt.setClickable(true);
            // A fresh listener replaces the previous one on each bind of an unreserved row.
            myHolder.bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeGameSerciceModel.DataBean data = (HomeGameSerciceModel.DataBean) v.getTag();
                    // 预约游戏
                    showYuyuanDiaolog(data.getGame_id(), data.getGame_logo(), new OrderGameDialog.ICallback() {
                        @Override
                        public void onOrderGame(boolean isSuccess, String codeMsg) {
                            if (isSuccess) {
                                // Mutating the shared bean makes the next bind take the reserved
                                // branch; notifyDataSetChanged rebinds every row to apply it.
                                data.setReserve_status(1);
                                notifyDataSetChanged();
                            } else {
                                // The status stays unchanged on failure, so the button remains
                                // active and the user can retry.
                                showMessage(codeMsg);
                            }
                        }
                    });
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * A null list is ignored and the current rows stay; any other list replaces the old one
     * wholesale and triggers a full redraw.
     */
    public void setData(List<HomeGameSerciceModel.DataBean> data) {
        if (data == null) {
            return;
        }
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    protected List<? extends BaseApk> getDatas() {
        return null;
    }

    /**
     * Looks up the row's four views once per inflated row so binding does no further findViewById
     * calls.
     */
    class Holder extends RecyclerView.ViewHolder {

        TextView name;
        ImageView img;
        TextView bt;
        TextView fen;

        public Holder(View itemView) {
            super(itemView);
            fen = itemView.findViewById(R.id.fen);
            img = itemView.findViewById(R.id.img);
            bt = itemView.findViewById(R.id.bt);
            name = itemView.findViewById(R.id.name);
        }
    }
}
