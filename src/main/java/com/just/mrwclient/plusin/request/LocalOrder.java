package com.just.mrwclient.plusin.request;

/**
 * 本地订单
 */
public class LocalOrder {

	/**
	 * This class does not extend OrderBase, so it has no initOrder field list. Setters write its
	 * fields, and within this class only toString reads them.
	 */
	private int id;
	private String orderId;// 订单号
	private String orderTime;// 下单时间
	/**
	 * totalFee is an int while distance is a string. A fee that was never set prints as 0.
	 */
	private int totalFee; // 订单金额
	private String trainCode; // 车次
	private String seatType; // 坐席
	private String startStation; // 始发地
	private String endStation; // 目的地
	private String fetchTime; // 出发時間
	private String distance;// 公里
	private String descr;// 备注
	/**
	 * isOne2one is a string, not a boolean, so any value passes through unchanged.
	 */
	private String isOne2one;// 是否一人一票
	private String certTypes;// 证件类型
	private String certs;// 证件号

	/**
	 * @param certTypes
	 *            the certTypes to set
	 */
	public void setCertTypes(String certTypes) {
		this.certTypes = certTypes;
	}

	/**
	 * @param certs
	 *            the certs to set
	 */
	public void setCerts(String certs) {
		this.certs = certs;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @param orderId
	 *            the orderId to set
	 */
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * @param totalFee
	 *            the totalFee to set
	 */
	public void setTotalFee(int totalFee) {
		this.totalFee = totalFee;
	}

	/**
	 * @param orderTime
	 *            the orderTime to set
	 */
	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	/**
	 * @param trainCode
	 *            the trainCode to set
	 */
	public void setTrainCode(String trainCode) {
		this.trainCode = trainCode;
	}

	/**
	 * @param startStation
	 *            the startStation to set
	 */
	public void setStartStation(String startStation) {
		this.startStation = startStation;
	}

	/**
	 * @param endStation
	 *            the endStation to set
	 */
	public void setEndStation(String endStation) {
		this.endStation = endStation;
	}

	/**
	 * @param fetchTime
	 *            the fetchTime to set
	 */
	public void setFetchTime(String fetchTime) {
		this.fetchTime = fetchTime;
	}

	/**
	 * @param distance
	 *            the distance to set
	 */
	public void setDistance(String distance) {
		this.distance = distance;
	}

	/**
	 * @param descr
	 *            the descr to set
	 */
	public void setDescr(String descr) {
		this.descr = descr;
	}

	/**
	 * @param seatType
	 *            the seatType to set
	 */
	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}

	/**
	 * @param isOne2one
	 *            the isOne2one to set
	 */
	public void setIsOne2one(String isOne2one) {
		this.isOne2one = isOne2one;
	}

	@Override
	public String toString() {
		// Fields print alphabetically, not in declaration order.
		return "LocalOrders [certTypes=" + certTypes + ", certs=" + certs + ", descr=" + descr + ", distance=" + distance + ", endStation=" + endStation + ", fetchTime=" + fetchTime + ", id=" + id + ", isOne2one=" + isOne2one
				+ ", orderId=" + orderId + ", orderTime=" + orderTime + ", seatType=" + seatType + ", startStation=" + startStation + ", totalFee=" + totalFee + ", trainCode=" + trainCode + "]";
	}

}
