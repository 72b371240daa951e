/*
 * Keeps a list of Row maps and a list of upper-cased column names, with rowCount and colCount
 * stored beside the lists rather than derived from them. Adding a column back-fills every existing
 * row with an empty value, and addRow gives a new row every current column. filterRows builds a
 * clone whose matching rows are the same Row objects as the source's, so editing a filtered row
 * edits the original.
 */
package com.just.mrwclient.plusin.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** 自定义数据集合 */
public class DataTable implements Serializable, Cloneable {
	
	/**
	 * Must equal rows.size(); each method that changes rows adjusts it, and getRow checks bounds
	 * against it rather than the list.
	 */
	private int rowCount;
	private int colCount;
	private int status;
	private List rows = new ArrayList();
	private List columns = new ArrayList();

	/** 给每个行设置新列名的值 */
	private void addColumnToRows(String colName) {
		// Loops to rowCount, so it relies on rowCount matching the list size.
		for (int i = 0; i < rowCount; i++) {
			Row r = getRow(i);
			r.put(colName, "");
		}
	}

	public int getRowCount() {
		return rowCount;
	}

	/**
	 * 获取过滤后的克隆数据表
	 * @param key 列名
	 * @param flag 0:按列值相等过滤
	 * @param trainCode 比较的值
	 * @return DataTable
	 */
	public DataTable filterRows(String key, int flag, String trainCode) {
		// Column names are stored upper-cased, so the key is upper-cased to match.
		key = key.toUpperCase();
		int count = 0;
		DataTable copy = null;
		try {
			copy = (DataTable) clone();
			// The clone copies status and counts; clearRows resets rowCount to 0 so insertRow can
			// count up from there.
			copy.clearRows();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		// Only flag 0 is handled; any other flag returns the empty copy.
		switch (flag) {
		case 0:
			Iterator iter = this.rows.iterator();
			while (iter.hasNext()) {
				Row r = (Row) iter.next();
				// 获取列值
				String code = r.getValue(key);
				// 和参数相比
				if (code.equalsIgnoreCase(trainCode)) {
					// Inserting at count keeps source order: matches at source rows 2 and 5 land
					// at 0 and 1.
					copy.insertRow(count, r);
					++count;
				}
			}
		}
		return copy;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void insertRow(int index, Row o) {
		rows.add(index, o);
		rowCount++;
	}

	/** 添加列名 */
	@SuppressWarnings("unchecked")
	public void addColumn(String col) {
		if (col == null || "".equals(col.trim())) {
			throw new RuntimeException("非法列名:" + col);
		}
		// Trimmed and upper-cased, so " name" and "NAME" are the same column; a duplicate is
		// ignored without error.
		col = col.trim().toUpperCase();
		if (!columns.contains(col)) {
			columns.add(col);
			colCount++;
			addColumnToRows(col);
		}
	}

	public int getColumnCount() {
		return colCount;
	}

	public boolean hasColumn(String col) {
		// Only upper-cases, without the trim addColumn applies.
		return columns.contains(col.toUpperCase());
	}

	public Row getRow(int index) {
		if (index < 0 || index >= rowCount) {
			throw new ArrayIndexOutOfBoundsException(index);
		}
		return (Row) rows.get(index);
	}

	public int getStatus() {
		return status;
	}

	public Row removeRow(int index) {
		// remove throws for an out-of-range index before rowCount is decremented.
		Row row = (Row) rows.remove(index);
		rowCount--;
		return row;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected Object clone() throws CloneNotSupportedException {
		// super.clone copies rowCount, colCount and status; the new lists keep the copy's adds and
		// removes off the original lists, but the Row objects inside are shared.
		DataTable copy = (DataTable) super.clone();
		copy.rows = new ArrayList(rows);
		copy.columns = new ArrayList(columns);
		return copy;
	}

	public Row addRow() {
		// The row gets every column present at this moment, each with an empty value.
		Row r = new Row(columns);
		rows.add(r);
		rowCount++;
		return r;
	}
	/** 清空行 */
	public DataTable clearRows() {
		rows.clear();
		rowCount = 0;
		return this;
	}

	@Override
	public String toString() {
		return "DataTable [cols=" + colCount + ", columns=" + columns
				+ ", rows=" + rowCount + ", status=" + status + ", table="
				+ rows + "]";
	}
}
