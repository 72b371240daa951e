/*
 * Carries a charge-status update and sends four fields as data: payId, notifyTime, chargeType and
 * chargeStatus. bureau is read by RequestBuilder.buildChargedUpdateRequest as the request's area
 * code instead.
 */
package com.just.mrwclient.plusin.request;

import java.util.List;

public class ChargedOrderUpdate extends OrderBase {
	/**
	 * bureau is absent from the field order, so it never appears in the data string; it only
	 * supplies the area code.
	 */
	private String bureau;
	private String chargeStatus;
	private String chargeType;
	private String notifyTime;
	private String payId;

	public String getBureau() {
		return bureau;
	}

	public String getChargeStatus() {
		return chargeStatus;
	}

	public String getChargeType() {
		return chargeType;
	}

	public String getNotifyTime() {
		return notifyTime;
	}

	public String getPayId() {
		return payId;
	}

	@Override
	public void initOrder() {
		// Raw list owned by OrderBase; the names are appended in wire order, so payId is the first
		// value.
		List l = getFieldOrder();
		l.add("payId");
		l.add("notifyTime");
		l.add("chargeType");
		l.add("chargeStatus");
	}

	public void setBureau(String bureau) {
		this.bureau = bureau;
	}

	public void setChargeStatus(String chargeStatus) {
		this.chargeStatus = chargeStatus;
	}

	public void setChargeType(String chargeType) {
		this.chargeType = chargeType;
	}

	public void setNotifyTime(String notifyTime) {
		this.notifyTime = notifyTime;
	}

	public void setPayId(String payId) {
		this.payId = payId;
	}

	@Override
	public String toString() {
		return "ChargedOrderUpdate [bureau=" + bureau + ", chargeStatus="
				+ chargeStatus + ", chargeType=" + chargeType + ", notifyTime="
				+ notifyTime + ", payId=" + payId + "]";
	}
}
