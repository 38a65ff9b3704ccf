/*
 * Maps the content of a successful response into one banner object held in detail. detail stays
 * null when the status is not 200.
 */
package com.brabevex.app.reslove;

import com.jsonresolve.resolve.DataPackage;
import com.brabevex.app.domain.StartBannerMode;

public class StartBannerResolve extends ResolveBaseData{

	public String content;
	public StartBannerMode detail;
	public StartBannerResolve(String allData) {
		super(allData);
		if(data != null){
			detail = (StartBannerMode) DataPackage.data2Object(StartBannerMode.class, data);
		}
	}

}
