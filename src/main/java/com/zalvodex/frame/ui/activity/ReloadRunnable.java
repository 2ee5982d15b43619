package com.zalvodex.frame.ui.activity;

/**
 * Posted task that refetches the first page without touching the load-state view.
 */
class ReloadRunnable implements Runnable {

	/**
	 * Outer instance of JokeActivity.
	 */
	final JokeActivity activity;

	/**
	 * Constructs a ReloadRunnable.
	 * 
	 * @param jokeActivity JokeActivity instance.
	 */
	ReloadRunnable(JokeActivity jokeActivity) {
		activity = jokeActivity;
	}

	@Override
	public void run() {
		activity.fetchFirstPage();
	}

}
