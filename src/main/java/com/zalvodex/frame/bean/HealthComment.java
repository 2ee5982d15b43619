/*
 * Holds one comment and the reply it refers to: fromJson fills all twelve fields from a JSON
 * object, and toString joins five of them into one line.
 */
package com.zalvodex.frame.bean;

import org.json.JSONObject;

public class HealthComment {
    public String commentId;
    public String commentAuthorId;
    public String commentContent;
    public String replyCommentId;
    public String replyAuthorId;
    public String replyContent;
    public String commentAuthor;
    public String replyAuthor;
    public int commentCreateTime;
    public String avatar;
    public int sex;
    public int del;


    /**
     * Every field is overwritten: absent string keys become empty strings and absent numbers
     * become 0, so a flag such as del reads 0 unless the payload sets it.
     */
    public void fromJson(JSONObject jo) {
        this.commentId = jo.optString("commentId");
        this.commentAuthorId = jo.optString("commentAuthorId");
        this.commentContent = jo.optString("commentContent");
        this.replyCommentId = jo.optString("replyCommentId");
        this.replyAuthorId = jo.optString("replyAuthorId");
        this.replyContent = jo.optString("replyContent");
        this.commentAuthor = jo.optString("commentAuthor");
        this.replyAuthor = jo.optString("replyAuthor");
        this.commentCreateTime = jo.optInt("commentCreateTime");
        this.sex = jo.optInt("sex");
        this.del = jo.optInt("del");
        this.avatar = jo.optString("avatar");
    }


    @Override
    public String toString() {
        // For example, id "5", author "a", content "hi", replyAuthorId "9" and replyAuthor "b"
        // give "5  a  hi 9  b".
        return commentId + "  " + commentAuthor + "  " + commentContent + " "
                + replyAuthorId + "  " + replyAuthor;
    }


}
