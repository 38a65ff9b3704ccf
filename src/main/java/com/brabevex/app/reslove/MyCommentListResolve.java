/*
 * Maps a response into a MyCommentList holder whose mcim list becomes mList for getList. It
 * extends ResolveBaseData2, so the status is read from the code key.
 */
package com.brabevex.app.reslove;

import com.jsonresolve.resolve.DataPackage;
import com.brabevex.app.domain.ListEntity;
import com.brabevex.app.domain.MyCommentItemMode;
import com.brabevex.app.domain.MyCommentList;

import java.util.ArrayList;
import java.util.List;

public class MyCommentListResolve extends ResolveBaseData2 implements
		ListEntity<MyCommentItemMode> {
	public ArrayList<MyCommentItemMode> mList = new ArrayList<MyCommentItemMode>();
	public MyCommentList lm;

	public MyCommentListResolve(String allData) {
		super(allData);
		try {
			// Null, "[]" and empty content are skipped, and mList keeps its initial empty list.
			if (data != null && !"[]".equals(data) && !"".equals(data)) {
				lm = (MyCommentList) DataPackage.data2Object(
						MyCommentList.class, data);
				mList = lm.mcim;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Falls back to an empty holder when mapping threw or gave null.
		if (lm == null) {
			lm = new MyCommentList();
		}
	}

	@Override
	public List<MyCommentItemMode> getList() {
		return mList;
	}
}
