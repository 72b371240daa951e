/*
 * Request made of eight string fields, each null until its setter runs; the getters return the
 * stored values unchanged. initOrder fixes the sequence loginId, flag, date, fullTrainCode,
 * trainCode, telCode, stationName. That order differs from the alphabetical order in which the
 * fields are declared.
 */
package com.just.mrwclient.plusin.request;

/**
 * bureaCode is not listed in initOrder. buildTrainQueryRequest passes it as the area code instead
 * of as a data field.
 */
public class ZwdQuery extends OrderBase {
	private String bureaCode;
	private String date;
	private String flag;
	private String fullTrainCode;
	private String loginId;
	private String stationName;
	private String telCode;
	private String trainCode;

	public String getBureaCode() {
		return bureaCode;
	}

	public String getDate() {
		return date;
	}

	public String getFlag() {
		return flag;
	}

	public String getFullTrainCode() {
		return fullTrainCode;
	}

	public String getLoginId() {
		return loginId;
	}

	public String getStationName() {
		return stationName;
	}

	public String getTelCode() {
		return telCode;
	}

	public String getTrainCode() {
		return trainCode;
	}

	/**
	 * Seven names give paraCount 7. bureaCode is deliberately absent from this list.
	 */
	@Override
	public void initOrder() {
		// Swapping these lines changes the sequence held by getFieldOrder(). For example, flag
		// comes directly after loginId and ahead of date.
		getFieldOrder().add("loginId");
		getFieldOrder().add("flag");
		getFieldOrder().add("date");
		getFieldOrder().add("fullTrainCode");
		getFieldOrder().add("trainCode");
		getFieldOrder().add("telCode");
		getFieldOrder().add("stationName");
	}

	/**
	 * No setter checks its value. A field that is never set stays null, and toString then prints
	 * null for it.
	 */
	public void setBureaCode(String bureaCode) {
		this.bureaCode = bureaCode;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setFullTrainCode(String fullTrainCode) {
		this.fullTrainCode = fullTrainCode;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public void setTelCode(String telCode) {
		this.telCode = telCode;
	}

	public void setTrainCode(String trainCode) {
		this.trainCode = trainCode;
	}

	/**
	 * Leaves out bureaCode and stationName.
	 */
	@Override
	public String toString() {
		return "ZWDInfo [date=" + date + ", flag=" + flag + ", fullTrainCode="
				+ fullTrainCode + ", loginId=" + loginId + ", telCode="
				+ telCode + ", trainCode=" + trainCode + "]";
	}

}
