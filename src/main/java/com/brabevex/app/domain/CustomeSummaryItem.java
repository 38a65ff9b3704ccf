/*
 * Holds one summary entry of a list response, with counters stored as strings; WebContentMap
 * registers this class as the element type of the wsm list.
 */
package com.brabevex.app.domain;

/**
 * Descroption 结构体
 *
 */
public class CustomeSummaryItem extends Entity{

	private static final long serialVersionUID = 1L;
	public String category_name,uid,modified,uname,model,content;
	public String tags,date,description,url,tid,title;
	public String summary,comment_num,love_num,forward,cover;
	public String views,img,sort,repay,like,addtime,name;
	public boolean is_read;
	public String avatar;
	public String  author_nickname,origin_date,artcile_id,article_title;
}
