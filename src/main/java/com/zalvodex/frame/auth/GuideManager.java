package com.zalvodex.frame.auth;

import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.app.PreferenceHelper;
import com.zalvodex.frame.bean.GuideItem;
import com.zalvodex.frame.util.FileUtils;
import com.zalvodex.frame.util.StringUtil;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The first-run guide state, kept in the "guide" preference: whether the guide was finished and
 * the comma-separated versions it was shown for. The guide shows again for a new version.
 */
public class GuideManager {
	private static GuideManager instance = null;
	public static GuideItem guideItem = new GuideItem();

	private GuideManager() {
	}

	public static synchronized GuideManager getInstance() {
		if (instance == null) {
			instance = new GuideManager();
		}
		return instance;
	}

	public static void loadGuide() {
		String json = PreferenceHelper.getInstance().readString("guide", true);
		if (!StringUtil.isBlank(json)) {
			try {
				// A malformed saved value is logged, and guideItem keeps its current values.
				guideItem.fromJson(new JSONObject(json));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public static boolean shouldShowGuide() {
		String version = FileUtils.getVersionName(AppBootstrap.application);
		// Shows when the guide was never finished, or the version is not listed, e.g. list
		// "1.0,1.1" with version "1.2".
		return guideItem.isHaveInstall == 0
				|| !Arrays.asList(guideItem.versionList.split(",")).contains(version);
	}

	/**
	 * Records the version and saves the guide state.
	 */
	public static void addVersion(String version) {
		// A blank list takes the version alone; otherwise it is appended, e.g. "1.1" becomes
		// "1.1,1.2".
		if (!Arrays.asList(guideItem.versionList.split(",")).contains(version)) {
			guideItem.versionList = StringUtil.isBlank(guideItem.versionList) ? version
					: guideItem.versionList + "," + version;
		}
		PreferenceHelper.getInstance().putString("guide", guideItem.toJson().toString());
		PreferenceHelper.getInstance().commit();
	}
}
