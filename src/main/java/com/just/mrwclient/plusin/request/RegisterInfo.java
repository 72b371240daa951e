/*
 * Registration request with sixteen string fields, each written only by its own setter and null
 * until then; there are no getters. initOrder adds all sixteen names to getFieldOrder(), from
 * userId to imsi, in declaration order.
 */
package com.just.mrwclient.plusin.request;

/**
 * 注册用户
 */
public class RegisterInfo extends OrderBase {
	private String userId;
	private String tel;
	private String password;
	private String userName;
	private String idCard;
	private String bankCard;
	private String bankType;
	private String payModel;
	private String birthday;
	private String sex;
	private String city;
	private String job;
	private String email;
	private String imei;
	private String company;
	private String imsi;

	@Override
	public void initOrder() {
		// The list matches the field declarations one for one, with no name skipped or repeated.
		// Adding a field means declaring it and adding its exact name here at the wanted position.
		getFieldOrder().add("userId");
		getFieldOrder().add("tel");
		getFieldOrder().add("password");
		getFieldOrder().add("userName");
		getFieldOrder().add("idCard");
		getFieldOrder().add("bankCard");
		getFieldOrder().add("bankType");
		getFieldOrder().add("payModel");
		getFieldOrder().add("birthday");
		getFieldOrder().add("sex");
		getFieldOrder().add("city");
		getFieldOrder().add("job");
		getFieldOrder().add("email");
		getFieldOrder().add("imei");
		getFieldOrder().add("company");
		getFieldOrder().add("imsi");
	}

	/**
	 * Setters store their argument as given, with no trimming, validation or null check.
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	public void setBankType(String bankType) {
		this.bankType = bankType;
	}

	public void setPayModel(String payModel) {
		this.payModel = payModel;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}
}
