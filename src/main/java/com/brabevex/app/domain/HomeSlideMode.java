/*
 * Describes one home-page slide: image, thumbnail, title, description, link target, tag and tid.
 */
package com.brabevex.app.domain;

/**
 * Descroption  主页头部滚动画的内容模版
 *
 */
public class HomeSlideMode extends Entity{

	public String image;
	public String title;
	public String desc;
	public String href;
	
	public String tag;
	public String tid;
	public String thumb;
}
