/*
 * Reads and writes system messages in the SysMessage table of the shared SysMessageDbHelper.
 * Queries are scoped to an owner id: the logged-in user's id, or "-1" when nobody is logged in.
 * insert2 stores a message with its image list flattened to one string, and loadAll rebuilds the
 * current owner's messages. getUnreadCount counts rows whose isread is 0, while markAsRead and
 * deleteById each act on one row chosen by id.
 */
package com.zalvodex.frame.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.bean.SystemMessage;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.StringUtil;

import java.util.List;

public class SysMessageDao {

	public int getUnreadCount() {
		int count = 0;
		// Messages stored while logged out carry owner "-1", as SystemMessage sets it.
		String owner_sql = "-1";
		if (LoginManager.getInstance().isLoggedIn()) {
			owner_sql = String.valueOf(LoginManager.getInstance().user.id);
		}
		String sql = "";
		sql = "select count(*)" + " from SysMessage" + " where isread=0 and ownerid=?"
				+ " order by datetime DESC";
		Logger.debug("QUERY", "getUnReadCount sql = " + sql);
		Cursor c = SysMessageDbHelper.getInstance().getReadableDatabase()
				.rawQuery(sql, new String[] { owner_sql });
		if (c != null) {
			// count(*) always yields exactly one row, so moveToFirst succeeds and a user with no
			// unread messages gets 0.
			c.moveToFirst();
			count = c.getInt(0);
			c.close();
		}
		return count;
	}

	public int deleteById(int deleteId) {
		// id is the primary key, so the return is 1 when the row existed and 0 otherwise. The row
		// is matched by id alone, whoever owns it.
		return SysMessageDbHelper.getInstance().getWritableDatabase()
				.delete("SysMessage", "id=?", new String[] { deleteId + "" });
	}

	public void insert2(SystemMessage r) {
		ContentValues values = new ContentValues();
		values.put("id", r.id);
		values.put("datetime", r.createTime);
		values.put("title", r.title);
		values.put("isread", r.isread);
		// Image URLs are stored as one string and split again by StringUtil.addAllFromJson in loadAll;
		// the two must stay in step.
		values.put("imglist", StringUtil.toJsonArray(r.imgList));
		values.put("content", r.content);
		values.put("ownerid", r.ownerId);
		// id is the table's primary key. Inserting an id that is already stored makes
		// SQLiteDatabase.insert return -1 instead of throwing. That result is ignored here, so the
		// existing row stays as it was.
		SysMessageDbHelper.getInstance().getWritableDatabase()
				.insert("SysMessage", null, values);
	}

	/**
	 * Replaces the contents of msgList with the user's stored messages, newest first; the list is only
	 * cleared when a cursor comes back.
	 */
	public void loadAll(List<SystemMessage> msgList) {
	
		String sql = "";
		String owner_sql = "-1";
		if (LoginManager.getInstance().isLoggedIn()) {
			owner_sql = String.valueOf(LoginManager.getInstance().user.id);
		}
		// The owner id is bound as a parameter, and datetime DESC puts the newest message first.
		sql = "select * from SysMessage where ownerid=? order by datetime DESC";
		Logger.debug("QUERY", "sql = " + sql);
		Cursor c = SysMessageDbHelper.getInstance().getReadableDatabase()
				.rawQuery(sql, new String[] { owner_sql });
		if (c != null) {
			msgList.clear();
			while (c.moveToNext()) {
				SystemMessage i = new SystemMessage();
				i.title = c.getString(c.getColumnIndex("title"));
				i.content = c.getString(c.getColumnIndex("content"));
				i.id = c.getInt(c.getColumnIndex("id"));
				String imgListjson = c.getString(c.getColumnIndex("imglist"));
				StringUtil.addAllFromJson(i.imgList, imgListjson);
				i.createTime = c.getInt(c.getColumnIndex("datetime"));
				i.ownerId = c.getString(c.getColumnIndex("ownerid"));
				i.isread = c.getInt(c.getColumnIndex("isread"));
				Logger.debug("QUERY", "msg = " + i.toJson());
				msgList.add(i);
			}
		}
		c.close();
	}

	public int markAsRead(int id) {
		ContentValues values = new ContentValues();
		values.put("isread", 1);
		// The row is matched on id only, not on ownerid. The return is the number of rows changed,
		// which is 0 for an unknown id.
		return SysMessageDbHelper.getInstance().getWritableDatabase()
				.update("SysMessage", values, "id=?", new String[] { id + "" });
	}

}
