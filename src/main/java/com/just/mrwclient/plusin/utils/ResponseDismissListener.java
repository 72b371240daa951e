/*
 * Closes a dialog on click and, when finishOnClose was set at construction, also finishes the
 * activity.
 */
package com.just.mrwclient.plusin.utils;

import android.view.View;

import com.just.mrwclient.plusin.component.DismissibleDialog;
import com.just.mrwclient.plusin.traffic.view.BaseActivity;

class ResponseDismissListener implements View.OnClickListener {
	private final DismissibleDialog dialog;
	private final boolean finishOnClose;
	private final BaseActivity activity;

	ResponseDismissListener(
			DismissibleDialog dialog,
			boolean finishOnClose,
			BaseActivity activity) {
		this.dialog = dialog;
		this.finishOnClose = finishOnClose;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// TicketDialogController.handlePaymentResult uses this for the dialog that shows a
		// non-zero payment status.
		dialog.dismiss();
		if (finishOnClose)
		    activity.finish();
	}
}
