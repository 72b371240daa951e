/*
 * Carries an account and a password as a request; initOrder names account before pass in the
 * inherited field-order list.
 */
package com.just.mrwclient.plusin.request;

import java.util.List;

public class LoginCredentials extends OrderBase {
	private String account;
	private String pass;

	public String getAccount() {
		return account;
	}

	public String getPass() {
		return pass;
	}

	@Override
	public void initOrder() {
		// Both names go into this one fetched list.
		List<String> order = getFieldOrder();
		order.add("account");
		order.add("pass");
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

}
