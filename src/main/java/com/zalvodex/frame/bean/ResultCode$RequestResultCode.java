/*
 * Network request result codes, where 0 succeeds and each negative value marks a kind of failure.
 */
package com.zalvodex.frame.bean;

/**
 * 网络请求返回值
 * 
 */
public interface ResultCode$RequestResultCode{
	 int RESULT_OK = 0;
	 int RESULT_NULL = -1;
	 int RESULT_DATA_FORMAT_ERROR = -2;
	 int RESULT_ERROR = -3;
}
