/*
 * Maps taps on the help list to Navigator pages by position: 0 opens openNetFlow, 1 opens
 * openOpenedComments and 2 opens openHelp. Other positions do nothing.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;
import android.widget.AdapterView;

import com.just.mrwclient.plusin.stationsearch.Navigator;

/**
 * 响应帮助菜单中的用户点击列表事件
 * 
 */
class HelpItemClickListener implements AdapterView.OnItemClickListener {
	final HelpListActivity activity;

	/**
	 * 传入所属的Activity，用于调用Activity中的变量
	 * 
	 */
	HelpItemClickListener(HelpListActivity activity) {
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
		// The position is the item's index in the list, so reordering the help items changes which
		// page each one opens.
		switch (position) {
		case 0:
			Navigator.getInstance(activity)
					.openNetFlow();
			break;
		case 1:
			Navigator.getInstance(activity)
					.openOpenedComments();
			break;
		case 2:
			Navigator.getInstance(activity)
					.openHelp();
			break;

		default:
			break;
		}
	}
}
