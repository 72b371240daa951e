/*
 * Shows remaining-ticket query results as an expandable list with an ordinary-ticket group and,
 * when student data is present, a student-ticket group. The DataTables passed in the launching
 * Intent are kept in ticketData, and buildSeatItems turns the first row of each table into seat
 * rows stored in childData, in the same order as groupHeaders. A later query result reaches
 * handleResult, which rebuilds both lists through applyTicketData and refreshes the adapter.
 * Tapping a seat row ends in openBooking, which passes the train, stations, date, the seat classes
 * from getSeatTypes and the selected class index to YdcpActivity.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.just.ext.MyDatePicker;
import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.stationsearch.Navigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 功能：余票信息查询结果
 */
public class YPQueryResultActivity extends BaseActivity {
	
	/** 分组头内容 */
	List<Map> groupHeaders = new ArrayList();
	
	ExpandableListView resultList;
	ResultExpandableAdapter resultAdapter;
	
	private Button searchButton; // 查询按钮
	
	MyDatePicker datePicker; // 日期选择组件
	private String travelDate; // 查询日期
	
	/**
	 * Slot 0 holds the ordinary-ticket DataTable and slot 1 the student one, which may be null;
	 * the group index from the list is used directly as the slot index.
	 */
	private List ticketData = new ArrayList();
	/**
	 * One seat list per group, kept at the same index as groupHeaders; each entry is a map with
	 * "seatType" and "count".
	 */
	List<List<Map>> childData = new ArrayList();
	/**
	 * Replaced by a new list on each buildSeatItems call, so any list already added to childData
	 * must be swapped for the new one.
	 */
	private ArrayList ordinarySeats = new ArrayList();
	private ArrayList studentSeats = new ArrayList();
	
	/** 进度对话框 */
	ProgressDialog progressDialog;
	
	com.just.mrwclient.plusin.request.RemainTicket remainTicketBean = null;
	
