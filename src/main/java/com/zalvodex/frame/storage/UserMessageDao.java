/*
 * Stores and reads message items with comment and reply fields in the UserMessage table of
 * UserMessageDbHelper. Rows are scoped by owner id: the logged-in user's id, or "-10000" when
 * logged out, which differs from the "-1" that SysMessageDao uses. insert3 writes one row and
 * loadAll rebuilds the current owner's rows newest first. getUnreadCount counts rows whose isread
 * is 0, and markAllRead flags rows as read.
 */
package com.zalvodex.frame.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.bean.ReciveMsgDetailItem;
import com.zalvodex.frame.log.Logger;

import java.util.List;

public class UserMessageDao {

	public int getUnreadCount() {
		int count=0;
		String owner_sql = "";
		if (LoginManager.getInstance().isLoggedIn()) {
			owner_sql = String.valueOf(LoginManager.getInstance().user.id);
		}else{
			owner_sql = "-10000";
		}
		String sql = "";
		// Unlike SysMessageDao, the owner id is written into the SQL text instead of being bound
		// as a parameter. It comes either from String.valueOf of the user id or from the fixed
		// constant.
		sql = "select count(*)"
				+ " from UserMessage" +" where isread=0" + " and ownerid = "
				+ owner_sql + " order by time DESC";
		Logger.debug("QUERY","getUnReadCount sql = " + sql);
		Cursor c = UserMessageDbHelper.getInstance().getReadableDatabase().rawQuery(sql, null);
		if (c != null) {
			// count(*) returns one row even when nothing matches, so the result is 0 in that case.
			c.moveToFirst();
			count = c.getInt(0);
			c.close();
		}
		return count;
	}

	public void insert3(ReciveMsgDetailItem r) {
		ContentValues values = new ContentValues();
		// id is the primary key, so a second insert with the same id gets -1 from insert and the
		// first row is kept.
		values.put("id", r.id);
		values.put("comment", r.comment);
		values.put("commentsex", r.commentSex);
		values.put("commentuser", r.commentUser);
		values.put("count", r.commentCount);
		values.put("isread", r.isread);
		values.put("itemtitle", r.itemTitle);
		values.put("ownerid", r.ownerId);
		values.put("replycomment", r.replyComment);
		values.put("replyuser", r.relpyUser);
		values.put("time", r.commentCreateTime);
		values.put("commentAvatar", r.commentAvatar);
		values.put("source", r.source);
		values.put("itemId", r.itemId);
		// itemUID and commentID are stored as text. loadAll parses itemUId back with Long.valueOf,
		// so this text must parse as a long for the load to succeed; for example, "42" reads back
		// as 42L.
		values.put("itemUId", String.valueOf(r.itemUID));
		values.put("commentId", String.valueOf(r.commentID));
		UserMessageDbHelper.getInstance().getWritableDatabase().insert("UserMessage", null,
				values);
	}

	public void loadAll(List<ReciveMsgDetailItem> liste) {
		String sql = "";
		String owner_sql = "";
		if (LoginManager.getInstance().isLoggedIn()) {
			owner_sql = String.valueOf(LoginManager.getInstance().user.id);
		}else{
			owner_sql = "-10000";
		}
		// Rows are ordered by the time column, which insert3 fills from commentCreateTime, newest
		// first.
		sql = "select * from UserMessage" + " where ownerid = " + owner_sql
				+ " order by time DESC";
		Logger.debug("QUERY","sql = " + sql);
		Cursor c = UserMessageDbHelper.getInstance().getReadableDatabase().rawQuery(sql, null);
		if (c != null) {
			// The caller's list is cleared only once a cursor exists, and is then refilled in
			// query order.
			liste.clear();
			while (c.moveToNext()) {
				ReciveMsgDetailItem i = new ReciveMsgDetailItem();
				i.comment = c.getString(c.getColumnIndex("comment"));
				i.id = c.getInt(c.getColumnIndex("id"));
				i.commentSex = c.getInt(c.getColumnIndex("commentsex"));
				i.commentCount = c.getInt(c.getColumnIndex("count"));
				i.isread = c.getInt(c.getColumnIndex("isread"));
				i.commentCreateTime = c.getInt(c.getColumnIndex("time"));
				i.commentUser = c.getString(c.getColumnIndex("commentuser"));
				i.itemTitle = c.getString(c.getColumnIndex("itemtitle"));
				i.ownerId = c.getString(c.getColumnIndex("ownerid"));
				i.itemId = c.getString(c.getColumnIndex("itemId"));
				i.replyComment = c.getString(c.getColumnIndex("replycomment"));
				i.relpyUser = c.getString(c.getColumnIndex("replyuser"));
				i.commentAvatar = c.getString(c.getColumnIndex("commentAvatar"));
				i.commentID = c.getString(c.getColumnIndex("commentId"));
				i.source = c.getInt(c.getColumnIndex("source"));
				i.itemUID = Long.valueOf(c.getString(c
						.getColumnIndex("itemUId")));
				Logger.info("GET","---");
				liste.add(i);
			}
		}
		c.close();
	}

	public int markAllRead() {
			ContentValues values = new ContentValues();
			values.put("isread", 1);
			// There is no where clause, so every row of every owner is marked read. The return is
			// the number of rows changed.
			return UserMessageDbHelper.getInstance().getWritableDatabase().update("UserMessage",
					values, null, null);
	}

}
