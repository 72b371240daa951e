package com.just.mrwclient.plusin.stationsearch;

/**
 * 车站 Bean 类
 * 
 *
 */
public class Station {
	
	//车站名
	private String name;
	//所属编组
	private String bureauCode;
	//拼音
	private String areaCode;
	
	/**
	 * 车站名
	 *
	 * @return String
	 */
	public String getName() {
		return name;
	}
	/**
	 * 车站名
	 *
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * 拼音
	 *
	 * @return String
	 */
	public String getAreaCode() {
		return areaCode;
	}
	/**
	 * 拼音
	 *
	 * @param areaCode
	 */
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	/**
	 * 所属编组
	 *
	 * @return String
	 */
	public String getBureauCode() {
		// Holds the bureau name from StationFilter's query, not a code. It is null when the left
		// join finds no bureau.
		return bureauCode;
	}
	/**
	 * 所属编组
	 *
	 * @param bureauCode
	 */
	public void setBureauCode(String bureauCode) {
		this.bureauCode = bureauCode;
	}
	
	
}
