/*
 * Plain record of a post as HTML. It shares ArticleInfo's URL, id, title, time, author and weibo
 * fields, but carries html and status instead of content, image and display flags.
 */
package com.brabevex.app.json;

public class HtmlPage
{
	public String baseURL;
	public String commentsurl;
	public int id;
	public String title;
	public String url;
	public String status;
	public String posttime;
	public String author;
	public String html;
	public String postcommenturl;
	public String visiturl;
	public String weiboimg;
	public String weibotext;
}
