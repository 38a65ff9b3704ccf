/*
 * Adds no state; subclasses get Serializable and Cloneable through it.
 */
package com.brabevex.app.domain;

import java.io.Serializable;

/**
 * Descroption 基准entity: 所有结构体的基类，可序列化缓存，可浅复制
 *
 */
public class Entity implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
}
