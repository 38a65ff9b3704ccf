/*
 * Holds one page of ArticleSearchItem results plus the paging fields inherited from ListMode.
 */
package com.brabevex.app.domain;

import java.util.ArrayList;

/**
 * Descroption  搜索 ArcitleSearchItem 集合
 * 
 */
public class ArtcileSearchList extends ListMode{
	public ArrayList<ArticleSearchItem> asl = new ArrayList<ArticleSearchItem>();
}
