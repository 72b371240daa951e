/*
 * Password-reset request bean holding an account, an identity number, a verification code and a
 * new password, each as a plain string.
 */
package com.just.mrwclient.plusin.request;

import java.util.List;

public class ResetPassword extends OrderBase {
	private String account;// 12306账号
	private String idCard;// 身份证号
	private String newPwd;// 新密码
	private String secInfo;

	public String getAccount() {
		return account;
	}

	public String getIdCard() {
		return idCard;
	}

	public String getNewPwd() {
		return newPwd;
	}

	public String getSecInfo() {
		return secInfo;
	}

	@Override
	public void initOrder() {
		// The list puts secInfo before newPwd, unlike the field declarations, so the list sequence
		// cannot be read off the field layout.
		List<String> order = getFieldOrder();
		order.add("account");// 用户名
		order.add("idCard");// 身份证号
		order.add("secInfo");// 验证码
		order.add("newPwd");// 新密码
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public void setNewPwd(String newPwd) {
		this.newPwd = newPwd;
	}

	public void setSecInfo(String secInfo) {
		this.secInfo = secInfo;
	}

}
