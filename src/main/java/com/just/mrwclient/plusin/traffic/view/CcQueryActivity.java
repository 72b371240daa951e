/*
 * Looks up trains by code and date, lists them, and from a chosen train drives follow-up requests:
 * stops along the route, boarding and arrival station choice, remaining tickets, favourites and
 * booking. Each remote call packs a request bean, this activity and a refresh_type into a map,
 * queues it on MainService and shows a progress dialog. handleResult then dismisses the dialog and
 * switches on a type code whose cases match the refresh_type values used here and the 4 given to
 * TrainUtils.sendFavorUpdate. State between steps lives in fields: trainList from the train query,
 * stationList from the stop query, and the trainIndex, fromStationIndex and toStationIndex
 * positions, so remaining-ticket and booking steps need both tables loaded first.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.just.ext.MyDatePicker;
import com.just.mrwclient.plusin.model.FavorItem;
import com.just.mrwclient.plusin.component.AlertFrameDialog;
import com.just.mrwclient.plusin.request.DataTable;
import com.just.mrwclient.plusin.request.DockStationQuery;
import com.just.mrwclient.plusin.request.RemainTicket;
import com.just.mrwclient.plusin.request.Row;
import com.just.mrwclient.plusin.request.TrainListQuery;
import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.traffic.app.AppConfig;
import com.just.mrwclient.plusin.traffic.service.MainService;
import com.just.mrwclient.plusin.traffic.service.Request;
import com.just.mrwclient.plusin.stationsearch.MapAdapter;
import com.just.mrwclient.plusin.stationsearch.Navigator;
import com.just.mrwclient.plusin.utils.TrainUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车次查询界面。
 */
public class CcQueryActivity extends BaseActivity {

	private EditText trainCodeInput;
	private MyDatePicker datePicker;
	private Button queryButton;
	private ListView resultList;
	/**
	 * Position in trainList of the chosen train; openDockStation, openYdcpPage and the
	 * getSeatTypes call read it, and no method in this class assigns it.
	 */
	int trainIndex;
	String queryDate;
	/**
	 * Row indexes into stationList, not spinner positions; queryRemainTicket, openYdcpPage and
	 * openRemainTicketResult use them directly as stationList rows.
	 */
	int fromStationIndex;
	int toStationIndex;
	int operationType;
	int stationPickAction;
	DataTable trainList = null;
	/**
	 * Set by queryTrainCode when the typed code starts with a letter; handleResult then filters
	 * the returned rows by trainCodeText, which keeps the full upper-cased code.
	 */
	private boolean hasLetterPrefix;
	private String trainCodeText;
	private DataTable stationList = null;
	private ProgressDialog progressDialog;
	/**
	 * Kept after queryRemainTicket builds it so openRemainTicketResult can hand the same query
	 * parameters to the result screen.
	 */
	private RemainTicket remainTicketBean;

	/**
	 * 从指定的表中获取站名表，并返回列表适配器。
	 * 
	 * @param sourceTable
	 *            原表
	 * @param areaLimit
	 *            是否需要经过地区限制的站名，true是，false否。
	 * @return 组装好的适配器对象。
	 */
	private MapAdapter buildStationAdapter(DataTable sourceTable, boolean areaLimit) {
		int totalCount = sourceTable.getRowCount();
		List<Map<String, Object>> detailList = new ArrayList<Map<String, Object>>();
		Map<String, Object> item;
		Row row;
		String stationName;
		// With areaLimit, only stations that pass TrainUtils.isStationInArea are kept, minus the
		// last row; without it every row is kept. Each item's key is the row index in sourceTable,
		// not the position in the list. Example: 5 rows with rows 0, 2 and 4 in the area give keys
		// 0 and 2 when limited, and keys 0 to 4 when not.
		for (int rowIdx = 0; rowIdx < totalCount; rowIdx++) {
			row = sourceTable.getRow(rowIdx);
			stationName = row.getValue("station_name").trim();
			if (areaLimit) {
				if (TrainUtils.isStationInArea(stationName)) {
					// 到达站不能显示这个站名，所以舍弃。
					if (rowIdx == totalCount - 1) {
						continue; 
					}
				} else {
					continue;
				}
			}
			
			item = new HashMap<String, Object>();
			item.put("key", rowIdx);
			item.put("value", row.getValue("station_name"));
			detailList.add(item);
		}

		return new MapAdapter(this, android.R.layout.simple_spinner_item, detailList);
	}

