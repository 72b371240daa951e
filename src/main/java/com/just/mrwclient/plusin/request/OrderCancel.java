package com.just.mrwclient.plusin.request;

/**
 * Cancel request with five string fields, all listed in initOrder.
 */
public class OrderCancel extends OrderBase {
	private String bureaCode;
	private String certCodes;
	private String certs;
	private String contact;
	private String orderId;

	public String getBureaCode() {
		return bureaCode;
	}

	public String getCertCodes() {
		return certCodes;
	}

	public String getCerts() {
		return certs;
	}

	public String getContact() {
		return contact;
	}

	public String getOrderId() {
		return orderId;
	}

	@Override
	public void initOrder() {
		// bureaCode is the field's exact spelling, and this string must stay in step with it. The
		// order is bureau code, contact, order id, then the certificate codes and numbers.
		getFieldOrder().add("bureaCode");
		getFieldOrder().add("contact");
		getFieldOrder().add("orderId");
		getFieldOrder().add("certCodes");
		getFieldOrder().add("certs");
	}

	/**
	 * @param bureaCode
	 *            the bureaCode to set
	 */
	public void setBureaCode(String bureaCode) {
		this.bureaCode = bureaCode;
	}

	/**
	 * @param certCodes
	 *            the certCodes to set
	 */
	public void setCertCodes(String certCodes) {
		this.certCodes = certCodes;
	}

	/**
	 * @param certs
	 *            the certs to set
	 */
	public void setCerts(String certs) {
		this.certs = certs;
	}

	/**
	 * @param contact
	 *            the contact to set
	 */
	public void setContact(String contact) {
		this.contact = contact;
	}

	/**
	 * @param orderId
	 *            the orderId to set
	 */
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	@Override
	public String toString() {
		// Fields print alphabetically.
		return "OrderCancel [bureaCode=" + bureaCode + ", certCodes=" + certCodes + ", certs=" + certs + ", contact=" + contact + ", orderId=" + orderId + "]";
	}

}
