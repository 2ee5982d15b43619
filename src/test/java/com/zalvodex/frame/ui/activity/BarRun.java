package com.zalvodex.frame.ui.activity;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import com.lorrovia.AppRun;
import com.lorrovia.R;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.auth.GuideManager;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.bean.User;
import com.zalvodex.frame.util.FileUtils;
import com.zalvodex.ui.refresh.XFooterView;
import com.zalvodex.ui.refresh.XListView;

/** Shared steps of the bar tests: a later run's start, the discover tab, a picture from the album. */
final class BarRun {
	private BarRun() {
	}

	/** Backend, a signed-in account, the guide done as the app stores it; the splash lands on MainActivity. */
	static Activity mainScreen() {
		AppRun.backend();
		AppRun.signIn("139" + String.valueOf(System.nanoTime() % 100000000L + 100000000L).substring(1), "secret12");
		GuideManager.guideItem.isHaveInstall = 1;
		GuideManager.addVersion(FileUtils.getVersionName(AppBootstrap.application));
		Activity splash = AppRun.start(SplashActivity.class, null);
		Activity[] main = {null};
		AppRun.idleUntil(() -> (main[0] = AppRun.next(splash)) != null);
		assertNotNull(main[0]);
		return main[0];
	}

	/** Main screen -> discover tab -> the entry with the given id; the screen it opens. */
	static Activity discover(Activity main, int entry) {
		main.findViewById(R.id.tab_discover).performClick();
		AppRun.idleUntil(() -> main.findViewById(entry) != null && main.findViewById(entry).isShown());
		main.findViewById(entry).performClick();
		return AppRun.next(main);
	}

	/** A topic posted to the backend as the signed-in user, as the publish screens send it; its id. */
	static long postTopic(String bar, String title, String imageKeys) throws Exception {
		return signed("POST", "http://api.example/bian/" + bar + "/forum/post/", new JSONObject().put("title", title)
				.put("content", "内容：" + title).put("img", imageKeys)).getJSONObject("object").getLong("id");
	}

	/** Deletes the signed-in user's topics: one run's test classes share the backend's lists. */
	static void deleteMine() throws Exception {
		long uid = LoginManager.getInstance().user.id;
		JSONArray mine = AppRun.call("GET", "http://api.example/bian/forum/" + uid + "/items/1/100", null).getJSONArray("array");
		for (int i = 0; i < mine.length(); i++) {
			JSONObject t = mine.getJSONObject(i);
			signed("DELETE", "http://api.example/bian/" + (t.getInt("source") == 1 ? "bar" : "heath") + "/forum/" + t.getLong("id") + "/" + uid, null);
		}
	}

	private static JSONObject signed(String method, String url, JSONObject body) throws Exception {
		User user = LoginManager.getInstance().user;
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setRequestMethod(method);
		c.setRequestProperty("key", String.valueOf(user.id));
		c.setRequestProperty("token", user.token);
		if (body != null) {
			c.setDoOutput(true);
			c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}

	/** Taps the load-more footer at the end of the list. */
	static void loadMore(XListView list) {
		for (int i = list.getCount() - 1; i >= 0; i--) {
			View footer = list.getAdapter().getView(i, null, list);
			if (footer instanceof XFooterView) {
				footer.performClick();
				return;
			}
		}
	}

	/** Clicks the view and waits for the dialog it opens. */
	static Dialog dialogOf(View view) {
		Dialog before = ShadowDialog.getLatestDialog();
		view.performClick();
		AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != before);
		return ShadowDialog.getLatestDialog();
	}

	/** A picture saved to the media store as a gallery app saves it, then chosen through iv_camera -> album. */
	static File pickPicture(Activity publish) throws Exception {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "album" + System.nanoTime() + ".png");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		Uri uri = publish.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		File file;
		try (Cursor row = publish.getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
			row.moveToFirst();
			file = new File(row.getString(0));
		}
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Dialog choose = dialogOf(publish.findViewById(R.id.iv_camera));
		Dialog picker = dialogOf(choose.findViewById(R.id.btn_album));
		GridView grid = (GridView) picker.findViewById(R.id.grid);
		AppRun.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		grid.performItemClick(null, 0, 0);
		picker.findViewById(R.id.submit).performClick();
		return file;
	}
}
