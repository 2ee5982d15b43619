/*
 * Holds the signed-in account and converts it between two JSON shapes. fromJson reads a server
 * response, where sex is an int. fromLocalJson reads back what toJson wrote, where sex is already
 * the text label and loginType is also present. Both share readCommon for the remaining fields, so
 * the key names in readCommon and toJson must stay matched.
 */
package com.zalvodex.frame.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in account. The server sends sex as an int (1 = man); it is kept as "男"/"女".
 * Birthday, height and weight stay null until they are set.
 */
public class User {
	/**
	 * Stays 0 until a JSON object is read; optLong also gives 0 when the key is missing.
	 */
	public long id = 0;
	public String token;
	public String nickName;
	public String avatar;
	public String sex;
	/**
	 * Integer rather than int so that "not set" (null) stays distinct from a real 0.
	 */
	public Integer birthday;
	public Integer height;
	public Integer weight;
	public String sign;
	public String city;
	public String qq;
	public String weibo;
	public String phoneNumber;
	public int loginType = 0;

	public User() {
	}

	/**
	 * Reads the user object of a login or register response.
	 */
	public void fromJson(JSONObject jo) {
		if (jo == null) {
			return;
		}
		readCommon(jo);
		// Sex is changed only when the key holds a non-null value, so a response without it keeps
		// the earlier label; any value other than 1 gives the second label.
		if (jo.has("sex") && !jo.isNull("sex")) {
			sex = jo.optInt("sex") == 1 ? "男" : "女";
		}
	}

	/**
	 * Reads what toJson wrote.
	 */
	public void fromLocalJson(JSONObject jo) {
		// Unlike fromJson, this has no null guard, so the caller must pass a real object.
		readCommon(jo);
		sex = optText(jo, "sex");
		loginType = jo.optInt("loginType");
	}

	private void readCommon(JSONObject jo) {
		id = jo.optLong("id");
		token = optText(jo, "token");
		nickName = optText(jo, "nickname");
		avatar = optText(jo, "avatar");
		birthday = optInteger(jo, "birthday");
		height = optInteger(jo, "height");
		weight = optInteger(jo, "weight");
		sign = optText(jo, "motto");
		city = optText(jo, "city");
		qq = optText(jo, "qq");
		weibo = optText(jo, "weibo");
		phoneNumber = optText(jo, "mobile");
	}

	/**
	 * isNull is true both for a missing key and for JSON null, so either becomes Java null instead
	 * of the empty string optString would return.
	 */
	private static String optText(JSONObject jo, String key) {
		return jo.isNull(key) ? null : jo.optString(key);
	}

	private static Integer optInteger(JSONObject jo, String key) {
		return jo.isNull(key) ? null : Integer.valueOf(jo.optInt(key));
	}

	public JSONObject toJson() {
		JSONObject jo = new JSONObject();
		try {
			// org.json drops a key when put is given a null value, so unset fields are left out,
			// and readCommon's isNull checks turn them back into null.
			jo.put("id", id);
			jo.put("token", token);
			jo.put("nickname", nickName);
			jo.put("avatar", avatar);
			jo.put("sex", sex);
			jo.put("birthday", birthday);
			jo.put("height", height);
			jo.put("weight", weight);
			jo.put("motto", sign);
			jo.put("city", city);
			jo.put("qq", qq);
			jo.put("weibo", weibo);
			jo.put("mobile", phoneNumber);
			jo.put("loginType", loginType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}
}
