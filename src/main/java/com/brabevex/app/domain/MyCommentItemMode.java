/*
 * Holds one of the user's own comments with its counters, link, author and dates as strings.
 */
package com.brabevex.app.domain;

public class MyCommentItemMode extends Entity {
	public String  comment_num,love_num,item_url,uname,date,avatar,title,created,comment;

}
