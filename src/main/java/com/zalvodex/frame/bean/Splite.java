/*
 * Holds one post of eight fields and round-trips it through JSON; isrecommend and recommends are
 * stored under "isZan" and "zan".
 */
package com.zalvodex.frame.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class Splite {

    public Long id;      //主键
    public String content;
    public String nickname;
    public String avatar;
    public int createTime;
    public int isrecommend;
    public int recommends;
    public int sex = 0;

    public Splite() {
        super();
    }

    public void fromJson(JSONObject jo) {
        this.id = jo.optLong("id");
        this.avatar = jo.optString("avatar");
        this.nickname = jo.optString("nickname");
        this.content = jo.optString("content");
        this.createTime = jo.optInt("createTime");
        // optInt yields 0 when the key is absent, so a missing flag and an explicit 0 look the
        // same.
        this.isrecommend = jo.optInt("isZan");
        this.recommends = jo.optInt("zan");
        this.sex = jo.optInt("sex");
    }

    /**
     * Writes the keys fromJson reads.
     */
    public String toJson() {
        JSONObject jo = new JSONObject();
        try {
            // Parsing this text into a JSONObject and passing it to fromJson restores all eight
            // fields. The one exception is a null id: put drops that key, so id comes back as 0.
            jo.put("nickname", this.nickname);
            jo.put("avatar", this.avatar);
            jo.put("content", this.content);
            jo.put("createTime", this.createTime);
            jo.put("isZan", this.isrecommend);
            jo.put("zan", this.recommends);
            jo.put("sex", this.sex);
            jo.put("id", this.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();

    }
}
