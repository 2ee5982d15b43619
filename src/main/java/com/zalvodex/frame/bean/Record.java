/*
 * Holds one score record and round-trips its four fields through JSON with identical keys;
 * fromJson always leaves the Integer fields non-null, because optInt returns 0 for absent keys.
 */
package com.zalvodex.frame.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class Record {
	public Integer score;
	public Integer date;
	public String times;
	public Integer duration;
	
	public void fromJson(JSONObject jo) {
		score = jo.optInt("score");
		date = jo.optInt("date");
		times = jo.optString("times");
		duration = jo.optInt("duration");
	}

	public String toJson() {
		JSONObject jo = new JSONObject();
		try {	
			jo.put("score", this.score);
			jo.put("date", this.date);
			jo.put("times", this.times);
			jo.put("duration", this.duration);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo.toString();

	}
}
