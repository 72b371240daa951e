package com.just.mrwclient.plusin.request;

import java.util.List;

/**
 * Search request with four string fields, all listed in initOrder.
 */
public class OrderSearch extends OrderBase {
	private String pass;
	private String searchType;
	private String startDate;
	private String userId;

	public String getPass() {
		return pass;
	}

	public String getSearchType() {
		return searchType;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getUserId() {
		return userId;
	}

	@Override
	public void initOrder() {
		// userId and pass come first, then searchType and startDate. Each string must equal a
		// field name exactly.
		List<String> order = getFieldOrder();
		order.add("userId");
		order.add("pass");
		order.add("searchType");
		order.add("startDate");
	}

	/**
	 * @param pass
	 *            the pass to set
	 */
	public void setPass(String pass) {
		this.pass = pass;
	}

	/**
	 * @param searchType
	 *            the searchType to set
	 */
	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}

	/**
	 * @param startDate
	 *            the startDate to set
	 */
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		// The output includes pass as stored.
		return "OrderSearch [pass=" + pass + ", searchType=" + searchType + ", startDate=" + startDate + ", userId=" + userId + "]";
	}

}
