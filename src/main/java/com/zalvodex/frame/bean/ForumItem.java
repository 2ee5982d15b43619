/*
 * Holds one forum post and its image URLs. fromJson reads an entry whose key is under "id" and
 * logs the raw image array. stickFromJson reads the same fields but takes the key from "itemId"
 * and does not log. Both fill imgList from the "img" array.
 */
package com.zalvodex.frame.bean;

import com.zalvodex.frame.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForumItem {

    public Long id;      //主键
    public String title;  //标题
    public Long authorId;  //作者id
    public String author;  //作者用户名
    public String content;  //内容
    public String avatar;
    public Integer createTime;
    public int commentCount;
    public int hasImg = 0;
    public int sex = 0;
    /**
     * Both parsers only append to this list and never clear it, so parsing one instance twice
     * lists each image twice.
     */
    public List<String> imgList = new ArrayList<String>();

    public ForumItem() {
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

        // optJSONArray returns null when "img" is missing or is not an array, and then the whole
        // image block is skipped.
        JSONArray JA = jo.optJSONArray("img");
        this.avatar = jo.optString("avatar");
        if (JA != null) {
            try {
                // getString(0) throws JSONException on an empty array; the catch prints it, and
                // the loop below then adds nothing.
                Logger.debug("FORUM", "JA = " + JA.toString() + JA.getString(0));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // Each element is read on its own, so a failing index is printed and skipped while the
            // other elements are still added.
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
        // This variant takes the post key from "itemId" instead of "id", and optLong gives 0 when
        // that key is absent.
        this.id = jo.optLong("itemId");
        this.title = jo.optString("title");
        this.authorId = jo.optLong("authorId");
        this.author = jo.optString("author");
        this.content = jo.optString("content");
        this.createTime = jo.optInt("createTime");
        this.commentCount = jo.optInt("commentCount");
        this.hasImg = jo.optInt("hasImg");
        this.sex = jo.optInt("sex");

        JSONArray JA = jo.optJSONArray("img");
        this.avatar = jo.optString("avatar");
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
