/*
 * Handles the retry button of the delivery prompt: the controller's checkValidity decides whether
 * to show the delivery form or one of two text dialogs.
 */
package com.just.mrwclient.plusin.utils;

import android.view.View;

import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.traffic.app.AppConfig;
import com.just.mrwclient.plusin.traffic.view.BaseActivity;

class TicketRetryListener implements View.OnClickListener {
	/**
	 * Reaches the controller as owner.owner, through the TicketConfirmListener that built this
	 * listener.
	 */
	final TicketConfirmListener owner;
	private final String fetchTimeLimit;
	private final String deliverStatus;
	private final String payId;
	private final String trainDate;
	private final String bureauCode;
	private final BaseActivity activity;
	private final int refreshType;
	private final boolean finishOnClose;

	TicketRetryListener(
			TicketConfirmListener owner,
			String fetchTimeLimit,
			String deliverStatus,
			String payId,
			String trainDate,
			String bureauCode,
			BaseActivity activity,
			int refreshType, boolean finishOnClose) {
		this.owner = owner;
		this.fetchTimeLimit = fetchTimeLimit;
		this.deliverStatus = deliverStatus;
		this.payId = payId;
		this.trainDate = trainDate;
		this.bureauCode = bureauCode;
		this.activity = activity;
		this.refreshType = refreshType;
		this.finishOnClose = finishOnClose;
	}

	@Override
	public void onClick(View view) {
		// A fetch time limit that cannot be parsed leads to the out-of-date text.
		int validity = owner.owner.checkValidity(fetchTimeLimit, deliverStatus);
		// REAPPLY is returned before any time check, so a deliverStatus of "1" shows the reapply
		// text even when the time is still valid; the out-of-date text is formatted with
		// AppConfig.deliverLimitHours, the same hours checkValidity adds.
		if (validity == TicketDialogController.VALID)
			owner.owner.showTicketForm(payId, trainDate, bureauCode, activity, refreshType, finishOnClose);
		else if (validity == TicketDialogController.OUT_OF_DATE)
			owner.owner.showTextDialog(activity, activity.getString(R.string.for_ticket_out_of_date, AppConfig.deliverLimitHours), finishOnClose);
		else if (validity == TicketDialogController.REAPPLY)
			owner.owner.showTextDialog(activity, activity.getString(R.string.for_ticket_reapply), finishOnClose);
	}
}
