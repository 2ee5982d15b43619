/*
 * Posts a three-picture topic through the backend, opens its second picture full screen, turns to
 * the third page and saves it with a long press. It then decodes the saved file and compares its
 * centre pixel with the centres of the served third and second pictures. `NATIVE` graphics mode
 * gives real decoded pixels, so that comparison means something. After each test `deleteMine`
 * removes this user's topics from the shared backend lists.
 */
package com.zalvodex.frame.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.lorrovia.AppRun;
import com.lorrovia.R;
import com.zalvodex.frame.app.AppBootstrap;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewerTest {
	/** Job 13: a topic's second picture opens full screen, the pages turn, a long press saves the shown picture. */
	@After
	public void deleteTopics() throws Exception {
		BarRun.deleteMine();
	}

	@Test
	public void viewPageAndSave() throws Exception {
		Activity main = BarRun.mainScreen();
		BarRun.postTopic("bar", "三张图", "/img/first,/img/second,/img/third");
		ForumActivity forum = (ForumActivity) BarRun.discover(main, R.id.ry_forum);
		assertTrue(AppRun.idleUntil(() -> forum.items.size() > 0));
		forum.listView.performItemClick(null, 2, 0);
		ForumDetailActivity detail = (ForumDetailActivity) AppRun.next(forum);
		// `iv_image2` is the second picture, so the viewer opens at `currentIndex` 1 (zero-based);
		// `setCurrentItem(2)` then moves to the third.
		assertTrue(AppRun.idleUntil(() -> detail.headerView.findViewById(R.id.iv_image2).isShown()));
		detail.headerView.findViewById(R.id.iv_image2).performClick();
		ShowImageActivity viewer = (ShowImageActivity) AppRun.next(detail);
		assertEquals(1, viewer.currentIndex);
		View pager = viewer.findViewById(R.id.viewpager);
		((ViewPager) pager).setCurrentItem(2);
		assertTrue(AppRun.idleUntil(() -> viewer.currentIndex == 2));

		// Pages are found by the URL in their tag, since the pager's children need not be in page
		// order.
		ImageView shown = pageImage(pager, "http://resource.example/@/img/third");
		// Waits for the bitmap to load so the save has a picture to write.
		assertTrue(AppRun.idleUntil(() -> shown.getDrawable() instanceof BitmapDrawable));
		assertTrue("the long press is consumed, so no click closes the viewer on release", shown.performLongClick());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_save).performClick();
		String toast = ShadowToast.getTextOfLatestToast();
		// The toast carries the saved path after the prefix; that path must lie under
		// `downloadImagesDir`.
		assertTrue(toast.startsWith("图片保存成功：" + AppBootstrap.downloadImagesDir));
		File saved = new File(toast.substring("图片保存成功：".length()));
		Bitmap picture;
		try (InputStream in = new FileInputStream(saved)) {
			picture = BitmapFactory.decodeStream(in);
		}
		// The saved centre must match the third picture and not the second, which shows the save
		// took the shown page and not the one first opened.
		int centre = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
		assertTrue(near(centre, centreOf("http://resource.example/@/img/third")));
		assertFalse(near(centre, centreOf("http://resource.example/@/img/second")));
	}

	/**
	 * Rescans the pager's children on each idle check and keeps the last match. Every child is
	 * cast to hold an `ImageView` with the `image` id.
	 */
	private static ImageView pageImage(View pager, String url) {
		ImageView[] found = {null};
		AppRun.idleUntil(() -> {
			for (int i = 0; i < ((ViewGroup) pager).getChildCount(); i++) {
				ImageView image = (ImageView) ((ViewGroup) pager).getChildAt(i).findViewById(R.id.image);
				if (url.equals(image.getTag())) found[0] = image;
			}
			return found[0] != null;
		});
		return found[0];
	}

	/**
	 * Decodes the served image and takes its centre pixel; a 40 by 30 picture gives pixel (20,
	 * 15).
	 */
	private static int centreOf(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			Bitmap b = BitmapFactory.decodeStream(in);
			return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
		}
	}

	/**
	 * Compares the blue, green and red bytes (shifts 0, 8 and 16), ignoring alpha, and allows up
	 * to 12 each. `0xFF8A8080` against `0xFF808080` differs by 10 in red and is near; `0xFF909090`
	 * against it differs by 16 and is not.
	 */
	private static boolean near(int a, int b) {
		for (int shift = 0; shift <= 16; shift += 8) {
			if (Math.abs((a >> shift & 0xff) - (b >> shift & 0xff)) > 12) return false;
		}
		return true;
	}
}
