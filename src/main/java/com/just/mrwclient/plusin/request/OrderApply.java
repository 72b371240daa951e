package com.just.mrwclient.plusin.request;

/**
 * Booking request with thirty-eight fields. initOrder names only fifteen string fields, so none of
 * the int counts are in the field order.
 */
public class OrderApply extends OrderBase {

	private String bunkTypeCode;// 卧铺类型
	private String bunkTypeTicketCount;// 卧铺类型票数
	private String certCodes;// 证件类型
	private String certs;// 证件号
	/**
	 * All int counts default to 0 when never set. No code in this class sums them or checks them
	 * against ticketCount or totalCount.
	 */
	private int childrenDownBunkCount;// 儿童下铺数
	private int childrenMidBunkCount;// 儿童中铺数
	private int childrenTicketCount;// 儿童票数
	private int childrenUpBunkCount;// 儿童上铺数
	private String contact;// 联系方式
	private String date;// 发车日期
	private int disabledDownBunkCount;// 伤残下铺数
	private int disabledMidBunkCount;// 伤残中铺数
	private int disabledTicketCount;// 伤残票数
	private int disabledUpBunkCount;// 伤残上铺数
	/**
	 * The plain down, mid and up counts sit beside the per-type bunk counts. Nothing here derives
	 * one set from the other. For example, setting fullDownBunkCount to 2 leaves downBunkCount at
	 * 0.
	 */
	private int downBunkCount;// 下铺数
	/**
	 * The field name is spelled endStationTelgraph, while the start field is
	 * startStationTelegraph. initOrder uses these exact spellings, so renaming either field means
	 * editing its string too.
	 */
	private String endStationTelgraph;// 终到站电报码
	private int fullDownBunkCount;// 全价下铺数
	private int fullMidBunkCount;// 全价中铺数
	private int fullTicketCount;// 全价票数
	private int fullUpBunkCount;// 全价上铺数
	private String imei;// IMEI
	private int midBunkCount;// 中铺数
	private String operType;// 操作方式
	private int soldiersDownBunkCount;// 军人下铺数
	private int soldiersMidBunkCount;// 军人中铺数
	private int soldiersTicketCount;// 军人票数
	private int soldiersUpBunkCount;// 军人上铺数
	private String startStationTelegraph;// 始发站电报码
	private int studentDownBunkCount;// 学生下铺数
	private int studentMidBunkCount;// 学生中铺数
	private int studentTicketCount;// 学生票数
	private int studentUpBunkCount;// 学生上铺数
	private String takeTicketPlace;// 取票地点
	/**
	 * ticketCount and totalCount are strings, unlike the per-passenger-type counts. Any text set
	 * here passes through unparsed.
	 */
	private String ticketCount;// 票数
	private String totalCount;// 总数
	private String trainCode;// 列车代码
	private String trainNo;// 列车班号代码
	private int upBunkCount;// 上铺数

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

	public String getImei() {
		return imei;
	}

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

	public String getTrainNo() {
		return trainNo;
	}

	public int getUpBunkCount() {
		return upBunkCount;
	}

	@Override
	public void initOrder() {
		// The sequence of these appends defines the field order. It starts with pickup place,
		// contact and operation type, then date and train, stations, counts, bunk type,
		// certificate fields and imei. Moving a line changes where that entry falls.
		getFieldOrder().add("takeTicketPlace");
		getFieldOrder().add("contact");
		getFieldOrder().add("operType");
		getFieldOrder().add("date");
		// trainNo is placed before trainCode, which is the reverse of their alphabetical and
		// declaration order.
		getFieldOrder().add("trainNo");
		getFieldOrder().add("trainCode");
		getFieldOrder().add("startStationTelegraph");
		// This string matches the field as spelled. A spelling that differs from the field name
		// would not name any field of this class.
		getFieldOrder().add("endStationTelgraph");
		// totalCount and ticketCount enter as strings. The int counts that follow in the
		// declarations are never listed.
		getFieldOrder().add("totalCount");
		getFieldOrder().add("ticketCount");
		getFieldOrder().add("bunkTypeCode");
		getFieldOrder().add("bunkTypeTicketCount");
		// certCodes and certs are listed next to each other as separate strings. Nothing here
		// checks that they agree in count.
		getFieldOrder().add("certCodes");
		getFieldOrder().add("certs");
		getFieldOrder().add("imei");
	}

	/**
	 * @param bunkTypeCode
	 *            the bunkTypeCode to set
	 */
	public void setBunkTypeCode(String bunkTypeCode) {
		this.bunkTypeCode = bunkTypeCode;
	}

	/**
	 * @param bunkTypeTicketCount
	 *            the bunkTypeTicketCount to set
	 */
	public void setBunkTypeTicketCount(String bunkTypeTicketCount) {
		this.bunkTypeTicketCount = bunkTypeTicketCount;
	}

