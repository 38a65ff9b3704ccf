package com.jsonresolve.resolve;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the outside JSON mapping library com.jsonresolve (not to be had here): fills the
 * public fields of a class from a JSON reply. A field is looked up under the comma-separated
 * response names that the key config gives for its name, in order, else under its own name.
 * Mapping errors give null (data2Object) or an empty list (dataResult); nothing is thrown.
 */
public class DataPackage {
	private static Map<String, String> keyConfig = new HashMap<String, String>();

	public static void putKeyConfig(Map<String, String> config) {
		keyConfig = config;
	}

	public static <T> ArrayList<T> dataResult(Class<T> cls, String json) {
		try {
			return toList(cls, new JSONArray(json));
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList<T>();
		}
	}

	public static Object data2Object(Class<?> cls, String json) {
		try {
			return toObject(cls, new JSONObject(json));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static <T> ArrayList<T> toList(Class<T> cls, JSONArray array) throws Exception {
		ArrayList<T> list = new ArrayList<T>();
		for (int i = 0; i < array.length(); i++) {
			list.add(cls.cast(convert(cls, null, array.get(i))));
		}
		return list;
	}

	private static Object toObject(Class<?> cls, JSONObject json) throws Exception {
		Object obj = cls.newInstance();
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				if (!Modifier.isPublic(m) || Modifier.isStatic(m) || Modifier.isFinal(m)) {
					continue;
				}
				String names = keyConfig.containsKey(f.getName()) ? keyConfig.get(f.getName()) : f.getName();
				for (String name : names.split(",")) {
					if (json.has(name) && !json.isNull(name)) {
						f.set(obj, convert(f.getType(), f, json.get(name)));
						break;
					}
				}
			}
		}
		return obj;
	}

	private static Object convert(Class<?> type, Field field, Object value) throws Exception {
		if (type == String.class) {
			return value.toString();
		}
		if (type == int.class || type == Integer.class) {
			return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString().trim());
		}
		if (type == long.class || type == Long.class) {
			return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString().trim());
		}
		if (type == double.class || type == Double.class) {
			return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString().trim());
		}
		if (type == boolean.class || type == Boolean.class) {
			String s = value.toString();
			return "true".equalsIgnoreCase(s) || "1".equals(s);
		}
		if (List.class.isAssignableFrom(type)) {
			Class<?> element = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
			return toList(element, value instanceof JSONArray ? (JSONArray) value : new JSONArray(value.toString()));
		}
		return toObject(type, value instanceof JSONObject ? (JSONObject) value : new JSONObject(value.toString()));
	}
}
