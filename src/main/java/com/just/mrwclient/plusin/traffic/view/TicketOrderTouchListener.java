/*
 * Touch listener for the order detail page that does nothing and returns false, so every touch
 * passes on to the view's normal handling.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 订单详情页触摸监听器
 * 
 */
class TicketOrderTouchListener implements View.OnTouchListener {
	final TicketOrderActivity activity;

	TicketOrderTouchListener(TicketOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

}
