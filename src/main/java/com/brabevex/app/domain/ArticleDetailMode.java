/*
 * Carries an article's detail: its text, author and counters, a collected flag, the neighbouring
 * article ids in next and prev, and its images as ImageListMode entries.
 */
package com.brabevex.app.domain;

import java.util.ArrayList;

public class ArticleDetailMode  extends Entity {

	public String tag;
	public int tid,iscollect;
	public String pname,summary,detail,source,title,cover;
	public int model;
	public String uid,uname,date,avatar,htmlUrl,url;
	public int views,like,reply,forward,collect_num,allow_comment;
	public String author;
	public ArrayList<ArticleDetailSlideId> next,
			prev;
	public ArrayList<ImageListMode> image;
}
