/*
 * Runs when the user confirms cancelling a booked order. It closes the confirm dialog and builds
 * an OrderCancel bean from the captured order id and certificate strings, plus the identity card
 * id. It then shows a progress dialog and queues request code 24 on MainService. The activity is
 * put in the parameters under which_activity, together with refresh_type 1.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;

import com.just.mrwclient.plusin.component.ConfirmDialog;
import com.just.mrwclient.plusin.request.OrderCancel;
import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.traffic.app.IdentityInfo;
import com.just.mrwclient.plusin.traffic.service.MainService;
import com.just.mrwclient.plusin.traffic.service.Request;
import com.just.mrwclient.plusin.stationsearch.Navigator;

import java.util.HashMap;
import java.util.Map;

/**
 * 取消预定监听事件
 * 
 */
class CancelOrderClickListener implements View.OnClickListener {
	final TicketOrderActivity activity;
	private final ConfirmDialog dialog;
	/**
	 * These values are fixed when the listener is built, so the request always targets the order
	 * that was shown when the dialog opened.
	 */
	private final String orderId, certCodes, certs;

	CancelOrderClickListener(TicketOrderActivity activity, ConfirmDialog dialog, String orderId, String certCodes, String certs) {
		this.activity = activity;
		this.dialog = dialog;
		this.orderId = orderId;
		this.certCodes = certCodes;
		this.certs = certs;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		OrderCancel orderCancelBean = new OrderCancel();
		// The bureau code field is filled from the activity's bureauCode.
		orderCancelBean.setBureaCode(activity.bureauCode);
		orderCancelBean.setOrderId(orderId);
		orderCancelBean.setContact(IdentityInfo.cardId);
		orderCancelBean.setCertCodes(certCodes);
		orderCancelBean.setCerts(certs);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("cancelOrderData", orderCancelBean);
		params.put("which_activity", activity);
		params.put("refresh_type", 1);

		// The dialog is stored in the activity's progressDialog field, replacing any earlier
		// reference. It is shown before the request is queued, so it is already visible while the
		// request runs.
		activity.progressDialog = Navigator.getInstance(activity).showProgressDialog(activity.getString(R.string.sys_prompt_title), activity.getString(R.string.waitting_msg));
		activity.progressDialog.show();

		MainService.enqueueRequest(new Request(24, params));
	}
}
