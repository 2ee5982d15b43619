/*
 * Opens usermessage.db through one shared helper, caching a readable and a writable SQLiteDatabase
 * in static fields that close clears. It follows the same layout as SysMessageDbHelper, with a
 * different file and table.
 */
package com.zalvodex.frame.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalvodex.frame.app.AppBootstrap;

public class UserMessageDbHelper extends SQLiteOpenHelper {

	/**
	 * Raising this runs onUpgrade on existing databases, which drops UserMessage and all its
	 * stored rows before recreating the table.
	 */
	public static int version = 1;
	static private UserMessageDbHelper instance = null;
	private static SQLiteDatabase readDb=null;
	private static SQLiteDatabase writeDb=null;

	public UserMessageDbHelper(Context context) {
		super(context, "usermessage.db", null, version);
	}
	
	/**
	 * Created on the first call from AppBootstrap.application, so that field must be assigned
	 * before any DAO runs.
	 */
	public static UserMessageDbHelper getInstance(){
		if(instance==null){
			instance = new UserMessageDbHelper(AppBootstrap.application);
		}
		return instance;
	}
	
	

	@Override
	public synchronized void close() {
		super.close();
		 if(readDb!=null){
			 readDb.close();
			 readDb = null;
		 }
		 if(writeDb!=null){
			 writeDb.close();
			 writeDb = null;
		 }
	}
	@Override
	public SQLiteDatabase getReadableDatabase(){
		// Locks on the singleton, so concurrent first calls open the readable handle only once.
		synchronized (instance) {
			if(readDb==null){
				readDb=super.getReadableDatabase();
			}
			return readDb;
		}
	}
	@Override
	public SQLiteDatabase getWritableDatabase(){
		if(writeDb==null){
			writeDb = super.getWritableDatabase();
		}
		return writeDb;
	}
	

	@Override
	public void onCreate(SQLiteDatabase db) {
		// These column names must match the keys used by insert3 and loadAll in UserMessageDao,
		// such as itemUId and commentAvatar.
		db.execSQL("CREATE TABLE UserMessage (" +
				"id INTEGER PRIMARY KEY," +
				"comment VARCHAR," +
				"commentuser VARCHAR," +
				"commentsex INTEGER," +
				"ownerid VARCHAR," +//代表是哪个用户
				"itemtitle VARCHAR," +
				"replyuser VARCHAR," +
				"replycomment VARCHAR," +
				"count INTEGER," +
				"time INTEGER," +
				"isread INTEGER," + //0 为new，1为已读
				"source INTEGER," +
				"itemId VARCHAR," +
				"itemUId VARCHAR," +
				"commentId VARCHAR," +
				"commentAvatar VARCHAR)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS UserMessage");
		onCreate(db);
	}

}
