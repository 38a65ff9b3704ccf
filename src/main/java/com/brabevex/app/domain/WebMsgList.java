package com.brabevex.app.domain;

import java.util.ArrayList;

/**
 * Descroption  处理response中的list数据的返回结果 只返回 entity 和 web容器结构
 *
 */
public class WebMsgList extends ListMode {
	
	/**
	 * Differs from ListMode's value; changing it stops stored instances from deserializing.
	 */
	private static final long serialVersionUID = 2L;
	/**
	 * Starts empty; "wsm" in modclass gives CustomeSummaryItem as its element class.
	 */
	public ArrayList<CustomeSummaryItem> wsm = new ArrayList<CustomeSummaryItem>();
}
