/*
 * Shows one group's detail screen as a RecyclerView with exactly four rows: a header with the
 * group's details and join button, a row holding a nested list of pinned posts, a row holding a
 * nested list of posts, and a footer. Setter methods store data fetched elsewhere and call
 * notifyDataSetChanged, which rebinds all four rows. Each bind of a list row builds a fresh nested
 * adapter and keeps it in a field, so the refresh helpers reach a nested adapter only after its
 * row has been bound with data. Post pages build up in one list, and a synchronized loading flag
 * is cleared five seconds after each page is appended.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupDetaile;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.newfram.model.ReportTypeModel;
import com.renledex.browser.newfram.model.TribalGroupDetailModel;
import com.renledex.browser.newfram.model.TribalGroupTopListModel;
import com.renledex.browser.newfram.model.TribalGrouppostListModel;

import java.util.ArrayList;
import java.util.List;

public class TribalGroupDetailNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    /**
     * Header data. It is null until setTribalGroupDetailData runs, and while it is null the header
     * row binds nothing.
     */
    TribalGroupDetailModel.DataBean mTribalGroupDetail;
    /**
     * Posts from every page appended so far. The list is created on the first non-empty page, so
     * it stays null until then and row 2 gets no nested adapter.
     */
    List<TribalGrouppostListModel.DataBean> mTribalGrouppostListModel;
    /**
     * The pinned-post list as handed over by setTopGroupListData. This same reference is passed to
     * each new TribalGroupTopListAdapter, and setTOPAdaterNoDataNotifyDataSetChanged empties it in
     * place.
     */
    List<TribalGroupTopListModel.DataBean> mTopgroupList;
    /**
     * Report types, pushed into the post list's nested adapter whenever row 2 is bound with posts.
     */
    List<ReportTypeModel.DataBean> mReportTypeModel;

    /**
     * Nested adapters, replaced on each bind of their rows. Each stays null until its row binds
     * with non-null data.
     */
    TribalGroupDetailListAdapter mTribalGroupDetailListAdapter;
    TribalGroupTopListAdapter mTribalGroupTopListAdapter;

    /**
     * Callback for join and post actions. It is passed into each new post-list adapter, and the
     * header's join button does nothing while it is null.
     */
    IsendtribalGroupCommentData mIsendtribalGroupCommentData;
    /**
     * group_id is kept so the nested adapters can receive it on every bind.
     */
    public TribalGroupDetailNewAdapter(Context mContext,String group_id) {
        this.group_id=group_id;
        this.mContext=mContext;
    }

    /**
     * View-type codes that only link getItemViewType to onCreateViewHolder, so any four distinct
     * values would work.
     */
    private int TYPE_ITEM_TOP=10000;
    private int TYPE_ITEM_GROUP_TOP=10001;
    private int TYPE_ITEM_RECOMMENDGROUP=10002;
    private int TYPE_ITEM_MORE=10003;
    String group_id;

    /**
     * Read and written through the synchronized accessors below. setGroupPostListData clears it
     * 5000 ms after appending a page, and nothing in this class sets it to true.
     */
    boolean isLoading=false;
    public synchronized boolean isLoading() {
        LogHelper.e("获取load状态",isLoading+"");
        return isLoading;
    }

    public synchronized void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
        LogHelper.e("isload","====================="+isLoading);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each type code picks one layout. Any code other than the header, pinned and footer codes
        // falls through to the post-list row.
        if (viewType==TYPE_ITEM_TOP) {
            return new TopHeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.tribal_group_detail_top_headerview, parent, false));
        }  else if (viewType==TYPE_ITEM_GROUP_TOP) {
            return new TOPGroupItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.tribal_group_tops_list_itemview, parent, false));
        }  else if(viewType==TYPE_ITEM_MORE){
            return new MoreHolder(LayoutInflater.from(mContext).inflate(R.layout.more, parent, false));

        }else{
            return new RecommendGroupItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.tribal_group_content_list_itemview, parent, false));
        }
    }
    /**
     * Removes the post at index postion from the stored list and refreshes the post-list adapter.
     * Both the list and that adapter must exist, which means row 2 must already have been bound
     * with posts. An index outside the list throws IndexOutOfBoundsException.
     */
    public void setDetailAdaterNotifyDataSetChanged(int postion){
        mTribalGrouppostListModel.remove(postion);
        mTribalGroupDetailListAdapter.notifyDataSetChanged();

    }
    public void setTOPAdaterNotifyDataSetChanged(){
        // a tribe with no pinned post has no top list adapter yet
        if(mTribalGroupTopListAdapter!=null){
            mTribalGroupTopListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Empties the stored pinned list in place and refreshes only the nested adapter. This adapter
     * is not notified, so the pinned row itself is not rebound.
     */
    public void setTOPAdaterNoDataNotifyDataSetChanged(){
        if(mTopgroupList!=null){
            mTopgroupList.clear();
        }
        if(mTribalGroupTopListAdapter!=null){
            mTribalGroupTopListAdapter.notifyDataSetChanged();

        }

    }

    public void setmIsendCommentData(IsendtribalGroupCommentData mIsendtribalGroupCommentData){
        this.mIsendtribalGroupCommentData=mIsendtribalGroupCommentData;

    }


    /**
     * Storing the header and notifying rebinds all four rows, so both nested adapters are rebuilt
     * as well.
     */
    public void setTribalGroupDetailData(TribalGroupDetailModel.DataBean dataBeans) {
        mTribalGroupDetail = dataBeans;
        notifyDataSetChanged();
    }



    /**
     * A null list throws NullPointerException at the size log before anything is notified. An
     * empty list is stored and shown.
     */
    public void setTopGroupListData(List<TribalGroupTopListModel.DataBean> dataBeans) {
        mTopgroupList = dataBeans;
        LogHelper.e("setTopGroupListData---->>",mTopgroupList.size()+"");
        notifyDataSetChanged();
    }


    /**
     * Forwards to the post-list adapter's cancleDialog, but only once row 2 has created that
     * adapter.
     */
    public void setTribalGroupDetailListAdapterCancle() {
        if(mTribalGroupDetailListAdapter!=null){
            mTribalGroupDetailListAdapter.cancleDialog();
        }
    }



    /**
     * Appends one page: for example, a first page of 10 posts followed by a second of 10 leaves
     * 20. A null or empty page returns before notifying and before scheduling the flag reset, so a
     * flag the caller set stays set.
     */
    public void setGroupPostListData(List<TribalGrouppostListModel.DataBean> dataBeans) {
        if(dataBeans==null||dataBeans.size()==0){
            return;
        }
        if(mTribalGrouppostListModel==null){
            mTribalGrouppostListModel=new ArrayList<>();

        }
        mTribalGrouppostListModel.addAll(dataBeans);
        notifyDataSetChanged();
        // The no-argument Handler below binds to the calling thread's Looper, so this method must
        // run on a thread that has one, normally the main thread. Each call schedules its own
        // reset 5000 ms later, even if more pages arrive in the meantime.
        LogHelper.e("listsize",mTribalGrouppostListModel.size()+"");

        // reset the loading flag after a delay
        new Handler().postDelayed(new Runnable() {
            public void run() {
                setLoading(false);
            }
        },5000);
    }

    /**
     * Used before reloading from the first page. A list that was never created stays null and
     * nothing is notified.
     */
    public void clearGroupPostListData() {
        if(mTribalGrouppostListModel!=null){
            mTribalGrouppostListModel.clear();
            notifyDataSetChanged();
        }

    }


    public void setGroupReportTypeListData(List<ReportTypeModel.DataBean> dataBeans) {
        mReportTypeModel = dataBeans;
        notifyDataSetChanged();
    }

    /**
     * Marks the user as a member, so the header's next bind hides the join button.
     * mTribalGroupDetail must already be set.
     */
    public void setPraiseData() {
        mTribalGroupDetail.setIs_member("1");
        notifyDataSetChanged();
    }

    /**
     * Applies a favourite toggle to one post. A positive favValue marks the post favourite, while
     * zero or a negative value unmarks it, and favValue is added to fake_fav. For example,
     * fake_fav 10 with favValue 1 gives is_fav "1" and 11, and favValue -1 then gives "0" and 10
     * again.
     */
    public void setPostFavData(int position, int favValue) {
        if(favValue>0) {
            mTribalGrouppostListModel.get(position).setIs_fav("1");
        }else{
            mTribalGrouppostListModel.get(position).setIs_fav("0");

        }
        int Fake_fav=mTribalGrouppostListModel.get(position).getFake_fav();
        Fake_fav=Fake_fav+favValue;
        mTribalGrouppostListModel.get(position).setFake_fav(Fake_fav);

        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final  int position) {
        if (holder instanceof TopHeaderViewHolder) {
            TopHeaderViewHolder topHeaderViewHolder = (TopHeaderViewHolder) holder;
            if (mTribalGroupDetail != null) {
                LogHelper.e("getGroup_bgimg-------->>",mTribalGroupDetail.getGroup_bgimg());
                // An empty URL skips the load and leaves the image view as it was.
                if(!TextUtils.isEmpty(mTribalGroupDetail.getGroup_bgimg())){
                    Glide.with(mContext).load(mTribalGroupDetail.getGroup_bgimg())
                            .placeholder(R.drawable.tribal_group_bg)
                            .error(R.drawable.tribal_group_bg)
                            .into(topHeaderViewHolder.top_bg_img);
                }
                if(!TextUtils.isEmpty(mTribalGroupDetail.getGroup_icon())){
                    Glide.with(mContext).load(mTribalGroupDetail.getGroup_icon())
                            .placeholder(R.drawable.ic_default)
                            .error(R.drawable.ic_default)
                            .into(topHeaderViewHolder.logo_img);
                }
                topHeaderViewHolder.name_text.setText(mTribalGroupDetail.getGroup_name());
                topHeaderViewHolder.focus_text.setText("关注："+mTribalGroupDetail.getMember_sum());
                topHeaderViewHolder.topic_text.setText("话题："+mTribalGroupDetail.getPost_sum());


                // is_member must be non-null because equals is called on it directly. Any value
                // other than "0" hides the button.
                if (mTribalGroupDetail.getIs_member().equals("0")){
                    //加入没点
                    topHeaderViewHolder.btn_text.setVisibility(View.VISIBLE);
                    topHeaderViewHolder.btn_text.setText("加入");
                    topHeaderViewHolder.btn_text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                           // Without a callback the tap does nothing. A logged-out user is sent to
                           // LoginActivity instead of joining.
                           if(mIsendtribalGroupCommentData!=null){

                               if(!UserInfo.isLogin()){
                                   //未登录
                                   Intent intent=new Intent(mContext, LoginActivity.class);
                                   mContext.startActivity(intent);

                               }else{
                                   // position here is always 0, the header's row, and the group id
                                   // is sent as a string.
                                   mIsendtribalGroupCommentData.praiseCommentData(""+mTribalGroupDetail.getGroup_id(),position);
                               }



                           }

                        }
                    });
                }else{
                    topHeaderViewHolder.btn_text.setVisibility(View.GONE);

                }
                topHeaderViewHolder.logo_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The group id is put into the intent under the key "group_id" exactly as
                        // getGroup_id returns it.
                        Intent intent=new Intent(mContext, TribalGroupIntroActivity.class);
                        intent.putExtra("group_id",mTribalGroupDetail.getGroup_id());
                        mContext.startActivity(intent);
                    }
                });
            }

        } else if(holder instanceof TOPGroupItemViewHolder){
            // Nothing binds while the pinned list is null, so the nested list keeps whatever
            // adapter it already had.
            if (mTopgroupList != null) {
              final   TOPGroupItemViewHolder GroupTopItemViewHolder = (TOPGroupItemViewHolder) holder;
                LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                GroupTopItemViewHolder.recyclerView.setLayoutManager(manager);
                // A new adapter is built on every bind and replaces the field, so the refresh
                // helpers always target the adapter bound most recently.
                mTribalGroupTopListAdapter = new TribalGroupTopListAdapter(mContext, mTopgroupList, group_id);
                GroupTopItemViewHolder.recyclerView.setAdapter(mTribalGroupTopListAdapter);

            }

        }else if(holder instanceof RecommendGroupItemViewHolder){

            RecommendGroupItemViewHolder recommendgroupItemViewHolder = (RecommendGroupItemViewHolder) holder;
            // The layout manager is set on every bind, even before any posts exist.
            LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            recommendgroupItemViewHolder.recyclerView.setLayoutManager(manager);
            if (mTribalGrouppostListModel != null) {
                mTribalGroupDetailListAdapter = new TribalGroupDetailListAdapter(mContext, mTribalGrouppostListModel, mIsendtribalGroupCommentData, group_id);
                recommendgroupItemViewHolder.recyclerView.setAdapter(mTribalGroupDetailListAdapter);
                // When report types arrive later, notifyDataSetChanged rebinds this row and hands
                // them to the fresh adapter.
                if (mReportTypeModel != null) {
                    mTribalGroupDetailListAdapter.setReportTypeListData(mReportTypeModel);
                }
            }

        }  else if(holder instanceof MoreHolder){
            // the footer has nothing to bind
        }


    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 3 map one-to-one onto the four rows. The trailing fallback is never
        // reached because getItemCount is 4.
        if (position ==  0) {
            return TYPE_ITEM_TOP;
        } else if(position==1){
            return TYPE_ITEM_GROUP_TOP;
        }else if(position==2){
            return TYPE_ITEM_RECOMMENDGROUP;
        }else if(position==3){
            return TYPE_ITEM_MORE;
        }
        return TYPE_ITEM_TOP;
    }


    @Override
    public int getItemCount() {
        // Always four rows, whether or not any data has loaded. Rows without data simply bind
        // nothing.
        return 4;
    }





    //.....................................推荐


    private static class RecommendGroupItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private RecyclerView recyclerView;


        /**
         * Finds the nested RecyclerView that onBindViewHolder fills with the post list.
         */
        public RecommendGroupItemViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        }


    }


    private static class TOPGroupItemViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private LinearLayout content_view;

        /**
         * Finds the nested RecyclerView that onBindViewHolder fills with pinned posts.
         */
        public TOPGroupItemViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
            content_view = (LinearLayout) itemView.findViewById(R.id.content_view);

        }
    }


    protected class TopHeaderViewHolder extends RecyclerView.ViewHolder {
        private ImageView top_bg_img, logo_img;
        private TextView name_text, focus_text, topic_text, btn_text;

        /**
         * Caches the header views that onBindViewHolder fills from mTribalGroupDetail.
         */
        public TopHeaderViewHolder(View itemView) {
            super(itemView);
            top_bg_img = (ImageView) itemView.findViewById(R.id.top_bg_img);
            logo_img = (ImageView) itemView.findViewById(R.id.logo_img);
            name_text = (TextView) itemView.findViewById(R.id.name_text);
            focus_text = (TextView) itemView.findViewById(R.id.focus_text);
            topic_text = (TextView) itemView.findViewById(R.id.topic_text);
            btn_text = (TextView) itemView.findViewById(R.id.btn_text);


        }
    }



    protected class MoreHolder extends RecyclerView.ViewHolder {
        private TextView textView;


        public MoreHolder(View itemView) {
            super(itemView);
            textView=(TextView) itemView.findViewById(R.id.textView);


        }
    }

}
