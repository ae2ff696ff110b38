/*
 * Builds the home list of tribal groups in a RecyclerView. Logged-in users see four sections:
 * their joined groups, a four-card hot-groups grid, a browsing history read from the local
 * database, and a horizontally scrolling recommendation strip. Logged-out users see the last
 * three. The hosting screen pushes data through the setters, and each setter stores a list or flag
 * and asks RecyclerView to rebind; onBindViewHolder then builds the child adapters from those
 * fields. UserInfo.isLogin() decides both getItemCount and the position-to-type mapping, so the
 * two must change together. The history section is the exception: it queries DBManager on every
 * bind and keeps its child adapter in a field so the clear button can empty it.
 */
package com.renledex.browser.newfram.module.tribal;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.db.DBManager;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.HotGroupModel;
import com.renledex.browser.newfram.model.MyJoinGroupModel;
import com.renledex.browser.newfram.model.RecommendGroupModel;
import com.renledex.browser.newfram.model.TribalGroupDetailModel;
import com.renledex.browser.newfram.module.tribal.MyTribalGroup.MyTribalGroupActivity;
import com.renledex.browser.newfram.module.tribal.TribalGroupMsg.LookTribalGroupAdapter;
import com.renledex.browser.newfram.module.tribal.hotTribalGroup.TribalGroupActivity;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

import java.util.List;

