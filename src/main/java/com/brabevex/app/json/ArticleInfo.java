/*
 * Plain article record, held in a list by ChannelJson.posts. Title through author start empty and
 * both flags start false, while the URL and image fields start null.
 */
package com.brabevex.app.json;

public class ArticleInfo
{
	public String baseURL;
	public String commentsurl;
	public int id = 0;
	public String title = "";
	public String url = "";
	public String content = "";
	public String posttime = "";
	public String author = "";
	public boolean showImg = false;
	public boolean imgLoaded = false;
	public String img;
	public String postcommenturl;
	public String visiturl;
	public String weiboimg;
	public String weibotext;
}
