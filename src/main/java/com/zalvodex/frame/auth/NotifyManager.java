/*
 * Posts status-bar notifications for replies, system messages and pushes, each gated by a
 * NotifySettings flag. The notify methods choose a notification id, title and target, then call
 * one of two builders. showNotification opens MainActivity with a msgtype extra;
 * showTypedNotification opens a screen chosen by the push source. Both cancel and reuse the given
 * id, so a new notification replaces the earlier one with the same id: 1 for system, 3 and 4 for
 * replies, 5 for every push.
 */
package com.zalvodex.frame.auth;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;

import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.app.PreferenceHelper;
import com.zalvodex.frame.bean.ReciveMsgDetailItem;
import com.zalvodex.frame.bean.SystemMessage;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.ui.activity.ForumDetailActivity;
import com.zalvodex.frame.ui.activity.HealthDetailActivity;
import com.zalvodex.frame.ui.activity.MainActivity;
import com.zalvodex.frame.ui.activity.PlayGameActivity;
import com.zalvodex.frame.ui.activity.ShowHistoryActivity;
import com.zalvodex.frame.ui.activity.ShowJokeActivity;
import com.lorrovia.R;
import com.sina.weibo.sdk.utils.LogUtil;

import org.json.JSONObject;

public class NotifyManager {
	/**
	 * Fetched lazily by either builder on first use and then reused.
	 */
	private AudioManager audioManager;

