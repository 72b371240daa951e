/*
 * Closes the controller's confirm dialog, reached through the TicketConfirmListener that created
 * this listener, and finishes the activity when asked.
 */
package com.just.mrwclient.plusin.utils;

import android.view.View;

import com.just.mrwclient.plusin.traffic.view.BaseActivity;

class TicketDismissListener implements View.OnClickListener {
	final TicketConfirmListener owner;
	private final boolean finishOnClose;
	private final BaseActivity activity;

	TicketDismissListener(
			TicketConfirmListener owner,
			boolean finishOnClose,
			BaseActivity activity) {
		this.owner = owner;
		this.finishOnClose = finishOnClose;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// alertDialog is assigned just before this listener is built, so it is set by the time of
		// a click.
		owner.owner.alertDialog.dismiss();
		if (finishOnClose)
		    activity.finish();
	}
}
