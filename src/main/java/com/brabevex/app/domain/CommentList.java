/*
 * Holds one page of comments plus the inherited paging fields.
 */
package com.brabevex.app.domain;

import java.util.ArrayList;

/**
 * Descroption  评论的集合  评论有 comlist
 */
public class CommentList extends ListMode {
	public ArrayList<CommentItemMode> cim = new ArrayList<CommentItemMode>();
}
