/*
 * Plain width-and-height pair, used by ConfigJson for the index and list image sizes.
 */
package com.brabevex.app.json;

public class SizeInfo
{
	public int width;
	public int height;
}
