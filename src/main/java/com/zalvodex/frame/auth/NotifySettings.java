/*
 * Holds four notification and display switches in a lazily created singleton, mirrored in
 * preferences. loadSettings reads every switch with true as the fallback; until it runs, the
 * fields are false. Each setter updates the field and commits the new value at once, so memory and
 * storage stay in step.
 */
package com.zalvodex.frame.auth;

import com.zalvodex.frame.app.PreferenceHelper;

public class NotifySettings {
	private static NotifySettings instance;
	// 主页面推荐
	public boolean mainRecommend;
	// 系统通知
	public boolean sysNotify;
	// 回复我的
	public boolean responseNotify;
	// 悬浮窗口
	public boolean floatShow;

	public static NotifySettings getInstance() {
		if (instance == null) {
			instance = new NotifySettings();
		}

		return instance;
	}

	/**
	 * Call before reading the fields, since getInstance alone does not load them.
	 */
	public void loadSettings() {
		mainRecommend = PreferenceHelper.getInstance().getBoolean2("main_recommend", true);
		sysNotify = PreferenceHelper.getInstance().getBoolean2("sys_notify", true);
		floatShow = PreferenceHelper.getInstance().getBoolean2("float_show", true);
		responseNotify = PreferenceHelper.getInstance().getBoolean2("response_notify", true);
	}
	
	public void setMainRecommend(boolean recommend) {
		this.mainRecommend = recommend;
		PreferenceHelper.getInstance().putBoolean("main_recommend", recommend);
		PreferenceHelper.getInstance().commit();
		
	}
	
	public void setSysNotify(boolean notify) {
		this.sysNotify = notify;
		PreferenceHelper.getInstance().putBoolean("sys_notify", notify);
		PreferenceHelper.getInstance().commit();
		
	}
	
	public void setFloatShow(boolean show) {
		this.floatShow = show;
		PreferenceHelper.getInstance().putBoolean("float_show", show);
		PreferenceHelper.getInstance().commit();
		
	}
	
	public void setResponseNotify(boolean notify) {
		this.responseNotify = notify;
		PreferenceHelper.getInstance().putBoolean("response_notify", notify);
		PreferenceHelper.getInstance().commit();
		
	}
}
