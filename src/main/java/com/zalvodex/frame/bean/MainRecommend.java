/*
 * Holds one entry of seven fields and round-trips it through JSON: fromJson reads seven keys, and
 * toJson writes the same seven keys back as a JSON string.
 */
package com.zalvodex.frame.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class MainRecommend {
	public Long itemId;
	public int type;
	public int createTime;
	public String content;
	public String img;
	public int playerCount;
	public String gameUrl;

	public void fromJson(JSONObject jo) {
		// optLong and optInt give 0 for absent keys, so itemId is never null after parsing.
		this.itemId = jo.optLong("itemId");
		this.type = jo.optInt("type");
		this.createTime = jo.optInt("createTime");
		this.playerCount = jo.optInt("playerCount");
		this.content = jo.optString("content");
		this.img = jo.optString("img");
		this.gameUrl = jo.optString("gameUrl");
	}
	
	public String toJson(){
		JSONObject json = new JSONObject();
		try {
			json.put("itemId", this.itemId);
			json.put("type", this.type);
			json.put("content", this.content);
			json.put("img", this.img);
			json.put("createTime", this.createTime);
			json.put("playerCount", this.playerCount);
			json.put("gameUrl", this.gameUrl);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
