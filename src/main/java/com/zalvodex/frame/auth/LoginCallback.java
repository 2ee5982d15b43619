/*
 * Receives the outcome of a login: cancellation, failure, or identity and profile.
 */
package com.zalvodex.frame.auth;

public interface LoginCallback {
	public void onCancel();

	public void onSuccess(final String openId, final String token, final String nickName, final String avatarUrl, int gender,String birthday);

	public void onError();
}
