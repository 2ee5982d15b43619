/*
 * Runnable whose only action is calling toggleKeyboard on the held HealthDetailActivity.
 */
package com.zalvodex.frame.ui.activity;

class HealthDetailReloadRunnable implements Runnable 
{
	final HealthDetailActivity activity;
	HealthDetailReloadRunnable( HealthDetailActivity activity )
	{
		this.activity = activity;
	}
	@Override
	public void run()
	{
		activity.toggleKeyboard();
	}
}
