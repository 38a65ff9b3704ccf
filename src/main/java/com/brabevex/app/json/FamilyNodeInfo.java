/*
 * Plain record of one family entry: image, texts, site and app URLs, and the weixin and weibo
 * strings.
 */
package com.brabevex.app.json;

public class FamilyNodeInfo
{
	public String type;
	public String img;
	public String title;
	public String description;
	public String siteURL;
	public String appURL;
	public String weixin;
	public String weibo;
}
