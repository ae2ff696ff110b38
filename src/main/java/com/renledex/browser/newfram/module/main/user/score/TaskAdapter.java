/*
 * Fills a RecyclerView with score tasks, one row per item: title, a category tag, the point
 * reward, an icon and an action button. Rows come in through addData, which appends and refreshes
 * the list. Every row uses the same layout whatever its view type. For unfinished tasks the button
 * sends the user to the screen where that task type is done. Sharing the app is handed off to an
 * EventCallBack set by the host.
 */
package com.renledex.browser.newfram.module.main.user.score;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.newfram.model.ScoreTaskModel;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.newfram.module.main.user.UserCertificationActivity;

import java.util.ArrayList;
import java.util.List;

public class TaskAdapter  extends RecyclerView.Adapter<TaskAdapter.ItemHolder> {
    private Context context;
    /**
     * Optional; when it is null, tapping a type 2 task does nothing.
     */
    EventCallBack eventCallBack;
    int type_head =  1001;
    int  type_default = 1002;
    /**
     * Kept non-null from the start, so getItemCount returns 0 before any data arrives.
     */
    List<ScoreTaskModel.DataBean> data = new ArrayList<>();
    public TaskAdapter(Context context) {
        this.context = context;
    }

    public EventCallBack getEventCallBack() {
        return eventCallBack;
    }

    public void setEventCallBack(EventCallBack eventCallBack) {
        this.eventCallBack = eventCallBack;
    }

    @Override
    public TaskAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogHelper.e("adaper","onCreateViewHolder");
        // The same score_task_list_item layout is inflated for every viewType.
        ItemHolder itemHolder = new ItemHolder(LayoutInflater.from(context).inflate(R.layout.score_task_list_item, parent, false));
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        holder.name.setText(data.get(position).getTitle());
        holder.type.setVisibility(View.VISIBLE);
        // f_type must be non-null or equals throws; values other than "1", "2" and "3" hide the
        // tag, and the VISIBLE set just above restores it for a recycled holder that hid it
        // earlier.
        if (data.get(position).getF_type().equals("1")){
            holder.type.setText("日常");
        }else if (data.get(position).getF_type().equals("2")){
            holder.type.setText("长期");
        }else if(data.get(position).getF_type().equals("3")){
            holder.type.setText("一次");
        }else {
            holder.type.setVisibility(View.GONE);
        }
        // Only status 1 counts as done; any other value gets the active button.
        if (data.get(position).getStatus() == 1){
            holder.radioButton.setBackgroundResource(R.drawable.task_button_complete);
            holder.radioButton.setFocusable(false);
            holder.radioButton.setText("已完成");
            // Holders are recycled, so the listener from a previous unfinished row must be removed
            // or a finished row would still react to taps.
            holder.radioButton.setOnClickListener(null);
        }else{
            holder.radioButton.setBackgroundResource(R.drawable.task_button_default);
            holder.radioButton.setFocusable(true);
            holder.radioButton.setText("去完成");
            // The listener captures the bind-time position and reads the item again when tapped,
            // so it acts on whatever sits at that index in data at click time.
            holder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Each task type maps to a destination; types outside 1 to 9 make the button
                    // do nothing.
                    switch (data.get(position).getType()) {
                        case 1:
                            context.startActivity(new Intent(context, SiginActivity.class));
                            break;
                        case 2:
                            if (eventCallBack != null) {
                                eventCallBack.eventShareApp();
                            }
                            break;
                        case 3:


                            Toast.makeText(context, "分享任意H5游戏给好友", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(context, MainActivity.class);
                            // Cases 3 and 5 open MainActivity with index_tab 0 and case 4 with 2;
                            // cases 7 and 8 start it without the extra.
                            intent.putExtra("index_tab", 0);
                            context.startActivity(intent);

                            break;
                        case 4://发表评论
                            Toast.makeText(context, "发表评论在部落", Toast.LENGTH_SHORT).show();
                            Intent intent1 = new Intent(context, MainActivity.class);
                            intent1.putExtra("index_tab", 2);
                            context.startActivity(intent1);

                            break;
                        case 5:


                                Toast.makeText(context, "评论一款H5游戏", Toast.LENGTH_SHORT).show();

                            Intent intent2 = new Intent(context, MainActivity.class);
                            intent2.putExtra("index_tab", 0);
                            context.startActivity(intent2);
                            break;

                        case 6:
                            // Requires the adapter's context to be an Activity, otherwise the cast
                            // throws when a type 6 task is tapped.
                            ActivityUtil.toGameDetailActivity((Activity) context,data.get(position).getGameid());
                            break;
                        case 7:


                            Toast.makeText(context, "每日首冲", Toast.LENGTH_SHORT).show();
                            context.startActivity(new Intent(context, MainActivity.class));
                            break;

                        case 8:
                            Toast.makeText(context, "每充值1元则可获得积分", Toast.LENGTH_SHORT).show();

                            context.startActivity(new Intent(context, MainActivity.class));

                            break;

                        case 9:
                            // A user who is not logged in goes to login first instead of
                            // certification.
                            if (!UserInfo.isLogin()) {
                                context.startActivity(new Intent(context, LoginActivity.class));
                            }else {
                                context.startActivity(new Intent(context, UserCertificationActivity.class));
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        // The reward shows as "+" followed by the points, for example 10 becomes "+10".
        holder.score.setText("+"+data.get(position).getPoints());
        Glide.with(context)
                .load(data.get(position).getIcon())
                .into(holder.imageView2);



    }


    @Override
    public int getItemCount() {
        return data.size();
    }



       /**
        * Looks up the row's views once, so binding does no repeated findViewById calls.
        */
       class ItemHolder extends RecyclerView.ViewHolder{
            TextView  score;
            ImageView imageView2;
           TextView type;
            TextView name;
            TextView radioButton;

            public ItemHolder(View view) {
                super(view);
                name =(TextView) view.findViewById(R.id.name);
                score = (TextView) view.findViewById(R.id.points);
                radioButton = (TextView) view.findViewById(R.id.radiobutton);
                imageView2 = (ImageView) view.findViewById(R.id.imageView2);
                type = (TextView) view.findViewById(R.id.type);
            }

        }
       class HeadHolder  extends  RecyclerView.ViewHolder{

           public HeadHolder(View view) {
               super(view);



           }
       }


      /**
       * The host implements this to carry out the share-app task.
       */
      interface  EventCallBack {
           void  eventShareApp();
       }

    /**
     * Appends to the current rows rather than replacing them, then redraws the whole list.
     */
    public void addData(List<ScoreTaskModel.DataBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Empties the list without notifying the RecyclerView; the redraw comes with a following
     * addData call.
     */
    public void clearData(){
        this.data.clear();
    }


    /**
     * Returns the adapter's own list, not a copy, so changes made through it appear only after a
     * notify call.
     */
    public List<ScoreTaskModel.DataBean> getData(){
        return  data;
    }
}
