/*
 * Describes one start-page banner with its image, link, counters, status and start and end times,
 * all as strings.
 */
package com.brabevex.app.domain;

/**
 * Descroption 启动页广告接口
 * 
 */
public class StartBannerMode extends Entity{

	public String id, src, pic, link, name, sort, status, show_num, click_num, description,
			created,url;
	public String start_time;
	public String end_time;
	public String position_id;
}