	/**
	 * Builds a notification that opens MainActivity, passing type as the msgtype extra: 1 for
	 * system messages and 2 for replies.
	 */
	private void showNotification(String tricker, String title, String content,
			int id, int type) {
		if (audioManager == null) {
			audioManager=(AudioManager)AppBootstrap.application.getSystemService(Context.AUDIO_SERVICE);
		}
		Logger.warn("NotifyManager", "通知栏中添加通知 " + tricker + "/" + title + "/"
				+ content);
		NotificationManager mgr = (NotificationManager) AppBootstrap.application
				.getSystemService(Context.NOTIFICATION_SERVICE);
		long when = System.currentTimeMillis();
		Notification notification = new Notification(
				R.drawable.ic_launcher_notify, tricker, when);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
		// Sound is added only in normal ringer mode; silent and vibrate modes get vibration alone.
		if (audioManager.getRingerMode()==AudioManager.RINGER_MODE_NORMAL) {
			LogUtil.i("NotifyManager", "带音效");
		    notification.sound=Uri.parse("android.resource://com.lorrovia/2131099652");
		}
		LogUtil.i("NotifyManager", "带震动");
		// The pattern waits 200 ms, vibrates 500, pauses 500 and vibrates 800; it is set in every
		// ringer mode.
		notification.vibrate=new long[]{200,500,500,800};
	

		// Removes any notification already shown under this id before posting the new one.
		mgr.cancel(id);
		Intent intent = new Intent();
		intent.setClass(AppBootstrap.application, MainActivity.class);
		Logger.info("splish", "type = " + type);
		intent.putExtra("msgtype", type);

		// Using id as the request code with FLAG_CANCEL_CURRENT keeps each id's pending intent
		// separate and replaces its extras with the new ones.
		PendingIntent contentIntent = PendingIntent.getActivity(
				AppBootstrap.application, id, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		notification.setLatestEventInfo(AppBootstrap.application, title,
				content, contentIntent);
		mgr.notify(id, notification);
	}

	private void showTypedNotification(String tricker, String title,
			String content, int id, int kind, long cid, String url) {
		if (audioManager == null) {
			audioManager=(AudioManager)AppBootstrap.application.getSystemService(Context.AUDIO_SERVICE);
		}
		Logger.warn("NotifyManager", "通知栏中添加通知 " + tricker + "/" + title + "/"
				+ content);
		NotificationManager mgr = (NotificationManager) AppBootstrap.application
				.getSystemService(Context.NOTIFICATION_SERVICE);
		long when = System.currentTimeMillis();
		Notification notification = new Notification(
				R.drawable.ic_launcher_notify, tricker, when);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
		if (audioManager.getRingerMode()==AudioManager.RINGER_MODE_NORMAL) {
			LogUtil.i("NotifyManager", "带音效");
		    notification.sound=Uri.parse("android.resource://com.lorrovia/2131099652");
		}
		LogUtil.i("NotifyManager", "带震动");
		notification.vibrate=new long[]{200,500,500,800};
		

		/***
		 * 1: 论坛，2:健康， 3:段子，4:小游戏 5:历史上的今天
		 */
		mgr.cancel(id);
		Intent intent = new Intent();
		// Example: kind 2 with cid 77 opens HealthDetailActivity with extra id 77, while kinds 3
		// to 5 pass url under a kind-specific extra key.
		switch (kind) {
		case 1:
			intent.setClass(AppBootstrap.application, ForumDetailActivity.class);
			intent.putExtra("id", cid);
			break;
		case 2:
			intent.setClass(AppBootstrap.application, HealthDetailActivity.class);
			intent.putExtra("id", cid);
			break;
		case 3:
			intent.setClass(AppBootstrap.application, ShowJokeActivity.class);
			intent.putExtra("jokeurl", url);
			break;
		case 4:
			// The "game" preference picks the target: true sends the url as start_url to an
			// activity named by action, false opens PlayGameActivity with gameUrl.
			boolean onLine = PreferenceHelper.getInstance().getBoolean2(
					"game", false);
			if (onLine) {
				intent.setAction("org.chromium.content_shell_apk.ContentShellActivity");
				intent.putExtra("start_url", url);
			} else {
				intent.setClass(AppBootstrap.application, PlayGameActivity.class);
				intent.putExtra("gameUrl", url);
			}

			break;
		case 5:
			intent.setClass(AppBootstrap.application,
					ShowHistoryActivity.class);
			intent.putExtra("historyurl", url);
			intent.putExtra("content", content);
			break;
		// Any other kind leaves the intent without a class or action.
		default:

			break;
		}
		PendingIntent contentIntent = PendingIntent.getActivity(
				AppBootstrap.application, id, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		notification.setLatestEventInfo(AppBootstrap.application, title,
				content, contentIntent);
		mgr.notify(id, notification);
	}

	/**
	 * Needs responseNotify. An empty or null relpyUser marks a reply to the user's topic (id 3);
	 * otherwise it is a reply to their comment (id 4).
	 */
	public void notifyReply(ReciveMsgDetailItem msg) {
		boolean notify = NotifySettings.getInstance().responseNotify;
		String title;
		String tricker;
		int id;
		if (notify) {
			// 回复话题消息
			if (msg.relpyUser == null || msg.relpyUser.equals("")) {
				id = 3;
				tricker = msg.commentUser + "回复我的话题:" + msg.itemTitle;
				title = tricker;
			} else {
				id = 4;
				tricker = msg.commentUser + "回复我的评论:" + msg.replyComment;
				title = tricker;
			}
			String content = msg.comment;
			showNotification(tricker, title, content, id, 2);
		}
	
	}

	/**
	 * Needs sysNotify and shows the message title under id 1.
	 */
	public void notifySystem(SystemMessage msg) {
		boolean notify = NotifySettings.getInstance().sysNotify;
		if (notify) {
			String tricker = "系统通知";
			String title = "系统通知";
			String content = msg.title;
			showNotification(tricker, title, content, 1, 1);
		}
	
	}
	
	/**
	 * Uses responseNotify, the same flag as replies. Sources 1 and 2 take the content id from the
	 * json, 3 and 4 take its url, and 5 builds the url from the id, so id 123 gives a path ending
	 * in /todayevent/123.
	 */
	public void notifyPush(JSONObject json) {
		boolean notify = NotifySettings.getInstance().responseNotify;
		if (notify) {
			int source = json.optInt("source");
			String content = json.optString("content");
			
			
			String title = "便便吧";
			String appTag = "便便吧";
			String url = "";
			Long id = 10L;
			// An unknown source keeps the default title, id 10 and an empty url.
			switch (source) {
			case 1:
				title = "便便吧";
				appTag = "便便吧";
				id = json.optLong("id");
				break;
			case 2:
				title = "健康圈";
				appTag = "健康圈";
				id = json.optLong("id");
				break;
			
			case 3:
				title = "节操段子";
				appTag = "节操段子";
				url = json.optString("url");
				break;
			case 4:
				title = "蹲坑小游戏";
				appTag = "蹲坑小游戏";
				url = json.optString("url");
				break;
			case 5:
				title = "历史上的今天";
				appTag = "历史上的今天";
				url = "http://service.example/api/home/todayevent/"+json.optLong("id");
				
				break;
			}
			Logger.info("NotifyManager", "url = " + url);
			showTypedNotification(appTag, title, content, 5, source,id, url);
		}
	
	}
}
