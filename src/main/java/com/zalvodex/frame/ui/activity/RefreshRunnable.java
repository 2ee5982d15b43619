/*
 * Runnable that reloads the activity's first feed page each time it runs.
 */
package com.zalvodex.frame.ui.activity;

class RefreshRunnable implements Runnable {
	final ShitShowActivity activity;
	
	RefreshRunnable(ShitShowActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
        this.activity.loadFirstPage();
    }
}
