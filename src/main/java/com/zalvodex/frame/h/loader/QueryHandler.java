/*
 * Passes the cursor carried in a message's obj field to a QueryCallback, on the thread whose
 * Looper created the handler.
 */
package com.zalvodex.frame.h.loader;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

class QueryHandler extends Handler {

	final AsyncQuery owner;
	private final QueryCallback callback;

	QueryHandler(AsyncQuery owner, QueryCallback callback) {
		super();
		this.owner	 = owner;
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// A message with a null obj reaches the callback as a null cursor.
		callback.onCursorLoaded((Cursor) msg.obj);
	}

}
