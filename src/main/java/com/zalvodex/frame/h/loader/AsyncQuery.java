/*
 * Runs each query on its own new thread, handing the worker a QueryHandler that reports the cursor
 * back to the callback.
 */
package com.zalvodex.frame.h.loader;

import android.content.Context;

public class AsyncQuery {
	
	Context context;
	
	public AsyncQuery(Context ctx) {
		this.context = ctx;
	}
	
	public void query(QueryCallback result) {
		// The handler is created on the calling thread, so that thread's Looper decides where the
		// callback runs.
		QueryHandler	handler	= new QueryHandler(this, result);
		Thread	thread = new Thread(new QueryRunnable(this, handler));
		thread.start();
	}
}
