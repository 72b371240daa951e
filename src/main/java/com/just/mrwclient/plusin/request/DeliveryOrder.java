package com.just.mrwclient.plusin.request;

import java.util.List;

/**
 * Delivery request with eleven string fields, all of which initOrder lists.
 */
public class DeliveryOrder extends OrderBase {

	private String addr;
	private String bureau;
	private String chargeType;
	private String contactTel;
	private String msg;
	private String payId;
	private String receiver;
	private String receiverTel;
	private String sendTimeLimit;
	private String userId;
	private String userName;

	public String getAddr() {
		return addr;
	}

	public String getBureau() {
		return bureau;
	}

	public String getChargeType() {
		return chargeType;
	}

	public String getContactTel() {
		return contactTel;
	}

	public String getMsg() {
		return msg;
	}

	public String getPayId() {
		return payId;
	}

	public String getReceiver() {
		return receiver;
	}

	public String getReceiverTel() {
		return receiverTel;
	}

	public String getSendTimeLimit() {
		return sendTimeLimit;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	@Override
	public void initOrder() {
		// Entries are appended to the list from getFieldOrder, so this sequence sets the order.
		// Nothing here checks for names already present, so a second call appends every name
		// again.
		List<String> order = getFieldOrder();
		// Each string must match its field name exactly. Renaming a field without changing its
		// string here puts the two out of step.
		order.add("payId");
		order.add("bureau");
		order.add("userId");
		order.add("userName");
		order.add("contactTel");
		order.add("receiver");
		order.add("receiverTel");
		order.add("addr");
		order.add("msg");
		order.add("sendTimeLimit");
		order.add("chargeType");

	}

	/**
	 * @param addr
	 *            the addr to set
	 */
	public void setAddr(String addr) {
		this.addr = addr;
	}

	/**
	 * @param bureau
	 *            the bureau to set
	 */
	public void setBureau(String bureau) {
		this.bureau = bureau;
	}

	/**
	 * @param chargeType
	 *            the chargeType to set
	 */
	public void setChargeType(String chargeType) {
		this.chargeType = chargeType;
	}

	/**
	 * @param contactTel
	 *            the contactTel to set
	 */
	public void setContactTel(String contactTel) {
		this.contactTel = contactTel;
	}

	/**
	 * @param msg
	 *            the msg to set
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * @param payId
	 *            the payId to set
	 */
	public void setPayId(String payId) {
		this.payId = payId;
	}

	/**
	 * @param receiver
	 *            the receiver to set
	 */
	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	/**
	 * @param receiverTel
	 *            the receiverTel to set
	 */
	public void setReceiverTel(String receiverTel) {
		this.receiverTel = receiverTel;
	}

	/**
	 * @param sendTimeLimit
	 *            the sendTimeLimit to set
	 */
	public void setSendTimeLimit(String sendTimeLimit) {
		this.sendTimeLimit = sendTimeLimit;
	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * @param userName
	 *            the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public String toString() {
		// Fields print alphabetically, and userName is not in this output.
		return "ForTicket [addr=" + addr + ", bureau=" + bureau + ", chargeType=" + chargeType + ", contactTel=" + contactTel + ", msg=" + msg + ", payId=" + payId + ", receiver=" + receiver + ", receiverTel=" + receiverTel
				+ ", sendTimeLimit=" + sendTimeLimit + ", userId=" + userId + "]";
	}

}
