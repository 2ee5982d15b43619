/*
 * Maps one game entry from a JSON object with capitalised keys onto fields, for example "Hot" into
 * playerNum and "UpdateTime" into time, and keeps every value as a string.
 */
package com.zalvodex.frame.bean;

import org.json.JSONObject;

public class GameItem {

    public String name;
    public String imgUrl;
    public String playerNum;
    public String linkUrl;
    public String time;

    public GameItem() {
        super();
    }

    public void fromJson(JSONObject jo) {
        this.imgUrl = jo.optString("Img");
        this.playerNum = jo.optString("Hot");
        this.name = jo.optString("Title");
        this.linkUrl = jo.optString("Link");
        this.time = jo.optString("UpdateTime");
    }
}
