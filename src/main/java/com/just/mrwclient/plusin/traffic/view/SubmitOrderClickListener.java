/*
 * Validates the booking form on YdcpActivity and, if it passes, shows a confirm dialog summarising
 * the date, route, seat name and ticket count. Its confirm button submits the pre-order through
 * ConfirmOrderClickListener, and its cancel button only closes the dialog.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.Gravity;
import android.view.View;

import com.just.mrwclient.plusin.component.ConfirmDialog;
import com.just.mrwclient.plusin.traffic.app.AppConfig;
import com.just.mrwclient.plusin.utils.CodeTables;

/**
 * 提交预定点击事件监听
 * 
 */
class SubmitOrderClickListener implements View.OnClickListener {
	final YdcpActivity activity;

	SubmitOrderClickListener(YdcpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// 校验表单
		if (activity.validateForm()) {
			// 确认订票对话框
			final ConfirmDialog dialog = new ConfirmDialog(activity);
			// 设置信息文本大小
			dialog.setMessageTextSize(18.0F);
			StringBuffer message = new StringBuffer();
			// The seat name is looked up from preOrderSeatCode. The count comes from
			// countTickets(-1), the same call the delete handlers use to recompute ticketCount.
			message.append("您要求预订").append(activity.orderDatePicker.getDate()).append("\n").append(activity.routeName).append(CodeTables.seatNameByCode.get(activity.preOrderSeatCode)).append(activity.countTickets(-1)).append("张,");
			// The booking notice is added only when paying for orders is enabled.
			if (AppConfig.payOrderEnabled) {
				message.append(AppConfig.baseData.getTipBeforeOrder());
			}
			message.append("是否确认订票？");
			dialog.setMessageGravity(Gravity.CENTER_HORIZONTAL);
			dialog.setMessage(message.toString());
			dialog.setButtonListeners(new ConfirmOrderClickListener(this, dialog), new CancelOrderDialogListener(this, dialog));
			dialog.show();
		}
	}
}
