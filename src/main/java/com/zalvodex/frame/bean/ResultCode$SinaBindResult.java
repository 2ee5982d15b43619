/*
 * Codes returned when removing a bound account, where 0 succeeds and -1 to -4 give the kind of
 * failure.
 */
package com.zalvodex.frame.bean;

/**绑定新浪账号时，解除绑定返回状态
 * 
 */
public interface ResultCode$SinaBindResult{
	int REMOVE_BIND_OK = 0;
	int REMOVE_BIND_SYSTEM_ERROR = -1;
	int REMOVE_BIND_SESSION_ERROR = -2;
	int REMOVE_BIND_PARAM_ERROR = -3;
	int REMOVE_BIND_NOT_BIND_ERROR = -4;
	
}
