/*
 * Plain record of a post outcome: a status string and an error string.
 */
package com.brabevex.app.json;

public class PostResult
{
	public String status;
	public String error;
}
