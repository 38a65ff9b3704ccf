/*
 * Maps a summary-list response the same way as the first summary resolver, but on
 * ResolveBaseData2, which reads the status from the code key. update_num is declared but never
 * assigned here, so it stays null.
 */
package com.brabevex.app.reslove;

import com.jsonresolve.resolve.DataPackage;
import com.brabevex.app.domain.CustomeSummaryItem;
import com.brabevex.app.domain.ListEntity;
import com.brabevex.app.domain.WebMsgList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ArticleSummaryResolve2 extends ResolveBaseData2 implements
		ListEntity<CustomeSummaryItem> {

	private static final long serialVersionUID = 1L;
	public ArrayList<CustomeSummaryItem> mList = new ArrayList<CustomeSummaryItem>();
	public WebMsgList lm = new WebMsgList();
	public String update_num;

	public ArticleSummaryResolve2(String allData) {
		super(allData);
		try {
			if (data != null && !"[]".equals(data) && !"".equals(data)) {
				// validates the whole response as JSON before mapping
				new JSONObject(allData);
				lm = (WebMsgList) DataPackage.data2Object(WebMsgList.class,
						data);
				 mList = lm.wsm;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Guards against data2Object returning null, so lm is not null once construction ends.
		if (lm == null) {
			lm = new WebMsgList();
		}
	}

	@Override
	public List<CustomeSummaryItem> getList() {
		return mList;
	}
}
