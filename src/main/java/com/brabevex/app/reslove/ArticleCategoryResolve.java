/*
 * Turns a server response into a list of article categories. The base class checks the status and
 * keeps the content string, this constructor maps that string into category objects, and getList
 * returns them.
 */
package com.brabevex.app.reslove;

import com.jsonresolve.resolve.DataPackage;
import com.brabevex.app.domain.ArticleCategoryMode;
import com.brabevex.app.domain.ListEntity;

import java.util.ArrayList;
import java.util.List;

public class ArticleCategoryResolve extends ResolveBaseData implements ListEntity {
	
	public ArrayList<ArticleCategoryMode> mlist = new ArrayList<ArticleCategoryMode>();
	public ArticleCategoryResolve(String allData) {
		super(allData);
		if(data != null){
			// Runs only when the base class found result 200. Otherwise mlist keeps its initial
			// empty list.
			mlist = DataPackage.dataResult(ArticleCategoryMode.class, data);
			mStatus = true;
		}
	}
	@Override
	public List<ArticleCategoryMode> getList() {
		return mlist;
	}

}
