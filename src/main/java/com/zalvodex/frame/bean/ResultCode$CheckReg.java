/*
 * Registration check codes, where 0 passes and codes 1 to 10 pair a missing-value code (odd) with
 * an invalid-value code (even) for each field.
 */
package com.zalvodex.frame.bean;

/**
 * 用户注册时检查参数时的返回值
 */
public interface ResultCode$CheckReg{
	int CHECK_OK = 0;
	int PHONE_NULL = 1;
	int PHONENO_ERR = 2;
	int CAPTCHA_NULL = 3;
	int CAPTCHA_ERR = 4;
	int EMAIL_NULL = 5;
	int EMAIL_ERR = 6;
	int PASSWD_NULL = 7;
	int PASSWD_ERR = 8;
	int NICK_NAME_NULL = 9;
	int NICK_NAME_ERR = 10;
	
}