	/**
	 * @param certCodes
	 *            the certCodes to set
	 */
	public void setCertCodes(String certCodes) {
		this.certCodes = certCodes;
	}

	/**
	 * @param certs
	 *            the certs to set
	 */
	public void setCerts(String certs) {
		this.certs = certs;
	}

	/**
	 * @param childrenDownBunkCount
	 *            the childrenDownBunkCount to set
	 */
	public void setChildrenDownBunkCount(int childrenDownBunkCount) {
		this.childrenDownBunkCount = childrenDownBunkCount;
	}

	/**
	 * @param childrenMidBunkCount
	 *            the childrenMidBunkCount to set
	 */
	public void setChildrenMidBunkCount(int childrenMidBunkCount) {
		this.childrenMidBunkCount = childrenMidBunkCount;
	}

	/**
	 * @param childrenTicketCount
	 *            the childrenTicketCount to set
	 */
	public void setChildrenTicketCount(int childrenTicketCount) {
		this.childrenTicketCount = childrenTicketCount;
	}

	/**
	 * @param childrenUpBunkCount
	 *            the childrenUpBunkCount to set
	 */
	public void setChildrenUpBunkCount(int childrenUpBunkCount) {
		this.childrenUpBunkCount = childrenUpBunkCount;
	}

	/**
	 * @param contact
	 *            the contact to set
	 */
	public void setContact(String contact) {
		this.contact = contact;
	}

	/**
	 * @param date
	 *            the date to set
	 */
	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * @param disabledDownBunkCount
	 *            the disabledDownBunkCount to set
	 */
	public void setDisabledDownBunkCount(int disabledDownBunkCount) {
		this.disabledDownBunkCount = disabledDownBunkCount;
	}

	/**
	 * @param disabledMidBunkCount
	 *            the disabledMidBunkCount to set
	 */
	public void setDisabledMidBunkCount(int disabledMidBunkCount) {
		this.disabledMidBunkCount = disabledMidBunkCount;
	}

	/**
	 * @param disabledTicketCount
	 *            the disabledTicketCount to set
	 */
	public void setDisabledTicketCount(int disabledTicketCount) {
		this.disabledTicketCount = disabledTicketCount;
	}

	/**
	 * @param disabledUpBunkCount
	 *            the disabledUpBunkCount to set
	 */
	public void setDisabledUpBunkCount(int disabledUpBunkCount) {
		this.disabledUpBunkCount = disabledUpBunkCount;
	}

	/**
	 * @param downBunkCount
	 *            the downBunkCount to set
	 */
	public void setDownBunkCount(int downBunkCount) {
		this.downBunkCount = downBunkCount;
	}

	/**
	 * @param endStationTelgraph
	 *            the endStationTelgraph to set
	 */
	public void setEndStationTelgraph(String endStationTelgraph) {
		this.endStationTelgraph = endStationTelgraph;
	}

	/**
	 * @param fullDownBunkCount
	 *            the fullDownBunkCount to set
	 */
	public void setFullDownBunkCount(int fullDownBunkCount) {
		this.fullDownBunkCount = fullDownBunkCount;
	}

	/**
	 * @param fullMidBunkCount
	 *            the fullMidBunkCount to set
	 */
	public void setFullMidBunkCount(int fullMidBunkCount) {
		this.fullMidBunkCount = fullMidBunkCount;
	}

	/**
	 * @param fullTicketCount
	 *            the fullTicketCount to set
	 */
	public void setFullTicketCount(int fullTicketCount) {
		this.fullTicketCount = fullTicketCount;
	}

	/**
	 * @param fullUpBunkCount
	 *            the fullUpBunkCount to set
	 */
	public void setFullUpBunkCount(int fullUpBunkCount) {
		this.fullUpBunkCount = fullUpBunkCount;
	}

	/**
	 * @param imei
	 *            the imei to set
	 */
	public void setImei(String imei) {
		this.imei = imei;
	}

	/**
	 * @param midBunkCount
	 *            the midBunkCount to set
	 */
	public void setMidBunkCount(int midBunkCount) {
		this.midBunkCount = midBunkCount;
	}

	/**
	 * @param operType
	 *            the operType to set
	 */
	public void setOperType(String operType) {
		this.operType = operType;
	}

	/**
	 * @param soldiersDownBunkCount
	 *            the soldiersDownBunkCount to set
	 */
	public void setSoldiersDownBunkCount(int soldiersDownBunkCount) {
		this.soldiersDownBunkCount = soldiersDownBunkCount;
	}

	/**
	 * @param soldiersMidBunkCount
	 *            the soldiersMidBunkCount to set
	 */
	public void setSoldiersMidBunkCount(int soldiersMidBunkCount) {
		this.soldiersMidBunkCount = soldiersMidBunkCount;
	}

