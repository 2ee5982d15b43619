/*
 * Holds one entry and converts it to and from JSON. fromJsJson and fromJson differ only in where
 * stype comes from: "type" or "stype". toJson writes "stype", so its output restores stype through
 * fromJson, whereas fromJsJson would read 0 for it.
 */
package com.zalvodex.frame.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Joke implements Serializable{
	public Long id;
	public String title;
	public Integer time;
	public String icon;
	public String source;
	public int stype;	
	
    public Joke(){
    }
    
	public void fromJsJson(JSONObject jo) {
		this.id = jo.optLong("id");
		this.title = jo.optString("title");
		// time is stored under the key "createDate" in both directions.
		this.time = jo.optInt("createDate");
		this.icon = jo.optString("icon");
		this.source = jo.optString("source");
		this.stype = jo.optInt("type");
	}
	
	public void fromJson(JSONObject jo) {
		this.id = jo.optLong("id");
		this.title = jo.optString("title");
		this.time = jo.optInt("createDate");
		this.icon = jo.optString("icon");
		this.source = jo.optString("source");
		this.stype = jo.optInt("stype");
	}
	
	public JSONObject toJson(){
		JSONObject json = new JSONObject();
		try {
			json.put("id",this.id);
			json.put("title",this.title);
			json.put("createDate", this.time);
			json.put("icon", this.icon);
			json.put("source", this.source);
			json.put("stype", this.stype);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
