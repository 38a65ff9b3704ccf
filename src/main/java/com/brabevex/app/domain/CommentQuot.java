package com.brabevex.app.domain;

/**
 * Descroption 如果存在引用的某条评论 记录在该结构体中
 * 
 */
public class CommentQuot extends Entity{

	/**
	 * Only these three fields of the quoted comment are kept.
	 */
	public String uname,detail,date;
}
