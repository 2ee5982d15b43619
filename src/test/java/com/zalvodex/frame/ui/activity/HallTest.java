/*
 * Robolectric test of the hall reached from the main screen: it signs in, posts eleven hall
 * entries through the HTTP API, then opens the hall and checks paging, publishing with a gallery
 * picture, and liking. It runs as one scenario because each stage uses state from the one before.
 * The avatar saved on the logged-in user is what the like must show, and the post published with
 * the picture must sit at index 0 of hall.feeds when it is liked. served reads the server's copy
 * of the top entry to compare with the list, and pickPicture writes a real PNG into the media
 * store and picks it through the publish screen's dialogs.
 */
package com.zalvodex.frame.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.lorrovia.AppRun;
import com.lorrovia.R;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.bean.Const;
import com.zalvodex.frame.bean.ShitHallFeed;
import com.zalvodex.frame.ui.cell.ShitNormalFeedCell;

@RunWith(RobolectricTestRunner.class)
public class HallTest {
	@BeforeClass
	public static void backend() {
		// Runs once for the whole class, before any test.
		AppRun.backend();
	}

	/**
	 * Callers rely on every entry of the hall's feeds list being a ShitHallFeed.
	 */
	private static ShitHallFeed feed(ShitShowActivity hall, int i) {
		return (ShitHallFeed) hall.feeds.get(i);
	}

