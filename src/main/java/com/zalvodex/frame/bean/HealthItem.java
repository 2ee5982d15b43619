/*
 * Holds one post with its author, counts and image URLs. fromJson reads an entry keyed by "id" and
 * logs the raw image array, while stickFromJson reads the key from "itemId" and does not log. Both
 * append the strings of the "img" array to imgList.
 */
package com.zalvodex.frame.bean;

import com.zalvodex.frame.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthItem {

    public Long id;      //主键
    public String title;  //标题
    public Long authorId;  //作者id
    public String author;  //作者用户名
    public String content;  //内容
    public String avatar;
    public Integer createTime;
    public int hasImg = 0;
    public int sex = 0;
    /**
     * Both parsers append to this list without clearing it, so a second parse on the same instance
     * keeps the images from the first.
     */
    public List<String> imgList = new ArrayList<String>();
    public int commentCount;


    public HealthItem() {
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

        // This is null when "img" is absent or is not an array, and in that case imgList stays as
        // it was.
        JSONArray JA = jo.optJSONArray("img");
        if (JA != null) {
            try {
                // The message is logged under the "FORUM" tag. On an empty array, getString(0)
                // throws; the catch prints the trace and parsing carries on.
                Logger.debug("FORUM", "JA = " + JA.toString() + JA.getString(0));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // A JSONException at one index skips only that element.
            for (int i = 0; i < JA.length(); i++) {
                try {
                    imgList.add(JA.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    public void stickFromJson(JSONObject jo) {
        // The mapping is the same as in fromJson except that the key comes from "itemId"; when
        // that key is absent, id becomes 0.
        this.id = jo.optLong("itemId");
        this.title = jo.optString("title");
        this.authorId = jo.optLong("authorId");
        this.author = jo.optString("author");
        this.content = jo.optString("content");
        this.avatar = jo.optString("avatar");
        this.createTime = jo.optInt("createTime");
        this.commentCount = jo.optInt("commentCount");
        this.hasImg = jo.optInt("hasImg");
        this.sex = jo.optInt("sex");

        JSONArray JA = jo.optJSONArray("img");
        if (JA != null) {
            for (int i = 0; i < JA.length(); i++) {
                try {
                    imgList.add(JA.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