public class MainTribalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for inflation, Glide and starting activities, and passed on to every child adapter
     * created during binding.
     */
    Context mContext;
    /**
     * Handed to a fresh MyTribalGroupSubAdapter on each bind; it stays null until
     * setMyJoinGroupList, and a null list together with a result-0 status hides the joined
     * section.
     */
    List<MyJoinGroupModel.DataBean> trunList;
    /**
     * The hot card is filled only when this list holds at least four entries, and only indexes 0
     * to 3 are ever read.
     */
    List<HotGroupModel.DataBean> hotgroupList;
    List<RecommendGroupModel.DataBean> recommendgroupList;
    /**
     * When this flag is "0", binding empties the joined-group child list and, with a result-0
     * status, hides that section; null or any other value leaves the list as given.
     */
    private String ifMyJoinGroupList;
    //数据库帮助类，用于查看部落的历史记录
    DBManager mgr;
    /**
     * Kept across binds so the clear-history click and the empty branch act on an instance; it is
     * replaced with a new one each time the database returns rows.
     */
    LookTribalGroupAdapter adapter;
    List<TribalGroupDetailModel.DataBean> mLookGroupModel;
    /**
     * These ids only need to differ from one another; the history type is 10003 and the
     * recommendation type is 10002, so their numeric order does not follow the screen order.
     */
    private int TYPE_ITEM_MYJOINGROUP = 10000;
    private int TYPE_ITEM_HOTGROUP = 10001;
    private int TYPE_ITEM_KOOKGROUP = 10003;
    private int TYPE_ITEM_RECOMMENDGROUP = 10002;
    //0是没有加入圈子 1是加入了圈子
    EnterGroupModel.DataBean mCreateButtonStatus;
    /**
     * Forwarded unchanged to the recommendation child adapter on every bind; it stays null until
     * setmIsendCommentData is called.
     */
    IsMiantribalGroupCommentData mIsendtribalGroupCommentData;

    public MainTribalAdapter(Context context) {
        this.mContext = context;
        // Created once here so every history bind and the clear click use the same database
        // helper.
        mgr = new DBManager(context);
    }

    public void setmIsendCommentData(IsMiantribalGroupCommentData isendtribalGroupCommentData) {
        this.mIsendtribalGroupCommentData = isendtribalGroupCommentData;
    }

    /**
     * The position indexes recommendgroupList, not this outer list. The entry is marked joined by
     * setting is_member to "1", and the full refresh rebuilds the recommendation child adapter
     * from the changed list, so that card redraws.
     */
    public void setPraiseData(int position) {
        recommendgroupList.get(position).setIs_member("1");
        this.notifyDataSetChanged();
    }

    public void setCreateButtonStatus(EnterGroupModel.DataBean datas) {
        // Binding passes this status to the joined child adapter and checks getResult() == 0 to
        // decide whether the joined section is hidden.
        this.mCreateButtonStatus = datas;
        notifyDataSetChanged();
    }

    public void setMyJoinGroupList(List<MyJoinGroupModel.DataBean> list) {
        this.trunList = list;
        // Once a status is known, only position 0 is rebound, which holds the joined-groups card
        // in the logged-in order; otherwise every section rebinds.
        if (mCreateButtonStatus != null) {
            //更新 我的小部落的数据
            notifyItemChanged(0);
        } else {
            notifyDataSetChanged();
        }

    }

    public void setHotGroupList(List<HotGroupModel.DataBean> list) {
        // Replaces the list reference and rebinds all sections, so the hot card reads the new
        // entries on its next bind.
        this.hotgroupList = list;
        notifyDataSetChanged();

    }

    public void setrecommendGroupList(List<RecommendGroupModel.DataBean> list) {
        // The recommendation child adapter is rebuilt from this reference on the next bind, so no
        // separate notify on the child is needed.
        this.recommendgroupList = list;
        notifyDataSetChanged();

    }

    /**
     * 刷新“查看历史”
     *
     */
    public void refreshHistoryData() {
        // The history section is at position 2 in the logged-in order and at position 1 when
        // logged out.
        notifyItemChanged(UserInfo.isLogin() ? 2 : 1);
    }


    public void setIfMyJoinGroupList(String type) {
        // A full refresh makes the joined card re-check this flag for both the clearing and the
        // visibility rules.
        this.ifMyJoinGroupList = type;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM_MYJOINGROUP) {
            return new MyGroupItemViewHolder(LayoutInflater.from(mContext).inflate(
                    R.layout.main_tribalgroup_itemview, parent, false));
        } else if (viewType == TYPE_ITEM_HOTGROUP) {
            return new HotGroupItemViewHolder(LayoutInflater.from(mContext).inflate(
                    R.layout.main_hot_tribalgroup_itemview, parent, false));
        } else if (viewType == TYPE_ITEM_KOOKGROUP) {
            return new LookGroupItemViewHolder(LayoutInflater.from(mContext).inflate(
                    R.layout.main_look_tribalgroup_itemview, parent, false));
        } else {
            return new RecommendGroupItemViewHolder(LayoutInflater.from(mContext).inflate(
                    R.layout.main_recommend_tribalgroup_itemview, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyGroupItemViewHolder) {
            //我的小部落
            MyGroupItemViewHolder myGroupItemViewHolder = (MyGroupItemViewHolder) holder;
            // The more button opens the full list of the user's joined groups.
            myGroupItemViewHolder.moreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    Intent intent = new Intent(mContext, MyTribalGroupActivity.class);
                    mContext.startActivity(intent);
                }
            });
            // A new child adapter and layout manager are set on every bind, so the strip is
            // rebuilt from the current trunList each time this card is refreshed.
            MyTribalGroupSubAdapter myGroupSubAdapter = new MyTribalGroupSubAdapter(mContext, trunList);
            myGroupItemViewHolder.recyclerView.setLayoutManager(
                    new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            );
            myGroupItemViewHolder.recyclerView.setAdapter(myGroupSubAdapter);
            // The null check comes before equals; the later branch uses "0".equals instead, which
            // needs no separate check.
            if (ifMyJoinGroupList != null) {
                if (ifMyJoinGroupList.equals("0")) {
                    //ifMyJoinGroupList等于0时清空子列表，不再显示之前的数据
                    myGroupSubAdapter.setCleanAllData();
                }
            }


            // The child adapter was built with the list before it got the status, so it is told to
            // redraw once the status is set.
            if (mCreateButtonStatus != null) {
                myGroupSubAdapter.setCreateButtonStatus(mCreateButtonStatus);
                //刷新
                myGroupSubAdapter.notifyDataSetChanged();
            }

            // Example: result 0 with a null list hides the section; result 0 with a list but flag
            // "0" also hides it; result 1 or a null status shows it. The else branch restores
            // visibility because a rebound holder may have been hidden by an earlier bind.
            if (mCreateButtonStatus != null && mCreateButtonStatus.getResult() == 0 && trunList == null) {
                //标题 未加入任何一个圈子，那么就自动隐藏我加入的圈子这个标题栏目
                myGroupItemViewHolder.LL_title.setVisibility(View.GONE);
                myGroupItemViewHolder.recyclerView.setVisibility(View.GONE);
            }else if(mCreateButtonStatus != null && mCreateButtonStatus.getResult() == 0 && "0".equals(ifMyJoinGroupList)){
                myGroupItemViewHolder.LL_title.setVisibility(View.GONE);
                myGroupItemViewHolder.recyclerView.setVisibility(View.GONE);
            }else {
                myGroupItemViewHolder.LL_title.setVisibility(View.VISIBLE);
                myGroupItemViewHolder.recyclerView.setVisibility(View.VISIBLE);
            }

        } else if (holder instanceof HotGroupItemViewHolder) {
            HotGroupItemViewHolder hotGroupItemViewHolder = (HotGroupItemViewHolder) holder;
            // Opens the group list screen with type_id "1" and the hot title; the recommendation
            // section uses type_id "2" for the same screen.
            hotGroupItemViewHolder.moreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, TribalGroupActivity.class);
                    intent.putExtra("type_id", "1");
                    intent.putExtra("type_name", "热门部落");
                    mContext.startActivity(intent);
                }
            });

            // With a null list or fewer than four entries, none of the images, texts or card
            // listeners below are set, so those views keep their layout defaults or whatever an
            // earlier bind left.
            if (hotgroupList != null && hotgroupList.size() >= 4) {

                // Glide shows the placeholder while loading and the same default image on error.
                // An empty URL skips Glide and sets the default directly, so a rebound view does
                // not keep the previous group's image.
                if (!TextUtils.isEmpty(hotgroupList.get(0).getGroup_bgimg())) {
                    Glide.with(mContext)
                            .load(hotgroupList.get(0).getGroup_bgimg())
                            .placeholder(R.drawable.tribal_defult)
                            .error(R.drawable.tribal_defult)
                            .into(hotGroupItemViewHolder.group_icon_1);
                } else {
                    //不存在，设置默认图片
                    hotGroupItemViewHolder.group_icon_1.setImageResource(R.drawable.tribal_defult);
                }
                if (!TextUtils.isEmpty(hotgroupList.get(1).getGroup_bgimg())) {
                    Glide.with(mContext)
                            .load(hotgroupList.get(1).getGroup_bgimg())
                            .placeholder(R.drawable.tribal_defult)
                            .error(R.drawable.tribal_defult)
                            .into(hotGroupItemViewHolder.group_icon_2);
                } else {
                    //不存在，设置默认图片
                    hotGroupItemViewHolder.group_icon_2.setImageResource(R.drawable.tribal_defult);
                }
                if (!TextUtils.isEmpty(hotgroupList.get(2).getGroup_bgimg())) {
                    Glide.with(mContext)
                            .load(hotgroupList.get(2).getGroup_bgimg())
                            .placeholder(R.drawable.tribal_defult)
                            .error(R.drawable.tribal_defult)
                            .into(hotGroupItemViewHolder.group_icon_3);
                } else {
                    //不存在，设置默认图片
                    hotGroupItemViewHolder.group_icon_3.setImageResource(R.drawable.tribal_defult);
                }
                if (!TextUtils.isEmpty(hotgroupList.get(3).getGroup_bgimg())) {
                    Glide.with(mContext)
                            .load(hotgroupList.get(3).getGroup_bgimg())
                            .placeholder(R.drawable.tribal_defult)
                            .error(R.drawable.tribal_defult)
                            .into(hotGroupItemViewHolder.group_icon_4);
                } else {
                    //不存在，设置默认图片
                    hotGroupItemViewHolder.group_icon_4.setImageResource(R.drawable.tribal_defult);
                }
                // Names, follower counts and post counts are written to the fixed slots 1 to 4
                // from list indexes 0 to 3, with the counts placed after their Chinese labels.
                hotGroupItemViewHolder.group_name_1.setText(hotgroupList.get(0).getGroup_name());
                hotGroupItemViewHolder.group_name_2.setText(hotgroupList.get(1).getGroup_name());
                hotGroupItemViewHolder.group_name_3.setText(hotgroupList.get(2).getGroup_name());
                hotGroupItemViewHolder.group_name_4.setText(hotgroupList.get(3).getGroup_name());
                hotGroupItemViewHolder.member_sum_1.setText("关注：" + hotgroupList.get(0).getMember_sum());
                hotGroupItemViewHolder.member_sum_2.setText("关注：" + hotgroupList.get(1).getMember_sum());
                hotGroupItemViewHolder.member_sum_3.setText("关注：" + hotgroupList.get(2).getMember_sum());
                hotGroupItemViewHolder.member_sum_4.setText("关注：" + hotgroupList.get(3).getMember_sum());
                hotGroupItemViewHolder.post_sum_1.setText("帖子数：" + hotgroupList.get(0).getPost_sum());
                hotGroupItemViewHolder.post_sum_2.setText("帖子数：" + hotgroupList.get(1).getPost_sum());
                hotGroupItemViewHolder.post_sum_3.setText("帖子数：" + hotgroupList.get(2).getPost_sum());
                hotGroupItemViewHolder.post_sum_4.setText("帖子数：" + hotgroupList.get(3).getPost_sum());
                // The listeners read the list captured at bind time, so they match the cards
                // shown even if hotgroupList is replaced later.
                final List<HotGroupModel.DataBean> boundHotList = hotgroupList;
                // The "go" text and the whole card (set below) each open the detail screen with
                // the group id and name from the same index.
                hotGroupItemViewHolder.gao_to_group_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转部落详情
                        ActivityUtil.toTribeDetailActivity(mContext, boundHotList.get(0).getGroup_id(), boundHotList.get(0).getGroup_name());
                    }
                });
                hotGroupItemViewHolder.gao_to_group_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转部落详情
                        ActivityUtil.toTribeDetailActivity(mContext, boundHotList.get(1).getGroup_id(), boundHotList.get(1).getGroup_name());
                    }
                });
                hotGroupItemViewHolder.gao_to_group_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转部落详情
                        ActivityUtil.toTribeDetailActivity(mContext, boundHotList.get(2).getGroup_id(), boundHotList.get(2).getGroup_name());

                    }
                });
                hotGroupItemViewHolder.gao_to_group_4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转部落详情
                        ActivityUtil.toTribeDetailActivity(mContext, boundHotList.get(3).getGroup_id(), boundHotList.get(3).getGroup_name());

                    }
                });

                //点击卡片进入部落
                hotGroupItemViewHolder.ll_position_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.toTribeDetailActivity(mContext, boundHotList.get(0).getGroup_id(), boundHotList.get(0).getGroup_name());
                    }
                });
                hotGroupItemViewHolder.ll_position_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.toTribeDetailActivity(mContext, boundHotList.get(1).getGroup_id(), boundHotList.get(1).getGroup_name());
                    }
                });
                hotGroupItemViewHolder.ll_position_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.toTribeDetailActivity(mContext, boundHotList.get(2).getGroup_id(), boundHotList.get(2).getGroup_name());
                    }
                });
                hotGroupItemViewHolder.ll_position_4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.toTribeDetailActivity(mContext, boundHotList.get(3).getGroup_id(), boundHotList.get(3).getGroup_name());
                    }
                });
            }

        } else if (holder instanceof LookGroupItemViewHolder) {
            // Declared final so the clear-history click listener can reach the holder's views.
            final LookGroupItemViewHolder lookGroupItemViewHolder = (LookGroupItemViewHolder) holder;
            //查看历史 如果数据库里没有记录，那么就显示没有记录的样式
            List<TribalGroupDetailModel.DataBean> trunList = mgr.queryLookTribalGroup();
            // Ensures an instance exists before the empty branch notifies and clears it.
            if (adapter == null) {
                adapter = new LookTribalGroupAdapter(mContext);
            }
            // A null result and an empty result are both treated as no history.
            if (trunList != null && trunList.size() != 0) {
                LogHelper.e("mLookGroupModel.size()----->>", "" + trunList.size());
                //有数据
                lookGroupItemViewHolder.recyclerView.setVisibility(View.VISIBLE);
                lookGroupItemViewHolder.moreBtn.setVisibility(View.VISIBLE);
                lookGroupItemViewHolder.com_no_results_view.setVisibility(View.GONE);

                // The layout manager is set only on the first bind, and later rebinds of the same
                // holder reuse it.
                if (lookGroupItemViewHolder.recyclerView.getLayoutManager() == null) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    lookGroupItemViewHolder.recyclerView.setLayoutManager(layoutManager);
                }
                // A fresh adapter is stored in the field, so the clear click below empties the
                // adapter that is actually attached.
                adapter = new LookTribalGroupAdapter(mContext);
                //设置数据
                adapter.addData(trunList);
                lookGroupItemViewHolder.recyclerView.setAdapter(adapter);
                // The clear button deletes every history row in the database, empties the attached
                // adapter and shows the empty view. The list and button stay visible until the
                // next bind, which then finds no rows and takes the empty branch.
                lookGroupItemViewHolder.moreBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mgr.deleteLookTribalGroupHisAll();
                        adapter.deleteLookTribalGroupHisAll();
                        lookGroupItemViewHolder.com_no_results_view.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }
                });
            } else {
                //无数据，显示空白页
                adapter.notifyDataSetChanged();
                adapter.deleteLookTribalGroupHisAll();
                lookGroupItemViewHolder.moreBtn.setVisibility(View.GONE);
                lookGroupItemViewHolder.recyclerView.setVisibility(View.GONE);
                lookGroupItemViewHolder.com_no_results_view.setVisibility(View.VISIBLE);
            }

        } else if (holder instanceof RecommendGroupItemViewHolder) {
            RecommendGroupItemViewHolder recommendGroupItemViewHolder = (RecommendGroupItemViewHolder) holder;
            // Opens the same group list screen as the hot section, but with type_id "2" and the
            // recommended title.
            recommendGroupItemViewHolder.moreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, TribalGroupActivity.class);
                    intent.putExtra("type_id", "2");
                    intent.putExtra("type_name", "推荐部落");
                    mContext.startActivity(intent);
                }
            });
            // Rebuilt on every bind with the current list and callback, which is how changes made
            // by setPraiseData and setrecommendGroupList reach the strip.
            MainRecommendTribalGroupSubAdapter recommendGroupSubAdapter = new MainRecommendTribalGroupSubAdapter(mContext, recommendgroupList, mIsendtribalGroupCommentData);
            recommendGroupItemViewHolder.recyclerView.setLayoutManager(
                    new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            );
            recommendGroupItemViewHolder.recyclerView.setAdapter(recommendGroupSubAdapter);
        }
    }

    @Override
    public int getItemCount() {
        // The joined-groups section exists only when logged in, which gives one more row than when
        // logged out.
        if (UserInfo.isLogin()) {
            return 4;
        } else {
            return 3;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (UserInfo.isLogin()) {
            if (position == 0) {
                return TYPE_ITEM_MYJOINGROUP;
            } else if (position == 1) {
                return TYPE_ITEM_HOTGROUP;
            } else if (position == 2) {
                return TYPE_ITEM_KOOKGROUP;
            } else if (position == 3) {
                return TYPE_ITEM_RECOMMENDGROUP;
            }
        }else {
            if (position == 0) {
                return TYPE_ITEM_HOTGROUP;
            } else if (position == 1) {
                return TYPE_ITEM_KOOKGROUP;
            } else if (position == 2) {
                return TYPE_ITEM_RECOMMENDGROUP;
            }

        }
       // Returned for any position the branches above do not cover.
       return TYPE_ITEM_MYJOINGROUP;
    }

    /**
     * 我的小部落
     */
    private static class MyGroupItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private View contentView;
        private RelativeLayout moreBtn;
        private LinearLayout LL_title;
        private RecyclerView recyclerView;

        public MyGroupItemViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.title_text);
            contentView = view.findViewById(R.id.content_view);
            moreBtn = (RelativeLayout) view.findViewById(R.id.more_btn);
            LL_title = (LinearLayout) view.findViewById(R.id.LL_title);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        }
    }

    /**
     * 热门部落
     */
    private static class HotGroupItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private View contentView;
        private RelativeLayout moreBtn;
        private ImageView group_icon_1;
        private ImageView group_icon_2;
        private ImageView group_icon_3;
        private ImageView group_icon_4;
        private TextView group_name_1;
        private TextView group_name_2;
        private TextView group_name_3;
        private TextView group_name_4;
        private TextView member_sum_1;
        private TextView member_sum_2;
        private TextView member_sum_3;
        private TextView member_sum_4;
        private TextView post_sum_1;
        private TextView post_sum_2;
        private TextView post_sum_3;
        private TextView post_sum_4;
        private TextView gao_to_group_1;
        private TextView gao_to_group_2;
        private TextView gao_to_group_3;
        private TextView gao_to_group_4;
        private LinearLayout ll_position_1;
        private LinearLayout ll_position_2;
        private LinearLayout ll_position_3;
        private LinearLayout ll_position_4;

        public HotGroupItemViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.title_text);
            contentView = view.findViewById(R.id.content_view);
            moreBtn = (RelativeLayout) view.findViewById(R.id.more_btn);
            group_icon_1 = (ImageView) view.findViewById(R.id.group_icon_1);
            group_icon_2 = (ImageView) view.findViewById(R.id.group_icon_2);
            group_icon_3 = (ImageView) view.findViewById(R.id.group_icon_3);
            group_icon_4 = (ImageView) view.findViewById(R.id.group_icon_4);
            group_name_1 = (TextView) view.findViewById(R.id.group_name_1);
            group_name_2 = (TextView) view.findViewById(R.id.group_name_2);
            group_name_3 = (TextView) view.findViewById(R.id.group_name_3);
            group_name_4 = (TextView) view.findViewById(R.id.group_name_4);
            member_sum_1 = (TextView) view.findViewById(R.id.member_sum_1);
            member_sum_2 = (TextView) view.findViewById(R.id.member_sum_2);
            member_sum_3 = (TextView) view.findViewById(R.id.member_sum_3);
            member_sum_4 = (TextView) view.findViewById(R.id.member_sum_4);
            post_sum_1 = (TextView) view.findViewById(R.id.post_sum_1);
            post_sum_2 = (TextView) view.findViewById(R.id.post_sum_2);
            post_sum_3 = (TextView) view.findViewById(R.id.post_sum_3);
            post_sum_4 = (TextView) view.findViewById(R.id.post_sum_4);
            gao_to_group_1 = (TextView) view.findViewById(R.id.gao_to_group_1);
            gao_to_group_2 = (TextView) view.findViewById(R.id.gao_to_group_2);
            gao_to_group_3 = (TextView) view.findViewById(R.id.gao_to_group_3);
            gao_to_group_4 = (TextView) view.findViewById(R.id.gao_to_group_4);
            ll_position_1 = (LinearLayout) view.findViewById(R.id.ll_position_1);
            ll_position_2 = (LinearLayout) view.findViewById(R.id.ll_position_2);
            ll_position_3 = (LinearLayout) view.findViewById(R.id.ll_position_3);
            ll_position_4 = (LinearLayout) view.findViewById(R.id.ll_position_4);

        }
    }

    /**
     * 推荐部落
     */
    private static class RecommendGroupItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private RelativeLayout moreBtn;
        private RecyclerView recyclerView;

        public RecommendGroupItemViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.title_text);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            moreBtn = (RelativeLayout) view.findViewById(R.id.more_btn);
        }
    }

    /**
     * 查看部落
     */
    private static class LookGroupItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private View contentView;
        private RelativeLayout moreBtn;
        private RecyclerView recyclerView;
        private ComNoRestultsView com_no_results_view;

        public LookGroupItemViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.title_text);
            contentView = view.findViewById(R.id.content_view);
            moreBtn = (RelativeLayout) view.findViewById(R.id.more_btn);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            com_no_results_view = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        }
    }
}
