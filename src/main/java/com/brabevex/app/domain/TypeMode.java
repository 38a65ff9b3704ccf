/*
 * Holds one tag's id, name and sequence as strings, and is Serializable.
 */
package com.brabevex.app.domain;

import java.io.Serializable;

/**
 * 分类的model模型
 * 
 */
public class TypeMode implements Serializable{

	public String tag_id;
	public String tag_name;
	public String sequence;

}
