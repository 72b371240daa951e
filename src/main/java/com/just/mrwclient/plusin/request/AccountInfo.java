/*
 * Holds cardholder details as strings and, through initOrder, lists all fifteen of them in the
 * order RequestBuilder reads them by reflection and joins them into tab-separated request data.
 * Each name added must match a field declared in this class exactly, because RequestBuilder looks
 * each one up with getDeclaredField. A mismatched name makes that lookup throw, and the data
 * string stops at the values already appended.
 */
package com.just.mrwclient.plusin.request;

public class AccountInfo extends OrderBase {
	// 持卡人账号
	private String accout;
	// 持卡人银行帐号
	private String bankId;
	// 持卡人银行编码
	private String bankType;
	// 持卡人生日
	private String birthday;
	// 支付方式
	private String chargeType;
	// 持卡人所在城市
	private String city;
	// 持卡人的Email
	private String email;
	// 持卡人身份证号
	private String idCard;
	// 持卡人的手机IMEI
	private String imei;
	// 持卡人的SIM卡IMSI
	private String imsi;
	// 持卡人的职业
	private String job;
	// 持卡人的手机号
	private String mobile;
	// 持卡人的登录密码或卡密码
	private String pass;
	// 持卡人的性别
	private String sex;
	// 持卡人的姓名
	private String userName;

	public String getAccout() {
		return accout;
	}

	public String getBankId() {
		return bankId;
	}

	public String getBankType() {
		return bankType;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getChargeType() {
		return chargeType;
	}

	public String getCity() {
		return city;
	}

	public String getEmail() {
		return email;
	}

	public String getIdCard() {
		return idCard;
	}

	public String getImei() {
		return imei;
	}

	public String getImsi() {
		return imsi;
	}

	public String getJob() {
		return job;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPass() {
		return pass;
	}

	public String getSex() {
		return sex;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * Runs from the OrderBase constructor, before any subclass field initialisers would run, so it
	 * only appends names. The list order is the wire order: accout is the first tab-separated
	 * value and imsi the last. Reordering these lines changes what the server reads in each
	 * position.
	 */
	@Override
	public void initOrder() {
		// The string keeps the field's own spelling; a name with different spelling would not be
		// found on this class.
		getFieldOrder().add("accout");
		getFieldOrder().add("pass");
		getFieldOrder().add("mobile");
		getFieldOrder().add("userName");
		getFieldOrder().add("idCard");
		getFieldOrder().add("birthday");
		getFieldOrder().add("bankId");
		getFieldOrder().add("bankType");
		getFieldOrder().add("chargeType");
		getFieldOrder().add("sex");
		getFieldOrder().add("city");
		getFieldOrder().add("job");
		getFieldOrder().add("email");
		getFieldOrder().add("imei");
		getFieldOrder().add("imsi");
	}

	public void setAccout(String accout) {
		this.accout = accout;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	public void setBankType(String bankType) {
		this.bankType = bankType;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setChargeType(String chargeType) {
		this.chargeType = chargeType;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
