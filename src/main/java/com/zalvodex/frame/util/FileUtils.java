package com.zalvodex.frame.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

/**
 * Version and APK file helpers.
 */
public class FileUtils {

	/**
	 * The installed versionName, or "" if it cannot be read.
	 */
	public static String getVersionName(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// versionName is null when the manifest has none, so "" is returned instead.
			return info.versionName == null ? "" : info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * True when the file exists and parses as a package archive.
	 */
	public static boolean isApkComplete(Context context, String path) {
		// A missing path or a directory fails here. A partial download does not parse, so
		// getPackageArchiveInfo returns null and the file counts as incomplete.
		if (!new File(path).isFile()) {
			return false;
		}
		return context.getPackageManager().getPackageArchiveInfo(path, 0) != null;
	}
}
