/*
 * Remaining-ticket query bean. `initOrder` registers six of its seven String fields, in the
 * sequence loginId, date, fullTrainCode, startStation, endStation, type. bureaCode has a getter
 * and a setter, but it is neither added to the order list nor printed by `toString`.
 */
package com.just.mrwclient.plusin.request;

/**
 * 查询余票 *
 */
public class RemainTicket extends OrderBase {
	private String bureaCode;// 局码
	private String date;// 日期:格式为:yyyy-MM-dd
	private String endStation;// 终点:如上海南
	private String fullTrainCode;// 车次
	private String loginId;// 登录标识
	private String startStation;// 始发站
	/**
	 * The listed codes 01 to 05 select how remaining tickets are gathered; the value is stored as
	 * text without validation.
	 */
	private String type;// 座位类型:01--红台查询统计余票；02--网点即时查询余票；03--网点备份余票;04--网点备份+配额；05--网点备份+配额+区间统计余票

	public String getBureaCode() {
		return bureaCode;
	}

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

	public String getType() {
		return type;
	}

	@Override
	public void initOrder() {
		// loginId comes first, ahead of the route fields, as in the other query beans of this
		// package that carry a login identifier.
		getFieldOrder().add("loginId");// 登录标识
		getFieldOrder().add("date");// 日期
		getFieldOrder().add("fullTrainCode");// 车次
		getFieldOrder().add("startStation");// 起点站
		getFieldOrder().add("endStation");// 终点站
		getFieldOrder().add("type");// 座位类型
	}

	public void setBureaCode(String bureaCode) {
		this.bureaCode = bureaCode;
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

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Prints the same six fields that `initOrder` registers, arranged alphabetically instead
		// of in list order.
		return "RemainTicket [date=" + date + ", endStation=" + endStation + ", fullTrainCode=" + fullTrainCode + ", loginId=" + loginId + ", startStation="
				+ startStation + ", type=" + type + "]";
	}
}
