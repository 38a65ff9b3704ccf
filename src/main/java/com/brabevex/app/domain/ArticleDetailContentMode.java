/*
 * Describes one piece of article-detail content, text or image as chosen by type, with its
 * position in its group, and can be shallow-copied through clone.
 */
package com.brabevex.app.domain;

/**
 * Descroption  文章详情中 描述文章内容细节的Model
 *
 */
public class ArticleDetailContentMode extends ArticleMode implements Cloneable{
	/**
	 * 如果type=1，为文字显示，此处有值，为字符串内容
	 */
	public String message;
	/**
	 * 如果type=2,图片显示，此处有值，为图片描述内容
	 */
	public String desc;
	/**
	 * 当前结构体在同组中的位置
	 */
	public int position=-1;
	
	public int type;
	/**
	 * This field hides ArticleMode.modeview, which super(0) sets; code holding an ArticleMode
	 * reference reads that inherited one instead.
	 */
	public int modeview = 0;
	
	public ArticleDetailContentMode() {
		super(0);
	}
	
	/**
	 * 浅复制
	 */
	public Object clone() throws CloneNotSupportedException {  
        return super.clone();  
	} 
}
