/*
 * Builds a game detail page as one vertical list whose rows are an image strip, a description
 * block, up to two hot group posts, a comment list with a "more" row, and a grid of related games,
 * most of them hosting a nested list. setData stores the game model, pushes it into the image and
 * recommendation adapters and redraws, and setCommentData later fills the nested comment adapter
 * and refreshes only the comment row. getItemCount and getItemViewType decide together which rows
 * exist, from whether group_post is empty and whether comment_sum is positive. Taps on the two
 * "more" controls become GameDeatilEvenBean events on the default EventBus, while taps on a hot
 * post open PostDetailActivity directly.
 */
package com.renledex.browser.newfram.module.download.newgame.newgamedetail;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hymane.expandtextview.ExpandTextView;
import com.renledex.browser.R;
import com.renledex.browser.newfram.model.EventCommentListModel;
import com.renledex.browser.newfram.model.MobileGameDetailModel;
import com.renledex.browser.newfram.model.ReportTypeModel;
import com.renledex.browser.newfram.module.download.newgame.MobileGameDetailFragmentVideoAdapter;
import com.renledex.browser.newfram.module.event.EventCommentAdapter;
import com.renledex.browser.newfram.module.event.IsendCommentData;
import com.renledex.browser.newfram.module.tribal.post.PostDetailActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GameDetailFragmentAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Adapter position of the comment row, used by setCommentData to refresh it: 3 when hot posts
     * are shown, set to 2 by getItemViewType when they are absent and comments exist, and reset to
     * 3 by setData, so the value only fits the current data once a type lookup has run for it.
     */
    int post_item_index = 3;
    /**
     * The three nested adapters are built once in the constructor and reattached on every bind, so
     * a row always shows whatever data was last pushed into its adapter.
     */
    MobileGameDetailFragmentVideoAdapter imagAdapter;

    GameDetailRecommendedAdapter relevantAdapter;

    EventCommentAdapter commentAdapter;
    IsendCommentData isendCommentData;

    /**
     * Game model read by every bind and type lookup; getItemCount returns 0 while it is null, so
     * RecyclerView asks for no types or binds before setData.
     */
    MobileGameDetailModel.DataBean data;
    /**
     * Last list given to setCommentData, handed back by getCommemtdata.
     */
    List<EventCommentListModel.DataBean> commemtdata;
    List<ReportTypeModel.DataBean> reportTypeListData;

    public void setReportTypeListData(List<ReportTypeModel.DataBean> reportTypeListData) {
        this.reportTypeListData = reportTypeListData;
    }

    public List<EventCommentListModel.DataBean> getCommemtdata() {
        return commemtdata;
    }

    /**
     * Hands the listener to the nested comment adapter rather than keeping it in this class.
     */
    public void setIsendCommentData(IsendCommentData isendCommentData) {
        commentAdapter.setmIsendCommentData(isendCommentData);
    }

    /**
     * Loads the list into the nested comment adapter and refreshes only the row at
     * post_item_index, for example position 2 when the game has comments but no hot posts.
     */
    public void setCommentData(List<EventCommentListModel.DataBean> data) {
        commemtdata = data;
        commentAdapter.addData(data, true);
        notifyItemChanged(post_item_index);
    }

    public GameDetailFragmentAdapter(Context context) {
        this.context = context;
        imagAdapter = new MobileGameDetailFragmentVideoAdapter(context);
        relevantAdapter = new GameDetailRecommendedAdapter(context);//推荐游戏
        commentAdapter = new EventCommentAdapter(context);//全部评论
    }

    /**
     * Shares the post_item layout with the comment row; the view with id textView86 serves as its
     * title.
     */
    public class RecommendationHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView title;
        TextView post_num;
        TextView textView86;

        public RecommendationHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            title = itemView.findViewById(R.id.textView86);
            post_num = itemView.findViewById(R.id.post_num);
        }
    }

    public class GameInfoHolder extends RecyclerView.ViewHolder {
        TextView info;
        ExpandTextView des;

        public GameInfoHolder(View itemView) {
            super(itemView);
            des = itemView.findViewById(R.id.name);
            info = itemView.findViewById(R.id.info);

        }
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public ImageHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);

        }
    }

    public class PostHolder extends RecyclerView.ViewHolder  {
        RecyclerView recyclerView;
        TextView post_num;

        public PostHolder(View itemView) {
            super(itemView);
            post_num = itemView.findViewById(R.id.post_num);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            // Added in the constructor rather than on bind, because each addItemDecoration call
            // adds another divider and rebinding the same holder would stack them.
            DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            recyclerView.addItemDecoration(decoration);
        }
    }

    public class TriableHotPostHolder extends RecyclerView.ViewHolder {
        TextView more;
        TextView textView85;
        CardView item2;
        ImageView img1;
        ImageView img2;
        TextView des1;
        TextView des2;
        CardView item1;

        public TriableHotPostHolder(View itemView) {
            super(itemView);
            textView85 = itemView.findViewById(R.id.textView85);
            item2 = itemView.findViewById(R.id.item2);
            item1 = itemView.findViewById(R.id.item1);
            more = itemView.findViewById(R.id.textView85);
            img1 = itemView.findViewById(R.id.img1);
            img2 = itemView.findViewById(R.id.img2);
            des1 = itemView.findViewById(R.id.des1);
            des2 = itemView.findViewById(R.id.des2);
        }
    }

    public class MoreItem extends RecyclerView.ViewHolder {
        public MoreItem(View itemView) {
            super(itemView);
        }
    }

    /**
     * Type numbers come from getItemViewType: 0 image strip, 1 description, 2 hot posts, 3
     * comments, 4 more row; any other value, which is 5 in practice, gets the related-games
     * holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new ImageHolder(LayoutInflater.from(context).inflate(R.layout.img_item, parent, false));
        }
        if (viewType == 1) {
            return new GameInfoHolder(LayoutInflater.from(context).inflate(R.layout.des, parent, false));
        }
        if (viewType == 2) {
            return new TriableHotPostHolder(LayoutInflater.from(context).inflate(R.layout.hot_tribal_post_item, parent, false));
        }
        if (viewType == 3) {
            return new PostHolder(LayoutInflater.from(context).inflate(R.layout.post_item, parent, false));
        }
        if (viewType == 4) {
            return new MoreItem(LayoutInflater.from(context).inflate(R.layout.more_item, parent, false));
        }
        return new RecommendationHolder(LayoutInflater.from(context).inflate(R.layout.post_item, parent, false));
    }

    /**
     * Dispatches on the holder class, not the position, so the position shifts done in
     * getItemViewType need no repeat here.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImageHolder) {
            doImageHolder(((ImageHolder) holder));
        } else if (holder instanceof GameInfoHolder) {
            doGameInfo(((GameInfoHolder) holder));
        } else if (holder instanceof TriableHotPostHolder) {
            doTriableHotPost((TriableHotPostHolder) holder);
        } else if (holder instanceof PostHolder) {
            doPostHolder((PostHolder) holder);
        } else if (holder instanceof RecommendationHolder) {

            doRecommendation((RecommendationHolder) holder);
        } else if (holder instanceof MoreItem) {
            // The more row only posts a ClickType_PostMore event; subscribers on the default
            // EventBus decide what happens next.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameDeatilEvenBean gameDeatilEvenBean = new GameDeatilEvenBean();
                    gameDeatilEvenBean.setType(GameDeatilEvenBean.ClickType_PostMore);
                    EventBus.getDefault().post(gameDeatilEvenBean);
                }
            });
        }
    }

    private void doRecommendation(RecommendationHolder holder) {
        holder.title.setText("相关推荐");
        // Four-column vertical grid; a new layout manager is attached on each bind.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 4,GridLayoutManager.VERTICAL,false));
        holder.recyclerView.setAdapter(relevantAdapter);
    }

    private void doPostHolder(PostHolder holder) {
        // The header shows comment_sum from the game model, not the size of the list loaded into
        // the comment adapter.
        holder.post_num.setText(data.getComment_sum() + "条回复");
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        holder.recyclerView.setAdapter(commentAdapter);
    }

    /**
     * Only reached with a non-empty group_post, since getItemViewType returns 2 only in that case.
     * With two or more posts, the first two fill the cards.
     */
    private void doTriableHotPost(GameDetailFragmentAdapter.TriableHotPostHolder holder) {
//        个数是1的时候 只显示第一个
//        个数是2的时候 都显示
        if (data.getGroup_post().size() == 1) {
            Glide.with(context).load(data.getGroup_post().get(0).getPost_img()).into(holder.img1);
            holder.des1.setText(data.getGroup_post().get(0).getPost_title());
            holder.item2.setVisibility(View.GONE);
        } else {
            holder.item2.setVisibility(View.VISIBLE);
            Glide.with(context).load(data.getGroup_post().get(0).getPost_img()).into(holder.img1);
            holder.des1.setText(data.getGroup_post().get(0).getPost_title());
            Glide.with(context).load(data.getGroup_post().get(1).getPost_img()).into(holder.img2);
            holder.des2.setText(data.getGroup_post().get(1).getPost_title());
        }

        // The listeners read data at tap time, so they follow the latest setData; the ids are
        // strings parsed with Integer.parseInt, which throws NumberFormatException unless they are
        // decimal integers.
        holder.item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent item = new Intent(context, PostDetailActivity.class);
                item.putExtra("groupId", Integer.parseInt(data.getGroup_post().get(0).getGroup_id()));
                item.putExtra("postId", Integer.parseInt(data.getGroup_post().get(0).getPost_id()));
                context.startActivity(item);
            }
        });
        // Set even with a single post, but item2 is GONE then and cannot be tapped.
        holder.item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent item = new Intent(context, PostDetailActivity.class);
                item.putExtra("groupId", Integer.parseInt(data.getGroup_post().get(1).getGroup_id()));
                item.putExtra("postId", Integer.parseInt(data.getGroup_post().get(1).getPost_id()));
                context.startActivity(item);
            }
        });
        // Posts ClickType_TriableMore instead of the more row's ClickType_PostMore, so subscribers
        // can tell the two links apart.
        holder.textView85.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameDeatilEvenBean gameDeatilEvenBean = new GameDeatilEvenBean();
                gameDeatilEvenBean.setType(GameDeatilEvenBean.ClickType_TriableMore);
                EventBus.getDefault().post(gameDeatilEvenBean);
            }
        });
    }

    private void doGameInfo(GameDetailFragmentAdapter.GameInfoHolder holder) {
        ExpandTextView des = holder.des;

        // Both text views are looked up inside the ExpandTextView's own layout; only the content
        // view is filled, from the HTML in game_content.
        TextView tv_content = (TextView) des.findViewById(R.id.tv_content);
        TextView tv_title = (TextView) des.findViewById(R.id.tv_title);

        tv_content.setText(Html.fromHtml(data.getGame_content()));

        // Four labelled lines joined with br tags, labels in #333333 and values in the default
        // colour; a v is appended after the version, so a game_version of "2.1" shows as "2.1v".
        String content = "<font color='#333333'>语言：</font>" + data.getLanguage() +
                "<br><font color='#333333'>版本：</font>" + data.getGame_version() + "v" +
                "<br><font color='#333333'>更新时间：</font>" + data.getUpdate_date() +
                "<br><font color='#333333'>出版单位：</font>" + data.getCompanyname();

        holder.info.setText(Html.fromHtml(content));
    }

    private void doImageHolder(ImageHolder holder) {
        // Horizontal strip; nested scrolling is turned off so the inner list does not take part in
        // nested scrolling with the outer one.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.recyclerView.setAdapter(imagAdapter);
        holder.recyclerView.setNestedScrollingEnabled(false);
    }


    /**
     * Four row layouts arise: hot posts and comments give types 0 to 5 over six rows, comments
     * without hot posts give 0,1,3,4,5, hot posts without comments give 0,1,2,5, and neither gives
     * 0,1,5.
     */
    @Override
    public int getItemViewType(int position) {
        //热门贴吧为空，评论无数据
        if ((data.getGroup_post() == null || data.getGroup_post().isEmpty()) && data.getComment_sum() <= 0 && position == 2) {
            // Only three rows exist here, so position 2 is the related-games row.
            return 5;
        }
        //热门贴吧为空，评论有数据
        if ((data.getGroup_post() == null || data.getGroup_post().isEmpty()) && data.getComment_sum() > 0) {
            // Set as a side effect so setCommentData refreshes the right row when the hot-post row
            // is missing.
            post_item_index = 2;
            if (position < 2) {
                return position;
            }
            // Type 2 is skipped, so position 2 is the comments row, 3 the more row and 4 the
            // related games.
            return position + 1;
        }

        //热门贴吧不为空，评论无数据
        if (!(data.getGroup_post() == null || data.getGroup_post().isEmpty()) && data.getComment_sum() <= 0 && position > 2) {
            // Four rows exist here, so position 3 is the related-games row.
            return 5;
        }
        return position;
    }


    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        }
        // Base of five rows: images, description, comments, more and related games; hot posts add
        // one and no comments drop two, so hot posts without comments give 5 + 1 - 2 = 4.
        int count = 5;
        //如果有热门贴吧数据
        if (!(data.getGroup_post() == null || data.getGroup_post().isEmpty())) {
            count++;
        }
        //如果没有评论数据，去掉评论和更多两项
        if (data.getComment_sum() <= 0) {
            count -= 2;
        }
        return count;
    }

    public void setData(MobileGameDetailModel.DataBean data) {
        this.data = data;
        // Reset so a layout from earlier data without hot posts does not carry over;
        // getItemViewType lowers it again if the new data needs it.
        post_item_index = 3;
        imagAdapter.setData(data);
        relevantAdapter.setData(data);
        notifyDataSetChanged();
    }

    public interface CallBack {
        void onPostMoreClick();
    }
}
