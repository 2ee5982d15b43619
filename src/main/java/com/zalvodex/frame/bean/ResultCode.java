/*
 * Pairs a numeric result code with its message text; both fields are public.
 */
package com.zalvodex.frame.bean;

public class ResultCode {
    public int resultCode;
    public String resultMessage;
}