	/**
	 * Reads the query date, both result tables, the route text and the request bean from the
	 * Intent extras. The ordinary group is always built and expanded; the student group only when
	 * its table is non-null.
	 */
	@Override
	protected void initContent() {
		super.initContent();
		this.setContentView(R.layout.layout_yp_result);
		
		resultList = (ExpandableListView) this.findViewById(R.id.ypResult);
		searchButton = (Button) this.findViewById(R.id.btn_search);
		datePicker = (MyDatePicker) this.findViewById(R.id.date);
		
		// 初始化列表组件
		Bundle bundle = this.getIntent().getExtras();
		// The date from the extras is shown in the picker and kept as the booking date until a new
		// query result is applied.
		travelDate = bundle.getString("date");
		datePicker.setDate(travelDate);
		
		com.just.mrwclient.plusin.request.DataTable remainTicketCommData = (com.just.mrwclient.plusin.request.DataTable) bundle.
				getSerializable("remainTicketCommData");
		com.just.mrwclient.plusin.request.DataTable remainTicketStudentData = (com.just.mrwclient.plusin.request.DataTable) bundle.
				getSerializable("remainTicketStudentData");
		String start_end = bundle.getString("start_end");
		remainTicketBean = (com.just.mrwclient.plusin.request.RemainTicket) bundle.getSerializable("remainTicketBean");
		
		ticketData.add(remainTicketCommData);
		ticketData.add(remainTicketStudentData);
		
		Map gMap = new HashMap();
		groupHeaders.add(gMap);
		gMap.put("g_text", "普通票余票(" + start_end + ")");
		
		// Must run before childData.add below, because buildSeatItems assigns a fresh list to
		// ordinarySeats; adding first would keep the old empty list.
		buildSeatItems(0, 0);
		
		if(ordinarySeats.size() == 0){
			Toast.makeText(this, this.getString(R.string.no_match_result), Toast.LENGTH_SHORT)
			     .show();
		}
		childData.add(ordinarySeats);
		
		// 初始化适配器
		resultAdapter = new ResultExpandableAdapter(this, this);
		resultList.setAdapter(resultAdapter);
		
		// 展开子项和设置分隔线
		resultList.setGroupIndicator(null);
		resultList.setDivider(null);
		resultList.expandGroup(0);
		
		if(remainTicketStudentData != null){
			gMap = new HashMap();
			groupHeaders.add(gMap);
			gMap.put("g_text", "学生票余票(" + start_end + ")");
			buildSeatItems(1, 0);
			childData.add(studentSeats);
			
			resultList.expandGroup(1);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Listeners are attached after super.onCreate, and they use views assigned in initContent,
		// so those fields must be set by this point.
		this.bindListeners();
	}
	
	/*
	 * 处理请求结果：objs[0] 为 0 表示成功，objs[1] 为动作，objs[2] 为数据或错误信息
	 */
	@Override
	public void handleResult(Object... objs) {
		// Assumes a dialog was shown before the request; it is dismissed and the field cleared on
		// both success and failure.
		progressDialog.dismiss();
		progressDialog = null;
		
		if (0 == (Integer) objs[0]) {
			int actionId = (Integer) objs[1];
			switch (actionId) {
				case 0: // 查询余票
					com.just.mrwclient.plusin.request.DataTable[] remainTicket = (com.just.mrwclient.plusin.request.DataTable[]) objs[2];
					// Results are applied only when the ordinary table has status 0 and the
					// student table is either absent or also has status 0; otherwise the ordinary
					// table's status is shown with a retry hint.
					if (remainTicket[0].getStatus() == 0
							&& (remainTicket[1] == null || ( remainTicket[1] != null && remainTicket[1].getStatus() == 0))) { 
						
						applyTicketData(remainTicket);
						
					} else { // 未返回预期数据
						Navigator.getInstance(this).showTipDialog(
								this.getString(R.string.please_retry) + ",状态："
										+ remainTicket[0].getStatus());
					}
					break;
				default:
					break;
			}
		} else { // 失败
			// On failure the third argument is treated as the message text.
			Navigator.getInstance(this).showTipDialog((String) objs[2]);
		}
	}
	
	/**
	 * 功能：完成查询触发事件，查询结果发生变化
	 */
	private void applyTicketData(com.just.mrwclient.plusin.request.DataTable[] ticketData) {
		// Both slots are refilled from the new result, so a null student table clears any earlier
		// student data.
		this.ticketData.clear();
		
		this.ticketData.add(ticketData[0]);
		this.ticketData.add(ticketData[1]);
		
		buildSeatItems(0, 0);
		
		if(ordinarySeats.size() == 0){
			Toast.makeText(this, this.getString(R.string.no_match_result), Toast.LENGTH_SHORT)
			     .show();
		}
		
		// childData is cleared and refilled after the builds because buildSeatItems replaces the
		// list objects rather than filling the old ones.
		childData.clear();
		childData.add(ordinarySeats);
		
		if (ticketData[1] != null) { // 存在学生票
			buildSeatItems(1, 0);
			childData.add(studentSeats);
		}
		
		resultList.setVisibility(View.VISIBLE);
		
		// 重新加载适配器
		resultAdapter.notifyDataSetChanged();
		
		// The booking date is read from the picker only when a result is applied, so openBooking
		// uses the date of the last applied query.
		travelDate = datePicker.getDate().trim();
	}
	
	/**
	 * 构建座位数据
	 * 
	 * @param idx
	 *            组索引
	 * @param row
	 *            行
	 */
	private void buildSeatItems(int idx, int row) {
		// Only the row given by row is read; every caller passes 0. A table with no rows leaves
		// seats empty, which the callers report with a toast.
		ArrayList seats = new ArrayList();
		
		com.just.mrwclient.plusin.request.DataTable _dt = (com.just.mrwclient.plusin.request.DataTable) ticketData.get(idx);
		
		if (_dt.getRowCount() > 0) {
			com.just.mrwclient.plusin.request.Row _row = _dt.getRow(row);
			String YZ_num = _row.getValue("YZ_num"); // 硬座
			String YZ_num_W = _row.getValue("YZ_num_W"); // 硬座无票
			String RZ_num = _row.getValue("RZ_num"); // 软座
			String RZ_num_W = _row.getValue("RZ_num_W"); // 软座无票
			String YW_num = _row.getValue("YW_num"); // 硬卧
			String RW_num = _row.getValue("RW_num"); // 软卧
			String ZY_num = _row.getValue("ZY_num"); // 一等座
			String ZY_num_W = _row.getValue("ZY_num_W"); // 一等座无票
			String ZE_num = _row.getValue("ZE_num"); // 二等座
			String ZE_num_W = _row.getValue("ZE_num_W"); // 二等座无票
			String GR_NUM = _row.getValue("GR_num");
			String TZ_NUM = _row.getValue("TZ_num");
			String GG_num = _row.getValue("GG_num");
			String YB_num = _row.getValue("YB_num");
			String WZ_num = _row.getValue("WZ_num");
			
			// A value of "-1" drops that seat type; any other value, including null, adds a row
			// whose count is the raw string. The order of these checks must stay the same as in
			// getSeatTypes so that openBooking can match row positions to class positions.
			if (!"-1".equals(YZ_num)) {
				HashMap hash = new HashMap();
				hash.put("seatType", "硬    座");
				hash.put("count", YZ_num);
				seats.add(hash);
			}
			
			if (!"-1".equals(YZ_num_W)) {
				HashMap hash = new HashMap();
				hash.put("seatType", "硬座无");
				hash.put("count", YZ_num_W);
				seats.add(hash);
			}
			
			if (!"-1".equals(RZ_num)) {
				HashMap hash = new HashMap();
				hash.put("seatType", "软    座");
				hash.put("count", RZ_num);
				seats.add(hash);
			}
			
			if (!"-1".equals(RZ_num_W)) {
				HashMap hash = new HashMap();
				hash.put("seatType", "软座无");
				hash.put("count", RZ_num_W);
				seats.add(hash);
			}
			
			if (!"-1".equals(YW_num)) {
				HashMap hash = new HashMap();
				hash.put("seatType", "硬    卧");
				hash.put("count", YW_num);
				seats.add(hash);
			}
			
			if (!"-1".equals(RW_num)) {
				HashMap hash = new HashMap();
				hash.put("seatType", "软    卧");
				hash.put("count", RW_num);
				seats.add(hash);
			}
			
			if (!"-1".equals(ZY_num)) {
				HashMap hash = new HashMap();
				hash.put("seatType", "一等座");
				hash.put("count", ZY_num);
				seats.add(hash);
			}
			
			if (!"-1".equals(ZY_num_W)) {
				HashMap hash = new HashMap();
				hash.put("seatType", "一等无");
				hash.put("count", ZY_num_W);
				seats.add(hash);
			}
			
			if (!"-1".equals(ZE_num)) {
				HashMap hash = new HashMap();
				hash.put("seatType", "二等座");
				hash.put("count", ZE_num);
				seats.add(hash);
			}
			
			if (!"-1".equals(ZE_num_W)) {
				HashMap hash = new HashMap();
				hash.put("seatType", "二等无");
				hash.put("count", ZE_num_W);
				seats.add(hash);
			}
			
			if (!"-1".equals(GR_NUM)) {
				HashMap hash = new HashMap();
				hash.put("seatType", "高级软");
				hash.put("count", GR_NUM);
				seats.add(hash);
			}
			
			if (!"-1".equals(TZ_NUM)) {
				HashMap hash = new HashMap();
				hash.put("seatType", "特等座");
				hash.put("count", TZ_NUM);
				seats.add(hash);
			}
			
			if (!"-1".equals(GG_num)) {
				HashMap hash = new HashMap();
				hash.put("seatType", "观光座");
				hash.put("count", GG_num);
				seats.add(hash);
			}
			
			if (!"-1".equals(YB_num)) {
				HashMap hash = new HashMap();
				hash.put("seatType", "一等包");
				hash.put("count", YB_num);
				seats.add(hash);
			}
			
			if (!"-1".equals(WZ_num)) {
				HashMap hash = new HashMap();
				hash.put("seatType", "无    座");
				hash.put("count", WZ_num);
				seats.add(hash);
			}
		}
		
		// Any non-zero idx writes the student list.
		if (idx == 0) // 普通车票余票信息
			ordinarySeats = seats;
		else
			studentSeats = seats;
	}
	
	/* 触发控件事件监听 */
	private void bindListeners() {
		// searchButton and resultList come from initContent; calling this earlier would hit null
		// fields.
		searchButton.setOnClickListener(new QueryDateClickListener(this));
		resultList.setOnChildClickListener(new ResultChildClickListener(this));
	}
	
	/**
	 * gt is the group (ticketData slot) and ct the tapped row within childData.get(gt). Train
	 * code, station codes and seat fields all come from row 0 of that group's table.
	 */
	final void openBooking(int gt, int ct) {
		Intent intent = new Intent(this, YdcpActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("trainCode", ((com.just.mrwclient.plusin.request.DataTable) ticketData.get(gt)).getRow(0).getValue("station_train_code").trim());
		bundle.putString("startStationTelCode", ((com.just.mrwclient.plusin.request.DataTable) ticketData.get(gt)).getRow(0).getValue("from_station_telecode"));
		bundle.putString("endStationTelCode", ((com.just.mrwclient.plusin.request.DataTable) ticketData.get(gt)).getRow(0).getValue("to_station_telecode"));
		bundle.putString("date", travelDate);
		
		ArrayList seatTypes = getSeatTypes(gt, ct);
		bundle.putStringArrayList("preOrderList", seatTypes);
		String seatType = (String) ((HashMap) ((ArrayList) childData.get(gt)).get(ct)).
				get("seatType");
		// seatTypes lists a seat class and its "无" entry once, so the rows up to ct are counted
		// by class.
		ArrayList classes = new ArrayList();
		// Counts distinct classes among rows 0..ct, keyed by the seat code from CodeTables or by
		// the space-free name when no code exists. Example: rows "硬    座", "硬座无", "硬    卧" with ct
		// = 2; if both 硬座 names map to one code, classes has two entries, so preOrderSelect = 1,
		// which is the index of "硬卧" in the seatTypes list ["硬座", "硬卧"].
		for (int i = 0; i <= ct; i++) {
			String name = ((String) ((HashMap) ((ArrayList) childData.get(gt)).get(i)).get("seatType")).replace(" ", "");
			Object code = com.just.mrwclient.plusin.utils.CodeTables.seatCodeByName.get(name);
			if (!classes.contains(code == null ? name : code))
				classes.add(code == null ? name : code);
		}
		// Index of the tapped row's class within preOrderList; it is -1 only if no row was
		// counted, which cannot happen since i = 0 always runs.
		bundle.putInt("preOrderSelect", classes.size() - 1);
		seatType = seatType.replace(" ", "");
		// The padded display names contain spaces, so they are stripped before the code lookup; a
		// name not in the table puts null here.
		bundle.putString("preOrderSeatCodeSelect", (String) com.just.mrwclient.plusin.utils.CodeTables.seatCodeByName.get(seatType));
		
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	/**
	 * 获取座位类型
	 * 
	 * @param g
	 *            组索引<br/>
	 *            0 代表普通票<br/>
	 *            1 代表学生票
	 * @param c
	 *            子项<br/>
	 *            对应的车票类型下标
	 * @return 座位名称数组
	 */
	private ArrayList getSeatTypes(int g, int c) {
		// Builds one entry per seat class, in the same order as buildSeatItems, so its indexes
		// line up with the class count computed in openBooking.
		ArrayList seatTypes = new ArrayList();
		com.just.mrwclient.plusin.request.Row row = ((com.just.mrwclient.plusin.request.DataTable) ticketData.get(g)).getRow(0);
		
		String YZ_num = row.getValue("YZ_num"); // 硬座
		String YZ_num_W = row.getValue("YZ_num_W"); // 硬座无票
		String RZ_num = row.getValue("RZ_num"); // 软座
		String RZ_num_W = row.getValue("RZ_num_W"); // 软座无票
		String YW_num = row.getValue("YW_num"); // 硬卧
		String RW_num = row.getValue("RW_num"); // 软卧
		String ZY_num = row.getValue("ZY_num"); // 一等座
		String ZY_num_W = row.getValue("ZY_num_W"); // 一等座无票
		String ZE_num = row.getValue("ZE_num"); // 二等座
		String ZE_num_W = row.getValue("ZE_num_W"); // 二等座无票
		String GR_NUM = row.getValue("GR_num");
		String TZ_NUM = row.getValue("TZ_num");
		String GG_num = row.getValue("GG_num");
		String YB_num = row.getValue("YB_num");
		
		String WZ_num = row.getValue("WZ_num");
		
		// A class is listed when either its normal or its "无" value is not "-1", so the two rows
		// from buildSeatItems collapse into one entry here.
		if (!"-1".equals(YZ_num) || !"-1".equals(YZ_num_W)) {
			seatTypes.add("硬座");
		}
		
		if (!"-1".equals(RZ_num) || !"-1".equals(RZ_num_W)) {
			seatTypes.add("软座");
		}
		
		if (!"-1".equals(YW_num)) {
			seatTypes.add("硬卧");
		}
		
		if (!"-1".equals(RW_num)) {
			seatTypes.add("软卧");
		}
		
		if (!"-1".equals(ZY_num) || !"-1".equals(ZY_num_W)) {
			seatTypes.add("一等座");
		}
		
		if (!"-1".equals(ZE_num) || !"-1".equals(ZE_num_W)) {
			seatTypes.add("二等座");
		}
		
		if (!"-1".equals(GR_NUM)) {
			seatTypes.add("高等软卧");
		}
		
		if (!"-1".equals(TZ_NUM)) {
			seatTypes.add("特等座");
		}
		
		if (!"-1".equals(GG_num)) {
			seatTypes.add("观光座");
		}
		
		if (!"-1".equals(YB_num)) {
			seatTypes.add("一等包厢");
		}
		
		// Each class name here differs from its row label in buildSeatItems (no padding, longer
		// names such as 高等软卧), so the lists are matched by position and not by text.
		if (!"-1".equals(WZ_num)) {
			seatTypes.add("无座");
		}
		
		return seatTypes;
	}
}
