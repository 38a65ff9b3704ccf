/*
 * Maps the content of a successful response into one article detail object; on a non-200 result,
 * detail stays null.
 */
package com.brabevex.app.reslove;

import com.jsonresolve.resolve.DataPackage;
import com.brabevex.app.domain.ArticleDetailMode;

public class ArticleDetailMsgResolve extends ResolveBaseData {
	public String content;
	public ArticleDetailMode detail;
	public ArticleDetailMsgResolve(String allData) {
		super(allData);
		if(data != null){
			detail = (ArticleDetailMode) DataPackage.data2Object(ArticleDetailMode.class, data);
		}
	}

}
