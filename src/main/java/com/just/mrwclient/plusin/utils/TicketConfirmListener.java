/*
 * Handles the button of the payment-success dialog. A ticket that TrainUtils.isInitialInArea
 * rejects only closes the dialog, and the activity when asked. Otherwise a ConfirmDialog is built
 * and stored in the controller's alertDialog, with a retry path (TicketRetryListener) and a
 * dismiss path (TicketDismissListener), both of which keep a reference back to this listener.
 */
package com.just.mrwclient.plusin.utils;

import android.view.View;

import com.just.mrwclient.plusin.component.ConfirmDialog;
import com.just.mrwclient.plusin.component.DismissibleDialog;
import com.just.mrwclient.plusin.traffic.app.AppConfig;
import com.just.mrwclient.plusin.traffic.view.BaseActivity;

class TicketConfirmListener implements View.OnClickListener {
	/**
	 * TicketRetryListener and TicketDismissListener reach the controller through this field as
	 * owner.owner.
	 */
	final TicketDialogController owner;
	private final String ticketId;
	private final DismissibleDialog dialog;
	private final boolean finishOnClose;
	private final BaseActivity activity;
	private final String bureauCode;
	private final String fetchTimeLimit;
	private final String deliverStatus;
	private final String payId;
	private final String trainDate;
	private final int refreshType;

	TicketConfirmListener(
			TicketDialogController owner,
			String ticketId,
			DismissibleDialog dialog,
			boolean finishOnClose,
			BaseActivity activity,
			String bureauCode,
			String fetchTimeLimit,
			String deliverStatus,
			String payId,
			String trainDate, int refreshType) {
		this.owner = owner;
		this.ticketId = ticketId;
		this.dialog = dialog;
		this.finishOnClose = finishOnClose;
		this.activity = activity;
		this.bureauCode = bureauCode;
		this.fetchTimeLimit = fetchTimeLimit;
		this.deliverStatus = deliverStatus;
		this.payId = payId;
		this.trainDate = trainDate;
		this.refreshType = refreshType;
	}

	@Override
	public void onClick(View view) {
		boolean isInitialInArea = TrainUtils.isInitialInArea(ticketId);
		if (!isInitialInArea) {
			dialog.dismiss();
			if (finishOnClose)
			    activity.finish();
		} else {
			// Stored on the controller rather than locally so that TicketDismissListener and
			// dismissAlertDialog can close it later; the payment-success dialog stays open in this
			// branch.
			owner.alertDialog = new ConfirmDialog(activity);
			owner.alertDialog.setMessageTextSize(16);
			// The message drops its first character, so getDeliverUrl(bureauCode) must return a
			// non-empty string.
			owner.alertDialog.setMessage(AppConfig.baseData.getDeliverUrl(bureauCode).substring(1));
			TicketRetryListener retryListener = new TicketRetryListener(this, fetchTimeLimit, deliverStatus, payId,
			        trainDate, bureauCode, activity, refreshType, finishOnClose);
			TicketDismissListener dismissListener = new TicketDismissListener(this, finishOnClose, activity);
			owner.alertDialog.setButtonListeners(retryListener, dismissListener);
			owner.alertDialog.show();
		}
	}
}
