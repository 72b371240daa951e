/*
 * Opens the ticket dialog for a tapped ticket slot but enforces the fill order, where a tag of
 * "0,0," means empty. Slot 2 needs slot 1 filled, and slot 3 needs slots 1 and 2 filled. A blocked
 * tap shows a toast, shakes the first empty slot and returns.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;
import android.widget.Toast;

import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.utils.TrainUtils;

/**
 * 票框点击监听器
 * 
 */
class SeatTicketClickListener implements View.OnClickListener {
	final YdcpActivity activity;

	SeatTicketClickListener(YdcpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.selTicket2:
			if ("0,0,".equals(activity.ticketView1.getTag())) {
				Toast.makeText(activity, "请先选择第一张票！", Toast.LENGTH_SHORT).show();
				TrainUtils.shakeView(activity.ticketView1);
				return;
			}
			break;
		case R.id.selTicket3:
			if ("0,0,".equals(activity.ticketView1.getTag())) {
				Toast.makeText(activity, "请先选择第一张票！", Toast.LENGTH_SHORT).show();
				TrainUtils.shakeView(activity.ticketView1);
				return;
			} else if ("0,0,".equals(activity.ticketView2.getTag())) {
				Toast.makeText(activity, "请先选择第二张票！", Toast.LENGTH_SHORT).show();
				TrainUtils.shakeView(activity.ticketView2);
				return;
			}
			break;
		}
		// Slot 1 and any other id reach this line without checks.
		activity.showTicketDialog(v).show();
	}
}
