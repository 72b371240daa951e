/*
 * Holds one place row that PlaceFilter builds from the station database: county, city code, city
 * name and province. toString lists every field.
 */
package com.just.mrwclient.plusin.stationsearch;

public class Place {

	//铁路局
	private String bureauName;
	//城市编号
	private String city;
	//城市名称
	private String cityName;
	//县级城市
	private String county;
	//省份名称
	private String province;
	
	
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	/**
	 * city holds a code, separate from the display name in cityName; PlaceFilter fills it from
	 * county.city_code.
	 */
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getCounty() {
		return county;
	}
	public void setCounty(String county) {
		this.county = county;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	@Override
	public String toString() {
		return "Place [bureauName=" + bureauName + ", city=" + city
				+ ", cityName=" + cityName + ", county=" + county
				+ ", province=" + province + "]";
	}
	
}
