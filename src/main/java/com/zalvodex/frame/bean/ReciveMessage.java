/*
 * Holds one received message, parsed from a JSON object and tied to whoever is logged in at parse
 * time. toJson writes it back as a string, including the local id and the read flag.
 */
package com.zalvodex.frame.bean;

import com.zalvodex.frame.auth.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ReciveMessage{
	public int id;
	public String ownerId;
	public String poster;
	public String content;
	public String avatar;
	public int datetime;
	public int isread;
	
	public ReciveMessage(){
		super();	}
	public void fromJson(JSONObject jo) {
		// The id comes from the JSON object's hashCode, not from the payload, and each parse marks
		// the message as unread.
		id = jo.hashCode();
		isread = 0;
		avatar = jo.optString("avatar");
		poster = jo.optString("poster");
		content = jo.optString("content");
		datetime = jo.optInt("datetime");
		// The owner is fixed when parsing happens; with no user logged in, it is stored as "-1".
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
			jo.put("poster", this.poster);
			jo.put("avatar", this.avatar);
			jo.put("content", this.content);
			jo.put("datetime", this.datetime);
			jo.put("isread", this.isread);
			jo.put("id", this.id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo.toString();
	}
}
