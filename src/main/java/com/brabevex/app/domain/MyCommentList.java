/*
 * Holds one page of the user's own comments plus the inherited paging fields.
 */
package com.brabevex.app.domain;

import java.util.ArrayList;

/**
 * Descroption  我的评论列表结构体
 *
 */
public class MyCommentList extends ListMode {
	public ArrayList<MyCommentItemMode> mcim = new ArrayList<MyCommentItemMode>();
}
