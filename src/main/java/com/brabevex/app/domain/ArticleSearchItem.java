/*
 * Holds one search or list result with nearly every value, counters included, kept as a string;
 * only is_read is a boolean.
 */
package com.brabevex.app.domain;

/** 
 * 功能描述 : 挺二Action 结构体 id=tid
 */
public class ArticleSearchItem extends Entity {
	public String category_name,uid,modified,uname,model,title;
	public String content,tags,date,description,url,tid;
	public String summary,comment_num,love_num,forward,cover;
	public String views,img,sort,repay,like,addtime;
	public String aid,name,origin_date,author_nickname;
	public boolean is_read;
	public String main_pic;
	
}
