/*
 * Builds a new options object for the shared ImageLoader on each call, using one placeholder
 * drawable for all three fallback cases.
 */
package com.brabevex.app.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageUtil {

	/** Shows drawableRes while loading, for no URI and on failure; caches in memory and on disc. */
	public static DisplayImageOptions getDefaultDio(int drawableRes) {
		return new DisplayImageOptions.Builder().showStubImage(drawableRes).showImageForEmptyUri(drawableRes)
				.showImageOnFail(drawableRes).cacheInMemory().cacheOnDisc().build();
	}
}
