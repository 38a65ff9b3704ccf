package com.brabevex.app.domain;

/**
 * Descroption 返回list分页数据的基地 用于表示list分页，限制分页显示数量或者跳页查看
 *
 */
public class ListMode extends Entity {
	private static final long serialVersionUID = 1L;
	/**
	 * 内容数量
	 */
	public int total = 0;
	/**
	 * 每一页的总数
	 */
	public int limit = 0;
	/**
	 * 页码数量
	 */
	public int page_count = 0;
	
	/**
     * 当前页码
     */
    public int page;
}
