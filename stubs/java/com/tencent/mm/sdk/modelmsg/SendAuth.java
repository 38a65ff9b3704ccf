/*
 * Stands in for the WeChat SDK's SendAuth (sign-in with WeChat, a service not rebuilt here): the
 * sign-in request and its answer.
 */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendAuth {

	public static class Req extends BaseReq {
		public String scope;
		public String state;

		@Override
		public int getType() {
			return 1;
		}
	}

	public static class Resp extends BaseResp {
		public String code;

		/** Reads errCode and code from extras that carry them; null or other extras leave 0/null. */
		public Resp(Bundle extras) {
			if (extras != null) {
				errCode = extras.getInt("errCode");
				code = extras.getString("code");
			}
		}
	}
}
