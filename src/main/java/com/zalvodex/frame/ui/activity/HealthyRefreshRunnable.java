/*
 * Runnable whose run reloads the first page of the health list.
 */
package com.zalvodex.frame.ui.activity;

class HealthyRefreshRunnable implements Runnable{
	final HealthyActivity activity;
	HealthyRefreshRunnable(HealthyActivity activity) {
		this.activity = activity;
	}
	public void run() {
		activity.fetchFirstPage();
	}
}
