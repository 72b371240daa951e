/*
 * Login request bean holding an account, a password and a verification code, each a plain string
 * with a getter and a setter.
 */
package com.just.mrwclient.plusin.request;

import java.util.List;

public class Login extends OrderBase {
	private String account;// 12306账号
	private String pass;// 密码
	private String secInfo;// 验证码

	public String getAccount() {
		return account;
	}

	public String getPass() {
		return pass;
	}

	public String getSecInfo() {
		return secInfo;
	}

	@Override
	public void initOrder() {
		// Fetches the inherited order list once and appends account, pass and secInfo to it in
		// that sequence.
		List<String> order = getFieldOrder();
		order.add("account");// 用户名
		order.add("pass");// 密码
		order.add("secInfo");// 验证码
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public void setSecInfo(String secInfo) {
		this.secInfo = secInfo;
	}

}
