package com.lorrovia;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;

import com.zalvodex.frame.BBianApplication;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.bean.GuideItem;

/**
 * The app's Application as a new process would see it. Robolectric keeps one class loader for many
 * tests, so the app's process-wide statics (singletons, hubs, open databases, the started flag)
 * and the app's folder on external storage would carry over from the test before; this clears them,
 * then starts the app as usual.
 */
public class FreshApplication extends BBianApplication {
	/**
	 * Each name must load. A missing class throws ClassNotFoundException, which fails onCreate.
	 * Class.forName also runs each class's static initialisers.
	 */
	private static final String[] HOLDERS = {"com.zalvodex.frame.app.AppBootstrap", "com.zalvodex.frame.app.PreferenceHelper",
			"com.zalvodex.frame.auth.LoginManager", "com.zalvodex.frame.auth.NotifySettings", "com.zalvodex.frame.auth.QqManager",
			"com.zalvodex.frame.auth.GuideManager", "com.zalvodex.frame.auth.AnalyzeUploader", "com.zalvodex.frame.auth.WeiboShareManager",
			"com.zalvodex.frame.auth.FloatWindowManager", "com.zalvodex.frame.auth.ActivityState", "com.zalvodex.frame.bean.UpdateInfo",
			"com.zalvodex.frame.storage.SysMessageDbHelper", "com.zalvodex.frame.storage.UserMessageDbHelper",
			"com.zalvodex.frame.service.UpdateService", "com.zalvodex.frame.event.ActionObserverHub", "com.zalvodex.frame.event.ActionPairHub",
			"com.zalvodex.frame.event.BoundIntActionHub", "com.zalvodex.frame.event.IntActionHub", "com.zalvodex.frame.event.LongIntIntObserverHub",
			"com.zalvodex.frame.event.MessageChangeHub", "com.zalvodex.frame.event.MultiActionHub", "com.zalvodex.frame.event.SimpleObserverHub",
			"com.zalvodex.frame.event.TwoActionObserverHub", "com.lorrovia.wxapi.WeChatShare", "com.zalvodex.frame.ui.dialog.ShareDialog"};

	@Override
	public void onCreate() {
		try {
			for (String holder : HOLDERS) {
				// Only fields declared on the class itself are reset; fields inherited from a
				// superclass are not.
				for (Field field : Class.forName(holder).getDeclaredFields()) {
					if (Modifier.isStatic(field.getModifiers())) {
						reset(field);
					}
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		// reset left this null, so an empty one is put back before the app and the tests read or
		// write it.
		com.zalvodex.frame.auth.GuideManager.guideItem = new GuideItem();
		// The folder is deleted before super.onCreate(), so the app starts as on a device without
		// it.
		delete(new File(AppBootstrap.appFolder));
		super.onCreate();
	}

	/** The app's folder on external storage is kept by path across tests: a new device starts without it. */
	private static void delete(File file) {
		// Children go first because a folder that is not empty cannot be deleted. A missing folder
		// gives null and is skipped.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		// A failed delete is ignored.
		file.delete();
	}

	private static void reset(Field field) throws IllegalAccessException {
		field.setAccessible(true);
		Class<?> type = field.getType();
		// Collections are emptied in place, final ones too, since this test comes first; the field
		// must not be null.
		if (Collection.class.isAssignableFrom(type)) {
			((Collection<?>) field.get(null)).clear();
		} else if (Modifier.isFinal(field.getModifiers()) || type == String.class || type == Object.class) {
			return;
		} else if (type == boolean.class) {
			field.setBoolean(null, false);
		} else if (!type.isPrimitive()) {
			// Other object fields become null. Numeric primitives keep their values.
			field.set(null, null);
		}
	}
}
