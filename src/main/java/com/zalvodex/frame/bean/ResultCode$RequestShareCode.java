/*
 * Share request code, where -10 marks a failed send.
 */
package com.zalvodex.frame.bean;

public interface ResultCode$RequestShareCode{
	int SEND_FAILURE = -10;
}