	/**
	 * 发送添加收藏的请求。
	 * 
	 * @param rowIdx
	 *            在车次列表中选中的车次对应的序号筛选其收藏信息。
	 */
	void requestTrainInfo(int rowIdx) {
		// 组装要收藏的信息的封装对象。
		Row row = trainList.getRow(rowIdx);
		// Only the train code and the start and end station names go into the favourite; the 4
		// passed on matches the handleResult case that calls TrainUtils.showFavorResult.
		FavorItem item = new FavorItem(0, row.getValue("station_train_code").trim(), row.getValue("start_station_name")
				.trim(), row.getValue("end_station_name").trim());
		// 发送收藏请求。
		TrainUtils.sendFavorUpdate(item, this, 4);
	}

	/**
	 * 发送一个车次的车站查询请求。
	 * 
	 * @param rowIdx
	 *            车次在列表中的序号
	 * @param fromActivity
	 *            结果返回时的处理类型
	 */
	void sendDockStationQuery(int rowIdx, int fromActivity) {
		DockStationQuery trainQuery = new DockStationQuery();
		trainQuery.setReserveType("DS");
		trainQuery.setLoginId("88888888");
		// Dashes are stripped from the picker's date before sending, the same form later passed to
		// DockStationActivity.
		trainQuery.setDate(datePicker.getDate().replaceAll("-", ""));
		trainQuery.setStationTrainCode(trainList.getRow(rowIdx).getValue("station_train_code"));
		trainQuery.setFullTrainCode(trainList.getRow(rowIdx).getValue("train_no"));
		trainQuery.setTrainNos("%");

		// 组装查询请求实体
		Map<String, Object> request = new HashMap<String, Object>();
		request.put("dockStationData", trainQuery);
		request.put("which_activity", this);
		// fromActivity becomes refresh_type; queryDockStations passes 3 so the reply opens the
		// station picker, while a reply of type 1 opens DockStationActivity instead.
		request.put("refresh_type", fromActivity);
		Request remoteRequest = new Request(17, request);

		// 发送请求
		progressDialog = Navigator.getInstance(this).showProgressDialog(getString(R.string.sys_prompt_title),
				getString(R.string.waitting_msg));
		// A new dialog replaces any earlier reference here, unlike queryTrainCode, which reuses
		// one already held.
		progressDialog.show();
		MainService.enqueueRequest(remoteRequest);
	}

