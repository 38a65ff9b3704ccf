/*
 * Stand-in for com.library.image.ImageInfo of an outside library that can't be had: the size an
 * image is wanted at; DownImageUtil decodes it no larger than needed for that size.
 */
package com.library.image;

public class ImageInfo {
	int width, height;

	public void setRect(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
