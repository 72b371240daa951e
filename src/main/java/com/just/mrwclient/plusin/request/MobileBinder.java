package com.just.mrwclient.plusin.request;

import java.util.List;

/**
 * Request carrying account, pass and the device identifiers imei and imsi.
 */
public class MobileBinder extends OrderBase {
	private String account;
	private String imei;
	private String imsi;
	private String pass;

	public String getAccount() {
		return account;
	}

	public String getImei() {
		return imei;
	}

	public String getImsi() {
		return imsi;
	}

	public String getPass() {
		return pass;
	}

	@Override
	public void initOrder() {
		List<String> order = getFieldOrder();
		// Account and pass come before the device identifiers. Each string must equal a field name
		// exactly.
		order.add("account");
		order.add("pass");
		order.add("imei");
		order.add("imsi");
	}

	/**
	 * @param account
	 *            the account to set
	 */
	public void setAccount(String account) {
		this.account = account;
	}

	/**
	 * @param imei
	 *            the imei to set
	 */
	public void setImei(String imei) {
		this.imei = imei;
	}

	/**
	 * @param imsi
	 *            the imsi to set
	 */
	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	/**
	 * @param pass
	 *            the password to set
	 */
	public void setPass(String pass) {
		this.pass = pass;
	}

	@Override
	public String toString() {
		// The output includes pass as stored.
		return "MobileBinder [account=" + account + ", imei=" + imei + ", imsi=" + imsi + ", pass=" + pass + "]";
	}

}