	/**
	 * 查询停靠（途径）站成功后打开界面。
	 * 
	 * @param dockInfo
	 *            途经站数据
	 */
	private void openDockStation(DataTable dockInfo) {
		// 打开途经站窗口
		if (TrainUtils.hasRecords(dockInfo)) {
			// These bundle keys are the ones DockStationActivity.initContent reads back; the start
			// and end names come from the row at trainIndex, not from rowIdx of the query.
			Intent intent = new Intent(this, DockStationActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			Bundle bundle = new Bundle();
			bundle.putSerializable("dockInfo", dockInfo);
			bundle.putSerializable("start", trainList.getRow(trainIndex).getValue("start_station_name"));
			bundle.putSerializable("end", trainList.getRow(trainIndex).getValue("end_station_name"));
			bundle.putInt("operationType", operationType);
			bundle.putString("date", datePicker.getDate().replaceAll("-", ""));
			intent.putExtras(bundle); // 添加要传递的参数
			startActivity(intent);
		} else {
			// On an empty or failed stop table only the error text from TrainUtils is shown and no
			// screen opens.
			Navigator.getInstance(this).showTipDialog(TrainUtils.getErrorMessage(dockInfo));
		}
	}

	/**
	 * 打开余票查询的结果界面。
	 * 
	 * @param data
	 *            普通票和学生票的余票数据
	 */
	private void openRemainTicketResult(DataTable[] data) {
		Intent intent = new Intent(this, YPQueryResultActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		Bundle bundle = new Bundle();
		// 界面参数处理
		bundle.putSerializable("remainTicketCommData", data[0]);
		bundle.putSerializable("remainTicketStudentData", data[1]);
		bundle.putString(
				"start_end",
				String.valueOf(stationList.getRow(fromStationIndex).getValue("STATION_NAME")) + "-"
						+ stationList.getRow(toStationIndex).getValue("STATION_NAME"));
		bundle.putString("date", queryDate);
		bundle.putSerializable("remainTicketBean", remainTicketBean);
		intent.putExtras(bundle); // 添加要传递的参数
		startActivity(intent);
	}

	/**
	 * 查询停靠站，以便选择乘车站和到达站。
	 * 
	 * @param rowIdx
	 *            车次在列表中的序号
	 */
	void queryDockStations(int rowIdx) {
		// Type 3 makes handleResult store the reply in stationList and open the from/to dialog
		// rather than the stop-list screen.
		sendDockStationQuery(rowIdx, 3);
	}

	/**
	 * 输入发站和到达站的界面。
	 */
	private void showFromToDialog(DataTable fromToStations) {
		System.out.println(fromToStations);
		if (TrainUtils.hasRecords(fromToStations)) {
			View view = getLayoutInflater().inflate(R.layout.layout_from_to_dialog, null);
			Spinner tmpFrom = (Spinner) view.findViewById(R.id.fromStation);
			Spinner tmpTo = (Spinner) view.findViewById(R.id.toStation);
			// Both spinners share one table: the boarding list is area-limited and excludes the
			// last stop, the arrival list holds every stop.
			MapAdapter fromAdapter = buildStationAdapter(fromToStations, true);
			MapAdapter toAdapter = buildStationAdapter(fromToStations, false);
			// The boarding list is empty when no stop before the last one passes the area check;
			// then the area notice is shown and no dialog opens.
			if (fromAdapter.getCount() == 0){
				Navigator.getInstance(this).showMessage(AppConfig.baseData.getOrderAreaInfo());
				return;
			}
			tmpFrom.setAdapter(fromAdapter);
			tmpTo.setAdapter(toAdapter);
			tmpTo.setSelection(toAdapter.getCount() - 1); // 默认选中最后一个站作为到达站。

			// StationPickListener gets both spinners and the stop table so it can work with the
			// chosen items.
			new AlertFrameDialog(this).setTitleText("请填写乘车站和到达站").setContent(view)
					.setPositiveButton("   确   定    ", new StationPickListener(this, tmpFrom, fromToStations, tmpTo))
					.setNegativeButton("   取   消    ", null).show();
		} else {
			Navigator.getInstance(this).showTipDialog(TrainUtils.getErrorMessage(fromToStations));
		}
	}

	/**
	 * 打开预订窗口。
	 */
	final void openYdcpPage(int rowIdx) {
		Intent intent = new Intent(this, YdcpActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		Bundle bundle = new Bundle();
		// Booking needs trainList, stationList and both station indexes already set; the seat list
		// sent as preOrderList comes from getSeatTypes for the row at trainIndex.
		bundle.putString("trainCode", trainList.getRow(trainIndex).getValue("station_train_code"));
		bundle.putString("startStationTelCode", stationList.getRow(fromStationIndex).getValue("station_telecode"));
		bundle.putString("endStationTelCode", stationList.getRow(toStationIndex).getValue("station_telecode"));
		bundle.putString("date", queryDate);

		bundle.putStringArrayList("preOrderList", getSeatTypes(trainIndex));
		
		intent.putExtras(bundle); // 添加要传递的参数
		startActivity(intent);
	}

	/**
	 * 获取某个车次可接受预订的票种，通过该车次的各种票价判断。非0，表示可预订。
	 * 
	 * @param rowIdx
	 *            车次在列表中的序号
	 * @return 可预订的席别名称列表
	 */
	private ArrayList getSeatTypes(int rowIdx) {
		// A seat type is listed unless every price field belonging to it is exactly "0"; a null or
		// any other string counts as bookable. Sleeper types check several berth prices, e.g.
		// YW_Sprice "0", YW_Zprice "0" and YW_Xprice "120" still add 硬卧. Names are added in the
		// fixed order below.
		ArrayList list = new ArrayList();
		Row row = trainList.getRow(rowIdx);

		String yzPrice = row.getValue("YZ_price");
		String rzPrice = row.getValue("RZ_price");
		String ywSPrice = row.getValue("YW_Sprice");
		String ywZPrice = row.getValue("YW_Zprice");
		String ywXPrice = row.getValue("YW_Xprice");
		String rwSPrice = row.getValue("RW_Sprice");
		String rwXPrice = row.getValue("RW_Xprice");
		String zyPrice = row.getValue("ZY_price");
		String zePrice = row.getValue("ZE_price");
		String grSPrice = row.getValue("GR_Sprice");
		String grXPrice = row.getValue("GR_Xprice");
		String tzPrice = row.getValue("TZ_price");
		String ggPrice = row.getValue("GG_price");
		String ybPrice = row.getValue("YB_price");

		if ("0".equals(yzPrice)) {
		} else {
			list.add("硬座");
		}
		if ("0".equals(rzPrice)) {
		} else {
			list.add("软座");
		}
		if ("0".equals(ywSPrice) && "0".equals(ywZPrice)
				&& "0".equals(ywXPrice)) {
		} else {
			list.add("硬卧");
		}
		if ("0".equals(rwSPrice) && "0".equals(rwXPrice)) {
		} else {
			list.add("软卧");
		}
		if ("0".equals(zyPrice)) {
		} else {
			list.add("一等座");
		}
		if ("0".equals(zePrice)) {
		} else {
			list.add("二等座");
		}
		if ("0".equals(grSPrice) && "0".equals(grXPrice)) {
		} else {
			list.add("高等软卧");
		}
		if ("0".equals(tzPrice)) {
		} else {
			list.add("特等座");
		}
		if ("0".equals(ggPrice)) {
		} else {
			list.add("观光座");
		}
		if ("0".equals(ybPrice)) {
		} else {
			list.add("一等包厢");
		}
		return list;
	}

	/**
	 * 给界面元素绑定监听器。
	 */
	private void bindListeners() {
		queryButton.setOnClickListener(new CcQueryClickListener(this));
		resultList.setOnItemClickListener(new TrainItemClickListener(this));
	}

	/**
	 * 根据车次代码和日期查询车次。
	 */
	final void queryTrainCode() {
		// 连续多次调之前先调这个，保证让软键盘消失。
		TrainUtils.hideKeyboard(this);
		// checkInput rejects an empty trimmed code, which keeps the charAt(0) below from failing.
		if (checkInput()) {
			TrainUtils.hideKeyboard(this);
			// queryDate keeps the dash-free date of this query; the remaining-ticket result and
			// booking screens use it, not the picker's later value.
			queryDate = datePicker.getDate().replace("-", "");
			// 查询时先隐藏结果列表。
			resultList.setVisibility(View.INVISIBLE);

			TrainListQuery trainRequestObj = new TrainListQuery();
			trainRequestObj.setLoginId("88888888");
			trainRequestObj.setReserveType("DS");
			trainRequestObj.setDate(datePicker.getDate().replaceAll("-", ""));
			trainRequestObj.setBureauCode("%");

			// 处理车次：以字母开头时去掉首字母查询，结果再按完整车次过滤。
			String trainCode = trainCodeInput.getText().toString().trim().toUpperCase();
			trainCodeText = trainCode;
			// Example: "g1234" becomes "G1234", the request carries "1234" and hasLetterPrefix is
			// true; "1234" is sent unchanged and no filter runs later.
			char firstChar = trainCode.charAt(0);
			if (firstChar >= 'A' && firstChar <= 'Z') {
				trainCode = trainCode.substring(1);
				hasLetterPrefix = true;
			} else {
				hasLetterPrefix = false;
			}
			trainRequestObj.setTrainParts(trainCode);

			Map<String, Object> request = new HashMap<String, Object>();
			request.put("trainCodeQueryData", trainRequestObj);
			request.put("which_activity", this);
			request.put("refresh_type", 0);
			Request remoteRequest = new Request(16, request);
			MainService.enqueueRequest(remoteRequest);
			// A dialog is created only when none is held; handleResult nulls the field after
			// dismissing, so each query normally gets a fresh one.
			if (progressDialog == null) {
				progressDialog = Navigator.getInstance(this).showProgressDialog(getString(R.string.sys_prompt_title),
						getString(R.string.waitting_msg));
			}
			progressDialog.show();
		}
	}

	/**
	 * 根据选中的车次，查询这个车次的余票数。
	 * 
	 * @param rowIdx
	 *            车次在列表中的序号
	 */
	final void queryRemainTicket(int rowIdx) {
		String date = datePicker.getDate().replaceAll("-", "");
		// The dash-free date is compared as a string with TrainUtils.currentDateKey(); an earlier
		// value stops here with a toast and nothing is queued.
		if (date.compareTo(TrainUtils.currentDateKey()) < 0) {
			Toast.makeText(this, "查询日期不能在今天之前。", Toast.LENGTH_SHORT).show();
		} else {
			remainTicketBean = new RemainTicket();
			remainTicketBean.setDate(date);
			remainTicketBean.setLoginId("88888888");
			remainTicketBean.setFullTrainCode(trainList.getRow(rowIdx).getValue("train_no"));
			// fromStationIndex and toStationIndex must already point at rows of stationList, which
			// only the type 3 reply fills; the bureau code comes from the boarding station.
			remainTicketBean.setStartStation(stationList.getRow(fromStationIndex).getValue(
					"station_telecode"));
			remainTicketBean.setEndStation(stationList.getRow(toStationIndex).getValue("station_telecode"));
			remainTicketBean.setBureaCode(stationList.getRow(fromStationIndex).getValue("bureau_code"));

			// 组装查询请求实体
			Map<String, Object> request = new HashMap<String, Object>();
			request.put("remainTicketData", remainTicketBean);
			request.put("which_activity", this);
			request.put("refresh_type", 2);
			Request remoteRequest = new Request(18, request);

			// 发送请求
			progressDialog = Navigator.getInstance(this).showProgressDialog(getString(R.string.sys_prompt_title),
					getString(R.string.waitting_msg));
			progressDialog.show();
			MainService.enqueueRequest(remoteRequest);
		}
	}

	/**
	 * 处理请求返回的结果。
	 */
	@Override
	public void handleResult(Object... obj) {
		// Dismissing before any branch means every reply, success or failure, clears the dialog.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		// obj[0] is 0 on success, obj[1] picks the request kind and obj[2] carries the payload; on
		// failure obj[2] is the error text shown as is.
		if ((Integer) obj[0] == 0) {
			switch ((Integer) obj[1]) {
			case 0:
				trainList = (DataTable) obj[2];
				// With a letter prefix the server was asked for the digits only, so rows are
				// narrowed to the full typed code.
				if (hasLetterPrefix) {
					trainList = trainList.filterRows("STATION_TRAIN_CODE", 0, trainCodeText);
				}
				// Listing needs at least one row and more than two columns; anything else gives
				// the no-match toast and the list stays hidden as queryTrainCode left it.
				if (trainList.getRowCount() > 0 && trainList.getColumnCount() > 2) {
					resultList.setVisibility(View.VISIBLE);
					CcTrainListAdapter listAdapter = new CcTrainListAdapter(this, this, R.layout.listitem_moment,
							trainList);
					resultList.setAdapter(listAdapter);
				} else {
					Toast.makeText(this, getString(R.string.no_match_result), Toast.LENGTH_SHORT).show();
				}
				break; // 接口：查询车次信息。

			// 以下是界面元素点击事件后的数据加载，由监听器触发
			case 4:
				TrainUtils.showFavorResult(obj[2], this);
				break; // 接口：添加到收藏。

			case 1:
				openDockStation((DataTable) obj[2]);
				break; // 接口：查询途经车站。

			case 3:
				stationList = (DataTable) obj[2];
				showFromToDialog(stationList);
				break;

			case 2:
				// Index 0 holds ordinary tickets and must report status 0; index 1 may be null or
				// must also report 0. On failure only the ordinary status is shown.
				DataTable remainTicketData[] = (DataTable[]) obj[2];
				if (remainTicketData[0].getStatus() == 0
						&& (remainTicketData[1] == null || (remainTicketData[1] != null && remainTicketData[1]
								.getStatus() == 0))) {
					openRemainTicketResult(remainTicketData);
				} else {
					Navigator.getInstance(this).showTipDialog(
							getString(R.string.please_retry) + ",状态：" + remainTicketData[0].getStatus());
				}
				break;

			default:
				break;
			}
		} else {
			Navigator.getInstance(this).showTipDialog((String) obj[2]);
		}
	}

	/**
	 * 依据布局ID初始化界面。
	 */
	@Override
	protected void initContent() {
		super.initContent();
		setContentView(R.layout.cccx_page);

		trainCodeInput = (EditText) findViewById(R.id.cccx_train_code);
		datePicker = (MyDatePicker) findViewById(R.id.cccx_date);
		queryButton = (Button) findViewById(R.id.cccx_query);
		resultList = (ListView) findViewById(R.id.searchResultList);

		// The picker starts four days after AppConfig.currentDate.
		String addDate = TrainUtils.addDaysToCurrentDate(AppConfig.currentDate, 4);
		datePicker.setDate(addDate);
		
		// 带车次参数进入的时候，自动查询一次。
		Bundle parameters = getIntent().getExtras();
		// Any extras trigger an automatic query with the trainCode value put into the input.
		if (parameters != null) {
			trainCodeInput.setText(parameters.getString("trainCode"));
			queryTrainCode();
		}
	}

	/**
	 * 在执行查询操作前检查输入。
	 */
	protected boolean checkInput() {
		// Checks run in order code, date, not-before-today and stop at the first failure with a
		// toast and a shake; this date is compared as the picker returns it, with no dashes
		// removed.
		boolean result = false;
		String trainCode = trainCodeInput.getText().toString().trim();
		// 车次代码必须输入
		if ("".equals(trainCode)) {
			Toast.makeText(this, "请输入车次代码。", Toast.LENGTH_SHORT).show();
			trainCodeInput.requestFocus();
			TrainUtils.shakeView(trainCodeInput);
			return result;
		}
		String date = datePicker.getDate().trim();
		if ("".equals(date)) {
			Toast.makeText(this, "请输入乘车日期。", Toast.LENGTH_SHORT).show();
			TrainUtils.shakeView(datePicker);
			return result;
		}
		if (date.compareTo(TrainUtils.currentDateKey()) < 0) {
			Toast.makeText(this, "查询日期不能在今天之前。", Toast.LENGTH_SHORT).show();
			TrainUtils.shakeView(datePicker);
			return result;
		}
		result = true;
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// bindListeners uses queryButton and resultList, which only initContent assigns, so those
		// views must be found before this line runs.
		bindListeners();
	}

}
