/*
 * Shows the stops of one train passed in from CcQueryActivity and answers per-stop lookups with
 * dialogs. initContent reads the stop table, route ends and operationType from the launching
 * intent and fills the list; item clicks go to DockStationItemClickListener. handleResult sends
 * type 0 replies to the operating-company dialog and type 1 replies to the arrival-time dialog.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ListView;

import com.just.mrwclient.plusin.component.DismissibleDialog;
import com.just.mrwclient.plusin.request.DataTable;
import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.stationsearch.Navigator;
import com.just.mrwclient.plusin.utils.TrainUtils;

public class DockStationActivity extends BaseActivity {
	private ListView resultList;
	DataTable dockInfo;
	String startStation;
	String endStation;
	int operationType;
	/**
	 * Row in dockInfo of the clicked stop; showCorporation reads the train code and station name
	 * from this row.
	 */
	int selectedIndex;
	ProgressDialog progressDialog;

	/**
	 * 显示正晚点信息。
	 * 
	 * @param timeInfo
	 *            正晚点查询结果
	 */
	private void showDockResult(DataTable timeInfo) {
		DismissibleDialog dockDialog = new DismissibleDialog(this);
		dockDialog.setMessageTextSize(18.0f);
		StringBuffer text = new StringBuffer(10);
		// On status 0 a reply with an ID column carries ready text in RES, otherwise
		// ARRIVE_TIME_YJ is shown, with the all-zero value replaced by a notice. Status 90004 with
		// an ERRMSG column shows that message; anything else shows the busy text.
		if (timeInfo.getStatus() == 0) {
			if (timeInfo.hasColumn("ID")) {
				text.append(timeInfo.getRow(0).getValue("RES"));
			} else {
				String rawTime = timeInfo.getRow(0).getValue("ARRIVE_TIME_YJ");
				if ("000000000000".equals(rawTime)){
					text.append("暂时无法查询正晚点");
				} else {
					text.append(rawTime);
				}
			}
			dockDialog.setMessage(text.toString());
		} else if (90004 == timeInfo.getStatus() && timeInfo.hasColumn("ERRMSG")) {
			dockDialog.setMessage(text.append(timeInfo.getRow(0).getValue("ERRMSG")).toString());
		} else {
			dockDialog.setMessage(getString(R.string.sys_busy));
		}
		dockDialog.show();
	}

	/**
	 * 显示站点的局信息。
	 * 
	 * @param corporationInfo
	 *            担当局/企业查询结果
	 */
	private void showCorporation(DataTable corporationInfo) {
		if (TrainUtils.hasRecords(corporationInfo)) {
			DismissibleDialog dockDialog = new DismissibleDialog(this);
			dockDialog.setMessageTextSize(18.0f);
			dockDialog.setMessage(dockInfo.getRow(selectedIndex).getValue("station_train_code").trim() + "车次 "
					+ dockInfo.getRow(selectedIndex).getValue("station_name").trim() + " 站的担当局/企业是:"
					+ corporationInfo.getRow(0).getValue("corporation_name").trim());
			dockDialog.show();
		} else {
			Navigator.getInstance(this).showTipDialog(TrainUtils.getErrorMessage(corporationInfo));
		}
	}

	/**
	 * 给界面元素绑定监听器。
	 */
	private void bindListeners() {
		resultList.setOnItemClickListener(new DockStationItemClickListener(this));
	}

	@Override
	public void handleResult(Object... objs) {
		// The dialog is dismissed unconditionally, so progressDialog must be set before any reply
		// arrives.
		progressDialog.dismiss();
		if ((Integer) objs[0] == 0) {
			switch ((Integer) objs[1]) {
			case 0:
				showCorporation((DataTable) objs[2]);
				break; // 接口：查询车站的担当局/企业。
			case 1:
				showDockResult((DataTable) objs[2]);
				break; // 接口：查询正晚点信息。

			default:
				break;
			}
		} else {
			Navigator.getInstance(this).showTipDialog((String) objs[2]);
		}
	}

	/**
	 * 初始化界面要显示的内容，并加载传入的参数。
	 */
	@Override
	protected void initContent() {
		super.initContent();
		setContentView(R.layout.layout_dock_station);

		resultList = (ListView) findViewById(R.id.searchResultList);

		// 上一界面传递过来的参数
		Bundle parameters = getIntent().getExtras();
		// The extras must be present; the keys match those CcQueryActivity.openDockStation puts
		// in.
		dockInfo = (DataTable) parameters.getSerializable("dockInfo");
		startStation = (String) parameters.getSerializable("start");
		endStation = (String) parameters.getSerializable("end");
		operationType = parameters.getInt("operationType");

		// 加载途经站列表。
		DockStationAdapter stationAdapter = new DockStationAdapter(this, this, dockInfo);
		resultList.setAdapter(stationAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindListeners();
	}

}
