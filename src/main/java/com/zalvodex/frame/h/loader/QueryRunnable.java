/*
 * Runs a MediaStore query for the path and last-modified time of every external-storage image,
 * sorted newest first. It then posts the resulting cursor, which may be null, to the QueryHandler
 * as a message object. The query runs on whichever thread executes this runnable. The cursor is
 * not closed here, so the receiving side takes it over.
 */
package com.zalvodex.frame.h.loader;

import android.database.Cursor;
import android.os.Message;
import android.provider.MediaStore;

/**
 * Queries the images on external storage, newest first, and hands the cursor to the handler.
 */
class QueryRunnable implements Runnable {
	final AsyncQuery owner;
	private final QueryHandler handler;

	QueryRunnable(AsyncQuery owner, QueryHandler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void run() {
		Cursor cursor = owner.context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED },
				null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
		Message msg = handler.obtainMessage();
		msg.obj = cursor;
		handler.sendMessage(msg);
	}
}
