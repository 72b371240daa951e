/*
 * Turns a tap on a stop in the dock-station list into a queued query for that stop. The tapped row
 * of activity.dockInfo supplies the train and station fields. Operation type 2 builds a ZwdQuery
 * sent as Request 21, and type 4 builds a CorporationQuery sent as Request 20; each shows a
 * progress dialog and then queues its request on MainService. Any other type only records the
 * tapped position.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;
import android.widget.AdapterView;

import com.just.mrwclient.plusin.request.CorporationQuery;
import com.just.mrwclient.plusin.request.ZwdQuery;
import com.just.mrwclient.plusin.stationsearch.Navigator;
import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.traffic.service.MainService;
import com.just.mrwclient.plusin.traffic.service.Request;
import com.just.mrwclient.plusin.utils.TrainUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 响应停靠站查询中列表项的点击事件
 * 
 */
class DockStationItemClickListener implements AdapterView.OnItemClickListener {
	final DockStationActivity activity;

	/**
	 * 传入所属的Activity，用于调用Activity中的变量
	 * 
	 */
	DockStationItemClickListener(DockStationActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android
	 * .widget.AdapterView, android.view.View, int, long)
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Map<Object, Object> data = null;
		Request request = null;

		// Recorded for every operation type before the switch; case 2 reads it back to set its
		// flag.
		activity.selectedIndex = position;

		switch (activity.operationType) {
		case 2: {
			data = new HashMap<Object, Object>();
			ZwdQuery trainQuery = new ZwdQuery();
			trainQuery.setLoginId("88888888");
			// Case 2 queries with the current date, while case 4 takes the date passed in the
			// launching intent.
			trainQuery.setDate(TrainUtils.currentDateKey());
			trainQuery.setFullTrainCode(activity.dockInfo
					.getRow(position).getValue("train_no")
					.trim());
			trainQuery.setTrainCode(activity.dockInfo
					.getRow(position).getValue(
							"station_train_code").trim());
			trainQuery.setTelCode(activity.dockInfo.getRow(position)
					.getValue("station_telecode").trim());
			trainQuery.setBureaCode(activity.dockInfo.getRow(position)
					.getValue("bureau_code").trim());

			// 设置车站名称
			trainQuery.setStationName(activity.dockInfo.getRow(position)
					.getValue("station_name").trim());

			// The flag is "2" for the first stop (position 0) and "1" for any later stop.
			if (activity.selectedIndex != 0)
				trainQuery.setFlag("1");
			else
				trainQuery.setFlag("2");

			// The query object, the activity and a refresh_type (1 here, 0 in case 4) travel to
			// the service in this map.
			data.put("zwdData", trainQuery);
			data.put("which_activity", activity);
			data.put("refresh_type", 1);

			// The dialog is kept in activity.progressDialog and shown before the request is
			// queued; its message names the train code and the station.
			activity.progressDialog = Navigator.getInstance(activity)
					.showProgressDialog(
							activity.getString(R.string.sys_prompt_title),
							activity.getString(
									R.string.waitting_msg_zwd,
									trainQuery.getTrainCode(),
									activity.dockInfo.getRow(position)
											.getValue("station_name")
											.trim()));
			activity.progressDialog.show();
			request = new Request(21, data);
			break;
		}
		case 4: {
			data = new HashMap<Object, Object>();

			CorporationQuery corpData = new CorporationQuery();
			corpData.setLoginId("88888888");
			// getExtras() must not be null here, so the launching intent has to carry a "date"
			// extra.
			corpData.setDate(activity.getIntent().getExtras().getString(
					"date"));
			corpData.setFullTrainCode(activity.dockInfo.getRow(
					position).getValue("train_no"));
			corpData.setStation(activity.dockInfo.getRow(position)
					.getValue("station_telecode"));

			data.put("corpData", corpData);
			data.put("which_activity", activity);
			data.put("refresh_type", 0);
			activity.progressDialog = Navigator.getInstance(activity)
					.showProgressDialog(
							activity.getString(R.string.sys_prompt_title),
							activity.getString(
									R.string.waitting_msg_dd,
									activity.dockInfo.getRow(position).getValue(
											"station_train_code")
											.trim(),
									activity.dockInfo.getRow(position)
											.getValue("station_name")
											.trim()));
			activity.progressDialog.show();
			request = new Request(20, data);
			break;
		}

		default:
			break;

		}

		// request stays null for other operation types, so nothing is queued.
		if (request != null) {
			MainService.enqueueRequest(request);
		}

	}

}
