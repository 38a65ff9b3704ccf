/*
 * Plain configuration record. PadHomeActivity.loadConfig copies every field except status into
 * MainApp.
 */
package com.brabevex.app.json;

import java.util.List;

public class ConfigJson
{
	public List<ChannelInfo> pages;
	public List<ColorInfo> bgcolors;
	public SizeInfo indeximgsize;
	public SizeInfo listimgsize;
	public String status;
	public String search_url;
	public List<FamilyInfo> family;
	public String family_title;
}
