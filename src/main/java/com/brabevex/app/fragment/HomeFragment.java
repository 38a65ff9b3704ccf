/*
 * Only passes NewsList.FIND to ArticleFragment's constructor as the catalog.
 */
package com.brabevex.app.fragment;

import com.brabevex.app.domain.NewsList;

/**
 * The fixed first tab "推荐": the recommended articles.
 */
public class HomeFragment extends ArticleFragment {

	public HomeFragment() {
		super(NewsList.FIND);
	}
}
