/*
 * Ticket-order request bean with two groups of data. Fourteen String fields describe the order and
 * are registered by `initOrder`. Int counters split tickets by passenger category (adult, student,
 * child, disabled, soldier) and by berth position. In this class the counters are reached only
 * through their getters, setters and `toString`, because `initOrder` does not add them to the
 * field order list. The String group therefore shapes the order list, while the counters stay as
 * plain state that callers read directly.
 */
package com.just.mrwclient.plusin.request;

/**
 * 订单实体类
 * 
 * 
 */
public class QuickOrder extends OrderBase {

	private String takeTicketPlace;// 取票地址
	private String contact;// 联系方式:手机
	/**
	 * Kept as a String like the other registered fields; nothing here checks it against the two
	 * listed values.
	 */
	private String operType;// 订单类型:1--下单；2--改签
	/**
	 * No format is enforced here, so the caller must supply whichever of the two layouts the
	 * target interface expects.
	 */
	private String date;// 日期：yyyy-MM-dd或者yyyyMMdd,根据环境的接口要求进行定
	private String trainCode;// 车次:不区分高低铁
	private String startStationTelegraph;// 起点电报码
	private String endStationTelgraph;// 终点电报码
	/**
	 * These counts are Strings and separate from the int counters below; nothing in this class
	 * keeps the two groups consistent with each other.
	 */
	private String totalCount;// 总票数
	private String ticketCount;// 票数
	private String bunkTypeCode;// 卧铺类型,01:软卧；02：硬卧
	private String bunkTypeTicketCount;// 卧铺类型对应票数
	/**
	 * Both certCodes and certs hold one entry per ticket, separated by commas; a two-ticket order
	 * for an adult and a child would carry 01,02 here.
	 */
	private String certCodes;// 证件类型编码,如果一单多票用逗号隔开;01:成人 02:儿童 03:学生 04:残军
	private String certs;// 证件编号，如果一单多票用逗号隔开；根据每个人的证件编号，确定几个人
	/**
	 * A String flag; this class does not fix which spellings count as yes or no.
	 */
	private String acceptNoSeat;// 是否接受无座

	/**
	 * The int counters start at zero, so any category the caller never sets reads as zero tickets.
	 */
	private int fullUpBunkCount;// 硬卧上成人票数
	private int fullMidBunkCount;// 硬卧中成人票数
	private int fullDownBunkCount;// 硬卧下成人票数
	private int fullTicketCount;// 硬座、二等座等无座等成人票数

	/**
	 * The soft-berth group has upBunkCount and downBunkCount here; its middle counter,
	 * midBunkCount, is declared further down, after `initOrder`.
	 */
	private int upBunkCount;// 软卧上成人票数
	private int downBunkCount;// 软卧下票数

	private int studentUpBunkCount;// 学生硬卧上票数
	private int studentMidBunkCount;// 学生硬卧中票数
	private int studentDownBunkCount;// 学生硬卧下票数
	private int studentTicketCount;// 学生硬座、二等座等无座等票数

	private int childrenUpBunkCount;// 儿童硬卧上票数
	private int childrenMidBunkCount;// 儿童硬卧中票数
	private int childrenDownBunkCount;// 儿童硬卧下票数
	private int childrenTicketCount;// 儿童硬座、二等座等无座等票数

	private int disabledUpBunkCount;// 残军上票数
	private int disabledMidBunkCount;// 残军中票数
	private int disabledDownBunkCount;// 残军下票数
	/**
	 * Seat-only count for the disabled-soldier category, matching the TicketCount field of each
	 * other passenger group.
	 */
	private int disabledTicketCount;

	private int soldiersUpBunkCount;// 军人硬卧上票数
	private int soldiersMidBunkCount;// 军人硬卧中票数
	private int soldiersDownBunkCount;// 军人硬卧下票数
	private int soldiersTicketCount;// 军人硬座、二等座等无座等票数

	public String getAcceptNoSeat() {
		return acceptNoSeat;
	}

	public String getBunkTypeCode() {
		return bunkTypeCode;
	}

	public String getBunkTypeTicketCount() {
		return bunkTypeTicketCount;
	}

	public String getCertCodes() {
		return certCodes;
	}

	public String getCerts() {
		return certs;
	}

	public int getChildrenDownBunkCount() {
		return childrenDownBunkCount;
	}

	public int getChildrenMidBunkCount() {
		return childrenMidBunkCount;
	}

	public int getChildrenTicketCount() {
		return childrenTicketCount;
	}

	public int getChildrenUpBunkCount() {
		return childrenUpBunkCount;
	}

	public String getContact() {
		return contact;
	}

	public String getDate() {
		return date;
	}

	public int getDisabledDownBunkCount() {
		return disabledDownBunkCount;
	}

	public int getDisabledMidBunkCount() {
		return disabledMidBunkCount;
	}

	public int getDisabledTicketCount() {
		return disabledTicketCount;
	}

