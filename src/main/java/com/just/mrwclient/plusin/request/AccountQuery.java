/*
 * Request bean carrying one login account; `initOrder` registers that single field name in the
 * order list inherited from `OrderBase`.
 */
package com.just.mrwclient.plusin.request;

/**
 * 查询账号信息
 *
 */
public class AccountQuery extends OrderBase {
	private String account;// 登录id

	public String getAccount() {
		return account;
	}

	@Override
	public void initOrder() {
		getFieldOrder().add("account");// 登录id(12306)
	}

	public void setAccount(String account) {
		this.account = account;
	}

}
