/*
 * Result codes for login name and password format checks, where 0 passes and negative values fail.
 */
package com.zalvodex.frame.bean;

/**
 * 用户登录时检查返回用户名密码格式是否规范的返回值
 *
 */
public interface ResultCode$CheckLoginNameAndPasswdType{
	
	int CHECK_OK = 0;
	int CHECK_LOGIN_NAME_ERROR = -1;
	int CHECK_LOGIN_PASSWD_ERROR = -2;
}
