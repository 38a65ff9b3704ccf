package com.brabevex.app.domain;

/**
 * 获得文章详情的 prev/next 前后文章的 tid id=tid 000 文章详情
 * 
 */
public class ArticleDetailSlideId extends Entity{
	/**
	 * Holds the neighbouring article's tid as a String.
	 */
	public String id;
}
