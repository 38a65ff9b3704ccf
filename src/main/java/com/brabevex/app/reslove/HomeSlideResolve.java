/*
 * Maps the content into slide items that getList returns, through the raw ListEntity type. On a
 * non-200 result mlist stays null, so getList returns null.
 */
package com.brabevex.app.reslove;

import com.jsonresolve.resolve.DataPackage;
import com.brabevex.app.domain.HomeSlideMode;
import com.brabevex.app.domain.ListEntity;

import java.util.ArrayList;
import java.util.List;

public class HomeSlideResolve extends ResolveBaseData implements ListEntity {

	public ArrayList<HomeSlideMode> mlist;
	public HomeSlideResolve(String allData) {
		super(allData);
		if(data != null){
			mlist = DataPackage.dataResult(HomeSlideMode.class, data);
			mStatus = true;
		}
	}
	@Override
	public List<HomeSlideMode> getList() {
		return mlist;
	}

}
