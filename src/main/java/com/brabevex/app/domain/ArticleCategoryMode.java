/*
 * Carries one article category's id, name, icon, summary and url, plus f_pid, level and art_cnt,
 * all as strings.
 */
package com.brabevex.app.domain;

/**
 * Descroption 文章的分类
 *
 */
public class ArticleCategoryMode extends Entity{

	public String pid,pname,icon;
	
	public String summary,url;
	
	public String f_pid,level,art_cnt;
}
