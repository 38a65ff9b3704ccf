/*
 * A bare holder: one public string, with no check of its form.
 */
package com.brabevex.app.json;

/**
 * One entry of the config's bgcolors, such as "#3F7FBF".
 */
public class ColorInfo
{
	public String color;
}
