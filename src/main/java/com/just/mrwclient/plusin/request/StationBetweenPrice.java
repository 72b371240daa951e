/*
 * Fare query between two stations. `initOrder` registers loginId, date, startStation, endStation,
 * startTime and endTime. bureauCode is stored and has accessors, but it is neither registered in
 * the order list nor printed by `toString`.
 */
package com.just.mrwclient.plusin.request;

/**
 * 查询两站 间票价
 *
 */
public class StationBetweenPrice extends OrderBase {
	private String bureauCode;// 局码
	/**
	 * This bean documents yyyyMMdd without separators, whereas the remaining-ticket and train-code
	 * queries document yyyy-MM-dd.
	 */
	private String date;// 日期:yyyyMMdd
	private String endStation;// 终点站
	/**
	 * Times are opaque strings; neither their format nor their ordering against startTime is
	 * checked.
	 */
	private String endTime;// 终点站时间
	private String loginId;// 登录标识
	private String startStation;// 起点站
	private String startTime;// 始发站时间

	public String getBureauCode() {
		return bureauCode;
	}

	public String getDate() {
		return date;
	}

	public String getEndStation() {
		return endStation;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getLoginId() {
		return loginId;
	}

	public String getStartStation() {
		return startStation;
	}

	public String getStartTime() {
		return startTime;
	}

	@Override
	public void initOrder() {
		getFieldOrder().add("loginId");// 登录标识
		getFieldOrder().add("date");// 日期
		getFieldOrder().add("startStation");// 起点站
		getFieldOrder().add("endStation");// 终点站
		// The two times follow the two stations, and each pair runs in start-then-end order.
		getFieldOrder().add("startTime");// 始发站时间
		getFieldOrder().add("endTime");// 终点站时间
	}

	public void setBureauCode(String bureauCode) {
		this.bureauCode = bureauCode;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setEndStation(String endStation) {
		this.endStation = endStation;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public void setStartStation(String startStation) {
		this.startStation = startStation;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	@Override
	public String toString() {
		// Prints the registered fields alphabetically; bureauCode is the only field left out.
		return "StationBetweenPrice [date=" + date + ", endStation=" + endStation + ", endTime=" + endTime + ", loginId=" + loginId + ", startStation="
				+ startStation + ", startTime=" + startTime + "]";
	}
}
