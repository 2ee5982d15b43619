/*
 * Registration input check codes, where 0 passes and -1 to -3 flag the name, password and
 * nickname.
 */
package com.zalvodex.frame.bean;

/**
 * 注册时 检查输入框参数返回状态
 *
 */
public interface ResultCode$CheckRegNameAndPasswdType{
	
	int CHECK_OK = 0;
	int CHECK_REG_NAME_ERROR = -1;
	int CHECK_REG_PASSWD_ERROR = -2;
	int CHECK_REG_NICK_NAME_ERROR = -3;
}
