/*
 * Records the current tab tag on every touch and forwards the event to the activity's gesture
 * detector only while TAB_MYORDER is shown. Returning false lets the touched view still handle the
 * event.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 订单主页选项卡切换触摸监听器
 * 
 */
class OrdersTabTouchListener implements View.OnTouchListener {
	final TicketOrdersMainActivity activity;

	OrdersTabTouchListener(TicketOrdersMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.currentTab = activity.tabHost.getCurrentTabTag();
		if ("TAB_MYORDER".equals(activity.currentTab)) {
			activity.gestureDetector.onTouchEvent(event);
		}
		return false;
	}

}
