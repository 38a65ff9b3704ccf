/*
 * Stands in for AjaxCallBack of the afinal library, which no package registry serves. It has only
 * the members the app calls: com.brabevex.app.http.HttpUtil calls onSuccess with the reply body,
 * or onFailure with the error, on the main thread.
 */
package net.tsz.afinal.http;

public class AjaxCallBack<T> {

	public void onSuccess(T t) {
	}

	/**
	 * @param errorNo the HTTP status, or 0 when no reply came
	 */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
