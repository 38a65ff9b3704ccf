/*
 * Plain record for one channel entry, held in a list by ConfigJson.pages.
 */
package com.brabevex.app.json;

public class ChannelInfo
{
	public int id;
	public String name;
	public String title;
	public String url;
	public int layout;
}
