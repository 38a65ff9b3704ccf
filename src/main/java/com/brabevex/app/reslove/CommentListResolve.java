/*
 * Maps a comment-list response into a CommentList holder and gives each comment a display type
 * before getList exposes the list. Status comes from the code key through ResolveBaseData2.
 */
package com.brabevex.app.reslove;

import com.jsonresolve.resolve.DataPackage;
import com.brabevex.app.domain.CommentItemMode;
import com.brabevex.app.domain.CommentList;
import com.brabevex.app.domain.ListEntity;

import java.util.ArrayList;
import java.util.List;

public class CommentListResolve extends ResolveBaseData2 implements ListEntity<CommentItemMode> {
	public ArrayList<CommentItemMode> mList = new ArrayList<CommentItemMode>();
	public CommentList lm;
	public CommentListResolve(String allData) {
		super(allData);
		try {
			if(data != null && !"[]".equals(data) && !"".equals(data)){
				lm = (CommentList) DataPackage.data2Object(CommentList.class, data);
				//标记是否带有引用回复
				mList = lm.cim;
				if(mList != null && mList.size() > 0){
					for(CommentItemMode cm : lm.cim){
						// Every comment starts as type 0 and switches to 2 when quot is present.
						// For example, three comments where only the second has quot get the types
						// 0, 2, 0.
						cm.type = 0;//一般
						if(cm.quot != null) {
							cm.type = 2;
						}
						
					}
				}
				
				
				
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// If mapping failed or gave null (a null lm makes lm.cim throw into the catch), an empty
		// holder is put in so lm is not null.
		if (lm == null) {
			lm = new CommentList();
		}
	}

	@Override
	public List<CommentItemMode> getList() {
		return mList;
	}
}
