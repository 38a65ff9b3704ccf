package com.brabevex.app.domain;

/**
 * Descroption 文章显示模版的基类
 *
 */
public class ArticleMode {

	/**
	 * 此结构实际显示是哪种风格（0:原定形式：用于推送推荐 1:标准形式  2:新闻类型精简展示  3:图片类型大图展示）
	 */
	public int modeview=0;
	
	/**
	 * Subclasses must pick a display style here; values 0 to 3 are listed above.
	 */
	public ArticleMode(int modeview){
		this.modeview=modeview;
	}
	
}
