/*
 * Holds one forum comment and the reply it refers to: fromJson fills every field from a JSON
 * object, and toString joins five of them into one line.
 */
package com.zalvodex.frame.bean;

import org.json.JSONObject;

public class ForumComment {
	public String commentId;
	public String commentAuthorId;
	public String commentContent;
	public String replyCommentId;
	public String replyAuthorId;
	public String replyContent;
	public String commentAuthor;
	public String replyAuthor;
	public int commentCreateTime;
	public String avatar;
	public int sex;
	public int del;
	
	/**
	 * Missing keys never leave nulls, because optString yields an empty string and optInt yields
	 * 0, so del and sex read 0 when the payload omits them.
	 */
	public void fromJson(JSONObject jo) {
		this.commentId = jo.optString("commentId");
		this.commentAuthorId = jo.optString("commentAuthorId");
		this.commentContent = jo.optString("commentContent");
		this.replyCommentId = jo.optString("replyCommentId");
		this.replyAuthorId = jo.optString("replyAuthorId");
		this.replyContent =jo.optString("replyContent");
		this.commentAuthor = jo.optString("commentAuthor");
		this.replyAuthor = jo.optString("replyAuthor");
		this.commentCreateTime = jo.optInt("commentCreateTime");
		this.sex = jo.optInt("sex");
		this.del = jo.optInt("del");
		this.avatar = jo.optString("avatar");
	}
	
@Override
public String toString() {
	// Fields are separated by two spaces, except for a single space before replyAuthorId; on an
	// instance that was never parsed, each String prints as null.
	return commentId+"  "+commentAuthor+"  "+commentContent+" "
			+replyAuthorId+"  "+replyAuthor;
}
	
}
