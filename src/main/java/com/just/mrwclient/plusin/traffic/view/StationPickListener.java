/*
 * Confirms the boarding and arrival choice from the station dialog for the selected train. The
 * boarding spinner's MapAdapter maps the chosen position to a row index of stopList. That station
 * must pass TrainUtils.isStationInArea; otherwise a toast shows the order-area info and the dialog
 * stays open. The dialog closes only when the arrival comes after the boarding station, and it
 * then opens the Ydcp page or queries remaining tickets for activity.trainIndex.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import com.just.mrwclient.plusin.component.ButtonCallback;
import com.just.mrwclient.plusin.request.DataTable;
import com.just.mrwclient.plusin.stationsearch.MapAdapter;
import com.just.mrwclient.plusin.traffic.app.AppConfig;
import com.just.mrwclient.plusin.utils.TrainUtils;

/**
 * 响应CcQueryActivity中选择乘车站和到达站对话框的确认事件
 * 
 */
class StationPickListener implements ButtonCallback {
	private final Spinner boardSpinner;
	private final DataTable stopList;
	private final Spinner arriveSpinner;
	final CcQueryActivity activity;

	/**
	 * 传入所属Activity，用于调用Activity中的变量
	 * 
	 */
	StationPickListener(CcQueryActivity activity, Spinner boardSpinner,
			DataTable stopList, Spinner alightSpinner) {
		this.activity = activity;
		this.boardSpinner = boardSpinner;
		this.stopList = stopList;
		this.arriveSpinner = alightSpinner;
	}

/* (non-Javadoc)
 * @see com.just.mrwclient.plusin.component.ButtonCallback#onButtonClick(android.content.DialogInterface, android.view.View)
 */
@Override
public void onButtonClick(DialogInterface dialog, View view) {
	
	MapAdapter x=(MapAdapter) boardSpinner.getAdapter();
	System.out.println(x.getRowKey(boardSpinner.getSelectedItemPosition()));
	// getRowKey's result is cast to Integer and used as a row index, so the adapter's keys must be
	// stopList row indexes.
	if (TrainUtils
			.isStationInArea(stopList.getRow(
					(Integer) ((MapAdapter) boardSpinner.getAdapter())
					.getRowKey(boardSpinner.getSelectedItemPosition()))
					.getValue("station_name").trim())) {

				activity.fromStationIndex = (Integer) (((MapAdapter) boardSpinner
						.getAdapter()).getRowKey(boardSpinner
						.getSelectedItemPosition()));
				System.out.println(activity.fromStationIndex);
				// The arrival index is the raw spinner position and is compared with a row index
				// below, so the arrival spinner's items must follow stopList order.
				activity.toStationIndex = arriveSpinner.getSelectedItemPosition();
				System.out.println(activity.toStationIndex);
				// Equal indexes are rejected too; for example, 3 to 3 shows the toast and keeps
				// the dialog open.
				if (activity.fromStationIndex >= activity.toStationIndex) {
					Toast.makeText(activity, "到达站应该在乘车站后面。", Toast.LENGTH_SHORT).show();
					return;
				}
			} else {
				Toast.makeText(activity, AppConfig.baseData.getOrderAreaInfo(), Toast.LENGTH_SHORT)
						.show();
				return;
			}
			dialog.dismiss();
			
			// stationPickAction 0 opens the Ydcp page for the chosen train. Any other value queries
			// remaining tickets instead.
			if (activity.stationPickAction== 0) {
				activity.openYdcpPage(activity.trainIndex);
			} else {
				activity.queryRemainTicket(activity.trainIndex);
			}
}
	

}
