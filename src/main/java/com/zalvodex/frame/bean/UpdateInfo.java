package com.zalvodex.frame.bean;

import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.util.FileUtils;
import com.zalvodex.frame.util.StringUtil;

import org.json.JSONObject;

/**
 * The newer version the version check reported, for the update dialogs. latest stays null while
 * the installed version is current.
 */
public class UpdateInfo {
	/**
	 * Only parseUpdateJsonobj assigns this, and only with a usable entry. A null object or a
	 * failed check leaves the previous value.
	 */
	public static UpdateInfo latest = null;

	public String version;
	public String content;
	public String url;
	public boolean force;

	public static void parseUpdateJsonobj(JSONObject jo) {
		if (jo == null) {
			return;
		}
		UpdateInfo info = new UpdateInfo();
		info.version = jo.optString("version");
		info.content = jo.optString("content");
		info.url = jo.optString("url");
		// force is true only when "force" is exactly 1; a missing key reads as 0.
		info.force = jo.optInt("force") == 1;
		// Any version text that differs from the installed version name counts, not only a higher
		// one. A blank url or version is never offered.
		if (!StringUtil.isBlank(info.url) && !StringUtil.isBlank(info.version)
				&& !info.version.equals(FileUtils.getVersionName(AppBootstrap.application))) {
			latest = info;
		}
	}
}
