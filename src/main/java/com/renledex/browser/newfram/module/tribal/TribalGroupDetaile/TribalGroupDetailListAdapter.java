/*
 * Shows a feed of group posts in a RecyclerView. Each post gets one of two row layouts, depending
 * on whether it has a video URL, and every row's buttons are wired to dialogs, activities and the
 * IsendtribalGroupCommentData receiver. The beans list is the one source of positions: view types,
 * binding, the menu dialogs and the public update methods all index into it, so any change to it
 * must be followed by a notify call to keep rows and indexes in step. Likes, post opening and
 * delete/top choices go out through the receiver, and the public methods let the host apply
 * results back to the list. The Context must be an Activity, because opening a post casts it to
 * start PostDetailActivity for a result with request code 1015.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupDetaile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;
import com.dou361.ijkplayer.widget.PlayerView;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.Ipaynow.game7724.utils.DateUtil;
import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.newfram.model.ReportTypeModel;
import com.renledex.browser.newfram.model.TribalGrouppostListModel;
import com.renledex.browser.newfram.module.download.XVideoPlayerActivity;
import com.renledex.browser.newfram.module.tribal.post.PostDetailActivity;
import com.renledex.browser.newfram.widget.GlideCircleTransform;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

/**
 * Each bind first resets and then sets every view whose visibility depends on the post.
 * RecyclerView reuses holders, so a recycled row would otherwise keep the previous post's tags or
 * images.
 */
public class TribalGroupDetailListAdapter extends RecyclerView.Adapter {
    /**
     * The four-argument constructor replaces this empty list with the caller's list itself, not a
     * copy. In that case addData, clearData and removals change the caller's list, and getBeans
     * hands out this same live list.
     */
    private List<TribalGrouppostListModel.DataBean> beans = new ArrayList<>();
    /**
     * Used for inflating, Glide requests, resources and starting activities; the open-post
     * handlers cast it to Activity.
     */
    private Context mAct;

    /**
     * When true, each bind makes group_name visible, sets it to the post's group name and links it
     * to that group. When false, binding does not touch group_name at all.
     */
    boolean isshowGroupname = false;
    /**
     * The like tap and the delete/top choices check it for null and do nothing without it, while
     * opening a post still starts PostDetailActivity. It is also handed to the report list
     * adapter.
     */
    IsendtribalGroupCommentData mIsendtribalGroupCommentData;
    /**
     * Only the report-reason dialog is kept in a field, so cancleDialog can close it from outside.
     * Each showDialogMemberReport call overwrites it with a new dialog; the other sheets are local
     * to their methods.
     */
    Dialog bottomDialog_report;
    /**
     * Report reasons, forwarded to PostDetailActivity as a parcelable list extra and to the report
     * dialog's list adapter. It stays null until setReportTypeListData is called.
     */
    List<ReportTypeModel.DataBean> mReportTypeModel;
    /**
     * Gates the tag with id 101. When false, that tag falls through to the plain text label like
     * any other id. Defaults to true.
     */
    boolean isshow_block_tuijian=true;

    /**
     * No notify call is made here, so rows already on screen keep their old tag state until they
     * are rebound.
     */
    public void setIsshow_block_tuijian(boolean isshow_block_tuijian) {
        this.isshow_block_tuijian = isshow_block_tuijian;
    }

    /**
     * Returns the live backing list, not a copy. Changing it without a notify call leaves rows and
     * positions out of step.
     */
    public List<TribalGrouppostListModel.DataBean> getBeans() {
        return beans;
    }
    /**
     * Like setIsshow_block_tuijian, this only affects rows bound after the call.
     */
    public void setIsshowGroupname(boolean isshowGroupname) {
        this.isshowGroupname = isshowGroupname;
    }



    /**
     * Click handlers read this field when tapped, not when bound, so rows already on screen also
     * use the new receiver.
     */
    public void setmIsendtribalGroupCommentData(IsendtribalGroupCommentData mIsendtribalGroupCommentData) {
        this.mIsendtribalGroupCommentData = mIsendtribalGroupCommentData;
    }

    /**
     * Stores the report reasons and rebinds every row. The handlers read the field at tap time, so
     * later detail screens and report dialogs get this list.
     */
    public void setReportTypeListData(List<ReportTypeModel.DataBean> mReportTypeModel){
        this.mReportTypeModel=mReportTypeModel;
        notifyDataSetChanged();
    }

