/*
 * As a Runnable, downloads the update from updateUrl into apkFile, creating the folder and file
 * first. It reports to the owner's handler with what 0 on a positive size and what 1 otherwise.
 * The finally block clears UpdateService.started in every case.
 */
package com.zalvodex.frame.service;

import android.os.Message;

import com.zalvodex.frame.log.Logger;

public class DownloadTask implements Runnable {
	final UpdateService owner;
	Message message;

	public DownloadTask(UpdateService updateService) {
		owner = updateService;
		message = owner.handler.obtainMessage();
	}

	@Override
	public void run() {

		message.what = 0;
		try {
			if (!owner.dir.exists()) {
				owner.dir.mkdirs();
			}
			if (!owner.apkFile.exists()) {
				owner.apkFile.createNewFile();
			}
			// Only a size above zero counts as success, so a zero-byte download is reported as a
			// failure.
			long downloadSize = owner.downloadFile(owner.updateUrl, owner.apkFile);
			if (downloadSize > 0) {
				// 下载成功
				Logger.warn("UpdateService", "下载成功");
				owner.handler.sendMessage(message);
			} else {
				Logger.warn("UpdateService", "下载失败");
				message.what = 1;
				owner.handler.sendMessage(message);
			}
		} catch (Exception e) {
			Logger.warn("UpdateService", "下载异常");
			e.printStackTrace();
			message.what = 1;
			owner.handler.sendMessage(message);
		} finally {
			Logger.warn("UpdateService", "下载完了");
			UpdateService.started = false;
		}
	}
}
