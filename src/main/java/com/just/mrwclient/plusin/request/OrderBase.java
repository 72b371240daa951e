/*
 * Base for request parameter objects. The constructor calls initOrder so each subclass fills
 * fieldOrder with the field names RequestBuilder sends, and isNeedQuotes tells RequestBuilder
 * whether to wrap each value in single quotes.
 */
package com.just.mrwclient.plusin.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 封装FIELD字段顺序 */
public abstract class OrderBase implements Serializable {

	private static final long serialVersionUID = 1L;
	private List fieldOrder = new ArrayList();
	private boolean isNeedQuotes = true;

	public OrderBase() {
		// Runs during construction, before subclass field initialisers, so initOrder should only
		// add names.
		initOrder();
	}

	/** 设置field字段顺序 */
	public abstract void initOrder();

	public List getFieldOrder() {
		return fieldOrder;
	}

	public boolean isNeedQuotes() {
		return isNeedQuotes;
	}

	public void setNeedQuotes(boolean isNeedQuotes) {
		this.isNeedQuotes = isNeedQuotes;
	}
	
	
}
