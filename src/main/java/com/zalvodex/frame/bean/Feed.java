/*
 * Parses forum post JSON into FeedPost objects and keeps a user's privilege codes as a list of
 * integers. FeedPost.hasPrivilege delegates to its fup field. Neither FeedPost constructor sets
 * fup, so hasPrivilege answers false until a caller assigns a FeedUserPrivileges. The TYPE_ codes
 * run from 101 to 112.
 */
package com.zalvodex.frame.bean;

import com.zalvodex.frame.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Feed {
	

	public static class FeedUserPrivileges {
		public static final int TYPE_ST = 101;
		public static final int TYPE_ZD = 102;
		public static final int TYPE_JH = 103;
		public static final int TYPE_LL = 104;
		public static final int TYPE_FT = 105;
		public static final int TYPE_JY = 106;
		public static final int TYPE_SL = 107;
		public static final int TYPE_SP = 108;
		public static final int TYPE_JL = 109;
		public static final int TYPE_HT = 110;
		public static final int TYPE_YD = 111;
		public static final int TYPE_SSXC = 112;
		
		
		List fuplist = null;
		
		public FeedUserPrivileges() {
			fuplist = new ArrayList();
		}
		
		/**
		 * Each comma-separated token is parsed on its own, and a token that fails is skipped:
		 * "101,x,103" gives [101, 103], and " 102" with a space fails because Integer.valueOf does
		 * not trim. When isBlank reports the input blank, the list stays empty.
		 */
		public FeedUserPrivileges(String fups) {
			fuplist = new ArrayList();
			boolean blank = StringUtil.isBlank(fups);
			try {
				if (!blank) {
					String[] feedUPs = fups.split(",");
					for (String fup : feedUPs) {
						try {
							int i = Integer.valueOf(fup);
							fuplist.add(Integer.valueOf(i));
						} catch (Exception e) {
						}
					}
				}
			} catch (Exception e) {
			}
		}
		
		public boolean hasPrivilege(int fup) {
			if (fuplist==null || fuplist.size()==0) {
				return false;
			}else{
				// Boxing the argument makes contains compare by value, so an Integer 102 in the
				// list matches 102 passed in here.
				return fuplist.contains(Integer.valueOf(fup));
			}
		}
	}
	
	public static class FeedPost {
		public String title;
		public long id = 0;
		public String content;
		public String floor;
		public int commentCount;
		public int createTime;
		public ArrayList pics;
		public int category;
		public User user = new User();
		public FeedUserPrivileges fup;
		public FeedPost() {
			pics = new ArrayList();
		}
		/**
		 * Absent keys fall back to defaults: id, createTime and commentCount become 0, and title
		 * and content become the empty string that optString returns for a missing key.
		 */
		public FeedPost(JSONObject feedPost) {
			pics = new ArrayList();
			if (feedPost != null) {
				id = feedPost.optLong("id", 0L);
				title = feedPost.optString("title");
				content = feedPost.optString("content");
				try {
					// passThrough keeps content as the raw string.
					content = StringUtil.passThrough(content);
				} catch (Exception e) {
				}
				commentCount = feedPost.optInt("commentCount");

				int ct = feedPost.optInt("createTime", 0);
				createTime = ct;
				long author_id = feedPost.optLong("authorId", 0L);
				String author_name = feedPost.optString("author");
				user.id = author_id;

				// Each pic entry is taken as a string through optString. A missing or empty array
				// leaves pics as an empty list, never null.
				JSONArray picAry = feedPost.optJSONArray("pic");
				if (picAry != null && picAry.length() >0) {
					for (int i = 0; i < picAry.length(); i++) {
						String str = picAry.optString(i);
						pics.add(str);
					}
				}
			}

		}
		
		
		
		/**
		 * Returns false whenever fup is null, which is its state after either constructor.
		 */
		public boolean hasPrivilege(int headWear){
			if (fup==null) {
				return false;
			}else{
				return fup.hasPrivilege(headWear);
			}
		}
	}
	
}