	/** Job 6: the hall from the home header pages by id and time; a post with an image comes first; a like shows the liker's avatar. */
	@Test
	public void hallPostWithImageComesFirstAndLikeShowsAvatar() throws Exception {
		AppRun.signIn(FeedRun.mobile(), "secret12");
		// The nanoTime suffix makes the avatar differ on every run, and the value kept is the one
		// the server returns in object.avatar.
		String avatar = AppRun.call("POST", Const.controlUrl, new JSONObject().put("avatar", "face" + System.nanoTime()))
				.getJSONObject("object").getString("avatar");
		// Saved on the local user so the avatar the like checks expect is the one the signed-in
		// user has.
		LoginManager.getInstance().user.avatar = avatar;
		LoginManager.getInstance().saveUser();
		// Eleven posts, one more than the ten the first page must hold, so a second page has to
		// exist.
		for (int i = 0; i < 11; i++) {
			AppRun.call("POST", "http://api.example/bian/hall/post", new JSONObject().put("title", "第" + i + "次打卡"));
		}
		MainActivity main = FeedRun.main(null);
		main.findViewById(R.id.rl_shit_hall).performClick();
		ShitShowActivity hall = (ShitShowActivity) AppRun.next(main);
		assertTrue(AppRun.idleUntil(() -> hall.feeds.size() == 10));
		FeedRun.loadMore(hall.listView);
		assertTrue(AppRun.idleUntil(() -> hall.feeds.size() > 10));
		Set<Long> ids = new HashSet<>();
		for (int i = 0; i < hall.feeds.size(); i++) {
			// Set.add returns false on a repeat, so this fails if a post shows up on both pages.
			assertTrue(ids.add(feed(hall, i).id));
		}
		// Index 10 is the first entry of the second page and 9 the last of the first. Order must
		// be newest first by createTime, with id as the tie-break: at equal times, ids 58 then 57
		// pass.
		assertTrue(feed(hall, 10).createTime < feed(hall, 9).createTime
				|| feed(hall, 10).createTime == feed(hall, 9).createTime && feed(hall, 10).id < feed(hall, 9).id);

		hall.findViewById(R.id.iv_shit_publish).performClick();
		PublishShitHallActivity publish = (PublishShitHallActivity) AppRun.next(hall);
		EditText content = (EditText) publish.findViewById(R.id.et_topic_content);
		// Three ten-character groups plus five more make 35 characters typed; the field must keep
		// only 30 and the counter must read 30.
		content.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多出来的字");
		assertEquals(30, content.getText().length());
		assertEquals("30", publish.wordCountText.getText().toString());
		File picture = pickPicture(publish);
		// Replaced by a short text before publishing, since the long one only served the length
		// check.
		content.setText("今天的风景不错");
		publish.findViewById(R.id.tv_publish).performClick();
		assertTrue(AppRun.idleUntil(() -> publish.isFinishing() && "今天的风景不错".equals(feed(hall, 0).title)));
		// The uploaded cover is downloaded and compared byte for byte with the PNG that
		// pickPicture wrote.
		try (InputStream in = new URL(feed(hall, 0).cover).openStream()) {
			assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
		}

		// like the post: the liker's avatar joins the row, in the list and on the server; unlike takes it away
		assertTrue(AppRun.idleUntil(() -> FeedRun.find(hall.listView, ShitNormalFeedCell.class) != null));
		ShitNormalFeedCell row = FeedRun.find(hall.listView, ShitNormalFeedCell.class);
		assertEquals("今天的风景不错", ((TextView) row.findViewById(R.id.tv_share_content)).getText().toString());
		row.findViewById(R.id.iv_like).performClick();
		assertTrue(AppRun.idleUntil(() -> feed(hall, 0).praiseCount == 1));
		// Exactly one liker, the avatar saved at the start.
		assertEquals(Arrays.asList(avatar), feed(hall, 0).praiseUsers);
		row = FeedRun.find(hall.listView, ShitNormalFeedCell.class);
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_recommend_user).getVisibility());
		assertEquals("1 人赞过", ((TextView) row.findViewById(R.id.tv_recommend_num)).getText().toString());
		// served also asserts that the top server entry is this same post.
		JSONObject stored = served(feed(hall, 0).id);
		assertEquals(avatar, stored.getJSONArray("praiseUsers").getString(0));
		assertEquals(1, stored.getInt("praise"));
		row.findViewById(R.id.iv_like).performClick();
		assertTrue(AppRun.idleUntil(() -> feed(hall, 0).praiseCount == 0));
		assertTrue(feed(hall, 0).praiseUsers.isEmpty());
		// Copied to a local so the polling lambda captures a fixed id.
		long id = feed(hall, 0).id;
		assertTrue(AppRun.idleUntil(() -> {
			try {
				return served(id).getInt("praiseCount") == 0;
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}));
	}

	/** The hall feed as the server lists it now for this viewer. */
	private static JSONObject served(long id) throws Exception {
		// Passes -1 for both paging values and the user id last; the first item of object.datas
		// must be the requested post, so a newer post would fail the check.
		JSONObject first = AppRun.call("GET", "http://api.example/bian/hall/list/-1/-1/" + LoginManager.getInstance().user.id, null)
				.getJSONObject("object").getJSONArray("datas").getJSONObject(0);
		assertEquals(id, first.getLong("id"));
		return first;
	}

	/** A picture in the phone's gallery (inserted as the camera app would), chosen through the image slot's album entry. */
	private static File pickPicture(PublishShitHallActivity publish) throws Exception {
		ContentValues row = new ContentValues();
		// A unique name per run keeps inserts from clashing.
		row.put(MediaStore.Images.Media.DISPLAY_NAME, "hall" + System.nanoTime() + ".png");
		row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		Uri uri = publish.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		File file;
		try (Cursor c = publish.getContentResolver().query(uri, null, null, null, null)) {
			c.moveToFirst();
			// The media store gives the file path in its DATA column, and the image is written to
			// that path rather than through the URI.
			file = new File(c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA)));
		}
		// The folder may not exist yet, and FileOutputStream fails without it.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A blank 40 by 30 bitmap compressed as PNG at quality 100 gives a small but valid
			// image.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The image slot opens a choice dialog, and its album button opens the picker.
		Dialog choose = FeedRun.dialogOf(publish.findViewById(R.id.rly_select_img));
		Dialog picker = FeedRun.dialogOf(choose.findViewById(R.id.btn_album));
		GridView grid = (GridView) picker.findViewById(R.id.grid);
		// The grid fills later, so the test waits until its adapter has at least one entry.
		assertTrue(AppRun.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0));
		grid.performItemClick(null, 0, 0);
		picker.findViewById(R.id.submit).performClick();
		assertEquals(file.getPath(), publish.imagePath);
		assertFalse(picker.isShowing());
		return file;
	}
}
