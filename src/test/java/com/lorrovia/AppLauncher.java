package com.lorrovia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.zalvodex.frame.BBianApplication;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.auth.GuideManager;
import com.zalvodex.frame.util.FileUtils;

/**
 * Starts the app the way the phone's launcher does on a later run (the first-run screens passed): the
 * stub backend, the LAUNCHER activity, the splash's wait, then prints the screen it lands on with its
 * texts and writes target/screen.png.
 * Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = BBianApplication.class)
public class AppLauncher {
	/** Before the Application is made, so its start-up calls reach the stub backend too. */
	@BeforeClass
	public static void backend() {
		AppRun.backend();
	}

	@Test
	public void launch() throws Exception {
		// a later run: the first-run screens were passed once, as the guide's start button stores it
		GuideManager.guideItem.isHaveInstall = 1;
		// The current version name is recorded too, so the splash sees this version as already
		// seen.
		GuideManager.addVersion(FileUtils.getVersionName(AppBootstrap.application));
		// The package manager's launch intent gives the start activity from the manifest, not from
		// a class named here.
		Intent launch = AppBootstrap.application.getPackageManager().getLaunchIntentForPackage(AppBootstrap.application.getPackageName());
		Activity splash = AppRun.start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
		Activity[] shown = {splash};
		// The single-element array carries the started activity out of the lambda. It holds null
		// if the splash never moved on within 15 s.
		AppRun.idleUntil(() -> (shown[0] = AppRun.next(splash)) != null);
		Activity screen = shown[0] != null ? shown[0] : splash;
		// The condition never holds, so this runs the looper the full 15 s, letting loading and
		// delayed work finish before the capture.
		AppRun.idleUntil(() -> false);
		View root = screen.getWindow().getDecorView();
		System.out.println("Screen: " + screen.getClass().getName());
		for (String text : AppRun.texts(root)) {
			System.out.println("  " + text);
		}
		// The decor view has its size from setup(); a zero width or height would make createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target folder must already exist.
		try (FileOutputStream out = new FileOutputStream(new File("target/screen.png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
