/*
 * Holds the small, mid and big image values for one home-page carousel image.
 */
package com.brabevex.app.domain;

/**
 * Descroption 图片滚动列表结构模版在首页的轮播
 *
 */
public class SlideImageMode extends Entity{
	public String small;
	public String mid;
	public String big;
}
