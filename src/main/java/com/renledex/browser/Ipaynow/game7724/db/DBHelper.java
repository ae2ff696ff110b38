/*
 * Owns the schema of gamebox.db. onCreate makes its six tables the first time the file is created.
 * Because the version stays 1 and onUpgrade is empty, a change to any CREATE statement takes
 * effect only where the database file does not yet exist. Every table has an autoincrement _id, so
 * rows can be ordered by insertion.
 */
package com.renledex.browser.Ipaynow.game7724.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 游戏盒子的本地库：玩过的游戏、看过的部落、三种搜索历史和手游安装包记录。
 * game_his 与 look_tribal_group_his 的列顺序与 DBManager 的 INSERT 一致。
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "gamebox.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases, and as written
     * that leaves their tables as they are.
     */
    private static final int DATABASE_VERSION = 1;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // style is the only INTEGER column among the game fields; all others are stored as TEXT,
        // numeric ones included.
        db.execSQL("CREATE TABLE IF NOT EXISTS game_his (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " game_id TEXT, game_name TEXT, pinyin TEXT, game_logo TEXT, game_type TEXT,"
                + " rand_visits TEXT, star_level TEXT, tag TEXT, game_url TEXT, style INTEGER,"
                + " mustlogin TEXT, gamekey TEXT, gamebackimg TEXT, isdownbackimg TEXT,"
                + " isdownbackmusic TEXT, gtype TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS look_tribal_group_his (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " group_id TEXT, group_name TEXT, group_icon TEXT, group_bgimg TEXT, member_sum TEXT,"
                + " post_sum TEXT, status TEXT, is_member TEXT, chief_nickname TEXT)");
        // The three search-history tables each hold a single name column besides _id.
        db.execSQL("CREATE TABLE IF NOT EXISTS search_his (_id INTEGER PRIMARY KEY AUTOINCREMENT, game_name TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS search_mobile_game_his (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " mobile_game_name TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS search_tribal_group_his (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " tribal_group_name TEXT)");
        // Pairs an app URL with a package name, one row per insert.
        db.execSQL("CREATE TABLE IF NOT EXISTS mobilegame (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " appurl TEXT, packgename TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
