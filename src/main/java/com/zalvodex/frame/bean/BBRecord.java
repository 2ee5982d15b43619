/*
 * Mutable holder pairing an int status, starting at 0, with a day counter starting at 1.
 */
package com.zalvodex.frame.bean;

public class BBRecord {
	public int status = 0;
	public int day = 1;// 第day天
	
}
