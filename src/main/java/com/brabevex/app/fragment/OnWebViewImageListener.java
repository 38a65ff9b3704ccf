/*
 * Callback that receives the URL of a large image to preview.
 */
package com.brabevex.app.fragment;

public  interface OnWebViewImageListener {

	public void showImagePreview(String bigImageUrl);
}
