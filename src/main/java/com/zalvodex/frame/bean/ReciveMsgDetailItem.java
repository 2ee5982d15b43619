/*
 * Holds one received comment notice that links a comment, its reply and the item it is on.
 * fromJson copies the payload fields, derives a local id and an unread flag, and records the
 * logged-in user, or "-1", as owner.
 */
package com.zalvodex.frame.bean;

import com.zalvodex.frame.auth.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ReciveMsgDetailItem {
	public int id;
	public String ownerId;
	public String commentID;
	public Long replyUID;
	public Long commentUID;
	public Long itemUID;
	public String itemId;
	public String  comment;
	public String  commentUser;
	public String  commentAvatar;
	public String  itemUser;
	public String itemTitle;
	public String relpyUser;
	public String  replyComment;
	public Integer commentCreateTime;
	public Integer commentSex;
	public Integer commentCount;
	public int source;
	
	public int isread;

	public ReciveMsgDetailItem(){
		super();}
	public void fromJson(JSONObject jo)
	{
		// id is the JSON object's hashCode rather than a payload value, and isread restarts at 0
		// on every parse.
		id = jo.hashCode();
		isread = 0;
		comment = jo.optString("comment");
		// The value is read as a long and then turned into text, so a missing commentId becomes
		// "0"; the same holds for itemId below.
		commentID = String.valueOf(jo.optLong("commentId"));
		replyUID = jo.optLong("replyUID");
		itemId = String.valueOf(jo.optLong("itemId"));
		
	    itemUID = jo.optLong("itemUID");
		commentUID = jo.optLong("commentUID");
		
		commentUser = jo.optString("commentUser");
		
		 itemUser = jo.optString("itemUser");
		    // Both the key and the field are spelled "relpyUser".
		    relpyUser= jo.optString("relpyUser");
		    itemTitle= jo.optString("itemTitle");
		    commentAvatar = jo.optString("commentAvatar");
		    replyComment  = jo.optString("replyComment");
		    commentCreateTime = jo.optInt("commentCreateTime");
		    commentSex = jo.optInt("commentSex");
		    commentCount = jo.optInt("commentCount");
		    source = jo.optInt("source");
		    // The owner is decided at parse time, so a later login does not change it.
		    if(LoginManager.getInstance().isLoggedIn())
			ownerId = String.valueOf( LoginManager.getInstance().user.id);
			else
			{
				ownerId = "-1";
			}
	}
	
	public String toJson() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("commentAvatar", this.commentAvatar);
			jo.put("itemTitle", this.itemTitle);
			jo.put("itemUser", this.itemUser);
			jo.put("commentCount", this.commentCount);
			jo.put("replyUID", this.replyUID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}
}
