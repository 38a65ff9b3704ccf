/*
 * Stands in for the WeChat SDK's WXAPIFactory (sign-in with WeChat, a service not rebuilt here).
 * The IWXAPI it makes reaches no WeChat: it answers every request with ERR_AUTH_DENIED through the
 * handler last given to handleIntent.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			private IWXAPIEventHandler mHandler;

			@Override
			public boolean registerApp(String appId) {
				return false;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (mHandler != null) {
					BaseResp resp = new BaseResp();
					resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
					mHandler.onResp(resp);
				}
				return false;
			}

			/** No intent here comes from WeChat, so none is handled; the handler is kept. */
			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				mHandler = handler;
				return false;
			}
		};
	}
}
