package com.zalvodex.frame.h.loader;

import android.database.Cursor;

/**
 * 基础callback
 */
public interface QueryCallback {

	/**
	 * 数据获取到之后的回调处理方法
	 */
	public void onCursorLoaded(Cursor cursor);

}
