/*
 * Plain record of a page of posts, each an ArticleInfo, with count, pages and status.
 */
package com.brabevex.app.json;

import java.util.ArrayList;

public class ChannelJson
{
	public int count;
	public int pages;
	public ArrayList<ArticleInfo> posts;
	public String status;
}
