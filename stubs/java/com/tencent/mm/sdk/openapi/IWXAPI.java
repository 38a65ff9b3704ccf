/*
 * Stands in for the WeChat SDK's IWXAPI (sign-in with WeChat, a service not rebuilt here);
 * WXAPIFactory makes the one implementation.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean sendReq(BaseReq req);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
