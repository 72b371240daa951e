/*
 * Switches the orders main screen when a radio tab is checked. my_order moves the tab host to
 * TAB_MYORDER, while my_bill only shows a not-released toast and leaves the current tab as it is.
 * Other ids do nothing.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.widget.RadioGroup;
import android.widget.Toast;

import com.just.mrwclient.plusin.traffic.R;

/**
 * 订单主页选项卡切换单选监听
 * 
 */
class OrdersTabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final TicketOrdersMainActivity activity;

	OrdersTabCheckListener(TicketOrdersMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.my_order:
			activity.tabHost.setCurrentTabByTag("TAB_MYORDER");
			break;
		case R.id.my_bill:
			// 暂未发布
			Toast.makeText(activity, R.string.feature_not_released, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
