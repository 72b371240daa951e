/*
 * Serializable bean that records network traffic for one span between a start and an end time.
 * Bytes sent and received over mobile data and over Wi-Fi are kept apart, along with a request
 * count. The accessors only store and return fields, and toString lists every field for logging.
 */
package com.just.mrwclient.plusin.model;

import java.io.Serializable;

public class NetFlow implements Serializable {
	private String startTime;
	private String endTime;
	/**
	 * The counters are long, so large byte totals do not wrap as an int would; each stays 0 until
	 * set.
	 */
	private long sendGprs;
	private long recvGprs;
	private long sendWifi;
	private long recvWifi;
	private long reqCount;

	public String getStartTime() {
		return startTime;
	}

	public void setSendWifi(long sendWifi) {
		this.sendWifi = sendWifi;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setRecvWifi(long recvWifi) {
		this.recvWifi = recvWifi;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public long getSendWifi() {
		return sendWifi;
	}

	public void setReqCount(long reqCount) {
		this.reqCount = reqCount;
	}

	public long getRecvWifi() {
		return recvWifi;
	}

	public void setSendGprs(long sendGprs) {
		this.sendGprs = sendGprs;
	}

	public long getReqCount() {
		return reqCount;
	}

	public void setRecvGprs(long recvGprs) {
		this.recvGprs = recvGprs;
	}

	public long getSendGprs() {
		return sendGprs;
	}

	public long getRecvGprs() {
		return recvGprs;
	}

	@Override
	public String toString() {
		return "NetFlow [endTime=" + endTime + ", recvGprs=" + recvGprs
				+ ", recvWifi=" + recvWifi + ", reqCount=" + reqCount
				+ ", sendGprs=" + sendGprs + ", sendWifi=" + sendWifi
				+ ", startTime=" + startTime + "]";
	}
}
