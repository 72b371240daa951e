/*
 * Query bean for train codes between two places. Each of its five fields is registered by
 * `initOrder` and printed by `toString`, so the order list and the stored state match one to one.
 */
package com.just.mrwclient.plusin.request;

/**
 * 查询两地之间车次
 *
 */
public class StationBetweenTrainCode extends OrderBase {
	/**
	 * Carries the same documented yyyy-MM-dd layout as RemainTicket's date, with no check applied
	 * here.
	 */
	private String date;// 日期:格式为:yyyy-MM-dd
	private String endStation;// 终点:如上海南
	private String fullTrainCode;// 车次
	private String loginId;// 登录标识
	private String startStation;// 始发站

	public String getDate() {
		return date;
	}

	public String getEndStation() {
		return endStation;
	}

	public String getFullTrainCode() {
		return fullTrainCode;
	}

	public String getLoginId() {
		return loginId;
	}

	public String getStartStation() {
		return startStation;
	}

	@Override
	public void initOrder() {
		// Uses the same first five names in the same sequence as RemainTicket, which differs only
		// by appending type at the end.
		getFieldOrder().add("loginId");// 登录标识
		getFieldOrder().add("date");// 日期
		getFieldOrder().add("fullTrainCode");// 车次
		getFieldOrder().add("startStation");// 起点站
		getFieldOrder().add("endStation");// 终点站
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setEndStation(String endStation) {
		this.endStation = endStation;
	}

	public void setFullTrainCode(String fullTrainCode) {
		this.fullTrainCode = fullTrainCode;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public void setStartStation(String startStation) {
		this.startStation = startStation;
	}

	@Override
	public String toString() {
		// Prints all five fields alphabetically rather than in the registered sequence.
		return "StationBetweenTrainCode [date=" + date + ", endStation=" + endStation + ", fullTrainCode=" + fullTrainCode + ", loginId=" + loginId
				+ ", startStation=" + startStation + "]";
	}
}
