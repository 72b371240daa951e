package com.just.mrwclient.plusin.utils;

import android.view.View;

import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.traffic.app.AppConfig;
import com.just.mrwclient.plusin.traffic.view.BaseActivity;

/**
 * Retry button of the delivery offer. It opens the form, or a text dialog explaining why delivery
 * is unavailable.
 */
class TicketRetryListener implements View.OnClickListener {
	final TicketConfirmListener owner;
	private final String ticketId;
	private final String bureau;
	private final String payId;
	private final String station;
	private final String sendTime;
	private final BaseActivity activity;
	private final int chargeType;
	private final boolean finishOnClose;

	TicketRetryListener(
			TicketConfirmListener owner,
			String ticketId,
			String bureau,
			String payId,
			String station,
			String sendTime,
			BaseActivity activity,
			int chargeType, boolean finishOnClose) {
		this.owner = owner;
		this.ticketId = ticketId;
		this.bureau = bureau;
		this.payId = payId;
		this.station = station;
		this.sendTime = sendTime;
		this.activity = activity;
		this.chargeType = chargeType;
		this.finishOnClose = finishOnClose;
	}

	@Override
	public void onClick(View view) {
		// ticketId is parsed as the start time and bureau is compared with "1"; a parse failure
		// leads to the out-of-date text.
		int validity = owner.owner.checkValidity(ticketId, bureau);
		if (validity == TicketDialogController.VALID)
			owner.owner.showTicketForm(payId, station, sendTime, activity, chargeType, finishOnClose);
		else if (validity == TicketDialogController.OUT_OF_DATE)
			owner.owner.showTextDialog(activity, activity.getString(R.string.for_ticket_out_of_date, AppConfig.launchCount), finishOnClose);
		else if (validity == TicketDialogController.REAPPLY)
			owner.owner.showTextDialog(activity, activity.getString(R.string.for_ticket_reapply), finishOnClose);
	}
}
