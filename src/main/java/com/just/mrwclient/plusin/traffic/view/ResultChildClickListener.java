/*
 * Handles a tap on a seat row in the remaining-ticket results. It logs the positions, then sends
 * the user to complete their info when the session is empty, or otherwise opens booking for that
 * group and child.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;
import android.widget.ExpandableListView;

import com.just.mrwclient.plusin.stationsearch.Navigator;
import com.just.mrwclient.plusin.utils.TrainUtils;

/**
 * 余票结果子项点击监听器
 * 
 */
class ResultChildClickListener implements ExpandableListView.OnChildClickListener {
	final YPQueryResultActivity activity;

	ResultChildClickListener(YPQueryResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
		System.out.println("groupPosition=" + groupPosition + "," + "childPosition=" + childPosition);

		if (TrainUtils.isSessionEmpty()) {
			Navigator.getInstance(activity).showCompleteInfoDialog();
		} else {
			activity.openBooking(groupPosition, childPosition);
		}
		// Returning false reports the click as not handled.
		return false;
	}

}
