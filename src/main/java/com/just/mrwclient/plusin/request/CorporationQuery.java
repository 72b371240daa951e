/*
 * Holds a query's login id, date, full train code and station, and lists them through initOrder as
 * the four request values for RequestBuilder to join.
 */
package com.just.mrwclient.plusin.request;

public class CorporationQuery extends OrderBase {
	private String date;
	private String fullTrainCode;
	private String loginId;
	private String station;

	public String getDate() {
		return date;
	}

	public String getFullTrainCode() {
		return fullTrainCode;
	}

	public String getLoginId() {
		return loginId;
	}

	public String getStation() {
		return station;
	}

	/**
	 * The order differs from the declaration order: loginId goes first, so it is the first
	 * tab-separated value.
	 */
	@Override
	public void initOrder() {
		getFieldOrder().add("loginId");
		getFieldOrder().add("date");
		getFieldOrder().add("fullTrainCode");
		getFieldOrder().add("station");
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setFullTrainCode(String fullTrainCode) {
		this.fullTrainCode = fullTrainCode;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public void setStation(String station) {
		this.station = station;
	}

	@Override
	public String toString() {
		return "Corporation [date=" + date + ", fullTrainCode=" + fullTrainCode
				+ ", loginId=" + loginId + ", station=" + station + "]";
	}

}
