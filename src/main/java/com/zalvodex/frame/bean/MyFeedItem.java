/*
 * Holds one feed post. fromJson takes the key from "id" and stickFromJson takes it from "itemId",
 * and both read the same other ten fields, including source.
 */
package com.zalvodex.frame.bean;

import org.json.JSONObject;

public class MyFeedItem {

	public Long id;      //主键
	public String title;  //标题
	public Long authorId;  //作者id
	public String author;  //作者用户名
	public String content;  //内容
	public String avatar;
	public Integer createTime;
	public int commentCount;
	/**
	 * Starts at 0 and is overwritten by every parse, falling back to 0 when the key is absent.
	 */
	public int hasImg = 0;
	/**
	 * Both parsers read this with optInt, so it is 0 when the payload has no "source".
	 */
	public int source;
	public int sex = 0; 

	public MyFeedItem(){
		super();
	}
	public void fromJson(JSONObject jo) {
		this.id = jo.optLong("id");
		this.title = jo.optString("title");
		this.authorId = jo.optLong("authorId");
		this.author = jo.optString("author");
		this.content = jo.optString("content");
		this.createTime = jo.optInt("createTime");
		this.commentCount = jo.optInt("commentCount");
		this.hasImg = jo.optInt("hasImg");
		this.sex = jo.optInt("sex");
		this.avatar = jo.optString("avatar");
		this.source = jo.optInt("source");
	}

	public void stickFromJson(JSONObject jo) {
		// Unlike fromJson, this parser reads the post key from "itemId"; every other key maps the
		// same way.
		this.id = jo.optLong("itemId");
		this.title = jo.optString("title");
		this.authorId = jo.optLong("authorId");
		this.author = jo.optString("author");
		this.content = jo.optString("content");
		this.createTime = jo.optInt("createTime");
		this.commentCount = jo.optInt("commentCount");
		this.hasImg = jo.optInt("hasImg");
		this.sex = jo.optInt("sex");
		jo.optJSONArray("img");
		this.avatar = jo.optString("avatar");
		this.source =jo.optInt("source");
	}
}
