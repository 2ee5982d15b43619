/*
 * One Robolectric test covering the update path. It reads the version record from the stub server
 * and waits until the start-up check stores UpdateInfo.latest. It then checks that the main screen
 * shows UpdateDialog with the new version's text. A tap on update must ask for UpdateService,
 * which is run with the app's own intent until it stops itself. The apk it saved must match the
 * bytes at the version's URL.
 */
package com.lorrovia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.bean.UpdateInfo;
import com.zalvodex.frame.service.UpdateService;
import com.zalvodex.frame.ui.dialog.UpdateDialog;

/** Job 24: the start-up version check finds a newer version, the dialog offers it, UpdateService downloads it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	@BeforeClass
	public static void backend() {
		AppRun.backend();
	}

	@Test
	public void newerVersionIsOfferedAndDownloaded() throws Exception {
		// The version record supplies both the expected file name and the download URL used below.
		JSONObject version = AppRun.call("GET", "http://api.example/bian/sys/version//com.example", null).getJSONObject("object");
		// The wait comes before the main screen is built, so the dialog check below does not
		// depend on a check still in flight.
		assertTrue(AppRun.idleUntil(() -> UpdateInfo.latest != null));
		Activity main = MessagesTest.mainScreen();
		// The latest dialog shown must be the update dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(UpdateDialog.class, dialog.getClass());
		assertTrue(dialog.isShowing());
		assertTrue(AppRun.texts(dialog.getWindow().getDecorView()).toString().contains("便便大厅支持分享游戏"));
		dialog.findViewById(R.id.dialog_btn_update).performClick();
		// The tap must have queued a start of UpdateService, and that intent is reused below.
		Intent service = AppRun.startedService(UpdateService.class);

		// Reports external storage as mounted before the service's start command runs.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Runs onCreate, then onStartCommand with flags 0 and start id 1.
		UpdateService update = Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1).get();
		// The service stopping itself marks the end of the download.
		assertTrue(AppRun.idleUntil(() -> shadowOf(update).isStoppedBySelf()));
		// Example: version "2.0" gives the file com.lorrovia.2.0.apk in
		// AppBootstrap.downloadImagesDir.
		File apk = new File(AppBootstrap.downloadImagesDir, "com.lorrovia." + version.getString("version") + ".apk");
		// readAllBytes on an InputStream needs Java 9 or later.
		try (InputStream in = new URL(version.getString("url")).openStream()) {
			assertArrayEquals(in.readAllBytes(), Files.readAllBytes(apk.toPath()));
		}
	}
}
