/*
 * Holds the six string parameters of a query request and lists their names, through initOrder, in
 * a fixed sequence in the field-order list obtained from the OrderBase parent; the getters and
 * setters only read and write the fields.
 */
package com.just.mrwclient.plusin.request;

public class DockStationQuery extends OrderBase {
	private String date;
	private String fullTrainCode;
	private String loginId;
	private String reserveType;
	private String stationTrainCode;
	private String trainNos;

	public String getDate() {
		return date;
	}

	public String getFullTrainCode() {
		return fullTrainCode;
	}

	public String getLoginId() {
		return loginId;
	}

	public String getReserveType() {
		return reserveType;
	}

	public String getStationTrainCode() {
		return stationTrainCode;
	}

	public String getTrainNos() {
		return trainNos;
	}

	@Override
	public void initOrder() {
		// This sequence, not the order in which the fields are declared, sets the position of each
		// name: loginId is first, date third and trainNos sixth.
		getFieldOrder().add("loginId");
		getFieldOrder().add("reserveType");
		getFieldOrder().add("date");
		getFieldOrder().add("stationTrainCode");
		getFieldOrder().add("fullTrainCode");
		getFieldOrder().add("trainNos");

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

	public void setReserveType(String reserveType) {
		this.reserveType = reserveType;
	}

	public void setStationTrainCode(String stationTrainCode) {
		this.stationTrainCode = stationTrainCode;
	}

	public void setTrainNos(String trainNos) {
		this.trainNos = trainNos;
	}

	@Override
	public String toString() {
		// Prints the fields alphabetically by name, which differs from the initOrder sequence.
		return "DockStaion [date=" + date + ", fullTrainCode=" + fullTrainCode + ", loginId=" + loginId + ", reserveType=" + reserveType + ", stationTrainCode=" + stationTrainCode + ", trainNos=" + trainNos + "]";
	}

}
