/*
 * Stands in for the WeChat SDK's BaseReq (sign-in with WeChat, a service not rebuilt here).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

	public abstract int getType();
}
