/*
 * Holds the access token, expires_in, refresh token, openid, unionid and scope as strings.
 */
package com.brabevex.app.domain;

/**
 * 腾讯的keytoken
 * 
 */
public class TxMode {
	public String access_token, expires_in, refresh_token, openid, unionid,
			scope;
}
