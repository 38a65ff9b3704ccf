package com.brabevex.app.domain;

import java.io.Serializable;
import java.util.List;

/**
 * Descroption 基准entiy
 *
 * @param <T>
 */
public interface ListEntity<T extends Entity> extends Serializable{

	/**
	 * 获得当前页的列表
	 */
	public List<T> getList();
}