	/**
	 * @param soldiersTicketCount
	 *            the soldiersTicketCount to set
	 */
	public void setSoldiersTicketCount(int soldiersTicketCount) {
		this.soldiersTicketCount = soldiersTicketCount;
	}

	/**
	 * @param soldiersUpBunkCount
	 *            the soldiersUpBunkCount to set
	 */
	public void setSoldiersUpBunkCount(int soldiersUpBunkCount) {
		this.soldiersUpBunkCount = soldiersUpBunkCount;
	}

	/**
	 * @param startStationTelegraph
	 *            the startStationTelegraph to set
	 */
	public void setStartStationTelegraph(String startStationTelegraph) {
		this.startStationTelegraph = startStationTelegraph;
	}

	/**
	 * @param studentDownBunkCount
	 *            the studentDownBunkCount to set
	 */
	public void setStudentDownBunkCount(int studentDownBunkCount) {
		this.studentDownBunkCount = studentDownBunkCount;
	}

	/**
	 * @param studentMidBunkCount
	 *            the studentMidBunkCount to set
	 */
	public void setStudentMidBunkCount(int studentMidBunkCount) {
		this.studentMidBunkCount = studentMidBunkCount;
	}

	/**
	 * @param studentTicketCount
	 *            the studentTicketCount to set
	 */
	public void setStudentTicketCount(int studentTicketCount) {
		this.studentTicketCount = studentTicketCount;
	}

	/**
	 * @param studentUpBunkCount
	 *            the studentUpBunkCount to set
	 */
	public void setStudentUpBunkCount(int studentUpBunkCount) {
		this.studentUpBunkCount = studentUpBunkCount;
	}

	/**
	 * @param takeTicketPlace
	 *            the takeTicketPlace to set
	 */
	public void setTakeTicketPlace(String takeTicketPlace) {
		this.takeTicketPlace = takeTicketPlace;
	}

	/**
	 * @param ticketCount
	 *            the ticketCount to set
	 */
	public void setTicketCount(String ticketCount) {
		this.ticketCount = ticketCount;
	}

	/**
	 * @param totalCount
	 *            the totalCount to set
	 */
	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	/**
	 * @param trainCode
	 *            the trainCode to set
	 */
	public void setTrainCode(String trainCode) {
		this.trainCode = trainCode;
	}

	/**
	 * @param trainNo
	 *            the trainNo to set
	 */
	public void setTrainNo(String trainNo) {
		this.trainNo = trainNo;
	}

	/**
	 * @param upBunkCount
	 *            the upBunkCount to set
	 */
	public void setUpBunkCount(int upBunkCount) {
		this.upBunkCount = upBunkCount;
	}

	@Override
	public String toString() {
		// Every field prints here alphabetically, including the int counts that initOrder leaves
		// out.
		return "OrderApply [bunkTypeCode=" + bunkTypeCode + ", bunkTypeTicketCount=" + bunkTypeTicketCount + ", certCodes=" + certCodes + ", certs=" + certs + ", childrenDownBunkCount=" + childrenDownBunkCount
				+ ", childrenMidBunkCount=" + childrenMidBunkCount + ", childrenTicketCount=" + childrenTicketCount + ", childrenUpBunkCount=" + childrenUpBunkCount + ", contact=" + contact + ", date=" + date
				+ ", disabledDownBunkCount=" + disabledDownBunkCount + ", disabledMidBunkCount=" + disabledMidBunkCount + ", disabledTicketCount=" + disabledTicketCount + ", disabledUpBunkCount=" + disabledUpBunkCount
				+ ", downBunkCount=" + downBunkCount + ", endStationTelgraph=" + endStationTelgraph + ", fullDownBunkCount=" + fullDownBunkCount + ", fullMidBunkCount=" + fullMidBunkCount + ", fullTicketCount="
				+ fullTicketCount + ", fullUpBunkCount=" + fullUpBunkCount + ", imei=" + imei + ", midBunkCount=" + midBunkCount + ", operType=" + operType + ", soldiersDownBunkCount=" + soldiersDownBunkCount
				+ ", soldiersMidBunkCount=" + soldiersMidBunkCount + ", soldiersTicketCount=" + soldiersTicketCount + ", soldiersUpBunkCount=" + soldiersUpBunkCount + ", startStationTelegraph=" + startStationTelegraph
				+ ", studentDownBunkCount=" + studentDownBunkCount + ", studentMidBunkCount=" + studentMidBunkCount + ", studentTicketCount=" + studentTicketCount + ", studentUpBunkCount=" + studentUpBunkCount
				+ ", takeTicketPlace=" + takeTicketPlace + ", ticketCount=" + ticketCount + ", totalCount=" + totalCount + ", trainCode=" + trainCode + ", trainNo=" + trainNo + ", upBunkCount=" + upBunkCount + "]";
	}

}
