/*
 * Holds one feed entry parsed from JSON, together with the users who praised it. It computes
 * localtype from three of the parsed flags instead of reading it from the payload.
 */
package com.zalvodex.frame.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShitHallFeed {
    public long id;         //ID
    public long pid;        //父ID
    public int ftype;       //类型
    public long uid;        //用户ID
    public int praiseCount; //点赞数
    public long createTime; //创建时间
    public int praise;      //是否点赞
    public int share;       //是否是分享
    public int gameHot;     //游戏人气值
    public String cover;    //封面
    public String nickname; //用户昵称
    public String avatar;   //用户头像
    public String title;    //标题
    public String nutshell; //简介
    public String url;      //链接
    public int home;
    /**
     * A raw List of the praising users as strings; fromJson always replaces it with a new list,
     * which is empty when the payload has none.
     */
    public List praiseUsers;//点赞用户

    //扩展
    public int localtype;
    public ShitHallFeed(){
        super();
    }

    public void fromJson(JSONObject jo) {
        this.uid = jo.optLong("uid");
        this.pid = jo.optLong("pid");
        this.id = jo.optLong("id");
        this.ftype = jo.optInt("ftype");
        this.praiseCount = jo.optInt("praiseCount");
        this.createTime = jo.optLong("createTime");
        this.praise = jo.optInt("praise");
        this.share = jo.optInt("share");
        this.gameHot = jo.optInt("gameHot");
        this.cover = jo.optString("cover");
        this.nickname = jo.optString("nickname");
        this.avatar = jo.optString("avatar");
        this.title = jo.optString("title");
        this.nutshell = jo.optString("nutshell");
        this.url = jo.optString("url");
        this.home = jo.optInt("home");

        // A fresh list is made on each parse, so reparsing does not keep earlier users.
        this.praiseUsers = new ArrayList();
        JSONArray user = jo.optJSONArray("praiseUsers");
        if(user != null && user.length()>0){
            final int size = user.length();
            for(int i=0; i<size; ++i){
                // optString reads each element as text without throwing.
                praiseUsers.add(user.optString(i));
            }
        }

        // derive the local display type from share, ftype and home
        if(this.share == 1) {
            // When shared, ftype 4 gives localtype 3 and any other ftype gives 2. For example,
            // share 1, ftype 2 and home 1 yield 2, since home is ignored in this branch.
            if(this.ftype == 4)
                this.localtype = 3;
            else
                this.localtype = 2;
        }
        else{
            // When not shared (share is not 1), home 1 gives localtype 1 and anything else gives
            // 4, whatever ftype is.
            if(this.home ==1)
                this.localtype = 1;
            else{
                this.localtype = 4;
            }
        }

    }

    /**
     * Overwrites only ftype and cover, and leaves localtype as the last fromJson computed it.
     */
    public void test(int type, String cover){
        this.ftype = type;
        this.cover = cover;
    }
    public String toJson(){
        JSONObject json = new JSONObject();
        return json.toString();
    }
}
