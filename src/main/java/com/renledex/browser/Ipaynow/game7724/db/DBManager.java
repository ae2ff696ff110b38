/*
 * Keeps local SQLite history for viewed games, viewed tribal groups, three kinds of search terms,
 * and pairs of app URL and package name. Each history insert first deletes any row with the same
 * key and then inserts a fresh row. An item is therefore stored once, and because reads sort by
 * _id descending, a re-added item is listed as the newest. Readers copy cursor rows into model
 * objects or strings and close the cursor before returning. One writable handle is opened in the
 * constructor and shared by every method until closeDB closes it.
 */
package com.renledex.browser.Ipaynow.game7724.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;
import com.renledex.browser.newfram.model.GameDetailModel;
import com.renledex.browser.newfram.model.TribalGroupDetailModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class DBManager {
    private DBHelper helper;
    /**
     * Single shared handle opened in the constructor. It stays null if opening throws, and it
     * cannot be used after closeDB.
     */
    private SQLiteDatabase db;
    public DBManager(Context context) {
        try{
            helper = new DBHelper(context);
            //因为getWritableDatabase内部调用了mContext.openOrCreateDatabase(mName, 0, mFactory);
            //所以要确保context已初始化,我们可以把实例化DBManager的步骤放在Activity的onCreate里
            db = helper.getWritableDatabase();
        }catch (Exception e){
            // Opening errors are caught here and only shown as a short toast, so construction does
            // not throw for them and db is left null.
            Toast.makeText(context, "数据库打开失败", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * add 更新数据
     * @param model
     */
    public void add(RecommendationModel model) {
        // The older copy is deleted inside this transaction, so the delete and the insert commit
        // together when setTransactionSuccessful runs. If execSQL throws, endTransaction runs
        // without success and both are rolled back.
        db.beginTransaction();//开始事务,提高运行效率
        // The id is turned into a String because the delete's selection argument is a String, so
        // game id 123 is matched as "123".
        deleteSameGameId(model.game_id + "");
        try {
            // The leading null fills the first column and the sixteen values fill the rest by
            // position. This array must follow the game_his column order exactly, because query
            // reads the same columns back by name.
            db.execSQL("INSERT INTO game_his VALUES(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[] {model.game_id,model.game_name,model.pinyin,model.game_logo,
                            model.game_type,model.rand_visits,model.getStar_level(),model.tag,model.url,
                            model.style,model.mustlogin,model.gamekey,model.gamebackimg,model.isdownbackimg,
                            model.isdownbackmusic,model.gtype
                    });
            //setTransactionSuccessful与endTransaction配对使用,高效的必要条件
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();//结束事务
        }

    }

    /**
     * add 更新数据
     * @param model
     */
    public void add(GameDetailModel.DataBean model) {
        db.beginTransaction();//开始事务,提高运行效率
        deleteSameGameId(model.getGame_id() + "");
        try {
            // Same sixteen-column layout as the other add. Here mustlogin is written as "1", the
            // four columns after it as empty strings, and the game type fills both game_type and
            // the last column.
            db.execSQL("INSERT INTO game_his VALUES(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[] {model.getGame_id(), model.getGame_name(), model.getPinyin(),model.getGame_logo(),
                            model.getGame_type(),model.getRand_visits(),model.getStyle(),model.getTag(),model.getGame_url(),
                            model.getStyle(), "1","","","",
                            "",model.getGame_type()
                    });
            //setTransactionSuccessful与endTransaction配对使用,高效的必要条件
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();//结束事务
        }

    }


    /**
     * add 更新数据
     * @param model
     */
    public void addLookTribalGroup(TribalGroupDetailModel.DataBean model) {
        db.beginTransaction();//开始事务,提高运行效率
        // The group's earlier row is removed by group_id inside the same transaction, so each
        // group is stored once and its latest view sorts first.
        deleteTribalGroupSameGameId(model.getGroup_id() + "");
        try {
            // The nine values after the null follow the look_tribal_group_his column order.
            // queryLookTribalGroup reads them back by name and parses group_id as an integer.
            db.execSQL("INSERT INTO look_tribal_group_his VALUES(null,?,?,?,?,?,?,?,?,?)",
                    new Object[] {model.group_id,model.group_name,model.group_icon,model.group_bgimg,
                            model.member_sum,model.post_sum,model.status,model.is_member,model.chief_nickname
                    });
            //setTransactionSuccessful与endTransaction配对使用,高效的必要条件
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();//结束事务
        }

    }

	/**
     * add 更新数据
     * @param search
     */
    public void addSearchHis(String search) {
        db.beginTransaction();//开始事务,提高运行效率
        // The identical term is deleted first, so searching "abc" twice leaves one "abc" row with
        // a new, larger _id, which querySearchHis lists first.
        deleteSearchHisSameGameId(search);
        try {
            db.execSQL("INSERT INTO search_his VALUES(null,?)",
                    new Object[] {search}
                    );
            //setTransactionSuccessful与endTransaction配对使用,高效的必要条件
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();//结束事务
        }

    }

	/**
     * add 更新数据
     * @param search
     */
    public void addSearchMobileGameHis(String search) {
        db.beginTransaction();//开始事务,提高运行效率
        // Same de-duplication as addSearchHis, matched on the mobile_game_name column.
        deleteSearchMobileGameHisSameGameId(search);
        try {
            db.execSQL("INSERT INTO search_mobile_game_his VALUES(null,?)",
                    new Object[] {search}
            );
            //setTransactionSuccessful与endTransaction配对使用,高效的必要条件
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();//结束事务
        }

    }

	/**
     * add 更新数据
     * @param search
     */
    public void addSearchTribalGroupHis(String search) {
        db.beginTransaction();//开始事务,提高运行效率
        // Same de-duplication as addSearchHis, matched on the tribal_group_name column.
        deleteSearchTribalGroupSameGameId(search);
        try {
            db.execSQL("INSERT INTO search_tribal_group_his VALUES(null,?)",
                    new Object[] {search}
            );
            //setTransactionSuccessful与endTransaction配对使用,高效的必要条件
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();//结束事务
        }

    }

	/**
     * add 更新数据
     * @param query
     * @param packgeName
     */
    public void addPackageName(String query,String packgeName) {
        db.beginTransaction();//开始事务,提高运行效率
        try {
            // No earlier row with the same appurl is deleted first, so several rows can share one
            // appurl.
            db.execSQL("insert into mobilegame (appurl,packgename) values (?,?)",
                    new Object[] {query,packgeName});
            //setTransactionSuccessful与endTransaction配对使用,高效的必要条件
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();//结束事务
        }

    }

    /**
     * query 查询多条记录
     */
    public List<RecommendationModel> query(){

        ArrayList<RecommendationModel> list = new ArrayList<RecommendationModel>();
        RecommendationModel model ;
        // The cursor holds at most the ten newest game_his rows, newest first, so the list has at
        // most ten entries in that order.
        Cursor c = queryTheCursor();
        while (c.moveToNext()) {
            model = new RecommendationModel();
            model.game_id = c.getInt(c.getColumnIndex("game_id"));
            model.game_name = c.getString(c.getColumnIndex("game_name"));
            model.pinyin = c.getString(c.getColumnIndex("pinyin"));
            model.game_logo = c.getString(c.getColumnIndex("game_logo"));
            model.game_type = c.getString(c.getColumnIndex("game_type"));
            model.rand_visits = c.getLong(c.getColumnIndex("rand_visits"));
            model.setStar_level(c.getString(c.getColumnIndex("star_level")));
            model.tag = c.getString(c.getColumnIndex("tag"));
            model.url = c.getString(c.getColumnIndex("game_url"));
            model.style = c.getInt(c.getColumnIndex("style"));
            model.mustlogin = c.getString(c.getColumnIndex("mustlogin"));
            model.gamekey = c.getString(c.getColumnIndex("gamekey"));
            model.gamebackimg = c.getString(c.getColumnIndex("gamebackimg"));
            model.isdownbackimg = c.getString(c.getColumnIndex("isdownbackimg"));
            model.isdownbackmusic = c.getString(c.getColumnIndex("isdownbackmusic"));
            // getColumnIndex returns -1 for a missing column, and gtype is read only when the
            // index is above zero. Otherwise model.gtype keeps its default value.
            if (c.getColumnIndex("gtype") > 0) {
                model.gtype = c.getString(c.getColumnIndex("gtype"));
            }
            list.add(model);
        }
        // The cursor is closed before returning, so callers receive only the filled list.
        c.close();

        return list;
    }



    /**
     * query 查询多条记录
     */
    public List<TribalGroupDetailModel.DataBean> queryLookTribalGroup(){

        ArrayList<TribalGroupDetailModel.DataBean> list = new ArrayList<TribalGroupDetailModel.DataBean>();
        TribalGroupDetailModel.DataBean model ;
        // The cursor holds at most the four newest groups, newest first.
        Cursor c = queryTheLookTribalGroupCursor();
        while (c.moveToNext()) {
            model = new TribalGroupDetailModel.DataBean();
            // group_id is read as text and parsed. A null or non-numeric value throws
            // NumberFormatException out of this method.
            model.group_id = Integer.parseInt(c.getString(c.getColumnIndex("group_id")));
            model.group_name = c.getString(c.getColumnIndex("group_name"));
            model.group_icon = c.getString(c.getColumnIndex("group_icon"));
            model.group_bgimg = c.getString(c.getColumnIndex("group_bgimg"));
            model.member_sum = c.getString(c.getColumnIndex("member_sum"));
            model.post_sum = c.getString(c.getColumnIndex("post_sum"));
            model.status = c.getString(c.getColumnIndex("status"));
            model.is_member = c.getString(c.getColumnIndex("is_member"));
            model.chief_nickname = c.getString(c.getColumnIndex("chief_nickname"));
            list.add(model);
        }
        c.close();

        return list;
    }

	/**
     * query 查询多条记录
     */
    public List<String> querySearchHis(){

        ArrayList<String> list = new ArrayList<String>();
        String search = new String();
        // Every search_his row is read, newest first. There is no limit, so the list grows with
        // the table.
        Cursor c = querySearchHisCursor();
        while (c.moveToNext()) {
            search = c.getString(c.getColumnIndex("game_name"));
            list.add(search);
        }
        c.close();

        return list;
    }

	/**
     * query 查询多条记录
     */
    public List<String> querySearchMobileGameHis(){

        ArrayList<String> list = new ArrayList<String>();
        String search = new String();
        // Every search_mobile_game_his row is read, newest first.
        Cursor c = querySearchMobileGameHisCursor();
        while (c.moveToNext()) {
			search = c.getString(c.getColumnIndex("mobile_game_name"));
            list.add(search);
        }
        c.close();

        return list;
    }

	/**
     * query 查询多条记录
     */
    public List<String> querySearchTribalGroupHis(){

        ArrayList<String> list = new ArrayList<String>();
        String search = new String();
        // Every search_tribal_group_his row is read, newest first.
        Cursor c = querySearchTribalGroupHisCursor();
        while (c.moveToNext()) {
			search = c.getString(c.getColumnIndex("tribal_group_name"));
            list.add(search);
        }
        c.close();

        return list;
    }

	/**
     * query 查询多条记录
     */
    public List<String> queryMobileGame(){

        ArrayList<String> list = new ArrayList<String>();
        String search = new String();
        // Package names of all mobilegame rows, newest first. Duplicates remain because
        // addPackageName does not remove earlier rows.
        Cursor c = queryMobileGameCursor();
        while (c.moveToNext()) {
			search = c.getString(c.getColumnIndex("packgename"));
            list.add(search);
        }
        c.close();

        return list;
    }


    /**
     * query 查询单条记录
     */
    public String alterDate(String query) {
        // Returns the packgename of the first row whose appurl equals query, or null when none
        // matches. No ordering is requested, so when several rows match, SQLite decides which one
        // comes first.
        Cursor c = db.query("mobilegame", new String[] { "packgename" },
                "appurl=?", new String[] { query }, null, null, null);
        String url = null;
        if (c.moveToNext()) {
            url = c.getString(0);
        }
        c.close();
        return url;
    }


    /**
     * 查询是否存在该appurl的记录
     */
    public boolean findPackage(String query){
        Cursor c = db.rawQuery("select * from mobilegame where appurl=?", new String[] {query});
        // The result is true when at least one row has this appurl. moveToNext returns false on an
        // empty cursor.
        boolean isbool = c.moveToNext();
        c.close();
        return isbool;
    }

    /**
     * 查询最近10条记录
     */
    private Cursor queryTheCursor() {
        // For ids 1 to 15, this returns rows 15 down to 6.
        Cursor c = db.rawQuery("SELECT * FROM game_his order by _id desc limit 10", null);
        return c;
    }

	/**
     * 查询最近4条记录
     */
    private Cursor queryTheLookTribalGroupCursor() {
        // Same newest-first ordering as queryTheCursor, limited to four rows.
        Cursor c = db.rawQuery("SELECT * FROM look_tribal_group_his order by _id desc limit 4", null);
        return c;
    }

	 /**
     * queryall 查询所有数据
     */
    private Cursor querySearchHisCursor() {
        Cursor c = db.rawQuery("SELECT * FROM search_his order by _id desc", null);
        return c;
    }

	/**
     * queryall 查询所有数据
     */
    private Cursor querySearchMobileGameHisCursor() {
        Cursor c = db.rawQuery("SELECT * FROM search_mobile_game_his order by _id desc", null);
        return c;
    }

	/**
     * queryall 查询所有数据
     */
    private Cursor querySearchTribalGroupHisCursor() {
        Cursor c = db.rawQuery("SELECT * FROM search_tribal_group_his order by _id desc", null);
        return c;
    }

	/**
     * queryall 查询所有数据
     */
    private Cursor queryMobileGameCursor() {
        Cursor c = db.rawQuery("SELECT * FROM mobilegame order by _id desc", null);
        return c;
    }



    /**
     * delete 删除相同game_id的记录
     */
    public boolean deleteSameGameId(String gameId) {
        // Returns true whether or not a row matched; the count that delete returns is ignored.
        db.delete("game_his", "game_id = ?",
                new String[] {gameId});
        return true;
    }


    /**
     * delete 删除相同group_id的记录
     */
    public boolean deleteTribalGroupSameGameId(String groupId) {
        db.delete("look_tribal_group_his", "group_id = ?",
                new String[] {groupId});
        return true;
    }

	/**
     * delete 删除相同名称的搜索记录
     */
    private void deleteSearchHisSameGameId(String gameName) {
        db.delete("search_his", "game_name = ?",
                new String[] {gameName});
    }

	/**
     * delete 删除全部搜索记录
     */
    public void deleteSearchHisAll() {
        // Removes every row but keeps the table.
        db.execSQL("delete FROM search_his");
    }


    /**
     * delete 删除全部浏览记录
     */
    public void deleteLookTribalGroupHisAll() {
        db.execSQL("delete FROM look_tribal_group_his");
    }

	/**
     * delete 删除相同名称的搜索记录
     */
    private void deleteSearchMobileGameHisSameGameId(String mobileGameName) {
        db.delete("search_mobile_game_his", "mobile_game_name = ?",
                new String[] {mobileGameName});
    }

	/**
     * delete 删除全部搜索记录
     */
    public void deleteSearchMobileGameHisAll() {
        db.execSQL("delete FROM search_mobile_game_his");
    }

	/**
     * delete 删除相同名称的搜索记录
     */
    private void deleteSearchTribalGroupSameGameId(String tribalGroupName) {
        db.delete("search_tribal_group_his", "tribal_group_name = ?",
                new String[] {tribalGroupName});
    }

	/**
     * delete 删除全部搜索记录
     */
    public void deleteSearchTribalGroupHisAll() {
        db.execSQL("delete FROM search_tribal_group_his");
    }

    public void closeDB() {
        // After this call, every method that uses db fails. Call it only when the manager is no
        // longer needed.
        db.close();
    }
}
