/*
 * A LinkedHashMap from column name to string value that keeps columns in insertion order, so
 * setValueAt can address them by position. getValue and setValue trim and upper-case the key and
 * throw for names not already present, so they never add a column.
 */
package com.just.mrwclient.plusin.request;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 行对象 */
public class Row extends LinkedHashMap {
	/**
	 * Each column starts with an empty string; names are used as given, so DataTable passes them
	 * already upper-cased.
	 */
	public Row(List columns) {
		Iterator iter = columns.iterator();
		while (iter.hasNext()) {
			put((String) iter.next(), "");
		}
	}

	/**
	 * Walks entries in insertion order, so index 0 is the first column; returns null when the
	 * index is past the end.
	 */
	private String keyAt(int index) {
		Iterator iter = this.entrySet().iterator();
		int i = -1;
		while (iter.hasNext()) {
			Map.Entry ent = (Map.Entry) iter.next();
			if (++i == index) {
				return ((String) ent.getKey()).trim();
			}
		}
		return null;
	}

	/**
	 * 根据列名获取值
	 * @param key
	 * @return String
	 */
	@SuppressWarnings("unchecked")
	public String getValue(String key) {
		if (key == null || "".equals(key.trim())) {
			throw new RuntimeException("非法列名:" + key);
		}
		// 列名转为大写
		key = key.trim().toUpperCase();
		// A present key holding null returns null; only a missing key throws.
		if (!containsKey(key)) {
			throw new RuntimeException("没有找到列名:" + key);
		}
		return (String) super.get(key);
	}

	/**
	 * 按顺序设置值
	 * @param index
	 * @param value
	 * @return void
	 */
	public void setValueAt(int index, String value) {
		// The bounds check keeps keyAt from returning null for put.
		if (index < 0 || index >= size()) {
			throw new ArrayIndexOutOfBoundsException(index);
		}
		put(keyAt(index), value);
	}

	/**
	 * 根据列名设置值
	 * @param key
	 * @param value
	 * @return void
	 */
	@SuppressWarnings("unchecked")
	public void setValue(String key, String value) {
		if (key == null || "".equals(key.trim())) {
			throw new RuntimeException("非法列名:" + key);
		}
		// 列名转为大写
		key = key.trim().toUpperCase();
		if (!containsKey(key)) {
			throw new RuntimeException("没有找到列名:" + key);
		}
		put(key, value);
	}
}
