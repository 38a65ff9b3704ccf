/*
 * Parses a summary-list response. The content is mapped into a WebMsgList holder whose wsm list
 * becomes mList, and update_num is read from the same content string. Errors are printed rather
 * than thrown, and lm is not null once construction ends.
 */
package com.brabevex.app.reslove;

import com.jsonresolve.resolve.DataPackage;
import com.brabevex.app.domain.CustomeSummaryItem;
import com.brabevex.app.domain.ListEntity;
import com.brabevex.app.domain.WebMsgList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ArticleSummaryResolve extends ResolveBaseData implements
		ListEntity<CustomeSummaryItem> {

	private static final long serialVersionUID = 1L;
	public ArrayList<CustomeSummaryItem> mList = new ArrayList<CustomeSummaryItem>();
	public WebMsgList lm = new WebMsgList();
	/**
	 * Declared here as well as in the base class, so this field hides the inherited update_num.
	 */
	public String update_num;

	public ArticleSummaryResolve(String allData) {
		super(allData);
		try {
			if (data != null && !"[]".equals(data) && !"".equals(data)) {
				lm = (WebMsgList) DataPackage.data2Object(WebMsgList.class,
						data);
				// If the content has no update_num key, getString throws after lm and mList are
				// already set. The lists are kept while update_num stays null.
				JSONObject json = new JSONObject(data);
				mList = lm.wsm;
				 update_num = json.getString("update_num");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If mapping threw or gave null, lm becomes an empty holder so callers can read it without
		// a null check.
		if (lm == null) {
			lm = new WebMsgList();
		}
	}

	@Override
	public List<CustomeSummaryItem> getList() {
		return mList;
	}
}
