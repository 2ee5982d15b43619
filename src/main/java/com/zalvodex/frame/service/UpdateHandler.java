/*
 * Handles a finished download on the update service's handler. For what 0, the package is
 * installed only if it is complete and carries this app's signature; otherwise a failure
 * notification and a toast are shown. What 1 shows only the failure notification. Every branch,
 * including unknown what values, ends with stopSelf, so each message closes the service.
 */
package com.zalvodex.frame.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalvodex.frame.util.FileUtils;

import java.util.Arrays;

class UpdateHandler extends Handler {
	final UpdateService owner;

	UpdateHandler(UpdateService updateService) {
		this.owner = updateService;
	}

	/**
	 * Returns true only when the archive parses, has at least one signature, uses this app's
	 * package name, and its signature array matches the installed package's entry by entry. A
	 * package the manager cannot find gives false.
	 */
	private boolean hasOwnSignature(String apkPath) {
		try {
			PackageManager pm = owner.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !owner.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(owner.getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (FileUtils.isApkComplete(owner, owner.apkFile.toString())
					&& hasOwnSignature(owner.apkFile.toString())) {
				// Install starts two ways: an auto-cancelling notification whose PendingIntent
				// opens the installer, and an immediate installer launch. The launch needs
				// FLAG_ACTIVITY_NEW_TASK because a service starts it.
				Uri data = Uri.fromFile(owner.apkFile);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(data, "application/vnd.android.package-archive");
				owner.notification.flags = Notification.FLAG_AUTO_CANCEL;
				owner.pendingIntent = PendingIntent.getActivity(owner, 0, intent, 0);
				owner.notification.defaults = Notification.DEFAULT_SOUND;
				owner.notification.setLatestEventInfo(owner, "便便", "下载完成,点击安装。", owner.pendingIntent);
				owner.notificationManager.notify(1, owner.notification);

				Intent loadIntent = new Intent();
				loadIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				loadIntent.setAction(Intent.ACTION_VIEW);
				loadIntent.setDataAndType(Uri.fromFile(owner.apkFile), "application/vnd.android.package-archive");
				owner.startActivity(loadIntent);
			} else {
				owner.notification.flags = Notification.FLAG_AUTO_CANCEL;
				// An incomplete or foreign-signed file reuses the same notification id 1 and
				// whatever pendingIntent the service last held.
				owner.notification.setLatestEventInfo(owner, "便便", "下载失败,可能是网络 不好。", owner.pendingIntent);
				owner.notificationManager.notify(1, owner.notification);
				Toast.makeText(owner, "下载包不完整，请重新下载...", Toast.LENGTH_SHORT).show();
			}
			owner.stopSelf();
			break;

		case 1:
			owner.notification.flags = Notification.FLAG_AUTO_CANCEL;
			owner.notification.setLatestEventInfo(owner, "便便", "下载失败,可能是网络 不好。", owner.pendingIntent);
			owner.notificationManager.notify(1, owner.notification);
			owner.stopSelf();
			break;

		default:
			owner.stopSelf();
			break;
		}
	}
}
