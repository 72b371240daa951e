/*
 * Refreshes the YdcpActivity pre-order summary whenever a date is set in the picker; the picked
 * date itself is not read here.
 */
package com.just.mrwclient.plusin.traffic.view;

import com.just.ext.MyDatePicker;
import com.just.ext.OnDateSetListener;

/**
 * 日期选择监听器
 * 
 */
class DatePickedListener implements OnDateSetListener {
	final YdcpActivity activity;

	DatePickedListener(YdcpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(MyDatePicker view) {
		// 刷新订票信息
		activity.updatePreOrderInfo();
	}
}
