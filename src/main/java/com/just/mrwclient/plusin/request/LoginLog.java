package com.just.mrwclient.plusin.request;

/**
 * 用户登陆日志 | Login Log
 */
public class LoginLog extends OrderBase {
	/**
	 * 用户名 | Log Username
	 */
	private String userName;
	/**
	 * 手机串号 | Log Mobile Serial Number
	 */
	private String imei;
	/**
	 * 设备类型 | Log Device Type
	 */
	private String deviceType;
	/**
	 * 设备型号 | Log Device Model
	 */
	private String os;
	/**
	 * 登陆类型 | Login Access Type
	 */
	private String accessType;
	/**
	 * 登陆用户IP地址 | Login User IP Address
	 */
	private String ip;
	/**
	 * 用户登陆硬件尺寸 | Login User Device Size
	 */
	private String size;
	/**
	 * 浏览器类型 | Login Browser Type
	 */
	private String browseType;
	/**
	 * 登陆访问时间 | Login Access Time
	 */
	private String accessTime;
	/**
	 * 用户登陆经纬度 | Login User Longitude and Latitude
	 */
	private String lola;
	/**
	 * 用户终端类型 | Login Client Type
	 */
	private String clientType;
	/**
	 * app编号 | Login App Code
	 */
	private String appCode;

	/**
	 * Every value here is kept as a string, including the time, size and coordinates. This class
	 * does not check any format.
	 */
	public String getAccessTime() {
		return accessTime;
	}

	public String getAccessType() {
		return accessType;
	}

	public String getAppCode() {
		return appCode;
	}

	public String getBrowseType() {
		return browseType;
	}

	public String getClientType() {
		return clientType;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public String getImei() {
		return imei;
	}

	public String getIp() {
		return ip;
	}

	public String getLola() {
		return lola;
	}

	public String getOs() {
		return os;
	}

	public String getSize() {
		return size;
	}

	public String getUserName() {
		return userName;
	}

	@Override
	public void initOrder() {
		// All twelve fields are listed in declaration order. Each string must equal a field name
		// exactly, so renaming a field means editing its line here too.
		getFieldOrder().add("userName");
		// Nothing here checks for names already present, so calling initOrder twice appends each
		// name a second time.
		getFieldOrder().add("imei");
		getFieldOrder().add("deviceType");
		getFieldOrder().add("os");
		getFieldOrder().add("accessType");
		getFieldOrder().add("ip");
		getFieldOrder().add("size");
		getFieldOrder().add("browseType");
		getFieldOrder().add("accessTime");
		getFieldOrder().add("lola");
		getFieldOrder().add("clientType");
		getFieldOrder().add("appCode");

	}

	/**
	 * @param accessTime
	 *            the accessTime to set
	 */
	public void setAccessTime(String accessTime) {
		this.accessTime = accessTime;
	}

	/**
	 * @param accessType
	 *            the accessType to set
	 */
	public void setAccessType(String accessType) {
		this.accessType = accessType;
	}

	/**
	 * @param appCode
	 *            the appCode to set
	 */
	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	/**
	 * @param browseType
	 *            the browseType to set
	 */
	public void setBrowseType(String browseType) {
		this.browseType = browseType;
	}

	/**
	 * @param clientType
	 *            the clientType to set
	 */
	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	/**
	 * @param deviceType
	 *            the deviceType to set
	 */
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	/**
	 * @param imei
	 *            the imei to set
	 */
	public void setImei(String imei) {
		this.imei = imei;
	}

	/**
	 * @param ip
	 *            the ip to set
	 */
	public void setIp(String ip) {
		this.ip = ip;
	}

	/**
	 * @param lola
	 *            the lola to set
	 */
	public void setLola(String lola) {
		this.lola = lola;
	}

	/**
	 * @param os
	 *            the os to set
	 */
	public void setOs(String os) {
		this.os = os;
	}

	/**
	 * @param size
	 *            the size to set
	 */
	public void setSize(String size) {
		this.size = size;
	}

	/**
	 * @param userName
	 *            the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public String toString() {
		// Fields print in the same sequence as initOrder.
		return "GdLogin [userName=" + userName + ", imei=" + imei + ", deviceType=" + deviceType + ", os=" + os + ", accessType=" + accessType + ", ip=" + ip + ", size=" + size + ", browseType=" + browseType + ", accessTime="
				+ accessTime + ", lola=" + lola + ", clientType=" + clientType + ", appCode=" + appCode + "]";
	}

}
