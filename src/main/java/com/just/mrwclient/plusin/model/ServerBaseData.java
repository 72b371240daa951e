/*
 * Wraps the raw key/value map the server sends as base configuration. The constructor parses the
 * version numbers and names once. Every other getter reads its key from the stored map on each
 * call and returns null when that key is absent.
 */
package com.just.mrwclient.plusin.model;

import java.io.Serializable;
import java.util.Map;

public class ServerBaseData implements Serializable {

	private int appVerInt;
	private int stationVerInt;
	private String appVerName;
	private String stationVerName;
	private Map repository;

	public ServerBaseData(Map map) {
		this.repository = map;
		String s = (String) map.get("VersionsForAndroidTrafficPlus");
		String allVers[] = s.split(";");
		String appVer[] = allVers[0].split("@");
		String stationVer[] = allVers[1].split("@");
		appVerInt = Integer.valueOf(appVer[0]);
		stationVerInt = Integer.valueOf(stationVer[0]);
		appVerName = appVer.length > 1 ? appVer[1] : "0";
		stationVerName = stationVer.length > 1 ? stationVer[1] : "0";
	}

	public String getAppVerName() {
		return this.appVerName;
	}

	public String getDeliverUrl(String stationCode) {
		// Keys are per station: code "bj" looks up "DeliverBJ".
		return (String) this.repository.get("Deliver"
				+ stationCode.toUpperCase());
	}

	public String getStationVerName() {
		return this.stationVerName;
	}

	public String getStationUrl() {
		return (String) this.repository.get("StationUrl");
	}

	public int getAppVerInt() {
		return this.appVerInt;
	}

	public int getStationVerInt() {
		return this.stationVerInt;
	}

	public String getDownloadUrl() {
		return (String) this.repository.get("DownloadUrl4TrafficPlus");
	}

	public String getOrderAreaInfo() {
		return (String) this.repository.get("OrderAreaInfo");
	}

	public String getVersionInfoUrl() {
		return (String) this.repository.get("VersionInfoUrl");
	}

	public String getPayOrder() {
		return (String) this.repository.get("PayOrder");
	}

	public String getAlipayNotifyAndroid() {
		return (String) this.repository.get("AlipayNotifyAndroid");
	}

	public String getForTicketBureau() {
		return (String) this.repository.get("ForTicketBureau");
	}

	public boolean isShowQRReader() {
		// Only the exact string "1" turns the reader on, and a missing key gives false.
		return "1".equals(this.repository.get("ShowQRReader"));
	}

	public String getTipBeforeOrder() {
		return (String) this.repository.get("TipBeforeOrder");
	}

	public String getFileLength() {
		return (String) this.repository.get("FileLength");
	}

	public String getNotifyMsg() {
		return (String) this.repository.get("NotifyMSG");
	}

	public String getAdUrl() {
		// The first character of ADURL is a flag and the rest is the address, so "0abc" yields
		// "abc" here and isAdDisabled returns true; a value of one character or less gives "" and
		// false.
		String res = (String) this.repository.get("ADURL");
		return res != null && res.length() > 1 ? res.substring(1) : "";
	}

	public boolean isAdDisabled() {
		String res = (String) this.repository.get("ADURL");
		return res != null && res.length() > 1 ? "0".equals(res.substring(0, 1))
				: false;
	}

	@Override
	public String toString() {
		return "ServerBaseData [appVerInt=" + appVerInt + ", appVerName="
				+ appVerName + ", repository=" + repository
				+ ", stationVerInt=" + stationVerInt + ", stationVerName="
				+ stationVerName + "]";
	}

}