    /**
     * Appends a page of posts after the existing ones and redraws all rows; passing a null list
     * throws from addAll.
     */
    public void addData(List<TribalGrouppostListModel.DataBean> list){
        beans.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Later posts shift down by one index after the removal. pos must be within beans, otherwise
     * remove throws before any notify call.
     */
    public void setDetailAdaterNotifyDataSetChanged(int pos) {
        beans.remove(pos);
        //此处需要调用notifyItemRemoved(pos)，不然没有删除的动画效果
        notifyItemRemoved(pos);
    }

    /**
     * Closes the most recent report-reason dialog, and does nothing if no report dialog has been
     * shown yet.
     */
    public void cancleDialog(){
        if (bottomDialog_report!=null){
            bottomDialog_report.cancel();
        }
    }

    /**
     * Starts with an empty list and no receiver; posts arrive through addData and the receiver
     * through setmIsendtribalGroupCommentData.
     */
    public TribalGroupDetailListAdapter(Context context) {
        mAct = context;
    }

    /**
     * A null or empty video URL selects the image layout, and any other value selects the video
     * layout. For example, a URL of "" yields type_default (1002), and any non-empty string yields
     * type_video (1001).
     */
    @Override
    public int getItemViewType(int position) {
        if(TextUtils.isEmpty(beans.get(position).getVideo_url())){
            return type_default;
        }
        return type_video;
    }
    /**
     * Keeps the given list as beans without copying it; getItemCount tolerates a null list passed
     * here.
     */
    public TribalGroupDetailListAdapter(Context context, List<TribalGrouppostListModel.DataBean> beans, IsendtribalGroupCommentData mIsendtribalGroupCommentData,String userName) {
        this.beans = beans;
        this.mAct = context;
        this.mIsendtribalGroupCommentData = mIsendtribalGroupCommentData;
    }
    /**
     * View type keys returned by getItemViewType and compared in onCreateViewHolder; they only
     * need to differ from each other.
     */
    int type_video=1001;
    int type_default=1002;
    private PlayerView player;
    List<PlayerView> players = new ArrayList<>();

    /**
     * Inflates the image layout for type_default and the video layout for every other type, then
     * wraps the view in the matching holder so view lookups run once per inflated row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        if (viewType == type_default){
            view = LayoutInflater.from(mAct).inflate(R.layout.tribal_group_detail_list_item, null);
            holder = new ItemViewHolder(view);
        } else {
            view = LayoutInflater.from(mAct).inflate(R.layout.tribal_group_detail_list_item_new_test, null);
            holder = new VideoViewHolderVideotest(view);
        }
        return holder;
    }

    /**
     * Dispatches on the holder's class rather than on the view type. The last branch casts, so any
     * holder other than the three declared here would throw ClassCastException.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            resolveItemHolder((ItemViewHolder) holder, position);
        }else  if (holder instanceof VideoViewHolder){
            resolveVideoHolder((VideoViewHolder) holder, position);
        }else {
            resolveVideoTest((VideoViewHolderVideotest) holder, position);
        }
    }

    /**
     * Binds a post into a VideoViewHolder with the same avatar, tag, text, like and menu handling
     * as resolveItemHolder. It then builds a PlayerView on the row that plays the video URL and
     * opens XVideoPlayerActivity for full screen.
     */
    private void resolveVideoHolder(VideoViewHolder holder, int position) {
        final TribalGrouppostListModel.DataBean bean = beans.get(position);
        // The avatar is cropped into a circle. With no URL, the pending Glide request on the view
        // is cleared first, so an earlier load for a recycled row cannot land over the default
        // image.
        if(!TextUtils.isEmpty(bean.getHead_img())) {
            Glide.with(mAct).load(bean.getHead_img()).centerCrop().transform(new GlideCircleTransform(mAct)).placeholder(R.drawable.ic_default)
                    .error(R.drawable.ic_default)
                    .into(holder.icon_img);
        } else {
            Glide.clear(holder.icon_img);
            holder.icon_img.setImageResource(R.drawable.ic_default);
        }
        if(isshowGroupname){
            holder.group_name.setVisibility(View.VISIBLE);
            holder.group_name.setText(bean.getGroup_name());
            holder.group_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ActivityUtil.toTribeDetailActivity(mAct,bean.getGroup_id(),bean.getGroup_name());
                }
            });
        }

        // All three tag views are hidden first because holders are recycled; the loop then shows
        // only what this post's tags ask for.
        holder.block_guan.setVisibility(View.GONE);
        holder.block_tuijian.setVisibility(View.GONE);
        holder.block.setVisibility(View.GONE);
        // Each tag shows exactly one view: id 102 shows block_guan, id 101 shows block_tuijian
        // when isshow_block_tuijian is true, and anything else shows the text label. With several
        // label tags the last value wins; for example, tags 103 "A" then 104 "B" leave the label
        // reading B.
        for (int i = 0; i < bean.getTag().size(); i++) {
            if (bean.getTag().get(i).getId().equals("102")) {
                holder.block_guan.setVisibility(View.VISIBLE);
            }else if (bean.getTag().get(i).getId().equals("101")&&isshow_block_tuijian) {
                holder.block_tuijian.setVisibility(View.VISIBLE);
            } else {
                holder.block.setVisibility(View.VISIBLE);
                holder.block.setText(bean.getTag().get(i).getValue());
            }

        }

        // The post time is formatted by DateUtil with a null second argument, and the view count
        // is shown as the raw count followed by a fixed text suffix.
        String datestr = DateUtil.getFormatDateWithTime(bean.getPosttime(), null);
        holder.person_name_text.setText(bean.getNickname());
        holder.time_text.setText(datestr);
        holder.look_text.setText(bean.getFake_click() + "次浏览");
        holder.title_name_text.setText(bean.getPost_title());
        // The description is hidden only when it equals the empty string. Both branches set
        // visibility because the holder may come from a post with the opposite case.
        if("".equals(bean.getPost_des())){
            holder.content_text.setVisibility(View.GONE);
        }else {
            holder.content_text.setVisibility(View.VISIBLE);
            holder.content_text.setText(bean.getPost_des());
        }

        holder.comments_num_text.setText(bean.getComment_sum());
        holder.give_like_text.setText(bean.getFake_fav()+"");

        // is_fav "1" switches the count colour and the icon to the liked pair, and any other value
        // shows the unliked pair. Both branches must set both views so a recycled row never mixes
        // states.
        if (bean.getIs_fav().equals("1")) {
            holder.give_like_text.setTextColor(mAct.getResources().getColor(R.color.title_bar_color));
            holder.give_like_img.setImageResource(R.drawable.give_liking);
        } else {
            holder.give_like_text.setTextColor(mAct.getResources().getColor(R.color.btn_gray_text_color));
            holder.give_like_img.setImageResource(R.drawable.give_like);
        }
        // On a like tap, nothing happens without a receiver, and a logged-out user is sent to
        // LoginActivity. Otherwise the receiver gets the group id and post id as strings plus the
        // position captured at bind time.
        holder.postfav_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIsendtribalGroupCommentData != null) {
                    if(!UserInfo.isLogin()){
                        Intent intent = new Intent(mAct, LoginActivity.class);
                        mAct.startActivity(intent);
                    }else{
                        mIsendtribalGroupCommentData.postFav(bean.getGroup_id() + "", bean.getPost_id() + "", position);
                    }
                }
            }
        });

        // On a comment tap, the receiver is told first. Then PostDetailActivity starts with the
        // group id, post id and report reasons, and its result returns to the host Activity's
        // onActivityResult under request code 1015.
        holder.comments_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsendtribalGroupCommentData != null) {
                    mIsendtribalGroupCommentData.startPostDetailActivity(position);
                }
                Intent intent = new Intent(mAct, PostDetailActivity.class);
                intent.putExtra("groupId", bean.getGroup_id());
                intent.putExtra("postId", bean.getPost_id());
                intent.putParcelableArrayListExtra("mReportTypeModel", (ArrayList) mReportTypeModel);
                ((Activity)mAct).startActivityForResult(intent,1015);

            }
        });

        // The menu tap picks one dialog by checking flags in order. is_report "1" wins. Otherwise,
        // is_del "1" with is_top "0", "1" or "2" opens showDialogMemberDeletePost,
        // showDialogMasterDeletePost or showDialogMasterUnTopDeletePost. For example, is_report
        // "0", is_del "1", is_top "2" opens the third, and is_del "0" opens nothing.
        holder.more_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getIs_report().equals("1")) {
                    showDialogMember(bean.getGroup_id() + "", bean.getPost_id() + "");
                } else if (bean.getIs_del().equals("1") && bean.getIs_top().equals("0")) {
                    showDialogMemberDeletePost(bean.getPost_id() + "", position);
                } else if (bean.getIs_del().equals("1") && bean.getIs_top().equals("1")) {
                    showDialogMasterDeletePost(bean.getPost_id() + "", position);
                } else if (bean.getIs_del().equals("1") && bean.getIs_top().equals("2")) {
                    showDialogMasterUnTopDeletePost(bean.getPost_id() + "", position);
                }
            }
        });

        int id = position % 2;

        String playerUrl = bean.getVideo_url();
         // The player is built on the row's own view with the video URL as its source. Its
         // thumbnail callback loads the author avatar (head_img), not video_img, or a default
         // drawable when that URL is null.
         PlayerView playerView = new PlayerView((Activity) mAct, holder.itemView)
                .setTitle("")

                .setScaleType(0)
                .hideMenu(true)
                .hideSteam(true)
                .forbidTouch(false)
                .setForbidDoulbeUp(true)
                .hideCenterPlayer(false)
                .hideHideTopBar(true)
                 .hideBottonBar(true)
                 .setNetWorkTypeTie(true)
                 .setForbidHideControlPanl(true)
                .showThumbnail(new OnShowThumbnailListener() {

                    @Override
                    public void onShowThumbnail(ImageView ivThumbnail) {
                        String imgurl = bean.getHead_img();
                        if (imgurl != null) {
                            Glide.with(mAct)
                                    .load(imgurl)
                                    .placeholder(R.color.cl_default)
                                    .error(R.color.cl_error)
                                    .into(ivThumbnail);
                        } else {
                            ivThumbnail.setImageResource(R.drawable.tribal_defult);
                        }
                    }
                })
                .setPlaySource(playerUrl);

                // Full screen starts XVideoPlayerActivity with the video image, URL and title,
                // plus the play position it receives, under XVideoPlayerActivity.Position.
                playerView.setOnFullScreenListener(new PlayerView.OnFullScreenListener() {
                    @Override
                    public void onFullScreen(int playPosition) {
                        Intent intent = new Intent(mAct, XVideoPlayerActivity.class);

                        intent.putExtra("IMG_URL", bean.getVideo_img());
                        intent.putExtra("URL", bean.getVideo_url());
                        intent.putExtra("TITLE", bean.getPost_title());
                        intent.putExtra(XVideoPlayerActivity.Position, playPosition);
                        mAct.startActivity(intent);
                    }
                });

        // iv_trumb shows the video's own image (video_img), while the player's thumbnail shows the
        // avatar.
        Glide.with(mAct).load(bean.getVideo_img()).into(holder.iv_trumb);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Binds a post without video: avatar, optional group link, tags, up to three images, author,
     * time and counters, and like state. It also wires taps on the like area, the whole row, the
     * comment area and the menu. Every view whose visibility depends on the post is set in every
     * branch, so a recycled holder shows nothing left over from its last post.
     */
    private void resolveItemHolder(ItemViewHolder holder, int position) {
        final TribalGrouppostListModel.DataBean bean = beans.get(position);
        if(!TextUtils.isEmpty(bean.getHead_img())) {
            Glide.with(mAct).load(bean.getHead_img()).centerCrop().transform(new GlideCircleTransform(mAct)).placeholder(R.drawable.ic_default)
                    .error(R.drawable.ic_default)
                    .into(holder.icon_img);
        } else {
            Glide.clear(holder.icon_img);
            holder.icon_img.setImageResource(R.drawable.ic_default);
        }
        if(isshowGroupname){
            holder.group_name.setVisibility(View.VISIBLE);
            holder.group_name.setText(bean.getGroup_name());
            holder.group_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ActivityUtil.toTribeDetailActivity(mAct,bean.getGroup_id(),bean.getGroup_name());
                }
            });
        }

        // Same tag reset and tag loop as in resolveVideoHolder.
        holder.block_guan.setVisibility(View.GONE);
        holder.block_tuijian.setVisibility(View.GONE);
        holder.block.setVisibility(View.GONE);
        // Logs the first tag's value for the top row only; the emptiness check keeps get(0) from
        // throwing on a post without tags.
        if(position==0 && !bean.getTag().isEmpty()){
            LogHelper.e("position==0",bean.getTag().get(0).getValue());
        }
        for (int i = 0; i < bean.getTag().size(); i++) {
            if (bean.getTag().get(i).getId().equals("102")) {
                holder.block_guan.setVisibility(View.VISIBLE);
            }else if (bean.getTag().get(i).getId().equals("101")&&isshow_block_tuijian) {
                holder.block_tuijian.setVisibility(View.VISIBLE);
            } else {
                holder.block.setVisibility(View.VISIBLE);
                holder.block.setText(bean.getTag().get(i).getValue());
            }
        }

        // Picks one of three image layouts by count: 1 image uses the single view, 2 use the
        // two-view row, and 3 or more use the three-view row showing only the first three. For
        // example, 5 images fill Image_three_one to Image_three_three with items 0, 1 and 2 and
        // ignore items 3 and 4.
        if (bean.getPost_img().size()!=0){
            if (bean.getPost_img().size()==1){
                holder.Image_one_ll.setVisibility(View.VISIBLE);
                holder.Image_two_ll.setVisibility(View.GONE);
                holder.Image_three_ll.setVisibility(View.GONE);

                Glide.with(mAct)
                        .load(bean.getPost_img().get(0))
                        .into(holder.Image_one);
            }else if (bean.getPost_img().size()==2){
                holder.Image_one_ll.setVisibility(View.GONE);
                holder.Image_two_ll.setVisibility(View.VISIBLE);
                holder.Image_three_ll.setVisibility(View.GONE);

                Glide.with(mAct)
                        .load(bean.getPost_img().get(0))
                        .into(holder.Image_two_one);
                Glide.with(mAct)
                        .load(bean.getPost_img().get(1))
                        .into(holder.Image_two_two);
            }else{
                holder.Image_one_ll.setVisibility(View.GONE);
                holder.Image_two_ll.setVisibility(View.GONE);
                holder.Image_three_ll.setVisibility(View.VISIBLE);

                Glide.with(mAct)
                        .load(bean.getPost_img().get(0))
                        .into(holder.Image_three_one);
                Glide.with(mAct)
                        .load(bean.getPost_img().get(1))
                        .into(holder.Image_three_two);
                Glide.with(mAct)
                        .load(bean.getPost_img().get(2))
                        .into(holder.Image_three_three);
            }
        }else{
            // With no images, all three containers are hidden; any exception here is logged with
            // the position, and binding continues.
            try {
                holder.Image_one_ll.setVisibility(View.GONE);
                holder.Image_two_ll.setVisibility(View.GONE);
                holder.Image_three_ll.setVisibility(View.GONE);
            }catch (Exception e){

                LogHelper.e("erro++++++++",position+e.toString());
            }

        }

        String datestr = DateUtil.getFormatDateWithTime(bean.getPosttime(), null);
        holder.person_name_text.setText(bean.getNickname());
        holder.time_text.setText(datestr);
        holder.look_text.setText(bean.getFake_click() + "次浏览");
        holder.title_name_text.setText(bean.getPost_title());
        if("".equals(bean.getPost_des())){
            holder.content_text.setVisibility(View.GONE);
        }else {
            holder.content_text.setVisibility(View.VISIBLE);
            holder.content_text.setText(bean.getPost_des());
        }

        // The like count is concatenated with an empty string so setText gets a String; a bare int
        // would be read by TextView as a resource id.
        holder.comments_num_text.setText(bean.getComment_sum());
        holder.give_like_text.setText(bean.getFake_fav()+"");

        if (bean.getIs_fav().equals("1")) {
            holder.give_like_text.setTextColor(mAct.getResources().getColor(R.color.title_bar_color));
            holder.give_like_img.setImageResource(R.drawable.give_liking);
        } else {
            holder.give_like_text.setTextColor(mAct.getResources().getColor(R.color.btn_gray_text_color));
            holder.give_like_img.setImageResource(R.drawable.give_like);
        }
        // Same like flow as the video rows: login check first, then postFav with the bound
        // position. setPostFavData applies a like change to the list by position.
        holder.postfav_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIsendtribalGroupCommentData != null) {
                    if(!UserInfo.isLogin()){
                        Intent intent = new Intent(mAct, LoginActivity.class);
                        mAct.startActivity(intent);
                    }else{
                        mIsendtribalGroupCommentData.postFav(bean.getGroup_id() + "", bean.getPost_id() + "", position);
                    }
                }
            }
        });

        // A tap anywhere on the row opens the post exactly like the comment area below: receiver
        // first, then PostDetailActivity with request code 1015. The two handlers are written out
        // separately, so they stay alike only if edited together.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsendtribalGroupCommentData != null) {
                    mIsendtribalGroupCommentData.startPostDetailActivity(position);
                }
                Intent intent = new Intent(mAct, PostDetailActivity.class);
                intent.putExtra("groupId", bean.getGroup_id());
                intent.putExtra("postId", bean.getPost_id());
                intent.putParcelableArrayListExtra("mReportTypeModel", (ArrayList) mReportTypeModel);
                ((Activity)mAct).startActivityForResult(intent,1015);

            }
        });

        holder.comments_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsendtribalGroupCommentData != null) {
                    mIsendtribalGroupCommentData.startPostDetailActivity(position);
                }
                Intent intent = new Intent(mAct, PostDetailActivity.class);
                intent.putExtra("groupId", bean.getGroup_id());
                intent.putExtra("postId", bean.getPost_id());
                intent.putParcelableArrayListExtra("mReportTypeModel", (ArrayList) mReportTypeModel);
                ((Activity)mAct).startActivityForResult(intent,1015);

            }
        });

        // Unlike the like and open handlers, the menu passes holder.getAdapterPosition(), read at
        // tap time. After earlier rows are removed, the dialog still gets this post's current
        // index.
        holder.more_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getIs_report().equals("1")) {
                    showDialogMember(bean.getGroup_id() + "", bean.getPost_id() + "");
                } else if (bean.getIs_del().equals("1") && bean.getIs_top().equals("0")) {
                    showDialogMemberDeletePost(bean.getPost_id() + "", holder.getAdapterPosition());
                } else if (bean.getIs_del().equals("1") && bean.getIs_top().equals("1")) {
                    showDialogMasterDeletePost(bean.getPost_id() + "", holder.getAdapterPosition());
                } else if (bean.getIs_del().equals("1") && bean.getIs_top().equals("2")) {
                    showDialogMasterUnTopDeletePost(bean.getPost_id() + "", holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Binds a video post into the JCVideoPlayerStandard layout. It uses the same header, tag,
     * text, like and tap handling as resolveItemHolder, without the image grid, and then sets the
     * player's URL and thumbnail.
     */
    private void resolveVideoTest(VideoViewHolderVideotest holder, int position) {
        final TribalGrouppostListModel.DataBean bean = beans.get(position);
        if(!TextUtils.isEmpty(bean.getHead_img())) {
            Glide.with(mAct).load(bean.getHead_img()).centerCrop().transform(new GlideCircleTransform(mAct)).placeholder(R.drawable.ic_default)
                    .error(R.drawable.ic_default)
                    .into(holder.icon_img);
        } else {
            Glide.clear(holder.icon_img);
            holder.icon_img.setImageResource(R.drawable.ic_default);
        }
        if(isshowGroupname){
            holder.group_name.setVisibility(View.VISIBLE);
            holder.group_name.setText(bean.getGroup_name());
            holder.group_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ActivityUtil.toTribeDetailActivity(mAct,bean.getGroup_id(),bean.getGroup_name());
                }
            });
        }

        // Tags follow the same reset-then-show rules described in resolveVideoHolder.
        holder.block_guan.setVisibility(View.GONE);
        holder.block_tuijian.setVisibility(View.GONE);
        holder.block.setVisibility(View.GONE);
        for (int i = 0; i < bean.getTag().size(); i++) {
            if (bean.getTag().get(i).getId().equals("102")) {
                holder.block_guan.setVisibility(View.VISIBLE);
            }else if (bean.getTag().get(i).getId().equals("101")&&isshow_block_tuijian) {
                holder.block_tuijian.setVisibility(View.VISIBLE);
            } else {
                holder.block.setVisibility(View.VISIBLE);
                holder.block.setText(bean.getTag().get(i).getValue());
            }

        }

        // Logs every bind of a video row at error level: the position followed by the post's
        // toString.
        LogHelper.e("erro----------",position+bean.toString());

        String datestr = DateUtil.getFormatDateWithTime(bean.getPosttime(), null);
        holder.person_name_text.setText(bean.getNickname());
        holder.time_text.setText(datestr);
        holder.look_text.setText(bean.getFake_click() + "次浏览");
        holder.title_name_text.setText(bean.getPost_title());
        if("".equals(bean.getPost_des())){
            holder.content_text.setVisibility(View.GONE);
        }else {
            holder.content_text.setVisibility(View.VISIBLE);
            holder.content_text.setText(bean.getPost_des());
        }

        holder.comments_num_text.setText(bean.getComment_sum());
        holder.give_like_text.setText(bean.getFake_fav()+"");

        if (bean.getIs_fav().equals("1")) {
            holder.give_like_text.setTextColor(mAct.getResources().getColor(R.color.title_bar_color));
            holder.give_like_img.setImageResource(R.drawable.give_liking);
        } else {
            holder.give_like_text.setTextColor(mAct.getResources().getColor(R.color.btn_gray_text_color));
            holder.give_like_img.setImageResource(R.drawable.give_like);
        }
        // postFav gets the position from this bind, not the holder's current position, as in the
        // image rows.
        holder.postfav_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIsendtribalGroupCommentData != null) {
                    if(!UserInfo.isLogin()){
                        Intent intent = new Intent(mAct, LoginActivity.class);
                        mAct.startActivity(intent);
                    }else{
                        mIsendtribalGroupCommentData.postFav(bean.getGroup_id() + "", bean.getPost_id() + "", position);
                    }
                }
            }
        });

        // Row tap and comment tap run the same steps, receiver then PostDetailActivity with
        // request code 1015, and each is written out on its own.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsendtribalGroupCommentData != null) {
                    mIsendtribalGroupCommentData.startPostDetailActivity(position);
                }
                Intent intent = new Intent(mAct, PostDetailActivity.class);
                intent.putExtra("groupId", bean.getGroup_id());
                intent.putExtra("postId", bean.getPost_id());
                intent.putParcelableArrayListExtra("mReportTypeModel", (ArrayList) mReportTypeModel);
                ((Activity)mAct).startActivityForResult(intent,1015);

            }
        });

        holder.comments_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsendtribalGroupCommentData != null) {
                    mIsendtribalGroupCommentData.startPostDetailActivity(position);
                }
                Intent intent = new Intent(mAct, PostDetailActivity.class);
                intent.putExtra("groupId", bean.getGroup_id());
                intent.putExtra("postId", bean.getPost_id());
                intent.putParcelableArrayListExtra("mReportTypeModel", (ArrayList) mReportTypeModel);
                ((Activity)mAct).startActivityForResult(intent,1015);

            }
        });

        // Dialog choice and position handling match resolveItemHolder's menu: flags in order, then
        // the holder's current index.
        holder.more_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getIs_report().equals("1")) {
                    showDialogMember(bean.getGroup_id() + "", bean.getPost_id() + "");
                } else if (bean.getIs_del().equals("1") && bean.getIs_top().equals("0")) {
                    showDialogMemberDeletePost(bean.getPost_id() + "", holder.getAdapterPosition());
                } else if (bean.getIs_del().equals("1") && bean.getIs_top().equals("1")) {
                    showDialogMasterDeletePost(bean.getPost_id() + "", holder.getAdapterPosition());
                } else if (bean.getIs_del().equals("1") && bean.getIs_top().equals("2")) {
                    showDialogMasterUnTopDeletePost(bean.getPost_id() + "", holder.getAdapterPosition());
                }
            }
        });

        int id = position % 2;

        // The player gets the post's video URL and a single-space title, and its thumbnail view
        // shows video_img.
        holder.jcVideoPlayer.setUp(bean.getVideo_url()
                , 1, " ");
        Glide.with(mAct).load(bean.getVideo_img()).into(holder.jcVideoPlayer.thumbImageView);
        // Storing the player as the row's tag lets code that only holds the row view reach its
        // player.
        holder.itemView.setTag(holder.jcVideoPlayer);
        // An empty listener still makes the player clickable, so taps on it are consumed here and
        // do not open the post.
        holder.jcVideoPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Bottom menu shown when is_report is "1". Its report entry needs a login: logged-out users go
     * to LoginActivity and the menu stays open, while logged-in users get the report-reason dialog
     * and the menu closes.
     */
    private void showDialogMember(String group_id, String post_id) {

       // Each call builds a new dialog that only its listeners below hold, so nothing outside this
       // method can close it.
       Dialog bottomDialog = new Dialog(mAct, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mAct).inflate(R.layout.dialog_content_member, null);
        bottomDialog.setContentView(contentView);
        // Setting the width to the display width and the gravity to BOTTOM makes a full-width
        // sheet at the bottom of the screen. getLayoutParams is non-null here only because
        // setContentView has already attached the view, so that call must come first.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = mAct.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();

        contentView.findViewById(R.id.report_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!UserInfo.isLogin()){
                    Intent intent = new Intent(mAct, LoginActivity.class);
                    mAct.startActivity(intent);
                }else{
                   showDialogMemberReport(group_id,post_id);
                    bottomDialog.cancel();
                }
            }
        });
        contentView.findViewById(R.id.cancel_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.cancel();
            }
        });
    }

    /**
     * Report-reason sheet listing mReportTypeModel in a vertical RecyclerView. Its adapter
     * receives the receiver plus the group and post ids, so choosing a reason is handled there.
     * The sheet is stored in bottomDialog_report so cancleDialog can close it.
     */
    private void showDialogMemberReport(String groupId,String postId) {
        bottomDialog_report = new Dialog(mAct, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mAct).inflate(R.layout.dialog_content_member_report, null);
        bottomDialog_report.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = mAct.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog_report.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog_report.setCanceledOnTouchOutside(true);
        bottomDialog_report.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog_report.show();
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mAct, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        TribalGroupReportTypeListAdapter mTribalGroupReportTypeListAdapter = new TribalGroupReportTypeListAdapter(mAct,mReportTypeModel,mIsendtribalGroupCommentData,groupId,postId);
        recyclerView.setAdapter(mTribalGroupReportTypeListAdapter);
        contentView.findViewById(R.id.cancel_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog_report.cancel();
            }
        });
    }

    /**
     * Delete-only sheet: the delete entry calls postHandel with action "1" and then closes. The
     * group id is read from beans at the given index when tapped, so that index must still point
     * at this post.
     */
    private void showDialogMemberDeletePost(String post_id,int position) {
        Dialog bottomDialog = new Dialog(mAct, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mAct).inflate(R.layout.dialog_content_member_delete_post, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = mAct.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
        contentView.findViewById(R.id.delete_post_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsendtribalGroupCommentData != null) {
                    mIsendtribalGroupCommentData.postHandel(beans.get(position).getGroup_id() + "", post_id, "1",position);
                }
                bottomDialog.cancel();
            }
        });
        contentView.findViewById(R.id.cancel_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.cancel();
            }
        });
    }

    /**
     * Sheet with a top entry that sends action "2" and a delete entry that sends action "1". Each
     * goes through postHandel with the group id looked up in beans at tap time, and then the sheet
     * closes.
     */
    private void showDialogMasterDeletePost(String post_id,int position) {
       Dialog bottomDialog = new Dialog(mAct, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mAct).inflate(R.layout.dialog_content_master, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = mAct.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
        contentView.findViewById(R.id.top_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsendtribalGroupCommentData != null) {
                    mIsendtribalGroupCommentData.postHandel(beans.get(position).getGroup_id() + "", post_id, "2",position);
                }
                bottomDialog.cancel();
            }
        });
        contentView.findViewById(R.id.delete_post_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsendtribalGroupCommentData != null) {
                    mIsendtribalGroupCommentData.postHandel(beans.get(position).getGroup_id() + "", post_id, "1",position);
                }
                bottomDialog.cancel();
            }
        });
        contentView.findViewById(R.id.cancel_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.cancel();
            }
        });
    }

    /**
     * Same wiring and action codes as showDialogMasterDeletePost, "2" for the top entry and "1"
     * for delete, but with the dialog_content_master_untop layout.
     */
    private void showDialogMasterUnTopDeletePost(String post_id,int position) {
       Dialog bottomDialog = new Dialog(mAct, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mAct).inflate(R.layout.dialog_content_master_untop, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = mAct.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
        contentView.findViewById(R.id.top_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsendtribalGroupCommentData != null) {
                    mIsendtribalGroupCommentData.postHandel(beans.get(position).getGroup_id() + "", post_id, "2",position);
                }
                bottomDialog.cancel();
            }
        });
        contentView.findViewById(R.id.delete_post_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsendtribalGroupCommentData != null) {
                    mIsendtribalGroupCommentData.postHandel(beans.get(position).getGroup_id() + "", post_id, "1",position);
                }
                bottomDialog.cancel();
            }
        });
        contentView.findViewById(R.id.cancel_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.cancel();
            }
        });
    }

    /**
     * Tolerates a null list, which can only come through the four-argument constructor.
     */
    @Override
    public int getItemCount() {
        return beans != null ? beans.size() : 0;
    }

    /**
     * Empties the list in place, which means the caller's list when one was given to the
     * constructor, and then redraws all rows.
     */
    public void clearData() {
        beans.clear();
        notifyDataSetChanged();
    }

    /**
     * fav works as a signed change: a positive value marks the post liked, zero or negative marks
     * it unliked, and the value is then added to the shown count. For example, fake_fav 10 with
     * fav 1 gives is_fav "1" and a count of 11; fav -1 on 11 gives "0" and 10; fav 0 gives "0" and
     * leaves the count unchanged.
     */
    public void setPostFavData(int position, int fav) {
        if (fav > 0) {
            beans.get(position).setIs_fav("1");
        } else {
            beans.get(position).setIs_fav("0");
        }
        fav += beans.get(position).getFake_fav();
        beans.get(position).setFake_fav(fav);
        // Rebinding just this row reapplies the like colour, icon and count from the updated bean.
        notifyItemChanged(position);
    }
    /**
     * Caches the image layout's views once per inflated row. All three image containers are held
     * so each bind can show one and hide the others.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView group_name;
        TextView block;
        ImageView block_guan;
        ImageView block_tuijian;
        public TextView person_name_text;//作者笑称
        public TextView time_text;//动态时间
        public TextView look_text;//浏览度
        public TextView title_name_text;//动态标题
        public TextView content_text;//动态内容
        public TextView comments_num_text, give_like_text;//评论数和点赞数
        public ImageView icon_img, Image_one,

                Image_two_one ,Image_two_two,
                Image_three_one ,Image_three_two ,Image_three_three ;
        public ImageView give_like_img;
        public LinearLayout more_img, item;
        public LinearLayout comments_ll;
        public LinearLayout postfav_ll;
        public LinearLayout  Image_one_ll,Image_two_ll,Image_three_ll;
        public ItemViewHolder(View v) {
            super(v);
            group_name = (TextView) v.findViewById(R.id.group_name);
            block = (TextView) v.findViewById(R.id.block);
            block_guan = (ImageView) v.findViewById(R.id.block_guan);
            block_tuijian = (ImageView) v.findViewById(R.id.block_tuijian);
            person_name_text = (TextView) v.findViewById(R.id.person_name_text);
            time_text = (TextView) v.findViewById(R.id.time_text);
            look_text = (TextView) v.findViewById(R.id.look_text);
            title_name_text = (TextView) v.findViewById(R.id.title_name_text);
            content_text = (TextView) v.findViewById(R.id.content_text);
            comments_num_text = (TextView) v.findViewById(R.id.comments_num_text);
            give_like_text = (TextView) v.findViewById(R.id.give_like_text);
            icon_img = (ImageView) v.findViewById(R.id.icon_img);
            Image_one = (ImageView) v.findViewById(R.id.Image_one);

            Image_two_one = (ImageView) v.findViewById(R.id.Image_two_one);
            Image_two_two = (ImageView) v.findViewById(R.id.Image_two_two);
            Image_three_one = (ImageView) v.findViewById(R.id.Image_three_one);
            Image_three_two = (ImageView) v.findViewById(R.id.Image_three_two);
            Image_three_three = (ImageView) v.findViewById(R.id.Image_three_three);

            give_like_img = (ImageView) v.findViewById(R.id.give_like_img);
            more_img = (LinearLayout) v.findViewById(R.id.more_img);
            item = (LinearLayout) v.findViewById(R.id.item);
            comments_ll = (LinearLayout) v.findViewById(R.id.comments_ll);
            postfav_ll = (LinearLayout) v.findViewById(R.id.postfav_ll);
            Image_one_ll = (LinearLayout)v.findViewById(R.id.Image_one_ll);
            Image_two_ll = (LinearLayout) v.findViewById(R.id.Image_two_ll);
            Image_three_ll =(LinearLayout) v.findViewById(R.id.Image_three_ll);
        }
    }
    /**
     * Caches views for the PlayerView layout, including iv_trumb, which resolveVideoHolder fills
     * with video_img.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView gsyVideoPlayer;
        public TextView group_name;
        public ImageView play_icon,iv_trumb;
        TextView block;
        ImageView block_guan;
        ImageView block_tuijian;
        public TextView person_name_text;//作者笑称
        public TextView time_text;//动态时间
        public TextView look_text;//浏览度
        public TextView title_name_text;//动态标题
        public TextView content_text;//动态内容
        public TextView comments_num_text, give_like_text;//评论数和点赞数
        public ImageView icon_img, Image_one,

                Image_two_one ,Image_two_two,
                Image_three_one ,Image_three_two ,Image_three_three ;
        public ImageView give_like_img;
        public LinearLayout more_img, item;
        public LinearLayout comments_ll;
        public LinearLayout postfav_ll;
        public LinearLayout  Image_one_ll,Image_two_ll,Image_three_ll;
        public VideoViewHolder(View v) {
            super(v);
            iv_trumb = (ImageView)v.findViewById(R.id.iv_trumb);
            group_name = (TextView) v.findViewById(R.id.group_name);
            play_icon = (ImageView) v.findViewById(R.id.play_icon);
            block = (TextView) v.findViewById(R.id.block);
            block_guan = (ImageView) v.findViewById(R.id.block_guan);
            block_tuijian = (ImageView) v.findViewById(R.id.block_tuijian);
            person_name_text = (TextView) v.findViewById(R.id.person_name_text);
            time_text = (TextView) v.findViewById(R.id.time_text);
            look_text = (TextView) v.findViewById(R.id.look_text);
            title_name_text = (TextView) v.findViewById(R.id.title_name_text);
            content_text = (TextView) v.findViewById(R.id.content_text);
            comments_num_text = (TextView) v.findViewById(R.id.comments_num_text);
            give_like_text = (TextView) v.findViewById(R.id.give_like_text);
            icon_img = (ImageView) v.findViewById(R.id.icon_img);
            Image_one = (ImageView) v.findViewById(R.id.Image_one);

            Image_two_one = (ImageView) v.findViewById(R.id.Image_two_one);
            Image_two_two = (ImageView) v.findViewById(R.id.Image_two_two);
            Image_three_one = (ImageView) v.findViewById(R.id.Image_three_one);
            Image_three_two = (ImageView) v.findViewById(R.id.Image_three_two);
            Image_three_three = (ImageView) v.findViewById(R.id.Image_three_three);

            give_like_img = (ImageView) v.findViewById(R.id.give_like_img);
            more_img = (LinearLayout) v.findViewById(R.id.more_img);
            item = (LinearLayout) v.findViewById(R.id.item);
            comments_ll = (LinearLayout) v.findViewById(R.id.comments_ll);
            postfav_ll = (LinearLayout) v.findViewById(R.id.postfav_ll);
            Image_one_ll = (LinearLayout)v.findViewById(R.id.Image_one_ll);
            Image_two_ll = (LinearLayout) v.findViewById(R.id.Image_two_ll);
            Image_three_ll =(LinearLayout) v.findViewById(R.id.Image_three_ll);
        }
    }

    /**
     * Caches views for the video layout, including the JCVideoPlayerStandard found under
     * R.id.video_player.
     */
    class VideoViewHolderVideotest extends RecyclerView.ViewHolder {
        ImageView myfullscreanbt;
        JCVideoPlayerStandard jcVideoPlayer;
        public TextView group_name;
        TextView block;
        ImageView block_guan;
        ImageView block_tuijian;
        public TextView person_name_text;//作者笑称
        public TextView time_text;//动态时间
        public TextView look_text;//浏览度
        public TextView title_name_text;//动态标题
        public TextView content_text;//动态内容
        public TextView comments_num_text, give_like_text;//评论数和点赞数
        public ImageView icon_img, Image_one,

                Image_two_one ,Image_two_two,
                Image_three_one ,Image_three_two ,Image_three_three ;
        public ImageView give_like_img;
        public LinearLayout more_img, item;
        public LinearLayout comments_ll;
        public LinearLayout postfav_ll;
        /**
         * In this layout Image_one_ll is a RelativeLayout while the other two containers are
         * LinearLayouts. The casts in the constructor must match the layout's view types, or
         * construction throws ClassCastException.
         */
        public RelativeLayout Image_one_ll;
        public LinearLayout  Image_two_ll,Image_three_ll;


        public VideoViewHolderVideotest(View v) {
            super(v);
            myfullscreanbt = (ImageView) v.findViewById(R.id.myfullscreanbt);
            jcVideoPlayer = (JCVideoPlayerStandard) v.findViewById(R.id.video_player);
            group_name = (TextView) v.findViewById(R.id.group_name);
            block = (TextView) v.findViewById(R.id.block);
            block_guan = (ImageView) v.findViewById(R.id.block_guan);
            block_tuijian = (ImageView) v.findViewById(R.id.block_tuijian);
            person_name_text = (TextView) v.findViewById(R.id.person_name_text);
            time_text = (TextView) v.findViewById(R.id.time_text);
            look_text = (TextView) v.findViewById(R.id.look_text);
            title_name_text = (TextView) v.findViewById(R.id.title_name_text);
            content_text = (TextView) v.findViewById(R.id.content_text);
            comments_num_text = (TextView) v.findViewById(R.id.comments_num_text);
            give_like_text = (TextView) v.findViewById(R.id.give_like_text);
            icon_img = (ImageView) v.findViewById(R.id.icon_img);
            Image_one = (ImageView) v.findViewById(R.id.Image_one);

            Image_two_one = (ImageView) v.findViewById(R.id.Image_two_one);
            Image_two_two = (ImageView) v.findViewById(R.id.Image_two_two);
            Image_three_one = (ImageView) v.findViewById(R.id.Image_three_one);
            Image_three_two = (ImageView) v.findViewById(R.id.Image_three_two);
            Image_three_three = (ImageView) v.findViewById(R.id.Image_three_three);

            give_like_img = (ImageView) v.findViewById(R.id.give_like_img);
            more_img = (LinearLayout) v.findViewById(R.id.more_img);
            item = (LinearLayout) v.findViewById(R.id.item);
            comments_ll = (LinearLayout) v.findViewById(R.id.comments_ll);
            postfav_ll = (LinearLayout) v.findViewById(R.id.postfav_ll);
            Image_one_ll = (RelativeLayout)v.findViewById(R.id.Image_one_ll);
            Image_two_ll =  (LinearLayout) v.findViewById(R.id.Image_two_ll);
            Image_three_ll =(LinearLayout) v.findViewById(R.id.Image_three_ll);
        }
    }

}
