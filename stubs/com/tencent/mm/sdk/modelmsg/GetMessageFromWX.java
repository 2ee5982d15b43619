package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

// Stand-in for the WeChat SDK's GetMessageFromWX (com.tencent.mm.sdk.modelmsg): command type 3.
public final class GetMessageFromWX {
	public static class Req extends BaseReq {
		public Req(Bundle bundle) {
			if (bundle != null) {
				fromBundle(bundle);
			}
		}

		@Override
		public int getType() {
			return 3;
		}
	}

	public static class Resp extends BaseResp {
		public WXMediaMessage message;

		@Override
		public int getType() {
			return 3;
		}
	}
}
