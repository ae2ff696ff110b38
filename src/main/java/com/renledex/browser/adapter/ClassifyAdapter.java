/*
 * Builds a vertical list of game categories, each row showing the category name, a "more" button
 * and a horizontal strip of that category's games. ClassifyItem pairs a category with its games
 * and can be built from or written to JSON. setDatas replaces the items, and onBindViewHolder
 * gives each row a GameSimpleAdapter cached by category id, so rebinding a row reuses the same
 * inner adapter. Tapping a game opens its detail screen using the game id stored as the tile's
 * tag. Tapping "more" opens ClassifyBTGameActivity with the category's id, type and name as
 * extras.
 */
package com.renledex.browser.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.activity.ClassifyBTGameActivity;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.entity.BTClassify;
import com.renledex.browser.entity.BTGame;
import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.widget.RoundImageView1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassifyAdapter extends MyBaseAdapter {

    /**
     * Category rows in display order.
     */
    private List<ClassifyItem> datas = new ArrayList<>();
    /**
     * Inner adapters keyed by category id; cleared whenever the items are replaced so that a new
     * data set rebuilds them.
     */
    private Map<Integer,GameSimpleAdapter> adapterMap = new HashMap<>();

    public ClassifyAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.box7724_item_btgame_classify,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder)holder;

        itemViewHolder.classifyTview.setText(datas.get(position).classify.getName());
        itemViewHolder.viewMore.setTag(datas.get(position).classify);
        // The "more" button appears only when the category reports more than six games; a sum of
        // exactly 6 hides it.
        itemViewHolder.viewMore.setVisibility(datas.get(position).classify.getSum() > 6 ? View.VISIBLE : View.GONE);

        int key = datas.get(position).classify.getId();

        // Reuses the inner adapter for this category if one exists, so two rows with the same id
        // would share the first row's games.
        GameSimpleAdapter gameSimpleAdapter = adapterMap.get(key);

        if(gameSimpleAdapter == null) {
            gameSimpleAdapter = new GameSimpleAdapter(datas.get(position).classify,
                    datas.get(position).games);
            adapterMap.put(key, gameSimpleAdapter);
        }

        itemViewHolder.recyclerView.setAdapter(gameSimpleAdapter);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Null or empty input returns without touching the current items, so the list cannot be
     * cleared through this method. Otherwise the items and cached inner adapters are replaced and
     * the whole list is refreshed. Returns this for chaining.
     */
    public ClassifyAdapter setDatas(List<ClassifyItem> classifyItems){
        if(classifyItems == null || classifyItems.size() == 0) return this;
        datas.clear();
        adapterMap.clear();
        datas.addAll(classifyItems);
        notifyDataSetChanged();
        return this;
    }

    @Override
    protected List<? extends BaseApk> getDatas() {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the item id.
        return position;
    }

    private class GameSimpleAdapter extends RecyclerView.Adapter{

        private List<BTGame> datas = new ArrayList<>();
        private BTClassify classify;

        private GameSimpleAdapter(){}

        /**
         * Copies the games into its own list, so btGames must not be null, and later changes to
         * the caller's list do not reach the strip.
         */
        public GameSimpleAdapter(BTClassify classify,List<BTGame> btGames){
            this.datas.addAll(btGames);
            this.classify = classify;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.box7724_item_classify_btgame_simple,parent,false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            MyViewHolder myViewHolder = (MyViewHolder)holder;

            //iconIView
            Glide.with(context).load(datas.get(position).getGame_logo())
                    .override(300,300).error(R.drawable.box7724_game_type_all).into(myViewHolder.iconIView);
            //nameTview
            BTGame btGame = datas.get(position);
            // Names longer than four characters are cut to their first four plus "...", so
            // "ABCDEFG" shows as "ABCD..."; null or blank names show a single space.
            if(btGame.getGame_name() != null && !btGame.getGame_name().trim().isEmpty()){
                if(btGame.getGame_name().length() <= 4) {
                    myViewHolder.nameTview.setText(btGame.getGame_name());
                }else{
                    myViewHolder.nameTview.setText(btGame.getGame_name().substring(0,4) + "...");
                }
            }else{
                myViewHolder.nameTview.setText(" ");
            }

            //root
            myViewHolder.root.setTag(datas.get(position).getGame_id());
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        private class MyViewHolder extends RecyclerView.ViewHolder {

            RoundImageView1 iconIView;
            TextView nameTview;
            LinearLayout root;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                iconIView = (RoundImageView1) itemView.findViewById(R.id.box7724_item_classify_btgame_simple_iview_icon);
                nameTview = (TextView) itemView.findViewById(R.id.box7724_item_classify_btgame_simple_tview_name);

                // The tile's clickable root is taken as the icon's parent, so the layout must put
                // the icon directly inside a LinearLayout.
                root = (LinearLayout)iconIView.getParent();
                root.setClickable(true);
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unboxes the tag set in onBindViewHolder; a tile is only clickable after
                        // it has been bound.
                        int id = (int)v.getTag();
                        ActivityUtil.toGameDetailActivity((Activity) context, id);
                    }
                });
            }
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder{

        TextView classifyTview;
        View viewMore;
        RecyclerView recyclerView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            classifyTview = (TextView) itemView.findViewById(R.id.box7724_item_btgame_classify_tview_name);
            viewMore = (View)itemView.findViewById(R.id.box7724_item_btgame_classify_view_more);
            recyclerView = (RecyclerView)itemView.findViewById(R.id.box7724_item_btgame_classify_recyclerView);
            //设置水平列表
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);

            viewMore.setClickable(true);
            viewMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the category stored as the tag in onBindViewHolder.
                    BTClassify classify = (BTClassify) v.getTag();
                    Intent intent = new Intent(context, ClassifyBTGameActivity.class);
                    intent.putExtra("ID",classify.getId());
                    intent.putExtra("TYPE",classify.getType());
                    intent.putExtra("CLASSIFY",classify.getName());
                    ((Activity) context).startActivity(intent);
                }
            });

        }
    }

    public static class ClassifyItem {

        private final String KEY_TYPE = "type";
        private final String KEY_GAMES = "games";

        private BTClassify classify;
        private List<BTGame> games;

        public ClassifyItem(BTClassify classify,List<BTGame> btGames){
            this.classify = classify;
            this.games = btGames;
        }

        /**
         * Parses one item from JSON, with "type" holding the category and "games" holding an array
         * of games. Any parsing exception is printed and leaves the item partly filled, but games
         * is never null afterwards.
         */
        public ClassifyItem(String json){
            games = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(json);

                // A missing type falls back to "{}" for BTClassify to parse.
                String typeJson = jsonObject.optString(KEY_TYPE, "{}");
                if(null == typeJson) return;

                classify = new BTClassify(typeJson);
                // A category with a negative id is dropped, leaving classify null and the game
                // list empty.
                classify = classify.getId() < 0 ? null : classify;
                if(classify == null) return;

                JSONArray jsonArray = jsonObject.optJSONArray(KEY_GAMES);
                if(null == jsonArray || jsonArray.length() <= 0) return;

                BTGame btGame = null;
                for(int i = 0; i < jsonArray.length(); i++){
                    btGame = new BTGame(jsonArray.optString(i));
                    // Games with a negative id are skipped; the rest keep their array order.
                    if(btGame.getGame_id() >= 0) games.add(btGame);
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        public BTClassify getClassify() {
            return classify;
        }

        public ClassifyItem setClassify(BTClassify classify) {
            this.classify = classify;
            return this;
        }

        /**
         * Replaces a null list on demand so callers always get a list.
         */
        public List<BTGame> getGames() {
            if(games == null) games = new ArrayList<>();
            return games;
        }

        public ClassifyItem setGames(List<BTGame> games) {
            // Null input is ignored, keeping the current list.
            if(games == null) return this;
            this.games = games;
            return this;
        }

        /**
         * Writes the same two keys that the JSON constructor reads. The category and each game are
         * stored as JSON strings produced by their own toJsonStr, and a null category is written
         * as "{}".
         */
        public String toJsonStr(){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(KEY_TYPE,classify == null ? "{}":classify.toJsonStr());

                JSONArray jsonArray = new JSONArray();
                if(games != null && games.size() > 0) {
                    for (BTGame btGame : games) {
                        jsonArray.put(btGame.toJsonStr());
                    }
                }

                jsonObject.put(KEY_GAMES,jsonArray);
            }catch (Exception e){
                e.printStackTrace();
            }
            return jsonObject.toString();
        }
    }
}
