/*
 * Plain record of a post's comment list together with its id, count, URLs, title and status.
 */
package com.brabevex.app.json;

import java.util.List;

public class CommentsJson
{
	public int id;
	public int count;
	public String posturl;
	public String postcommenturl;
	public String title;
	public String status;
	public List<CommentInfo> comments;
}
