package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

// Stand-in for the WeChat SDK's BaseResp (com.tencent.mm.sdk.modelbase).
public abstract class BaseResp {
	/**
	 * The SDK also has ERR_COMM (-1) and ERR_SENT_FAILED (-3).
	 */
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;
	public String errStr;
	public String transaction;

	public abstract int getType();

	public void fromBundle(Bundle bundle) {
		errCode = bundle.getInt("_wxapi_baseresp_errcode");
		errStr = bundle.getString("_wxapi_baseresp_errstr");
		transaction = bundle.getString("_wxapi_baseresp_transaction");
	}
}
