package com.zalvodex.frame.ui.activity;

/**
 * Tells the message fragment which tab was selected.
 */
class TabSwitchRunnable implements Runnable {

	/**
	 * Outer instance of MainActivity.
	 */
	final MainActivity activity;
	/**
	 * Index of main tab.
	 */
	private final int position;

	/**
	 * Constructs a TabSwitchRunnable.
	 * 
	 * @param mainActivity MainActivity instance.
	 * @param index index of main tab.
	 */
	TabSwitchRunnable(MainActivity mainActivity, int index) {
		activity = mainActivity;
		position = index;
	}

	@Override
	public void run() {
		// The fragment index is one less than the main tab position, so position 1 maps to
		// fragment index 0.
		activity.messageFragment.setSelectItem(position - 1);
	}

}
