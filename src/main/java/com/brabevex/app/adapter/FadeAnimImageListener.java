/*
 * Fades in each loaded image the first time any instance sees its URI, using the given value as
 * the fade duration. Instances made with a non-empty displayType fade the image in on every load.
 */
package com.brabevex.app.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FadeAnimImageListener extends SimpleImageLoadingListener {

	private int time = 0;
	private String type = null;

	public FadeAnimImageListener() {

	}

	public FadeAnimImageListener(int delayTime) {
		time = delayTime;
	}

	public FadeAnimImageListener(int delayTime, String displayType) {
		time = delayTime;
		type = displayType;
	}

	/**
	 * The list is static and synchronized, so the record of already-faded URIs is shared by all
	 * listeners and threads. Nothing here removes entries from it.
	 */
	static final List<String> displayedImages = Collections
			.synchronizedList(new LinkedList<String>());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			boolean firstDisplay = !displayedImages.contains(imageUri);
			if (firstDisplay) {
				FadeInBitmapDisplayer.animate(imageView, time);
				displayedImages.add(imageUri);
			} else if (!TextUtils.isEmpty(type)) {
				FadeInBitmapDisplayer.animate(imageView, time);
			}
		}
	}
}
