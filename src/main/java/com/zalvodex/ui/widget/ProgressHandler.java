/*
 * Drives redraws of a HealthProgressbar. Each what-0 message posts one invalidate, up to 40 of
 * them, after which pending what-0 messages are dropped and the count restarts. A what-1 message
 * runs the bar's updateTask.
 */
package com.zalvodex.ui.widget;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {

	final HealthProgressbar progressbar;

	private int tickCount = 0;
	
	ProgressHandler(HealthProgressbar owner) {
		super();
		this.progressbar = owner;
	}

	@Override
    public void handleMessage(Message msg) {
		    
	        super.handleMessage(msg);
	        switch (msg.what) {
	            case 0:
	            	if(tickCount <40){
	            		tickCount++;
	            		progressbar.postInvalidate();
	            	}else{
	            		removeMessages(0);
	            		tickCount =0;
	            	}  
	                break;
	            case 1:
	            	progressbar.updateTask.run();  
	            default:
	                break;
	        }
	    }
}