	public int getDisabledUpBunkCount() {
		return disabledUpBunkCount;
	}

	public int getDownBunkCount() {
		return downBunkCount;
	}

	public String getEndStationTelgraph() {
		return endStationTelgraph;
	}

	public int getFullDownBunkCount() {
		return fullDownBunkCount;
	}

	public int getFullMidBunkCount() {
		return fullMidBunkCount;
	}

	public int getFullTicketCount() {
		return fullTicketCount;
	}

	public int getFullUpBunkCount() {
		return fullUpBunkCount;
	}

	/**
	 * Reads the soft-berth middle counter that is declared below `initOrder`.
	 */
	public int getMidBunkCount() {
		return midBunkCount;
	}

	public String getOperType() {
		return operType;
	}

	public int getSoldiersDownBunkCount() {
		return soldiersDownBunkCount;
	}

	public int getSoldiersMidBunkCount() {
		return soldiersMidBunkCount;
	}

	public int getSoldiersTicketCount() {
		return soldiersTicketCount;
	}

	public int getSoldiersUpBunkCount() {
		return soldiersUpBunkCount;
	}

	public String getStartStationTelegraph() {
		return startStationTelegraph;
	}

	public int getStudentDownBunkCount() {
		return studentDownBunkCount;
	}

	public int getStudentMidBunkCount() {
		return studentMidBunkCount;
	}

	public int getStudentTicketCount() {
		return studentTicketCount;
	}

	public int getStudentUpBunkCount() {
		return studentUpBunkCount;
	}

	public String getTakeTicketPlace() {
		return takeTicketPlace;
	}

