package com.brabevex.app.domain;

public class NewsList {
	
	/**
	 * 通用品牌id 3：苹果汇 4：泡泡网 5：今日安卓 6：创业邦 7：雷锋俱乐部频道8：雷科技频道9：专题频道
	 * 10：有意思频道 11：雷锋网
	 */
	public static final int SUBJECT = 9;
	
	/**
	 * 每日推荐
	 */
	public static final int FIND = 14;
	
	/**
	 * 活动
	 */
	public static final int ACTIVITY = 28;
	
	/**
	 * 默认值，不为零，决定的每次单页的个数
	 */
	public static final int DEFAULT = 35;
	
	/**
	 * 专家看点
	 */
	public static final int BRAIN = 36;
	
	/**
	 * 新鲜事
	 */
	public static final int FRESH = 35;
	
	/**
	 * 新鲜事
	 */
	public static final int FEATURE = 37;
	/**
	 * 专栏
	 */
	public static final int COLUMN = 39;
}
