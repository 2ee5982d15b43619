/*
 * Opens sysmessage.db through one shared helper and keeps one readable and one writable
 * SQLiteDatabase in static fields. Every DAO call reuses these same handles until close clears
 * them.
 */
package com.zalvodex.frame.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalvodex.frame.app.AppBootstrap;

public class SysMessageDbHelper extends SQLiteOpenHelper {

	/**
	 * Raising this makes the framework call onUpgrade on existing installs, which drops the table
	 * and every stored message.
	 */
	public static int version = 1;
	static private SysMessageDbHelper instance = null;
	private static SQLiteDatabase readDb=null;
	private static SQLiteDatabase writeDb=null;

	public SysMessageDbHelper(Context context) {
		super(context, "sysmessage.db", null, version);
	}
	
	/**
	 * The helper is built lazily from AppBootstrap.application, which must already be set at the
	 * first call.
	 */
	public static SysMessageDbHelper getInstance(){
		if(instance==null){
			instance = new SysMessageDbHelper(AppBootstrap.application);
		}
		return instance;
	}
	
	
	@Override
	public synchronized void close() {
		// The cached handles are reset to null, so the next get call opens fresh handles instead
		// of returning closed ones.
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
		db.execSQL("CREATE TABLE SysMessage (" +
				"id INTEGER PRIMARY KEY," +
				"content VARCHAR," +
				"title VARCHAR," +
				"imglist VARCHAR," +
				"isread INTEGER," +
				"datetime INTEGER," +
				"ownerid VARCHAR)");// 代表是哪个用户
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS SysMessage");
		onCreate(db);
	}

}
