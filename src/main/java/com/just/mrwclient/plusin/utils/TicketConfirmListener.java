package com.just.mrwclient.plusin.utils;

import android.view.View;

import com.just.mrwclient.plusin.component.ConfirmDialog;
import com.just.mrwclient.plusin.component.DismissibleDialog;
import com.just.mrwclient.plusin.traffic.app.AppConfig;
import com.just.mrwclient.plusin.traffic.view.BaseActivity;

/**
 * OK button of the payment-success dialog. It either closes the dialog, or, for tickets inside the
 * delivery area, offers delivery.
 */
class TicketConfirmListener implements View.OnClickListener {
	final TicketDialogController owner;
	private final String ticketId;
	private final DismissibleDialog dialog;
	private final boolean finishOnClose;
	private final BaseActivity activity;
	private final String payId;
	private final String bureau;
	private final String station;
	private final String sendTime;
	private final String chargeType;
	private final int resultCode;

	TicketConfirmListener(
			TicketDialogController owner,
			String ticketId,
			DismissibleDialog dialog1,
			boolean finishOnClose1,
			BaseActivity activitiy,
			String payId,
			String bureau,
			String station,
			String sendTime,
			String chargeType, int resultCode) {
		this.owner = owner;
		this.ticketId = ticketId;
		this.dialog = dialog1;
		this.finishOnClose = finishOnClose1;
		this.activity = activitiy;
		this.payId = payId;
		this.bureau = bureau;
		this.station = station;
		this.sendTime = sendTime;
		this.chargeType = chargeType;
		this.resultCode = resultCode;
	}

	@Override
	public void onClick(View view) {
		// Outside the area, closes the dialog and, if finishOnClose, ends the activity. Inside it,
		// the success dialog stays and a confirm dialog opens over it.
		boolean isInitialInArea = TrainUtils.isInitialInArea(ticketId);
		if (!isInitialInArea) {
			dialog.dismiss();
			if (finishOnClose)
			    activity.finish();
		} else {
			// Kept on the controller so dismissAlertDialog and TicketDismissListener can close it
			// later.
			owner.alertDialog = new ConfirmDialog(activity);
			owner.alertDialog.setMessageTextSize(16);
			// The message drops its first character, so getMessage(payId) must return a non-empty
			// string.
			owner.alertDialog.setMessage(AppConfig.session.getDeliverUrl(payId).substring(1));
			TicketRetryListener retryListener = new TicketRetryListener(this, bureau, station, sendTime,
			        chargeType, payId, activity, resultCode, finishOnClose);
			TicketDismissListener dismissListener = new TicketDismissListener(this, finishOnClose, activity);
			owner.alertDialog.setButtonListeners(retryListener, dismissListener);
			owner.alertDialog.show();
		}
	}
}