	public String getTicketCount() {
		return ticketCount;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public String getTrainCode() {
		return trainCode;
	}

	public int getUpBunkCount() {
		return upBunkCount;
	}

	/*
	 * 初始化字段顺序 @see
	 * com.just.mrwclient.plusin.request.OrderBase#initOrder()
	 */
	@Override
	public void initOrder() {
		// Appends the fourteen String field names, from takeTicketPlace through acceptNoSeat. None
		// of the int counters is added, so the order list covers only the descriptive part of the
		// order.
		getFieldOrder().add("takeTicketPlace");// 取票点地址
		getFieldOrder().add("contact");// 联系人
		// From operType onward the names follow the declaration order of the String fields
		// exactly.
		getFieldOrder().add("operType");
		getFieldOrder().add("date");
		getFieldOrder().add("trainCode");
		getFieldOrder().add("startStationTelegraph");
		getFieldOrder().add("endStationTelgraph");
		getFieldOrder().add("totalCount");
		getFieldOrder().add("ticketCount");
		getFieldOrder().add("bunkTypeCode");
		getFieldOrder().add("bunkTypeTicketCount");
		getFieldOrder().add("certCodes");
		getFieldOrder().add("certs");
		getFieldOrder().add("acceptNoSeat");
	}

	/**
	 * Declared after `initOrder` but still an ordinary instance field; like the other counters it
	 * defaults to zero until set.
	 */
	private int midBunkCount;// 软卧中票数

	public void setAcceptNoSeat(String acceptNoSeat) {
		this.acceptNoSeat = acceptNoSeat;
	}

	public void setBunkTypeCode(String bunkTypeCode) {
		this.bunkTypeCode = bunkTypeCode;
	}

	public void setBunkTypeTicketCount(String bunkTypeTicketCount) {
		this.bunkTypeTicketCount = bunkTypeTicketCount;
	}

	public void setCertCodes(String certCodes) {
		this.certCodes = certCodes;
	}

	public void setCerts(String certs) {
		this.certs = certs;
	}

	public void setChildrenDownBunkCount(int childrenDownBunkCount) {
		this.childrenDownBunkCount = childrenDownBunkCount;
	}

	public void setChildrenMidBunkCount(int childrenMidBunkCount) {
		this.childrenMidBunkCount = childrenMidBunkCount;
	}

	public void setChildrenTicketCount(int childrenTicketCount) {
		this.childrenTicketCount = childrenTicketCount;
	}

	public void setChildrenUpBunkCount(int childrenUpBunkCount) {
		this.childrenUpBunkCount = childrenUpBunkCount;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDisabledDownBunkCount(int disabledDownBunkCount) {
		this.disabledDownBunkCount = disabledDownBunkCount;
	}

	public void setDisabledMidBunkCount(int disabledMidBunkCount) {
		this.disabledMidBunkCount = disabledMidBunkCount;
	}

	public void setDisabledTicketCount(int disabledTicketCount) {
		this.disabledTicketCount = disabledTicketCount;
	}

	public void setDisabledUpBunkCount(int disabledUpBunkCount) {
		this.disabledUpBunkCount = disabledUpBunkCount;
	}

	public void setDownBunkCount(int downBunkCount) {
		this.downBunkCount = downBunkCount;
	}

	public void setEndStationTelgraph(String endStationTelgraph) {
		this.endStationTelgraph = endStationTelgraph;
	}

	/**
	 * No range check is made: negative or oversized values are stored exactly as given, as with
	 * every other counter setter here.
	 */
	public void setFullDownBunkCount(int fullDownBunkCount) {
		this.fullDownBunkCount = fullDownBunkCount;
	}

	public void setFullMidBunkCount(int fullMidBunkCount) {
		this.fullMidBunkCount = fullMidBunkCount;
	}

	public void setFullTicketCount(int fullTicketCount) {
		this.fullTicketCount = fullTicketCount;
	}

	public void setFullUpBunkCount(int fullUpBunkCount) {
		this.fullUpBunkCount = fullUpBunkCount;
	}

	public void setMidBunkCount(int midBunkCount) {
		this.midBunkCount = midBunkCount;
	}

	public void setOperType(String operType) {
		this.operType = operType;
	}

	public void setSoldiersDownBunkCount(int soldiersDownBunkCount) {
		this.soldiersDownBunkCount = soldiersDownBunkCount;
	}

	public void setSoldiersMidBunkCount(int soldiersMidBunkCount) {
		this.soldiersMidBunkCount = soldiersMidBunkCount;
	}

	public void setSoldiersTicketCount(int soldiersTicketCount) {
		this.soldiersTicketCount = soldiersTicketCount;
	}

	public void setSoldiersUpBunkCount(int soldiersUpBunkCount) {
		this.soldiersUpBunkCount = soldiersUpBunkCount;
	}

	public void setStartStationTelegraph(String startStationTelegraph) {
		this.startStationTelegraph = startStationTelegraph;
	}

	public void setStudentDownBunkCount(int studentDownBunkCount) {
		this.studentDownBunkCount = studentDownBunkCount;
	}

	public void setStudentMidBunkCount(int studentMidBunkCount) {
		this.studentMidBunkCount = studentMidBunkCount;
	}

	public void setStudentTicketCount(int studentTicketCount) {
		this.studentTicketCount = studentTicketCount;
	}

	public void setStudentUpBunkCount(int studentUpBunkCount) {
		this.studentUpBunkCount = studentUpBunkCount;
	}

	public void setTakeTicketPlace(String takeTicketPlace) {
		this.takeTicketPlace = takeTicketPlace;
	}

	public void setTicketCount(String ticketCount) {
		this.ticketCount = ticketCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public void setTrainCode(String trainCode) {
		this.trainCode = trainCode;
	}

	public void setUpBunkCount(int upBunkCount) {
		this.upBunkCount = upBunkCount;
	}

	@Override
	public String toString() {
		// Prints the fields alphabetically by name, not in the `initOrder` sequence. It includes
		// every int counter and thirteen of the fourteen String fields; acceptNoSeat is the one
		// String field not printed. The certs identity numbers appear in full.
		return "QuickOrder [bunkTypeCode=" + bunkTypeCode + ", bunkTypeTicketCount=" + bunkTypeTicketCount + ", certCodes=" + certCodes + ", certs=" + certs
				+ ", childrenDownBunkCount=" + childrenDownBunkCount + ", childrenMidBunkCount=" + childrenMidBunkCount + ", childrenTicketCount="
				+ childrenTicketCount + ", childrenUpBunkCount=" + childrenUpBunkCount + ", contact=" + contact + ", date=" + date + ", disabledDownBunkCount="
				+ disabledDownBunkCount + ", disabledMidBunkCount=" + disabledMidBunkCount + ", disabledTicketCount=" + disabledTicketCount
				+ ", disabledUpBunkCount=" + disabledUpBunkCount + ", downBunkCount=" + downBunkCount + ", endStationTelgraph=" + endStationTelgraph
				+ ", fullDownBunkCount=" + fullDownBunkCount + ", fullMidBunkCount=" + fullMidBunkCount + ", fullTicketCount=" + fullTicketCount
				+ ", fullUpBunkCount=" + fullUpBunkCount + ", midBunkCount=" + midBunkCount + ", operType=" + operType + ", soldiersDownBunkCount="
				+ soldiersDownBunkCount + ", soldiersMidBunkCount=" + soldiersMidBunkCount + ", soldiersTicketCount=" + soldiersTicketCount
				+ ", soldiersUpBunkCount=" + soldiersUpBunkCount + ", startStationTelegraph=" + startStationTelegraph + ", studentDownBunkCount="
				+ studentDownBunkCount + ", studentMidBunkCount=" + studentMidBunkCount + ", studentTicketCount=" + studentTicketCount
				+ ", studentUpBunkCount=" + studentUpBunkCount + ", takeTicketPlace=" + takeTicketPlace + ", ticketCount=" + ticketCount + ", totalCount="
				+ totalCount + ", trainCode=" + trainCode + ", upBunkCount=" + upBunkCount + "]";
	}
}
