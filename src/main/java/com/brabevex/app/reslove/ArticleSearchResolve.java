/*
 * Maps the content of a search response into a list of search items, which getList returns.
 */
package com.brabevex.app.reslove;

import com.jsonresolve.resolve.DataPackage;
import com.brabevex.app.domain.ArticleSearchItem;
import com.brabevex.app.domain.ListEntity;

import java.util.ArrayList;
import java.util.List;

public class ArticleSearchResolve extends ResolveBaseData implements ListEntity<ArticleSearchItem> {

	public ArrayList<ArticleSearchItem> mList = new ArrayList<ArticleSearchItem>();

	public ArticleSearchResolve(String allData) {
		super(allData);
		try {
			// Content that is null, the empty JSON array "[]" or an empty string is skipped, and a
			// mapping exception is printed. In both cases mList keeps the empty list it started
			// with.
			if (data != null && !"[]".equals(data) && !"".equals(data)) {
				mList = DataPackage.dataResult(ArticleSearchItem.class, data);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public List<ArticleSearchItem> getList() {
		return mList;
	}
}
