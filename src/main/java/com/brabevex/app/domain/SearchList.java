/*
 * Holds one page of ArticleSearchItem results in asm plus the inherited paging fields.
 */
package com.brabevex.app.domain;

import java.util.ArrayList;

/**
 * Descroption 搜索 ArcitleSearchItem 集合
 * 
 */
public class SearchList extends ListMode {
	public ArrayList<ArticleSearchItem> asm = new ArrayList<ArticleSearchItem>();
}
