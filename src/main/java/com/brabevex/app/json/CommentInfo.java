/*
 * Plain record for one comment, whose fields start as empty strings, not null.
 */
package com.brabevex.app.json;

public class CommentInfo
{
	public String name = "";
	public String content = "";
	public String posttime = "";
}
