/*
 * Query bean for ticket pickup points. `initOrder` registers loginId, date, cityCode and county,
 * in that order, and leaves bureauCode out. `toString` prints only county, date and loginId.
 */
package com.just.mrwclient.plusin.request;

/**
 * 查询取票点 *
 */
public class TicketPlace extends OrderBase {
	private String bureauCode;// 局码
	private String cityCode;// 城市名
	/**
	 * Has no inline note, but it is registered last in the order list, directly after cityCode.
	 */
	private String county;
	private String date;// 日期:格式为:yyyy-MM-dd
	private String loginId;// 登录标识

	public String getBureauCode() {
		return bureauCode;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getCounty() {
		return county;
	}

	public String getDate() {
		return date;
	}

	public String getLoginId() {
		return loginId;
	}

	@Override
	public void initOrder() {
		// loginId and date lead the list here, ahead of the location fields cityCode and county.
		getFieldOrder().add("loginId");// 登录标识
		getFieldOrder().add("date");// 日期
		getFieldOrder().add("cityCode");// 城市名
		getFieldOrder().add("county");// 区县
	}

	public void setBureauCode(String bureauCode) {
		this.bureauCode = bureauCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	@Override
	public String toString() {
		// Omits cityCode and bureauCode, so two requests that differ only in those fields print
		// identically.
		return "TicketPlace [county=" + county + ", date=" + date + ", loginId=" + loginId + "]";
	}

}
