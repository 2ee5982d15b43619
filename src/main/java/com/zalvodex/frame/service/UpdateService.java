/*
 * Downloads an update package and shows its progress in an ongoing notification with a custom
 * layout. onStartCommand reads the title id, url and version, places the target file under the
 * download directory when external storage is mounted, and only for the first request builds the
 * notification and starts a DownloadTask thread; later requests show a toast. downloadFile streams
 * the file in 4 KB chunks, refreshing the progress views, and returns the byte count.
 */
package com.zalvodex.frame.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.log.Logger;
import com.lorrovia.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {

	private final String	TAG	= "UpdateService";

	private int				titleId	= 0;
	private String			newVersion;
	String					updateUrl;

	File					dir	= null;
	File					apkFile	= null;


	RemoteViews				remoteViews;

	NotificationManager		notificationManager	= null;
	Notification			notification	= null;
	private Intent			intent	= null;
	PendingIntent			pendingIntent	= null;

	/**
	 * Static, so it lasts across service instances in the process; this class never resets it.
	 */
	static boolean started = false;

	Handler					handler	= new UpdateHandler(this);

	// 下载更新文件
	public long downloadFile(String updateUrl, File saveFile) {
		try {
			int	progress	= 0;
			long	nFileLength	= 0;

			HttpURLConnection httpConnection	= null;
			FileOutputStream fos = null;

			InputStream isIcon	= null;

			try {
				URL			url	= new URL(updateUrl);

				httpConnection = (HttpURLConnection) url.openConnection();

				httpConnection.setRequestProperty("User-Agent", "PacificHttpClient");
				httpConnection.setConnectTimeout(10 * 1000);
				httpConnection.setReadTimeout(20 * 1000);

				// getContentLength returns -1 when no length is sent, and then progress updates
				// are skipped while only the byte count grows.
				int updateTotalSize = httpConnection.getContentLength();
				int code = httpConnection.getResponseCode();
				// Only 404 is treated as a failure here; other error codes reach getInputStream,
				// which throws for statuses of 400 and above.
				if (code == 404) {
					throw new Exception("fail!");
				}

				isIcon	= httpConnection.getInputStream();
				fos = new FileOutputStream(saveFile, false);

				byte		buffer[]	= new byte[4096];
				int			readSize	= 0;

				while ((readSize = isIcon.read(buffer)) > 0) {
					fos.write(buffer, 0, readSize);

					nFileLength += readSize;

					// progress rises by at most one point per chunk, and only while the true
					// percentage minus one exceeds it. With 1,000,000 bytes, at 300,000 read the
					// ratio is 30, so progress climbs only while it is below 29. The text still
					// shows the true percentage.
					if (updateTotalSize > 0 && (progress == 0 || (int) (100 * nFileLength / updateTotalSize) - 1 > progress)) {
						progress ++;

						remoteViews.setProgressBar(R.id.progress_horizontal, 100, progress, false);
						remoteViews.setTextViewText(R.id.tvjingdu, (int) (nFileLength * 100 / updateTotalSize) + "%");
						notificationManager.notify(1, notification);
					}
				}

			} finally {
				if (httpConnection != null) {
					httpConnection.disconnect();
				}

				if (isIcon != null) {
					isIcon.close();
				}

				if (fos != null) {
					fos.close();
				}
			}

			return nFileLength;
		} catch (Throwable e) {
			// Passes any checked exception, including the 404 Exception, to the caller unchanged.
			throw UpdateService.<RuntimeException>rethrow(e);
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			titleId		= intent.getIntExtra("titleId", 0);
			updateUrl	= intent.getStringExtra("updateurl");
			newVersion	= intent.getStringExtra("newversion");
			
			Logger.warn("updateservice", "titleId=" + titleId + "updateurl=" + updateUrl + "newversion=" + newVersion);

			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				dir			= new File(AppBootstrap.downloadImagesDir, "");
				// getName keeps only the last path element, so a slash in the version cannot move
				// the file out of dir.
				apkFile		= new File(dir.getPath(), new File(getPackageName() + "." + newVersion + ".apk").getName());
			}

			notificationManager	= (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			if (!started) {
				started = true;
				
				notification		= new Notification();
				notification.flags	= Notification.FLAG_ONGOING_EVENT;

				this.intent				= new Intent("");
				pendingIntent			= PendingIntent.getActivity(this, 0, this.intent, 0);

				notification.icon		= R.drawable.ic_launcher;// 指定狀態列的小图示
				notification.tickerText	= "开始下载";// 设置状态栏提示文字
				notification.setLatestEventInfo(this, "便便", "0%", pendingIntent);// 设置下拉显示的内容
				// 在状态列上显示出来
				notificationManager.notify(1, notification);
				remoteViews = new RemoteViews(this.getPackageName(), R.layout.notificationupdate);

				remoteViews.setTextViewText(R.id.tvnow, "正在下载...");
				remoteViews.setTextViewText(R.id.tvjingdu, "0%");
				remoteViews.setProgressBar(R.id.progress_horizontal, 100, 0, false);

				notification.contentView = remoteViews;

				new Thread(new DownloadTask(this)).start();// 开始下载;
			} else {
				Toast.makeText(this, "正在下载...！", Toast.LENGTH_SHORT).show();
			}

		}
		return super.onStartCommand(intent, flags, startId);
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased, so the throwable is thrown as it is; the return type only lets
		// callers write throw.
		throw (T) thrown;
	}

}
