package com.brabevex.app.domain;

import java.io.Serializable;

/**
 * Descroption 文章首页显示的结构体
 *
 */
public class ArticleSummaryItem implements Serializable{
	/**
	 * Changing this stops previously serialized items from deserializing.
	 */
	private static final long serialVersionUID = 1L;

	/** 当前文章的分类
	 */
	public String category_name;
	/**
	 * 当前文章的文章id(recommend 用到此字段)  or  article 文章id
	 */
	public String tid;
	
	public String uid;
	
	/**
	 * 收藏总数
	 */
	public int collect_num;
	
	/**
	 *此用户是否阅读过
	 */
	public boolean is_read;

	public String cover;
	
	public String uname,date;
	
	public int model;
	/**
	 *  是否为专题文章 0 为文章模型
	 */
	public int is_special;
	
	/**
	 * Likes and dislikes added together, not just likes.
	 */
	public int like;	//赞+踩
	public int repay;	//评论
	
	public String summary;
	public String title;
	
	public String tag;
	
}
