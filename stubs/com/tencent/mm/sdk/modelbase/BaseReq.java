package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

// Stand-in for the WeChat SDK's BaseReq (com.tencent.mm.sdk.modelbase).
public abstract class BaseReq {
	public String transaction;

	public abstract int getType();

	public void fromBundle(Bundle bundle) {
		transaction = bundle.getString("_wxapi_basereq_transaction");
	}
}
