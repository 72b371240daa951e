/*
 * On a tap in the train list, records the position and shows a centred three-column grid popup
 * with five actions. These are booking, remaining tickets, punctuality, stops and adding to
 * favourites. The chosen item is handled by CcMenuActionListener, which receives this listener and
 * the tapped position.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.just.mrwclient.plusin.component.CustomMenuItem;
import com.just.mrwclient.plusin.component.GridMenuPopup;
import com.just.mrwclient.plusin.request.Row;
import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.utils.TrainUtils;

/**
 * 车次选择项点击事件监听器
 * 
 */
class TrainItemClickListener implements AdapterView.OnItemClickListener {
	final CcQueryActivity activity;

	TrainItemClickListener(CcQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Set before the popup is shown, so trainIndex already matches the tapped row when a menu
		// item is picked.
		activity.trainIndex = position;
		Row row = activity.trainList.getRow(position);
		String telecode = row.getValue("start_station_telecode");

		TrainUtils.isStationInArea(telecode);

		GridMenuPopup gridMenuPopup = new GridMenuPopup(activity, Gravity.CENTER);
		gridMenuPopup.addItem(new CustomMenuItem(R.drawable.menu_ydcp, "预订车票", R.id.menu_ydcp));
		gridMenuPopup.addItem(new CustomMenuItem(R.drawable.menu_ypcx, "余票信息", R.id.menu_ypxx));
		gridMenuPopup.addItem(new CustomMenuItem(R.drawable.menu_zwd, "正晚点信息", R.id.menu_zwd));
		gridMenuPopup.addItem(new CustomMenuItem(R.drawable.menu_dock, "停靠站信息", R.id.menu_train_dock));
		gridMenuPopup.addItem(new CustomMenuItem(R.drawable.menu_add_favor, "加入收藏", R.id.menu_add_favor));
		gridMenuPopup.setColumnCount(3);
		gridMenuPopup.setListener(new CcMenuActionListener(this, position));
		// The popup is anchored to the window's content view.
		gridMenuPopup.showAtLocation(activity.getWindow().findViewById(android.R.id.content));
	}

}
