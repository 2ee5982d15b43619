/*
 * Keeps a version list string and an install flag and round-trips them through JSON, storing
 * isHaveInstall under the key "isFrist" in both directions.
 */
package com.zalvodex.frame.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class GuideItem {
	
	public String versionList = "";
	public int isHaveInstall = 0;
	
	 public GuideItem(){
	    }
	    
	    /**
	     * Missing keys reset the fields to "" and 0 rather than keeping their earlier values.
	     */
	    public void fromJson(JSONObject jo) {
	    	this.versionList = jo.optString("versionList");
	        this.isHaveInstall = jo.optInt("isFrist");
	    }
	    
	    public JSONObject toJson(){
	    	JSONObject json = new JSONObject();
	    	try {
				json.put("versionList", this.versionList);
				json.put("isFrist", this.isHaveInstall);
			} catch (JSONException e) {
				e.printStackTrace();
			}
	        return json;
	    }
}
