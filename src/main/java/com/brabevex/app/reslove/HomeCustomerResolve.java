/*
 * Maps the content of a successful response into a list of summary items. mlist stays null when
 * the base class found a non-200 result.
 */
package com.brabevex.app.reslove;

import com.jsonresolve.resolve.DataPackage;
import com.brabevex.app.domain.CustomeSummaryItem;

import java.util.ArrayList;

public class HomeCustomerResolve extends ResolveBaseData {
	
	public ArrayList<CustomeSummaryItem> mlist;
	public HomeCustomerResolve(String allData) {
		super(allData);
		if(data != null){
			mlist = DataPackage.dataResult(CustomeSummaryItem.class, data);
			mStatus = true;
		}
	}

}
