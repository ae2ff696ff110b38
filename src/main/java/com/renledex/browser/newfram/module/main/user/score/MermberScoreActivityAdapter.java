/*
 * Feeds the score shop list. Position 0 is a header with the nickname, avatar, point total and
 * buttons to other screens. Each following position is one goods group holding a two-column grid,
 * or a single placeholder row appears when no group has goods. Groups arrive through setDatas,
 * which drops empty groups, and through addDatas. Each group's grid gets a ScoreGoodsAdapter,
 * cached by group id and given the current point total on every bind. The placeholder row shows
 * errorMsg and calls ICallback.toRefresh when tapped.
 */
package com.renledex.browser.newfram.module.main.user.score;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.R;
import com.renledex.browser.activity.ExchangeScoreRecordActivity;
import com.renledex.browser.activity.JifenTaskActivity;
import com.renledex.browser.activity.ScoreRecordActivity;
import com.renledex.browser.adapter.ScoreGoodsAdapter;
import com.renledex.browser.entity.LoginData;
import com.renledex.browser.newfram.module.main.user.CustomerListActivity;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.request.RScoreGoods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MermberScoreActivityAdapter extends RecyclerView.Adapter {

    /**
     * View types for the header, a goods group and the no-data placeholder. onCreateViewHolder
     * treats any type other than the first two as the placeholder.
     */
    private final int TYPE_TOP = 1000;
    private final int TYPE_NORMAL = 1001;
    private final int TYPE_DATA_NONE = 1002;

    private Activity activity;

    /**
     * The point total shown in the header and passed to every group adapter when its row is bound.
     */
    private int allScore;
    private List<RScoreGoods.GroupData> groupGoodsData = new ArrayList<>();
    /**
     * Nested adapters cached by group id, so rebinding a scrolled row reuses its adapter. Groups
     * that share an id also share the adapter and goods of whichever one is bound first.
     */
    private Map<Integer, ScoreGoodsAdapter> scoreGoodsAdapterMap = new HashMap<>();
    private String errorMsg = "没有数据";
    private ICallback mCallback;

    public MermberScoreActivityAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setAllScore(int allScore) {
        this.allScore = allScore;
        // Only the header row is refreshed. Group rows pick up the new total when they are next
        // bound, for example after setDatas.
        notifyItemChanged(0);
    }

    public void setCallback(ICallback callback) {
        this.mCallback = callback;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        notifyDataSetChanged();
    }

    /**
     * Replaces all groups and clears the adapter cache. Each group must have a non-null goods
     * list. Empty groups are skipped, and each kept good is stamped with its group id via setType.
     * For example, groups of 3, 0 and 2 goods leave two groups and a count of 3 rows. A null or
     * empty list leaves no groups, so the placeholder row appears.
     */
    public void setDatas(List<RScoreGoods.GroupData> datas) {
        groupGoodsData.clear();
        scoreGoodsAdapterMap.clear();
        if (datas != null && datas.size() != 0) {
            List<RScoreGoods.GroupData> tempDatas = new ArrayList<>();
            for (RScoreGoods.GroupData data : datas) {
                if (data.getGoods().size() > 0) {
                    for (RScoreGoods.GroupData.GoodsData temp : data.getGoods()){
                        temp.setType(data.getId());
                    }
                    tempDatas.add(data);
                }
            }

            groupGoodsData.addAll(tempDatas);
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }


    /**
     * Appends the non-empty groups without clearing the cache or stamping goods with setType. It
     * notifies nothing when every incoming group is empty.
     */
    public void addDatas(List<RScoreGoods.GroupData> datas) {
        if (datas != null && datas.size() != 0) {
            List<RScoreGoods.GroupData> tempDatas = new ArrayList<>();
            for (RScoreGoods.GroupData data : datas) {
                if (data.getGoods().size() > 0) {
                    tempDatas.add(data);
                }
            }
            if (tempDatas.size() == 0) {
                return;
            }
            groupGoodsData.addAll(tempDatas);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TOP) {
            return new TopHolder(LayoutInflater.from(activity).inflate(R.layout.box7724_item_score_shop_top, parent, false));
        } else if (viewType == TYPE_NORMAL) {
            return new GroupHolder(LayoutInflater.from(activity).inflate(R.layout.box7724_item_score_shop_goods_group, parent, false));
        } else {
            return new DataNoneHolder(LayoutInflater.from(activity).inflate(R.layout.box7724_item_score_shop_data_none, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopHolder) {
            TopHolder topHolder = (TopHolder) holder;

            LoginData ld = Game7724Application.app.getLoginData();
            topHolder.tviewNickName.setText(ld.getNickName());

            LoginData currentUser = UserInfo.getCurrentUser();
            // The nickname comes from the application login data and the avatar from
            // UserInfo.getCurrentUser(). The avatar is loaded only when the login data has a
            // non-empty uid.
            if (!"".equals(ld.getUid())) {
                Glide.with(activity).load(currentUser.getHeadImg()).into(topHolder.iviewHead);
            }

            topHolder.tviewScoreNum.setText(allScore + "");

        } else if (holder instanceof GroupHolder) {
            // Row 1 maps to group 0 because the header takes position 0.
            RScoreGoods.GroupData groupData = groupGoodsData.get(position - 1);
            GroupHolder groupHolder = (GroupHolder) holder;
            groupHolder.tviewGroupName.setText(groupData.getName());

            // A cached adapter keeps the goods it was created with, so a group's new goods only
            // appear after setDatas clears the cache.
            ScoreGoodsAdapter adapter = scoreGoodsAdapterMap.get(groupData.getId());
            if (adapter == null) {
                adapter = new ScoreGoodsAdapter(activity);
                adapter.setDatas(groupData.getGoods());
                scoreGoodsAdapterMap.put(groupData.getId(), adapter);
            }
            adapter.setUserCurrentScore(allScore);
            groupHolder.recyclerview.setAdapter(adapter);

        } else if (holder instanceof DataNoneHolder) {
            DataNoneHolder dataNoneHolder = (DataNoneHolder) holder;
            dataNoneHolder.noRestultsView.setTextValue(errorMsg);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position after 0 is a group row when any group exists; otherwise it is the single
        // placeholder row.
        if (position == 0) {
            return TYPE_TOP;
        } else if (groupGoodsData.size() > 0) {
            return TYPE_NORMAL;
        } else {
            return TYPE_DATA_NONE;
        }
    }

    /**
     * With 3 groups the count is 4, with rows 1 to 3 showing groups 0 to 2. With no groups it is
     * 2: the header plus the placeholder.
     */
    @Override
    public int getItemCount() {
        // header row plus either the groups or a single "no data" row
        return groupGoodsData.size() == 0 ? 2 : groupGoodsData.size() + 1;
    }

    /**
     * The header holder. Its four buttons each start one activity and are wired once when the
     * holder is created, so they do not depend on binding.
     */
    private class TopHolder extends RecyclerView.ViewHolder {

        ImageView iviewHead;
        TextView tviewNickName;
        TextView tviewScoreNum;

        public TopHolder(View itemView) {
            super(itemView);
            iviewHead = (ImageView) itemView.findViewById(R.id.box7724_item_score_shop_top_iview_head);
            tviewNickName = (TextView) itemView.findViewById(R.id.box7724_item_score_shop_top_tview_name);
            tviewScoreNum = (TextView) itemView.findViewById(R.id.box7724_item_score_shop_top_tview_score_num);
            itemView.findViewById(R.id.box7724_item_score_shop_top_iview_kefu).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    activity.startActivity(new Intent(activity, CustomerListActivity.class));
                }
            });
            itemView.findViewById(R.id.box7724_item_score_shop_top_btn_record).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    activity.startActivity(new Intent(activity, ExchangeScoreRecordActivity.class));
                }
            });
            itemView.findViewById(R.id.box7724_item_score_shop_top_btn_inout).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    activity.startActivity(new Intent(activity, ScoreRecordActivity.class));
                }
            });
            itemView.findViewById(R.id.box7724_item_score_shop_top_btn_get_score).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    activity.startActivity(new Intent(activity, JifenTaskActivity.class));
                }
            });
        }
    }

    private class GroupHolder extends RecyclerView.ViewHolder {
        TextView tviewGroupName;
        RecyclerView recyclerview;

        public GroupHolder(View itemView) {
            super(itemView);
            tviewGroupName = (TextView) itemView.findViewById(R.id.box7724_item_score_shop_goods_group_tview_group_name);
            recyclerview = (RecyclerView) itemView.findViewById(R.id.box7724_item_score_shop_goods_group_recyclerview_group);
            // Each group row lays out its goods in a 2-column grid.
            recyclerview.setLayoutManager(new GridLayoutManager(activity, 2));
        }
    }

    private class DataNoneHolder extends RecyclerView.ViewHolder {
        ComNoRestultsView noRestultsView;

        public DataNoneHolder(View itemView) {
            super(itemView);
            noRestultsView = (ComNoRestultsView) itemView.findViewById(R.id.box7724_item_score_shop_data_none_no_results_view);
            // Tapping the placeholder asks the owner to reload; nothing happens if no callback was
            // set.
            noRestultsView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (mCallback != null) {
                        mCallback.toRefresh();
                    }
                }
            });
        }
    }

    /**
     * Set by the activity, whose implementation reloads the data with the circle progress shown.
     */
    public interface ICallback {
        void toRefresh();
    }

}
