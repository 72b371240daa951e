/*
 * Request type with no fields; its initOrder adds no names.
 */
package com.just.mrwclient.plusin.request;

/**
 * 查询用户资料
 */
public class UserInfoQuery extends OrderBase {

	@Override
	public void initOrder() {
	}
}
