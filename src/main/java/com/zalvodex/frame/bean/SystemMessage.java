/*
 * Holds one system notice with its image URLs, tied at parse time to the logged-in user or to
 * "-1". toJson writes five fields back but leaves out imgList and ownerId.
 */
package com.zalvodex.frame.bean;

import com.zalvodex.frame.auth.LoginManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessage implements Serializable {

    private static final long serialVersionUID = 1L;
    public int id;
    public String ownerId;
    public String content;
    public int createTime;
    public String title;
    /**
     * fromJson appends to this list and never clears it, so a second parse on the same instance
     * adds the images again.
     */
    public List imgList = new ArrayList();

    public int isread;

    public SystemMessage() {
        super();
    }

    public void fromJson(JSONObject jo) {
        // id comes from the JSON object's hashCode, not from the payload, and every parse resets
        // isread to 0.
        id = jo.hashCode();
        isread = 0;
        this.content = jo.optString("content");
        this.title = jo.optString("title");
        this.createTime = jo.optInt("createTime");
        JSONArray JA = jo.optJSONArray("imgStr");
        if (JA != null) {

            for (int i = 0; i < JA.length(); i++) {
                // optString reads each "imgStr" element as text without throwing.
                imgList.add(JA.optString(i));

            }
        }

        if (LoginManager.getInstance().isLoggedIn())
            ownerId = String.valueOf(LoginManager.getInstance().user.id);
        else {
            ownerId = "-1";
        }

    }

    public String toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("content", this.content);
            jo.put("createTime", this.createTime);
            jo.put("title", this.title);
            jo.put("isread", this.isread);
            jo.put("id", this.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }
}
