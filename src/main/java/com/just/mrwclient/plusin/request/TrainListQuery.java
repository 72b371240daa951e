/*
 * Train-list query bean. All five of its String fields are registered by `initOrder`, with
 * bureauCode placed last, and unlike its sibling query beans it defines no `toString`.
 */
package com.just.mrwclient.plusin.request;

/**
 * 列车班次查询
 */
public class TrainListQuery extends OrderBase {
	private String bureauCode;// 局码
	private String date;// 日期：yyyy-MM-dd或者yyyyMMdd,根据环境的接口要求进行定
	private String loginId;// 登录标识
	/**
	 * Values 1 to 4 pick the query mode; mode 3 is described as fitting both distributed and
	 * single-server setups.
	 */
	private String reserveType;// 查询类型:1-服务器余票实时查询(分布式环境)、2-服务器余票实时查询(非分布式环境)、3-考虑备份的查询(分布式及单机环境都适用)、4-考虑板块的查询(需网点使用此功能)
	/**
	 * Restricts the result to high-speed or ordinary trains by the codes 1 or 2, passed as text.
	 */
	private String trainParts;// 车次范围:1-高铁 2-普通火车

	public String getBureauCode() {
		return bureauCode;
	}

	public String getDate() {
		return date;
	}

	public String getLoginId() {
		return loginId;
	}

	public String getReserveType() {
		return reserveType;
	}

	public String getTrainParts() {
		return trainParts;
	}

	@Override
	public void initOrder() {
		getFieldOrder().add("loginId"); // 登录标识
		getFieldOrder().add("reserveType"); // 查询类型
		getFieldOrder().add("date"); // 乘车日期
		getFieldOrder().add("trainParts"); // 车次范围
		// Unlike the other query beans here that declare a bureau code, this one includes it in
		// the order list.
		getFieldOrder().add("bureauCode"); // 局码
	}

	public void setBureauCode(String bureauCode) {
		this.bureauCode = bureauCode;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public void setReserveType(String reserveType) {
		this.reserveType = reserveType;
	}

	public void setTrainParts(String trainParts) {
		this.trainParts = trainParts;
	}

}
