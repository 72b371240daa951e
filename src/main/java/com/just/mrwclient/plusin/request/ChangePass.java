/*
 * Request bean for a password change, holding the user name, the current password and the new
 * password as strings set through plain setters.
 */
package com.just.mrwclient.plusin.request;

public class ChangePass extends OrderBase {
	private String newPass;// 新密码
	private String pass;// 登录密码
	private String userName;// 用户名

	public String getNewPass() {
		return newPass;
	}

	public String getPass() {
		return pass;
	}

	public String getUserName() {
		return userName;
	}

	@Override
	public void initOrder() {
		// Registers the names in the sequence userName, pass, newPass, which differs from the
		// alphabetical sequence in which the fields are declared.
		getFieldOrder().add("userName");// 用户名
		getFieldOrder().add("pass");// 密码
		getFieldOrder().add("newPass");// 新密码
	}

	public void setNewPass(String newPass) {
		this.newPass = newPass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
